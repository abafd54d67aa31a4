package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenroro.unblock.Assets;

/** A button's touch: a press plays the btnDown sound and, if asked, shrinks the button while held. */
abstract class ButtonListener extends ClickListener {
	final boolean shrink;

	ButtonListener(boolean shrink) {
		this.shrink = shrink;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// getListenerActor is the actor holding this listener, not the child that was hit, so the
		// whole button shrinks.
		if (shrink)
			event.getListenerActor().setScale(0.9f);
		MyUtils.playSound(Assets.sound_btnDown);
		// ClickListener records the press here; without the super call clicked never fires.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The scale is restored on every release, even one outside the button that makes no click.
		if (shrink)
			event.getListenerActor().setScale(1);
		super.touchUp(event, x, y, pointer, button);
	}
}
