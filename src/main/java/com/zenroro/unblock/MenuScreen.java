/*
 * Shows the main menu and routes from it. The two mode images open ModeScreen with mode 0 or 1,
 * and the comment button calls the platform handler's rate. A sound toggle keeps its state in the
 * preference "sound_on". Each time the screen appears, ads are initialised and the banner is
 * shown, and the back key is passed to the handler's esc. The stage is built in show and freed
 * when the screen is hidden.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.CheckButton;
import com.game.theflash.MyAction;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class MenuScreen implements Screen {

	MyStage stage;
	static boolean isFirstLogin = true;
	TImage btn_parent;

	@Override
	public void show() {
		MyGame.mHandler.initAd();
		MyGame.mHandler.showBanner();
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);

		new TImage(getRegion("menu_bg")).add(stage);
		new TImage(getRegion("title")).add(stage).pos(240, 645, Align.bottom);
		new TImage(getRegion("mode0")).pos(110, 460).add(stage).isButton(new TImage.TClickListener() {

			@Override
			public void onClicked(TImage image) {
				MyGame.mGame.setScreen(new ModeScreen(0));
			}
		}, 1).add(stage);
		new TImage(getRegion("mode1")).pos(110, 322).add(stage).isButton(new TImage.TClickListener() {

			@Override
			public void onClicked(TImage image) {
				MyGame.mGame.setScreen(new ModeScreen(1));
			}
		}, 1).add(stage);

		new TImage(getRegion("btn_comment")).pos(112, 140).add(stage).isButton(new TImage.TClickListener() {

			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.rate();
			}
		}, 1).add(stage);
		// findRegion returns an AtlasRegion, but getRegion declares TextureRegion, so the casts
		// restore the type CheckButton takes.
		final CheckButton btn_sound = new CheckButton((TextureAtlas.AtlasRegion) getRegion("btn_sound0"), (TextureAtlas.AtlasRegion) getRegion("btn_sound1"));
		btn_sound.setPosition(284, 140);
		stage.addActor(btn_sound);
		// The toggle starts from the stored preference, which is on when the key has never been
		// written.
		btn_sound.setCheck(Settings.prefs.getBoolean("sound_on", true));
		btn_sound.setAction(new MyAction() {

			@Override
			public void doSomething() {
				// The button flips itself first, and the new state is stored and flushed at once,
				// so the preference always mirrors the button.
				btn_sound.setCheck(!btn_sound.isActivited);
				Settings.prefs.putBoolean("sound_on", btn_sound.isActivited);
				Settings.prefs.flush();
			}

		});

		// Only the back key is handled; other keys do nothing on this screen.
		stage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keycode) {
				if (keycode == Keys.BACK) {
					MyGame.mHandler.esc();
				}
			}

		});
	}

	/**
	 * Menu images come from the menu atlas, while dialog pieces come from PopWindows.getRegion.
	 */
	public TextureRegion getRegion(String name) {
		return Assets.menuAtlas.findRegion(name);
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void hide() {
		// show rebuilds the whole stage, so freeing it on hide leaves nothing behind for the next
		// visit.
		dispose();
	}

	public void updateButton() {
		btn_parent.setDrawable(new TextureRegionDrawable(Assets.menuAtlas.findRegion("btn_parent1")));
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	private Action getSmokeAction() {
		Action action = Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(0.5f, 0.5f), Actions.scaleBy(1.2f, 1.2f, 2)), Actions.sequence(
				Actions.moveTo(242, 186), Actions.moveTo(432, 232, 2)), Actions.sequence(Actions.alpha(1), Actions.alpha(0, 2))));
		return action;
	}

	private void showCommentDialog(final TImage lock) {
		Group all = new Group();
		all.addActor(PopWindows.getZhezhao());
		Group d = new Group();
		TImage bg = new TImage(PopWindows.getRegion("success_bg")).add(d);
		float w = bg.getWidth();
		float h = bg.getHeight();
		d.setSize(w, h);
		MyUtils.setCenterOrigin(d);
		d.setPosition((480 - w) / 2, 100);
		d.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine), Actions.scaleBy(-0.2f, -0.2f, 0.1f,
				Interpolation.sine)));
		all.addActor(d);
		new TImage(PopWindows.getRegion("word_comment")).add(d).pos(47, 178);

		stage.addActor(all);
		new TImage(PopWindows.getRegion("btn_later")).add(d).pos(130, 70).isButton(new TImage.TClickListener() {

			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.commentLater();
				all.remove();
			}
		}, 1);
		new TImage(PopWindows.getRegion("btn_comment")).add(d).pos(395, 70).isButton(new TImage.TClickListener() {

			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.commentNow();
				MyGame.mHandler.rate();
				all.remove();
				lock.remove();
				Settings.unlockMode();
			}
		}, 1);

	}
}
