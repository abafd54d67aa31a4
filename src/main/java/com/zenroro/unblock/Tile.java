package com.zenroro.unblock;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.theflash.ImageFont;

/** One numbered tile of the N-puzzle, drawn for a 3x3 board; posx and posy are its column and row. */
public class Tile extends Group {
	public int number;
	public int posx, posy;

	public Tile(int number) {
		this.number = number;
		Image bg = new Image(PopWindows.getRegion("tile"));
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		// Eleven glyphs, so digits and ':' can be drawn, at three times the strip's size.
		ImageFont font = new ImageFont(PopWindows.getRegion("num_level"), 11, 3f);
		font.setText("" + number);
		// The text is set first because centring uses the width that setText gives.
		font.setPosition((getWidth() - font.getWidth()) / 2, (getHeight() - font.getHeight()) / 2);
		addActor(font);
	}

	/**
	 * Records the column and row only; the tile is not moved.
	 */
	public void setIndex(int x, int y) {
		posx = x;
		posy = y;
	}
}
