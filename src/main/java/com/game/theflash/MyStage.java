package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A stage laid out in the game's 480x800 coordinates whatever the screen size. It keeps the BACK
 * key from the activity and hands every key press to its key action.
 */
public class MyStage extends Stage {
	MyKeyAction keyAction;

	public interface MyKeyAction {
		void keyDownAction(int keycode);
	}

	public MyStage() {
		// The 480x800 world is stretched to fill the screen, so the aspect ratio is not kept.
		super(new StretchViewport(480, 800));
		// Without this, BACK goes to the Android activity and never reaches keyDown.
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	public MyStage(Batch batch) {
		super(new StretchViewport(480, 800), batch);
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	public void setMyKeyAction(MyKeyAction keyAction) {
		this.keyAction = keyAction;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The key action sees every key first, before the focused actor, whatever the action does
		// with it.
		if (keyAction != null)
			keyAction.keyDownAction(keycode);
		return super.keyDown(keycode);
	}
}
