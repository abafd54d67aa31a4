/*
 * Plain JUnit tests of the block solver and of MyGame.getStar's star counts, using blocks given as
 * type, orientation, length, column and row.
 */
package com.zenroro.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class RulesTest {

	static ArrayList<Elements.Board> solve(ArrayList<Elements.Block> blocks) {
		ArrayList<Elements.Board> queue = new ArrayList<Elements.Board>();
		queue.add(new Elements.Board(blocks, 0));
		return Functions.solve(queue);
	}

	static ArrayList<Elements.Block> board(Elements.Block... blocks) {
		ArrayList<Elements.Block> list = new ArrayList<Elements.Block>();
		for (Elements.Block block : blocks)
			list.add(block);
		return list;
	}

	@Test
	public void solverFindsTheShortestPathAndNothingWhenBlocked() {
		// Red on row 2 is barred by a vertical 3-block at column 3, which a horizontal 3-block on
		// row 3 bars. The shortest solution moves that block to column 0, the vertical one down to
		// row 3, then red to column 4.
		Elements.Block red = new Elements.Block('r', 'h', 2, 0, 2);
		ArrayList<Elements.Block> blocks = board(red, new Elements.Block('b', 'v', 3, 3, 0), new Elements.Block('b', 'h', 3, 3, 3));
		ArrayList<Elements.Board> path = solve(blocks);
		// Changing a block after solving must not reach the boards, which hold copies.
		blocks.get(2).x = 2;
		assertEquals(3, path.size());
		assertEquals(0, path.get(0).blocks.get(2).x);
		assertEquals(3, path.get(1).blocks.get(1).y);
		assertEquals(4, path.get(2).blocks.get(0).x);
		assertTrue(solve(board(red, new Elements.Block('b', 'h', 2, 4, 2))).isEmpty());
	}

	@Test
	public void starsFollowTheTargetsAtTheirEdges() {
		// Each pair pins a boundary from both sides: for a target of 5, 3 stars hold up to 8
		// moves, 2 from 9 to 12, and 1 from 13, while 0 moves give none.
		assertEquals(0, MyGame.getStar(5, 0));
		assertEquals(3, MyGame.getStar(5, 8));
		assertEquals(2, MyGame.getStar(5, 9));
		assertEquals(2, MyGame.getStar(5, 12));
		assertEquals(1, MyGame.getStar(5, 13));
		assertEquals(3, MyGame.getStar(10, 15));
		assertEquals(2, MyGame.getStar(10, 19));
		assertEquals(1, MyGame.getStar(14, 24));
		assertEquals(3, MyGame.getStar(15, 30));
		assertEquals(2, MyGame.getStar(24, 44));
		assertEquals(3, MyGame.getStar(25, 45));
		assertEquals(1, MyGame.getStar(25, 56));
	}
}
