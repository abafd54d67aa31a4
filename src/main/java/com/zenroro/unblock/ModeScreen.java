/*
 * Lists the choices within one play mode in a vertical scroll pane. The pane has the same size and
 * position as LevelScreen's page scroller. Mode 0 offers six buttons for values 3 to 8, each
 * opening NPuzzleScreen with that value. Any other mode offers four buttons that open LevelScreen
 * for difficulties 0 to 3. The back button returns to MenuScreen.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.theflash.ButtonGroup;
import com.game.theflash.ImageFont;
import com.game.theflash.MyScrollPane;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;

public class ModeScreen implements Screen {
	MyStage stage;
	int mode;

	public ModeScreen(int mode) {
		this.mode = mode;
	}

	@Override
	public void show() {
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);
		new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);

		getImage("bottom").add(stage);
		getImage("bottom").origonCenter().rotation(180).pos(0, 710).add(stage);
		getImage("btn_back").add(stage).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mGame.setScreen(new MenuScreen());
			}
		}, 1).pos(16, 735);
		getImage("word_select").add(stage).pos(203, 748);
		Group content = new Group();
		if (mode == 0) {
			content.setSize(480, 660);
			for (int i = 3; i < 9; i++) {
				// The loop value is copied to a final local so the click listener captures this
				// iteration's number.
				final int lev = i;
				ButtonGroup button = new ButtonGroup(getImage("btn_select"), new ButtonGroup.BClickListener() {
					@Override
					public void onClicked(ButtonGroup button) {
						MyGame.mGame.setScreen(new NPuzzleScreen(lev));
					}
				});
				ImageFont font = new ImageFont(PopWindows.getRegion("num_mode"), 12, 0.8f);
				font.setText(i + "-:-" + i);
				font.setPosition(116, 34);
				// Buttons go down as i rises: i 3 sits at y 550 and i 8 at y 0, inside the 660
				// high content.
				button.setPosition((480 - button.getWidth()) / 2, (8 - i) * 110);
				button.addActor(font);
				content.addActor(button);
			}
		} else {
			content.setSize(480, 550);
			for (int i = 0; i < 4; i++) {
				final int index = i;
				ButtonGroup button = new ButtonGroup(getImage("btn_select"), new ButtonGroup.BClickListener() {
					@Override
					public void onClicked(ButtonGroup button) {
						MyGame.mGame.setScreen(new LevelScreen(index));
					}
				});
				TImage text = getImage("level" + i).pos(135, 110 - 81);
				// Difficulty 0 sits at y 440, down to difficulty 3 at y 110, within the 550 high
				// content.
				button.setPosition((480 - button.getWidth()) / 2, (4 - i) * 110);
				button.addActor(text);
				content.addActor(button);
			}
		}
		MyScrollPane scroll = new MyScrollPane(content);
		// The content is taller than the 551 high pane in mode 0, so that list scrolls.
		scroll.setSize(480, 551);
		scroll.setY(162);
		stage.addActor(scroll);
	}

	private TImage getImage(String name) {
		return new TImage(PopWindows.getRegion(name));
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * hide() disposes, which releases the stage.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
