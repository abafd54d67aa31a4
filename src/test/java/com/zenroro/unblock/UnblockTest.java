/*
 * Robolectric tests of the sliding-block game: mode and level selection, dragging blocks, winning,
 * the hint and the level files. The helpers turn a block's column and row into drag points and
 * replay the solver's shortest path one drag per move.
 */
package com.zenroro.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garronex.game.DeviceHost;
import com.game.theflash.ImageFont;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class UnblockTest {
	DeviceHost host;

	@Before
	public void start() {
		host = new DeviceHost();
		host.await(MenuScreen.class);
	}

	<S extends com.badlogic.gdx.Screen> S open(S screen) {
		// One frame after setScreen lets the screen show before the test reads it.
		MyGame.mGame.setScreen(screen);
		host.frame();
		return screen;
	}

	/**
	 * Counts images by region identity, so only images built from the atlas's own region object
	 * are found, at any depth of groups.
	 */
	static int count(Group group, String region) {
		int n = 0;
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Group)
				n += count((Group) actor, region);
			else if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == PopWindows.getRegion(region))
				n++;
		}
		return n;
	}

	static <T> T find(LevelScreen screen, Class<T> type) {
		for (Actor actor : screen.stage.getActors())
			if (type.isInstance(actor))
				return type.cast(actor);
		throw new AssertionError(type.getSimpleName());
	}

	static String text(ImageFont font) throws ReflectiveOperationException {
		Field text = ImageFont.class.getDeclaredField("text");
		text.setAccessible(true);
		return (String) text.get(font);
	}

	/** Drags a block by whole cells along its axis: right or down for a positive count. */
	void move(Elements.Block block, int cells) {
		// Cells are 77 units, the board's corner is at (9, 170) and row 0 is at the top; a block
		// at column 0, row 2 is grabbed at (47, 439).
		float x = 9 + block.x * 77 + 38, y = 170 + (5 - block.y) * 77 + 38;
		boolean h = block.orientation == 'h';
		host.drag(x, y, x + (h ? cells * 77 : 0), y - (h ? 0 : cells * 77));
	}

	/** Plays a shortest solution with one drag a move, then waits for the red block to leave. */
	void solve(GameScreen game) {
		for (Elements.Board board : RulesTest.solve(game.blocks)) {
			for (int j = 0; j < game.blocks.size(); j++) {
				Elements.Block now = game.blocks.get(j), next = board.blocks.get(j);
				// Each solver step moves one block along its axis, so the first block off its cell
				// is the one to drag, and only one of the two differences is nonzero.
				if (!now.compare(next)) {
					move(now, next.x - now.x + next.y - now.y);
					break;
				}
			}
		}
		host.frames(1.5f);
	}

	@Test
	public void modeScreenOneOpensEachDifficultyAndBackLeadsToTheMenu() {
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		host.tap(240, 372);
		for (int d = 0; d < 4; d++) {
			host.await(ModeScreen.class);
			host.tap(240, 652 - 110 * d);
			assertEquals(d, host.await(LevelScreen.class).difficulty);
			host.tap(46, 760);
		}
		host.await(ModeScreen.class);
		host.tap(46, 760);
		host.await(MenuScreen.class);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void levelSelectLocksOpensPagesAndGoesBack() {
		Settings.prefs.putInteger("block_current_0", 2).flush();
		LevelScreen levels = open(new LevelScreen(0));
		// With the saved level at 2 there are 177 locks; the win test, where it is 1, sees 178, so
		// there is one more lock for one level less.
		assertEquals(177, count(levels.stage.getRoot(), "lock"));
		// A tap on a locked level and a drag that starts on an open one both leave the screen as
		// it is.
		host.tap(90, 437);
		assertSame(levels, host.screen());
		host.drag(90, 617, 90, 300);
		assertSame(levels, host.screen());
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		host.tap(90, 617);
		GameScreen game = host.await(GameScreen.class);
		assertEquals(0, game.difficulty);
		assertEquals(0, game.level);
		host.tap(46, 760);
		levels = host.await(LevelScreen.class);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
		LevelScreen.PagedScrollPane pages = find(levels, LevelScreen.PagedScrollPane.class);
		// A 300-unit swipe left turns one page, 480 units wide; the shorter swipe back after it
		// snaps back to the same page.
		host.drag(400, 617, 100, 617);
		host.frames(2);
		assertSame(levels, host.screen());
		assertEquals(480, pages.getScrollX(), 0);
		assertEquals(1, find(levels, LevelScreen.Indicator.class).current);
		host.drag(100, 617, 250, 617);
		host.frames(2);
		assertEquals(480, pages.getScrollX(), 0);
		host.tap(46, 760);
		assertEquals(1, host.await(ModeScreen.class).mode);
		assertEquals(0, levels.stage.getActors().size);
	}

	@Test
	public void dragMovesABlockOnlyOverFreeCellsAndSnapsToACell() {
		GameScreen game = open(new GameScreen(0, 0));
		Cell cell = null;
		for (Cell c : game.cells)
			if (!c.isRed() && (c.isHorizontal() ? game.getMoveRangeR(c) : game.getMoveRangeB(c)) > 0)
				cell = c;
		int start = cell.isHorizontal() ? cell.block.x : cell.block.y;
		int range = cell.isHorizontal() ? game.getMoveRangeR(cell) : game.getMoveRangeB(cell);
		// Asks for 5 cells so that the block stops at its range, and the whole drag counts as one
		// move.
		move(cell.block, 5);
		assertEquals(start + range, cell.isHorizontal() ? cell.block.x : cell.block.y);
		assertEquals(0, cell.isHorizontal() ? game.getMoveRangeR(cell) : game.getMoveRangeB(cell));
		assertEquals(1, game.move);
		float x = cell.getX(), y = cell.getY();
		// A 20-unit diagonal drag ends with the block back where it was and no move counted.
		host.drag(x + 30, y + 30, x + 50, y + 10);
		assertEquals(x, cell.getX(), 0);
		assertEquals(y, cell.getY(), 0);
		assertEquals(1, game.move);
	}

	@Test
	public void solvingLevelOneInItsFewestMovesWinsThreeStarsAndOpensLevelTwo() {
		GameScreen game = open(new GameScreen(0, 0));
		solve(game);
		// BEST0[0] is the level's fewest moves, so the replayed solution matches it and earns
		// three stars.
		assertEquals(Settings.BEST0[0], game.move);
		assertTrue(game.cells.stream().filter(Cell::isRed).findFirst().get().getX() > 480);
		assertEquals(3, count(game.stage.getRoot(), "dialog_star"));
		assertEquals(1, Settings.prefs.getInteger("block_current_0"));
		assertEquals(Settings.BEST0[0], Settings.prefs.getInteger("block_0_0"));
		assertEquals("pass_level: block_0_0", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("interstitial requested", ShadowLog.getLogsForTag("SDK").get(0).msg);
		// The button at 260 replays the level in a new screen; the one at 155 returns to the
		// levels.
		host.tap(260, 222);
		GameScreen again = host.await(GameScreen.class);
		assertNotSame(game, again);
		assertEquals(0, again.move);
		solve(again);
		host.tap(155, 222);
		LevelScreen levels = host.await(LevelScreen.class);
		assertEquals(178, count(levels.stage.getRoot(), "lock"));
	}

	@Test
	public void aLevelPassedOutOfOrderCountsItsStarsOnItsPage() throws Exception {
		solve(open(new GameScreen(1, 20)));
		// Passing level 20 saves 21 even though the earlier levels are unpassed.
		assertEquals(21, Settings.prefs.getInteger("block_current_1"));
		host.tap(155, 222);
		LevelScreen levels = host.await(LevelScreen.class);
		assertEquals(2, find(levels, LevelScreen.Indicator.class).current);
		assertEquals(3, count(levels.stage.getRoot(), "level_star"));
		assertEquals("3:540", text(find(levels, ImageFont.class)));
	}

	@Test
	public void hintWatchesTheVideoAndPlaysTheSolution() {
		GameScreen game = open(new GameScreen(0, 0));
		host.tap(425, 760);
		assertEquals("恭喜,你获得一次操作提示!", ShadowToast.getTextOfLatestToast());
		// After one second more than the move count, the hint has stopped with red at column 4,
		// one drag short of the win.
		host.frames(Settings.BEST0[0] + 1);
		assertEquals(Settings.BEST0[0], game.move);
		Cell red = game.cells.stream().filter(Cell::isRed).findFirst().get();
		assertEquals(4 * 77, red.getX(), 0);
		// A 20-unit drag right from red's first cell centre, with the board offset added, finishes
		// the level.
		host.drag(9 + red.getX() + 38, 170 + red.getY() + 38, 9 + red.getX() + 58, 170 + red.getY() + 38);
		host.frames(1.5f);
		assertEquals(1, Settings.prefs.getInteger("block_current_0"));
	}

	@Test
	public void everyLevelIsNewSolvableAndRatedByItsFewestMoves() {
		HashSet<String> all = new HashSet<String>();
		float lastMean = 0;
		for (int d = 0; d < 4; d++) {
			String[] records = Gdx.files.internal("stage" + d + ".dat").readString().split("Ag");
			assertEquals(180, records.length);
			int last = 1, sum = 0;
			for (int i = 0; i < 180; i++) {
				assertTrue(all.add(records[i]));
				GameScreen game = new GameScreen(d, i);
				game.show();
				assertEquals(2, game.cells.stream().filter(Cell::isRed).findFirst().get().block.y);
				int moves = RulesTest.solve(game.blocks).size();
				game.dispose();
				// Within a difficulty, the fewest moves never drop from one level to the next,
				// starting from 1.
				assertTrue(moves >= last);
				if (d < 2)
					assertEquals(moves, (d == 0 ? Settings.BEST0 : Settings.BEST1)[i]);
				else
					assertTrue(moves <= MyGame.getStar23(Settings.BEST1[i]).y);
				last = moves;
				sum += moves;
			}
			assertTrue(sum / 180f > lastMean);
			lastMean = sum / 180f;
		}
	}
}
