/*
 * Robolectric tests of the sliding-tile screen. They open it at a size, read its maptrix (row
 * first, 0 for the gap) and drive it with taps, checking shuffle parity, moves, the timer, the
 * saved best time and the buttons.
 */
package com.zenroro.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garronex.game.DeviceHost;
import com.game.theflash.ImageFont;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NPuzzleTest {
	DeviceHost host;

	@Before
	public void start() {
		host = new DeviceHost();
		host.await(MenuScreen.class);
	}

	NPuzzleScreen open(int size) {
		MyGame.mGame.setScreen(new NPuzzleScreen(size));
		// Runs 2.2 seconds of frames before handing back the screen; the round test waits the same
		// after a restart before isStart holds.
		host.frames(2.2f);
		return (NPuzzleScreen) host.screen();
	}

	void tapTile(NPuzzleScreen p, int x, int y) {
		// Row 0 is at the top and the board's top edge is 158 + 479 up, so with unitSize 160,
		// column 0, row 0 is tapped at (80, 557).
		host.tap((x + 0.5f) * p.unitSize, 158 + 479 - (y + 0.5f) * p.unitSize);
		host.frames(0.3f);
	}

	/** Inversions of the tiles in reading order, with the gap's row counted from the bottom on even widths. */
	static boolean solvable(int[][] board) {
		int n = board.length, inversions = 0, gapRow = 0;
		int[] tiles = Arrays.stream(board).flatMapToInt(Arrays::stream).toArray();
		for (int i = 0; i < tiles.length; i++) {
			// gapRow counts rows from the bottom starting at 1: on a 4x4 board a gap at index 15
			// gives 4 - 3 = 1.
			if (tiles[i] == 0)
				gapRow = n - i / n;
			for (int j = i + 1; j < tiles.length; j++)
				if (tiles[i] != 0 && tiles[j] != 0 && tiles[i] > tiles[j])
					inversions++;
		}
		// Odd widths need an even inversion count; even widths need inversions plus gapRow to be
		// odd, so the solved 4x4 board, 0 + 1, passes.
		return n % 2 == 1 ? inversions % 2 == 0 : (inversions + gapRow) % 2 == 1;
	}

	static boolean solved(int[][] board) {
		int[] tiles = Arrays.stream(board).flatMapToInt(Arrays::stream).toArray();
		// The last cell goes unchecked, since only the gap can be there once the others hold 1 to
		// n*n-1.
		for (int i = 0; i < tiles.length - 1; i++)
			if (tiles[i] != i + 1)
				return false;
		return true;
	}

	/** Lays the tiles out solved but for the last one, which stands in the corner beside the gap, and wins with it. */
	void winWithTheLastMove(NPuzzleScreen p) {
		int n = p.mLevel;
		for (int k = 1; k < n * n; k++) {
			// On a 3x3 board, tiles 1 to 7 fill indices 0 to 6, tile 8 goes to index 8, and index
			// 7 is left as the gap.
			int i = k == n * n - 1 ? n * n - 1 : k - 1;
			p.tileArray.get(k - 1).setIndex(i % n, i / n);
			// Moves the actor as well as the index, so the tap below lands on the tile it means.
			p.tileArray.get(k - 1).setPosition(i % n * p.unitSize, 479 - (i / n + 1) * p.unitSize);
			p.maptrix[i / n][i % n] = k;
		}
		p.maptrix[n - 1][n - 2] = 0;
		// Taps the corner tile, which slides left into the gap and completes the board.
		tapTile(p, n - 1, n - 1);
		host.frames(1);
	}

	static void texts(Group group, ArrayList<String> out) throws ReflectiveOperationException {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Group)
				texts((Group) actor, out);
			else if (actor instanceof ImageFont)
				out.add(UnblockTest.text((ImageFont) actor));
		}
	}

	@Test
	public void modeScreenZeroOpensEverySizeAndScrollsToTheLast() {
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		host.tap(240, 510);
		for (int size = 3; size <= 8; size++) {
			host.await(ModeScreen.class);
			if (size == 8)
				host.drag(240, 300, 240, 450);
			host.frames(1);
			// Sizes 3 to 7 sit 110 units apart going down; size 8 is only reached after the drag
			// scrolls the list.
			host.tap(240, size == 8 ? 212 : 653 - 110 * (size - 3));
			assertEquals(size, host.await(NPuzzleScreen.class).mLevel);
			host.tap(46, 760);
		}
		host.await(ModeScreen.class);
		host.tap(46, 760);
		host.await(MenuScreen.class);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void aRoundShufflesTimesMovesTilesAndKeepsTheBestTime() throws Exception {
		int[] wins = MenuTest.countPlays("win");
		NPuzzleScreen p = open(3);
		assertEquals(0, p.tip.getColor().a, 0);
		assertTrue(p.timeGroup.isVisible());
		assertTrue(solvable(p.maptrix) && !solved(p.maptrix));
		host.frames(3.5f);
		assertEquals("00:00:03", UnblockTest.text(p.timeLable));
		int beside = p.maptrix[2][1];
		// The tile at row 2, column 1 moves right into [2][2], so the gap was there. The next tap
		// is diagonal to the new gap and must leave the board unchanged.
		tapTile(p, 1, 2);
		assertEquals(beside, p.maptrix[2][2]);
		assertEquals(0, p.maptrix[2][1]);
		int[][] before = Arrays.stream(p.maptrix).map(int[]::clone).toArray(int[][]::new);
		tapTile(p, 2, 1);
		assertTrue(Arrays.deepEquals(before, p.maptrix));

		winWithTheLastMove(p);
		assertEquals(1, wins[0]);
		assertEquals("pass_level: puzzle_3", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		int best = p.seconds;
		assertEquals(best, Settings.prefs.getInteger("NPuzzle_3"));
		host.tap(255, 252);
		assertEquals("00:00:00", UnblockTest.text(p.timeLable));
		host.frames(2.2f);
		assertTrue(p.isStart && !solved(p.maptrix));
		// Waiting best + 1 seconds makes the second win slower, so the saved best must not change.
		host.frames(best + 1);
		winWithTheLastMove(p);
		assertTrue(p.seconds > best);
		assertEquals(best, Settings.prefs.getInteger("NPuzzle_3"));
		ArrayList<String> shown = new ArrayList<String>();
		texts(p.stage.getRoot(), shown);
		assertTrue(shown.containsAll(Arrays.asList("00:00:0" + p.seconds, "00:00:0" + best)));
		host.tap(152, 252);
		assertEquals(0, host.await(ModeScreen.class).mode);
	}

	@Test
	public void retryStartsARunningRoundAfreshAndBackLeaves() throws Exception {
		NPuzzleScreen p = open(4);
		host.frames(1.5f);
		host.tap(427, 760);
		assertEquals(0, p.seconds);
		assertFalse(p.timeGroup.isVisible());
		host.frames(2.2f);
		assertTrue(p.isStart && !solved(p.maptrix));
		host.tap(46, 760);
		assertEquals(0, host.await(ModeScreen.class).mode);
	}

	@Test
	public void everyShuffleOnOddAndEvenSizesIsSolvableAndUnsolved() throws Exception {
		Method shuffle = NPuzzleScreen.class.getDeclaredMethod("start");
		shuffle.setAccessible(true);
		for (int size = 3; size <= 4; size++) {
			NPuzzleScreen p = open(size);
			for (int i = 0; i < 300; i++) {
				shuffle.invoke(p);
				assertTrue(solvable(p.maptrix) && !solved(p.maptrix));
			}
		}
	}
}
