package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** An image whose setters chain, so a screen places it in one line. */
public class TImage extends Image {

	public interface TClickListener {
		void onClicked(TImage image);
	}

	public TImage(TextureRegion region) {
		super(region);
	}

	public TImage add(Group group) {
		group.addActor(this);
		return this;
	}

	public TImage add(Stage stage) {
		stage.addActor(this);
		return this;
	}

	public TImage pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	/**
	 * align takes Align constants and says which point of the image lands on x, y.
	 */
	public TImage pos(float x, float y, int align) {
		setPosition(x, y, align);
		return this;
	}

	public TImage origonCenter() {
		MyUtils.setCenterOrigin(this);
		return this;
	}

	public TImage rotation(float degrees) {
		setRotation(degrees);
		return this;
	}

	public TImage scale(float scale) {
		setScale(scale);
		return this;
	}

	public TImage alpha(float alpha) {
		// Only the alpha changes; the tint's red, green and blue stay as they were.
		getColor().a = alpha;
		return this;
	}

	public TImage visiable(boolean visible) {
		setVisible(visible);
		return this;
	}

	/**
	 * Makes the image a button: with pressEffect 1 it shrinks while held. A press plays the
	 * btnDown sound, and a release over the image calls the listener.
	 */
	public TImage isButton(final TClickListener listener, int pressEffect) {
		// The origin is taken from the current size; resizing later leaves it off centre.
		origonCenter();
		// Any pressEffect other than 1 gives no shrink, but the press sound still plays.
		addListener(new ButtonListener(pressEffect == 1) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.onClicked(TImage.this);
			}
		});
		return this;
	}
}
