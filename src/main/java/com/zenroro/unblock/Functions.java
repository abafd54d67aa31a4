package com.zenroro.unblock;

import java.util.ArrayList;
import java.util.HashSet;

public class Functions {

	/**
	 * Breadth-first search from the boards in the queue. A move slides one block any number of
	 * free cells along its axis, and a board is solved when the red block's right end is at
	 * column 5. Returns the boards after each move of a shortest solution, first move first, or an
	 * empty list when no board in the queue can be solved.
	 */
	public static ArrayList<Elements.Board> solve(ArrayList<Elements.Board> queue) {
		// Starting boards are marked first, so no move can queue them again.
		HashSet<String> seen = new HashSet<String>();
		for (Elements.Board board : queue)
			seen.add(key(board));
		// The queue grows while it is read, so an index loop is used; the caller's list is
		// changed.
		for (int head = 0; head < queue.size(); head++) {
			Elements.Board board = queue.get(head);
			// A starting board that is already solved has no parent and gives an empty path, like
			// an unsolvable one.
			if (isSolved(board)) {
				ArrayList<Elements.Board> path = new ArrayList<Elements.Board>();
				// The starting board is left out, so the path holds one board per move.
				for (Elements.Board b = board; b.parent != null; b = b.parent)
					path.add(0, b);
				return path;
			}
			boolean[][] filled = new boolean[6][6];
			for (Elements.Block block : board.blocks)
				for (int i = 0; i < block.length; i++)
					filled[block.orientation == 'h' ? block.x + i : block.x][block.orientation == 'h' ? block.y : block.y + i] = true;
			for (int k = 0; k < board.blocks.size(); k++) {
				Elements.Block block = board.blocks.get(k);
				boolean h = block.orientation == 'h';
				int start = h ? block.x : block.y;
				for (int dir = -1; dir <= 1; dir += 2) {
					// to is the block's new left or top cell and stays within the board: a block
					// of length 2 at x 0 can reach x 1 to 4.
					for (int to = start + dir; to >= 0 && to + block.length <= 6; to += dir) {
						// Only the newly entered cell needs checking, as the block moves one cell
						// at a time, and every cell past a blocked one is out of reach.
						int cell = dir < 0 ? to : to + block.length - 1;
						if (h ? filled[cell][block.y] : filled[block.x][cell])
							break;
						Elements.Board next = new Elements.Board(board.blocks, board.n + 1);
						if (h)
							next.blocks.get(k).x = to;
						else
							next.blocks.get(k).y = to;
						// Breadth-first order means the first board to reach a key has the fewest
						// moves, so later ones are dropped.
						if (seen.add(key(next))) {
							next.parent = board;
							queue.add(next);
						}
					}
				}
			}
		}
		return new ArrayList<Elements.Board>();
	}

	static boolean isSolved(Elements.Board board) {
		for (Elements.Block block : board.blocks)
			if (block.type == 'r' && block.x + block.length - 1 == 5)
				return true;
		return false;
	}

	static String key(Elements.Board board) {
		StringBuilder key = new StringBuilder();
		for (Elements.Block block : board.blocks)
			key.append(block.x).append(block.y);
		return key.toString();
	}
}
