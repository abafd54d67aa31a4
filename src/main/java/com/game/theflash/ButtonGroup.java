package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** A button made of a background image and whatever is added over it; a tap anywhere on it counts. */
public class ButtonGroup extends Group {

	public interface BClickListener {
		void onClicked(ButtonGroup button);
	}

	public ButtonGroup(TImage background, final BClickListener listener) {
		addActor(background);
		// The group takes the background's size at construction, so a tap anywhere over the
		// background counts; later resizes of the background are not followed.
		setSize(background.getWidth(), background.getHeight());
		// The press shrink scales about the origin, so centring it keeps the button in place while
		// held.
		MyUtils.setCenterOrigin(this);
		addListener(new ButtonListener(true) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.onClicked(ButtonGroup.this);
			}
		});
	}
}
