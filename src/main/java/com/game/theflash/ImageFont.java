/*
 * Cuts a strip into equal glyph regions and sizes the actor from the first glyph. On draw it
 * places one glyph per character, left to right at equal widths, tinted by the actor's colour
 * times the parent's alpha.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Writes text with a strip of glyph images: '0' to '9' are the first ten glyphs, ':' the eleventh
 * and '-' the twelfth.
 */
public class ImageFont extends Actor {
	final TextureRegion[] glyphs;
	final float scale;
	String text = "";

	public ImageFont(TextureRegion strip, float scale) {
		this(strip, 10, scale);
	}

	public ImageFont(TextureRegion strip, int count, float scale) {
		glyphs = MyUtils.getSplitTextureRegions(strip, count);
		this.scale = scale;
		setHeight(glyphs[0].getRegionHeight() * scale);
	}

	public void setText(String text) {
		this.text = text;
		// Width is the character count times the scaled glyph width: "12:5" with 20-pixel glyphs
		// at scale 2 is 4 * 20 * 2 = 160.
		setWidth(text.length() * glyphs[0].getRegionWidth() * scale);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float glyphWidth = glyphs[0].getRegionWidth() * scale;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			batch.draw(glyphs[c == '-' ? 11 : c - '0'], getX() + i * glyphWidth, getY(), glyphWidth, getHeight());
		}
	}
}
