/*
 * Draws one of two images and runs an optional action on each tap. A tap never changes the state;
 * only setCheck does, and it swaps the image and isActivited together. It starts on the off image
 * with isActivited false.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** A two-state button: it shows one image per state and runs its action when tapped. */
public class CheckButton extends Image {
	public boolean isActivited;
	final TextureRegionDrawable off, on;
	MyAction action;

	public CheckButton(AtlasRegion off, AtlasRegion on) {
		super(off);
		this.off = new TextureRegionDrawable(off);
		this.on = new TextureRegionDrawable(on);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With no action set, a tap does nothing.
				if (action != null)
					action.doSomething();
			}
		});
	}

	public void setCheck(boolean check) {
		isActivited = check;
		setDrawable(check ? on : off);
	}

	public void setAction(MyAction action) {
		this.action = action;
	}
}
