package com.zenroro.unblock;

import java.util.ArrayList;

/** The solver's view of a 6x6 board: blocks by cell, without any drawing. */
public class Elements {

	/**
	 * A block covers length cells from x, y, to the right when 'h' and downward when 'v'.
	 */
	public static class Block {
		/** 'r' for the red block, 'b' for the others. */
		public char type;
		/** 'h' or 'v'. */
		public char orientation;
		public int length;
		/** Column and row of the left or top cell; row 0 is the top. */
		public int x, y;

		public Block(char type, char orientation, int length, int x, int y) {
			this.type = type;
			this.orientation = orientation;
			this.length = length;
			this.x = x;
			this.y = y;
		}

		/** True when both blocks stand on the same cell. */
		public boolean compare(Block other) {
			// Only the position is compared, which suits the same block, at the same index, on two
			// boards.
			return x == other.x && y == other.y;
		}
	}

	public static class Board {
		public final ArrayList<Block> blocks = new ArrayList<Block>();
		/** Moves made from the first board. */
		public final int n;
		/** The board this one was reached from, null for a first board. */
		Board parent;

		/** Copies the blocks, in the given order, so later changes to them don't reach the board. */
		public Board(ArrayList<Block> blocks, int n) {
			for (Block b : blocks)
				this.blocks.add(new Block(b.type, b.orientation, b.length, b.x, b.y));
			this.n = n;
		}
	}
}
