/*
 * Builds the level picker for one difficulty. It shows a header with a back button and a star
 * total, then 180 level buttons, nine to a page, in a horizontally paged scroller, with a row of
 * dots marking the current page. Level data is read in show and split on "Ag". Each button draws a
 * small preview of its entry through getMiniMap and, when unlocked, opens GameScreen for that
 * difficulty and level. After each drag or fling the scroller snaps to a page, and its act keeps
 * the dots in step. The stage and its batch are made in show and released in dispose.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.MyScrollPane;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class LevelScreen implements Screen {
	MyStage stage;
	int current_level = -1;
	String[] levelData;
	final int CellWidth = 10;
	int difficulty;

	public LevelScreen(int difficulty) {
		this.difficulty = difficulty;
	}

	public LevelScreen(int difficulty, int current) {
		this.difficulty = difficulty;
		this.current_level = current;
	}

	@Override
	public void show() {
		MyGame.inGame = true;
		stage = new MyStage(new PolygonSpriteBatch());

		Gdx.input.setInputProcessor(stage);
		// Entries are indexed by level number, so the file must yield at least 180 of them for the
		// buttons built below.
		levelData = Gdx.files.internal("stage" + difficulty + ".dat").readString().split("Ag");

		new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);

		getImage("bottom").add(stage);
		// The second copy of the bar is turned half a turn about its centre and moved to y 710 to
		// frame the top of the screen.
		getImage("bottom").origonCenter().rotation(180).pos(0, 710).add(stage);
		getImage("btn_back").add(stage).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				// Back returns to ModeScreen(1), the mode that lists the four difficulties.
				MyGame.mGame.setScreen(new ModeScreen(1));
			}
		}, 1).pos(16, 735);
		getImage("level" + difficulty).add(stage).pos(187, 743);
		getImage("star_bar").add(stage).pos(325, 747);

		ImageFont font = new ImageFont(PopWindows.getRegion("num_level"), 11, 1.0f);

		int total_Star = 0;
		// Sums stars only over levels up to the saved progress for this difficulty, using the same
		// par table as the level buttons. The total is shown out of three stars for each of the 180
		// levels.
		int[] best = (difficulty == 0) ? Settings.BEST0 : Settings.BEST1;
		for (int i = 0; i < Settings.prefs.getInteger("block_current_" + difficulty, 0); i++) {
			total_Star += MyGame.getStar(best[i], Settings.prefs.getInteger("block_" + difficulty + "_" + i, -1));
		}
		font.setText(total_Star + ":" + 180 * 3);
		font.setPosition(415 - font.getWidth() / 2, 760);
		stage.addActor(font);
		PagedScrollPane scroller = new PagedScrollPane();
		scroller.setupOverscroll(200, 2000, 2000);
		// Each page takes nine levels, with the end capped at 180. Starts 0, 9, ..., 171 give 20
		// pages, matching the 20 dots of the Indicator below.
		for (int i = 0; i < 180;) {
			int j = i + 9;
			if (j > 180) {
				j = 180;
			}
			scroller.addPage(new Page(i, j));
			i = j;
		}
		scroller.setup();
		// The pane is one page wide and as tall as Page.pageHeight, so exactly one page fills it.
		scroller.setSize(480, 551);
		scroller.setScrollSpeedRate(1);
		scroller.setFlingTime(0.2f);
		scroller.setFlingStopTime(0.1f);
		scroller.setY(162);
		stage.addActor(scroller);

		Indicator indicator = new Indicator(20);
		scroller.setIndicator(indicator);
		indicator.setPosition(240 - indicator.getWidth() / 2, 126);
		stage.addActor(indicator);

		// When the screen is reopened at a level, it jumps to that level's page. Level 20 is on
		// page 20 / 9 = 2, which gives scroll x 960. The pane is validated before the jump.
		if (current_level != -1) {
			scroller.validate();
			scroller.setScrollX((current_level / 9) * 480);
			scroller.updateVisualScroll();
		}
	}

	private void shffleLevels() {
		String[] list = Gdx.files.internal("stage3.dat").readString().split("Ag");
		Array<String> levels = new Array<String>(list);
		levels.shuffle();
		String string = "";
		for (int i = 0; i < levels.size; i++) {
			string += levels.get(i) + "Ag";
		}
		Gdx.files.local("stage3.dat").writeString(string, false);
	}

	private TImage getImage(String name) {
		return new TImage(PopWindows.getRegion(name));
	}

	class Indicator extends Group {
		final int space = 0;
		int max, current = 0;

		TextureRegion actived, inactived;
		ArrayList<Image> dots = new ArrayList<Image>();

		public Indicator(int max) {
			this.max = max;
			actived = PopWindows.getRegion("dot1");
			inactived = PopWindows.getRegion("dot0");
			// With space 0 the row is max dot widths long, and each dot is placed at the same step
			// from the left.
			this.setSize((inactived.getRegionWidth() + space) * max, inactived.getRegionHeight());

			for (int i = 0; i < max; i++) {
				Image image;
				if (i == current)
					image = new Image(actived);
				else
					image = new Image(inactived);
				image.setX((inactived.getRegionWidth() + space) * i);
				dots.add(image);
				addActor(image);
			}
		}

		public int getPrev() {
			return (current - 1 >= 0) ? (current - 1) : 0;
		}

		public int getNext() {
			return (current + 1 < max) ? (current + 1) : (max - 1);
		}

		/**
		 * Picks the lit dot. This int overload is separate from Actor.setPosition(float, float),
		 * which show uses to place the row. index must lie in 0..max-1. An unchanged index returns
		 * early, so the per-frame call from act rebuilds no drawables.
		 */
		public void setPosition(int index) {
			if (index == current)

				return;
			dots.get(current).setDrawable(new TextureRegionDrawable(inactived));
			current = index;
			dots.get(current).setDrawable(new TextureRegionDrawable(actived));
		}
	}

	class Page extends Group {
		final int pageWidth = 480;
		final static int pageHeight = 551;
		final static int xCount = 3;
		final static int yCount = 3;
		final int horizontal_margin = 20;

		public Page(int start, int end) {
			setSize(pageWidth, pageHeight);
			setup(start, end);
		}

		public void setup(int start, int end) {
			for (int i = start; i < end; i++) {
				LevelButton levelButton = new LevelButton(i);
				// Column is i % 3 and row is (i % 9) / 3, with row 0 at the top because y counts
				// upward. Level 4 sits at x 1*150+35 = 185, y (2-1)*180+20 = 200.
				levelButton.setPosition((i % xCount) * 150 + 35, ((yCount - 1) - (i % 9) / 3) * 180 + 20);
				addActor(levelButton);
			}
		}

		public class LevelButton extends Group {
			int mLevel;
			final int[][] star_pos = { { 12, 114 }, { 43, 114 }, { 74, 114 } };

			public LevelButton(final int level) {
				mLevel = level;
				Image levelBg = new Image(PopWindows.getRegion("btn_level"));
				addActor(levelBg);
				setSize(levelBg.getWidth(), levelBg.getHeight());
				// A centred origin makes the press scale below grow the tile about its middle.
				MyUtils.setCenterOrigin(this);
				ImageFont levelNum = new ImageFont(PopWindows.getRegion("num_level"), 11, 1.0f);
				levelNum.setText((level + 1) + "");
				levelNum.setPosition(55 - levelNum.getWidth() / 2, 17);
				addActor(levelNum);

				Group miniMap = getMiniMap(levelData[level]);
				miniMap.setPosition(24, 46);
				addActor(miniMap);
				// only the first difficulty locks levels beyond the current progress
				boolean locked = level > Settings.prefs.getInteger("block_current_" + difficulty, 0);
				locked = (difficulty > 0) ? false : locked;
				if (locked) {
					getImage("lock").add(this).pos(34, 53);
				} else {
					int numofStar;
					// The par comes from BEST0 for difficulty 0 and from BEST1 for every other
					// difficulty. The saved result defaults to 0 here. star_pos has three slots,
					// so getStar must return at most 3.
					if (difficulty == 0)
						numofStar = MyGame.getStar(Settings.BEST0[level], Settings.prefs.getInteger("block_" + difficulty + "_" + level, 0));
					else
						numofStar = MyGame.getStar(Settings.BEST1[level], Settings.prefs.getInteger("block_" + difficulty + "_" + level, 0));
					for (int i = 0; i < numofStar; i++) {
						getImage("level_star").add(this).pos(star_pos[i][0], star_pos[i][1]);
					}

					addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							// Returning true claims the touch, so scene2d delivers the matching
							// touchUp, which undoes this 0.1 grow.
							addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));
							MyUtils.playSound(Assets.sound_btnDown);
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
							// A drag that the page scroller takes over cancels the touch, and a
							// release off the button opens nothing either.
							if (!event.isTouchFocusCancel() && hit(x, y, true) != null)
								MyGame.mGame.setScreen(new GameScreen(difficulty, level));
						}
					});
				}
			}

		}

	}

	/**
	 * Pages sit side by side in one container group, 480 apart, and the container is the scrolled
	 * widget.
	 */
	class PagedScrollPane extends MyScrollPane {

		private Indicator mIndicator;
		private boolean wasPanDragFling = false;
		private int childrenCount = 0;
		private Group container = new Group();

		public PagedScrollPane() {
			super(null);
		}

		public void setIndicator(Indicator indicator) {
			this.mIndicator = indicator;
		}

		public void setup() {
			setWidget(container);
		}

		public void addPages(Actor... pages) {
			for (int i = 0; i < pages.length; i++) {
				addPage(pages[i]);
			}
		}

		public void addPage(Actor page) {
			// Pages are placed by their count, not by their own width, so the third page goes to x
			// 960. The container widens to fit and takes the height of the last page added.
			page.setX(childrenCount * 480);
			childrenCount++;

			container.addActor(page);

			container.setSize(childrenCount * 480, page.getHeight());
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if (mIndicator != null) {

				int index = getIndex();
				mIndicator.setPosition(index);
			}
			// The flag stays set while any pan, drag or fling runs. The first frame on which all
			// three have stopped triggers a single snap.
			if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
				wasPanDragFling = false;
				scrollToPage();
			} else if (isPanning() || isDragging() || isFlinging()) {
				wasPanDragFling = true;
			}
		}

		public int getIndex() {

			// Clamping makes overscroll past either end count as the nearest edge.
			float scrollPos = MathUtils.clamp(getScrollX(), 0, getMaxX());

			if (childrenCount > 0) {

				for (int i = 0; i < childrenCount; i++) {
					// A page counts as current until the scroll passes its middle. Scroll 700
					// fails 700 < 240 but passes 700 < 720, giving page 1. scrollToPage uses the
					// same middle test, so the dots agree with where the pane snaps.
					if (scrollPos < 240 + i * 480) {
						return i;

					}
				}
			}
			return 0;
		}

		private void scrollToPage() {
			final float scrollX = getScrollX();
			final float maxX = getMaxX();
			float distance;

			// At or beyond either end no snap is made.
			if (scrollX >= maxX || scrollX <= 0) {
				return;

			}
			distance = 0;
			Array<Actor> pages = container.getChildren();
			if (pages.size > 0) {
				// snap to the first page whose middle lies beyond the current scroll position
				for (Actor child : pages) {
					final float pagePos = child.getX();
					distance = pagePos;
					// Scroll 700 stops at page 1, whose middle is 720, and snaps to 480. If no
					// middle lies beyond, distance keeps the last page's x.
					if (scrollX < (pagePos + child.getWidth() * 0.5)) {
						break;

					}
				}
				setScrollX(distance);
			}
		}
	}

	/**
	 * Builds a 60 by 60 preview from one level entry. It first fills a 6x6 grid of piece values,
	 * then draws each piece once as a sprite chosen by its length and direction.
	 */
	private Group getMiniMap(String level) {
		Group container = new Group();
		char[] chars = level.toCharArray();
		int[] map = new int[36];
		int counts = 0;
		int start = 0;
		// fields are separated by 0x11; from the fifth field on they hold the 6x6 grid
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == 17) {
				// The first four fields are skipped, so the fifth lands in map[0]. An empty field
				// gives end below start, so getInt returns 0.
				if (counts >= 4) {
					int value = getInt(chars, start, i - 1);
					// Value 93 is stored as 0, which the drawing pass treats as an empty cell.
					if (value == 93) {
						value = 0;
					}
					map[counts - 4] = value;
				}
				counts++;
				start = i + 1;
			}
		}
		int x, y;
		// Cells are visited row by row. Each drawn piece marks its cells -1, so later visits skip
		// them. Horizontal runs of three, then two, are tried before vertical runs.
		for (int i = 0; i < map.length; i++) {
			x = i % 6;
			y = i / 6;
			int value = getMapValue(map, x, y);

			if (value > 0) {
				map[y * 6 + x] = -1;
				if (value == 92) {
					map[y * 6 + x + 1] = -1;
					// Grid row y is drawn at screen row 5 - y, so grid row 0 appears at the top.
					getImage("stage_blockred").pos(x * CellWidth, (6 - y - 1) * CellWidth).add(container);
				} else if (value == getMapValue(map, x + 1, y) && value == getMapValue(map, x + 2, y)) {
					getImage("stage_block1").pos(x * CellWidth, (6 - y - 1) * CellWidth).add(container);
					map[y * 6 + x + 1] = -1;
					map[y * 6 + x + 2] = -1;
				} else if (value == getMapValue(map, x + 1, y)) {
					getImage("stage_block0").pos(x * CellWidth, (6 - y - 1) * CellWidth).add(container);
					map[y * 6 + x + 1] = -1;
				} else if (value == getMapValue(map, x, y + 1) && value == getMapValue(map, x, y + 2)) {
					// Vertical pieces extend down the grid, so they are anchored at their lowest
					// cell. A three-long piece starting at y 2 is drawn at screen row 6-2-3 = 1.
					getImage("stage_block3").pos(x * CellWidth, (6 - y - 3) * CellWidth).add(container);
					map[(y + 1) * 6 + x] = -1;
					map[(y + 2) * 6 + x] = -1;
				} else if (value == getMapValue(map, x, y + 1)) {
					getImage("stage_block2").pos(x * CellWidth, (6 - y - 2) * CellWidth).add(container);
					map[(y + 1) * 6 + x] = -1;
				} else {
					// A cell that matches no neighbour is logged and left undrawn.
					Gdx.app.log("Error", x + "," + y + "=" + value);
				}
			}

		}
		return container;
	}

	// reads the chars from start to end as a big-endian base-256 number
	private int getInt(char[] chars, int start, int end) {
		// For example, chars {1, 2} give 1*256 + 2 = 258.
		int value = 0;
		for (int k = end; k >= start; k--) {
			value += chars[k] * Math.pow(256, end - k);
		}
		return value;
	}

	private int getMapValue(int[] map, int x, int y) {
		// Positions off the grid read as -1, which never equals a positive piece value, so
		// neighbour checks at the edges fail.
		if (x < 0 || x > 6 - 1 || y < 0 || y > 6 - 1) {
			return -1;
		}
		return map[y * 6 + x];
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * hide() disposes, which releases the stage and its batch.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// The batch was created in show, so it is released here along with the stage.
		stage.dispose();
		stage.getBatch().dispose();
	}

}
