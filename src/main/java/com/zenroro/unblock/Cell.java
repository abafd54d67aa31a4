/*
 * A board piece drawn as a scene2d actor. The cellType index (0–4, named by the H2…R2 constants)
 * selects matching entries from four parallel arrays. These entries give the image name and the
 * type, orientation and length of the Elements.Block the piece wraps. The actor's size is taken
 * from the image's pixel size.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Cell extends Actor {

	/**
	 * Adding a piece type means adding one entry to each of the four arrays; for example V3 (3)
	 * gives "block3", 'b', 'v' and length 3.
	 */
	final String[] cell_regions = { "block0", "block1", "block2", "block3",
			"block_red" };
	final char[] cell_types = { 'b', 'b', 'b', 'b', 'r' };
	final char[] cell_orientation = { 'h', 'h', 'v', 'v', 'h' };
	final int[] cell_length = { 2, 3, 2, 3, 2 };
	public static final int H2 = 0;
	public static final int H3 = 1;
	public static final int V2 = 2;
	public static final int V3 = 3;
	public static final int R2 = 4;

	Elements.Block block;
	TextureRegion region;

	/**
	 * A cellType outside 0–4 throws ArrayIndexOutOfBoundsException.
	 */
	public Cell(int cellType, int xStart, int yStart) {
		block = new Elements.Block(cell_types[cellType],
				cell_orientation[cellType], cell_length[cellType], xStart,
				yStart);
		region = new TextureRegion(PopWindows.getRegion(cell_regions[cellType]));
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public boolean isHorizontal() {
		return block.orientation == 'h';
	}

	public boolean isRed() {
		return block.type == 'r';
	}

	/**
	 * Returns this for chaining, as in new Cell(Cell.R2, 0, 2).pos(x, y).add(group).
	 */
	public Cell pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	/** 将当前Actor添加到group中 */
	public Cell add(Group group) {
		group.addActor(this);
		return this;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Resets the batch tint so that a color left by an earlier draw does not tint the block;
		// the image is drawn at its natural size at the actor's position.
		batch.setColor(Color.WHITE);
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(), getY());
	}

}
