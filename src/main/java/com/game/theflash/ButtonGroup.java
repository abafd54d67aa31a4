package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A button made of a background image and whatever is added over it. */
public class ButtonGroup extends Group {

	public interface BClickListener {
		void onClicked(ButtonGroup button);
	}

	public ButtonGroup(TImage background, final BClickListener listener) {
		addActor(background);
		setSize(background.getWidth(), background.getHeight());
		background.isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				listener.onClicked(ButtonGroup.this);
			}
		}, 1);
	}
}
