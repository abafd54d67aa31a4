/*
 * Runs one level of a 6×6 sliding-block puzzle as a libGDX screen. show() parses the level's
 * layout string into mapdate, turns each run of equal values into a Cell actor plus its
 * Elements.Block model, and derives the occupancy grid mapMatrix. Touch listeners drag a cell
 * along its axis within the free range read from mapMatrix, then snap it to the grid and update
 * the block and the grid on release. A red piece snapped past column 3 slides out and opens the
 * result dialog, which stores level progress and the best move count in preferences. autoPlay
 * replays a solution from Functions.solve as timed actions; both paths rely on the blocks and
 * cells lists staying in the same order.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.ParticleActor;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class GameScreen implements Screen {
	MyStage stage;
	Group gameBoard = new Group();
	/**
	 * Parsed layout, row-major with index y*6+x; show() overwrites every cell it assigns to a
	 * piece with -1 so later scans skip it.
	 */
	int[] mapdate= new int[6*6];//原始地图
	/**
	 * Occupancy indexed [column][row] with row 0 at the top, 1 for taken and 0 for free; the
	 * move-range methods read it to bound drags.
	 */
	int[][] mapMatrix= new int[6][6];//实时更新解锁时的地图
	/**
	 * Parallel to cells: index i in both lists is the same piece, which updateMaptrix and autoPlay
	 * depend on.
	 */
	ArrayList<Elements.Block> blocks= new ArrayList<Elements.Block>();
	ArrayList<Cell> cells= new ArrayList<Cell>();
	/**
	 * Pixel size of one grid cell; positions are column or row times this, so column 3 starts at
	 * 231.
	 */
	final int CellWidth=77;
	boolean isDebug=false;//调试模式（按下时打印地图）
	/**
	 * Set on touch-down and cleared on touch-up so only one piece is dragged at a time.
	 */
	boolean isLock=false;
	/**
	 * While true, touch-down is refused; autoPlay sets it and a delayed action clears it after the
	 * last scheduled move.
	 */
	boolean isAutoPlay = false;
	ParticleActor particleActor;
	/**
	 * Counts only releases that change a piece's grid position, the winning slide, and each
	 * auto-played step.
	 */
	int move=0;
	ImageFont moveFont;

	int difficulty;
    int level;
    public GameScreen(int difficulty, int level){
        this.difficulty=difficulty;
        this.level=level;
    }

	@Override
	public void show() {
		MyGame.inGame = true;
		stage = new MyStage(new PolygonSpriteBatch());
		stage.addActor(new TImage(Assets.menuAtlas.findRegion("menu_bg")));
		stage.addActor(gameBoard);
		new TImage(PopWindows.getRegion("bottom")).add(stage);
		// A second copy of the bottom strip, turned 180 degrees about its centre, frames the top
		// edge.
		new TImage(PopWindows.getRegion("bottom")).origonCenter().rotation(180)
		.pos(0, 710).add(stage);

		new TImage(PopWindows.getRegion("btn_back")).add(stage).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mGame.setScreen(new LevelScreen(difficulty,level));
			}
		},1).pos(16, 735);
		new TImage(PopWindows.getRegion("level"+difficulty)).add(stage).pos(157, 743);
		ImageFont levelFont = new ImageFont(PopWindows.getRegion("num_time"), 11,0.8f);
		levelFont.setText(""+(level+1));
		levelFont.setPosition(260, 748);
		stage.addActor(levelFont);
		// The hint button is visible only on difficulty 0 while the handler reports ads open; it
		// passes this screen to the video-ad flow.
		new TImage(PopWindows.getRegion("btn_tip")).add(stage).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.playVideoAd(GameScreen.this);
			}
		},1).visiable((difficulty<1&&MyGame.mHandler.isAdOpen()))
		.pos(385, 735);
		new TImage(PopWindows.getRegion("move_bar")).add(stage).pos(124, 646);
		moveFont = new ImageFont(PopWindows.getRegion("num_time"), 11,0.8f);
		updateFont();
		stage.addActor(moveFont);

		TImage gameBg = new TImage(PopWindows.getRegion("block_zone")).add(gameBoard).pos(-9, -14);
		gameBoard.setSize(gameBg.getWidth(), gameBg.getHeight());
		// Offsetting by -gameBg.getX() puts the background's left edge at stage x 0, so grid
		// column 0 starts 9 pixels in.
		gameBoard.setPosition(-gameBg.getX(),170);
		new TImage(PopWindows.getRegion("gate")).add(gameBoard).pos(gameBg.getX()+470, gameBg.getY()+237);
		new TImage(PopWindows.getRegion("gate_light")).add(gameBoard)
				.pos(gameBg.getX()+377, gameBg.getY()+209).addAction(Actions.forever(Actions.sequence(
						Actions.alpha(0, 1),
						Actions.alpha(1, 1)
				)));

		// The file holds every level of this difficulty separated by the text "Ag"; level picks
		// the entry.
		String[] array = Gdx.files.internal("stage"+difficulty+".dat").readString().split("Ag");
		generateMap(array[level],level);

		// Row-major scanning meets each piece first at its top-left cell; checking rightward
		// before downward decides orientation, and matched cells are set to -1 so they are not
		// read again.
		for (int i = 0; i < mapdate.length; i++) {
			int x=i%6;
			int y=i/6;
			int value = getMapValue(x,y);
			if(value>0){
				mapdate[y*6+x]=-1;
				Cell cell = null;
				if(value==92){//特殊值92，横向两格
					mapdate[y*6+x+1]=-1;
					// Screen y is flipped from array rows: row y sits at (6-y-1)*77, so row 2 is
					// at 231.
					cell=new Cell(Cell.R2,x,y).pos(x*CellWidth,(6-y-1)*CellWidth).add(gameBoard);
				}else if(value==getMapValue(x+1,y)&&value==getMapValue(x+2,y)){//横向三格
					cell=new Cell(Cell.H3,x,y).pos(x*CellWidth,(6-y-1)*CellWidth).add(gameBoard);
					mapdate[y*6+x+1]=-1;
					mapdate[y*6+x+2]=-1;
				}else if(value==getMapValue(x+1,y)){//横向两格
					cell=new Cell(Cell.H2,x,y).pos(x*CellWidth,(6-y-1)*CellWidth).add(gameBoard);
					mapdate[y*6+x+1]=-1;
				}else if(value==getMapValue(x,y+1)&&value==getMapValue(x,y+2)){//纵向三格
					// Vertical pieces are placed by their bottom cell: a 3-long piece starting at
					// row 1 sits at (6-1-3)*77 = 154.
					cell=new Cell(Cell.V3,x,y).pos(x*CellWidth,(6-y-3)*CellWidth).add(gameBoard);
					mapdate[(y+1)*6+x]=-1;
					mapdate[(y+2)*6+x]=-1;
				}else if(value==getMapValue(x,y+1)){//纵向两格
					cell=new Cell(Cell.V2,x,y).pos(x*CellWidth,(6-y-2)*CellWidth).add(gameBoard);
					mapdate[(y+1)*6+x]=-1;
				}else {
					// A positive value with no matching neighbour forms no piece and is only
					// logged.
					Gdx.app.log("Error",x+","+y+"="+value );
				}
				if(cell!=null){
					cells.add(cell);
					blocks.add(cell.block);
					// Each cell gets its own listener instance; startX/startY and min/max are kept
					// from touch-down for the drag that follows.
					cell.addListener(new InputListener() {
						float startX,startY;
						float min,max;
						Cell cell;
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							// Refused while another drag or auto-play runs; returning false means
							// scene2d sends no drag or touch-up for this touch.
							if(!isLock&&!isAutoPlay){
								isLock=true;
								if(isDebug){
									printMapData();
								}
								cell = (Cell)event.getListenerActor();
								startX=x;
								startY=y;
								// Bounds are pixel positions: current position minus free cells
								// one way and plus free cells the other, times 77. For vertical
								// pieces B counts rows below on screen and T rows above.
								if(cell.isHorizontal()){
									min=cell.getX()-getMoveRangeL(cell)*CellWidth;
									max=cell.getX()+getMoveRangeR(cell)*CellWidth;
								}else{
									min=cell.getY()-getMoveRangeB(cell)*CellWidth;
									max=cell.getY()+getMoveRangeT(cell)*CellWidth;
								}
								return true;
							}
							return false;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							isLock=false;
							Cell cell = (Cell)event.getListenerActor();
							if(cell.isHorizontal()){
								// Adding half a cell before integer division rounds to the nearest
								// column: x=120 gives (120+38.5)/77 = 2, snapping to 154.
								int m= (int) (( cell.getX()+CellWidth/2f))/CellWidth;
								cell.setX(m*CellWidth);//对齐

								// After snapping, x above 231 means column 4 or more. The piece
								// then slides 50 pixels past the 480-wide view at 500 pixels per
								// second, e.g. from 308 over 222 pixels in 0.444 seconds.
								if(cell.isRed()&&cell.getX()>3*CellWidth){//红块到达出口，胜利
									MyUtils.playSound("block_up");
									move++;
									updateFont();
									cell.addAction(Actions.sequence(Actions.moveBy(480-cell.getX()+50,0,
											(480-cell.getX()+50)/500),
											new Action() {
												@Override
												public boolean act(float v) {
													showFinishDialog(stage.getRoot());
													return true;
												}
											}));
									// Returning here skips the grid update and the second
									// updateFont below.
									return ;
								}
								if(cell.block.x!=m){//如果对齐前后位置不同，则更新maptrix
									MyUtils.playSound("block_up");
									move++;
									// Old cells are cleared before new ones are set, since the
									// spans overlap after a one-cell move.
									for (int i = 0; i < cell.block.length; i++) {
										mapMatrix[cell.block.x+i][cell.block.y]=0;
									}
									for (int i = 0; i < cell.block.length; i++) {
										mapMatrix[m+i][cell.block.y]=1;
									}
									cell.block.x=m;
								}
							}else{
								// m is the bottom row in screen terms; t converts it to the
								// array's top row, e.g. a 2-long piece at m=0 gives t=5-1=4,
								// covering rows 4 and 5.
								int m= (int) ((cell.getY()+CellWidth/2f))/CellWidth;
								cell.setY(m*CellWidth);//对齐
								int t=5-((m+cell.block.length)-1);//换成数组坐标，y正负颠倒了
								if(cell.block.y!=t){//如果对齐前后位置不同，则更新maptrix
									MyUtils.playSound("block_up");
									move++;
									for (int i = 0; i < cell.block.length; i++) {
										mapMatrix[cell.block.x][cell.block.y+i]=0;
									}
									for (int i = 0; i < cell.block.length; i++) {
										mapMatrix[cell.block.x][t+i]=1;
									}
									cell.block.y=t;
								}
							}
							updateFont();
						}

						@Override
						public void touchDragged(InputEvent event, float x, float y, int pointer) {
							// x and startX are in the cell's own coordinates, so moving by their
							// difference keeps the touched point under the finger; past a bound
							// the cell is pinned to min or max.
							if(cell.isHorizontal()){
								float current=cell.getX()+x-startX;
								if(current<min) cell.setX(min);
								else if(current>max)cell.setX(max);
								else cell.moveBy(x-startX, 0);
							}else{
								float current=cell.getY()+y-startY;
								if(current<min) cell.setY(min);
								else if(current>max)cell.setY(max);
								else cell.moveBy(0, y-startY);
							}
						}
					});
				}

			}
		}
		updateMaptrix();

		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Builds block models for the first 180 levels without adding actors, asks the solver for each
	 * level's step count, and prints the counts as a bracketed list. It clears blocks but leaves
	 * cells and the board untouched.
	 */
	private void getAllStageScore(String[] array) {
		String str = "[";
		for (int m = 0; m < 180; m++) {
			blocks.clear();
			generateMap(array[m],m);
			for (int i = 0; i < mapdate.length; i++) {
				int x=i%6;
				int y=i/6;
				int value = getMapValue(x,y);
				if(value>0){
					mapdate[y*6+x]=-1;
					Cell cell = null;
					if(value==92){//特殊值92，横向两格
						mapdate[y*6+x+1]=-1;
						cell=new Cell(Cell.R2,x,y).pos(x*CellWidth,(6-y-1)*CellWidth);
					}else if(value==getMapValue(x+1,y)&&value==getMapValue(x+2,y)){//横向三格
						cell=new Cell(Cell.H3,x,y).pos(x*CellWidth,(6-y-1)*CellWidth);
						mapdate[y*6+x+1]=-1;
						mapdate[y*6+x+2]=-1;
					}else if(value==getMapValue(x+1,y)){//横向两格
						cell=new Cell(Cell.H2,x,y).pos(x*CellWidth,(6-y-1)*CellWidth);
						mapdate[y*6+x+1]=-1;
					}else if(value==getMapValue(x,y+1)&&value==getMapValue(x,y+2)){//纵向三格
						cell=new Cell(Cell.V3,x,y).pos(x*CellWidth,(6-y-3)*CellWidth);
						mapdate[(y+1)*6+x]=-1;
						mapdate[(y+2)*6+x]=-1;
					}else if(value==getMapValue(x,y+1)){//纵向两格
						cell=new Cell(Cell.V2,x,y).pos(x*CellWidth,(6-y-2)*CellWidth);
						mapdate[(y+1)*6+x]=-1;
					}else {
						Gdx.app.log("Error",x+","+y+"="+value );
					}
					if(cell!=null){
						blocks.add(cell.block);
					}
				}
			}
			int step = getMinSteps();
			str+=step+",";
			System.out.println("current=="+m+"=step="+step);
		}
		str+="]";
		System.out.println(str);
	}

	private void updateFont() {
		moveFont.setText(""+move);
		moveFont.setPosition(272-moveFont.getWidth()/2, 657);
	}

	/**
	 * Orientation is read from cells at the same index as each block, so both lists must stay in
	 * step.
	 */
	private void updateMaptrix() {
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				mapMatrix[i][j]=0;
			}
		}
		for (int i = 0; i < blocks.size(); i++) {
			for (int j = 0; j < blocks.get(i).length; j++) {
				if(cells.get(i).isHorizontal())
					mapMatrix[blocks.get(i).x+j][blocks.get(i).y]=1;
				else
					mapMatrix[blocks.get(i).x][blocks.get(i).y+j]=1;
			}
		}
	}

	/**
	 * Returns the length of the board list Functions.solve gives for the current blocks.
	 */
	private int getMinSteps() {
        final Elements.Board mainBoard = new Elements.Board(blocks, 0);
        ArrayList<Elements.Board> queue = new ArrayList<Elements.Board>();
		queue.add(mainBoard);
        ArrayList<Elements.Board> solveBoard = Functions.solve(queue);
        return solveBoard.size();
	}

	/**
	 * For each solved board, the first block whose model differs from the current one is the piece
	 * that moved. Its actor gets a move scheduled one second after the previous one, and the model
	 * is updated at once so the next board is compared with the new state.
	 */
	public void autoPlay() {
		isAutoPlay=true;
		final Elements.Board mainBoard = new Elements.Board(blocks, 0);
        ArrayList<Elements.Board> queue = new ArrayList<Elements.Board>(0);
		queue.add(mainBoard);
        ArrayList<Elements.Board> solveBoard = Functions.solve(queue);
		float delay=0;
		for (int i = 0; i < solveBoard.size(); i++) {
			final Elements.Board parent = solveBoard.get(i);
			for (int j = 0; j < blocks.size(); j++) {
				// The loop stops at the first differing block, so one piece moves per board.
				if(blocks.get(j).compare(parent.blocks.get(j)))continue;
				delay+=1;
				// Delays accumulate because every action is queued now: the third step runs at 3
				// seconds. Array y grows downward, hence the negated vertical move.
				cells.get(j).addAction(Actions.sequence(Actions.delay(delay), new Action() {
					@Override
					public boolean act(float v) {
						move++;
						updateFont();
						return true;
					}
				}, Actions.moveBy(CellWidth*(parent.blocks.get(j).x-blocks.get(j).x),
						-CellWidth*(parent.blocks.get(j).y-blocks.get(j).y)
				)));
				blocks.get(j).x=parent.blocks.get(j).x;
				blocks.get(j).y=parent.blocks.get(j).y;
				break;
			}
		}

		// Input stays blocked until half a second after the last scheduled move.
		gameBoard.addAction(Actions.delay(delay+0.5f,new Action() {
					@Override
					public boolean act(float v) {
						isAutoPlay=false;
						return true;
					}
				}));
		// The grid is rebuilt from the already-final models while animations still play;
		// isAutoPlay keeps touches out meanwhile.
		updateMaptrix();
	}


	/**
	 * Plays the win sound and reports a pause with a key for this level, then builds a dimmed
	 * overlay holding this run's moves, best moves, the two- and three-star targets, animated
	 * stars and menu, restart and share buttons.
	 */
	private void showFinishDialog(final Group rootActor) {
		MyUtils.playSound("win");
		MyGame.mHandler.gamePause(2, "block_"+difficulty+"_"+level);

		final Group container = new Group();
		container.addActor(PopWindows.getZhezhao());
		final Group dialog = new Group();
		TImage dialogBg = new TImage(PopWindows.getRegion("result_bg")).add(dialog);
		dialog.setSize(dialogBg.getWidth(), dialogBg.getHeight());
		MyUtils.setCenterOrigin(dialog);
		// Centred horizontally on a 480-pixel-wide view.
		dialog.setPosition(480/2-dialog.getWidth()/2, 162);
		PopWindows.setWindowScaleUpAction(dialog);

        // Progress moves past the current level only when it is at or beyond the stored frontier.
        // Replaying an earlier level leaves it unchanged.
        int current = Settings.prefs.getInteger("block_current_" + difficulty, 0);
        if (level >= current) {
            Settings.prefs
                    .putInteger("block_current_" + difficulty, level+1)
                    .flush();
        }

        // -1 means no record yet. The best score is kept as the fewest moves, and best ends up
        // holding the best moves including this run.
        int best = Settings.prefs.getInteger("block_" + difficulty + "_" + level, -1);
        if (best == -1 || best > move) {
            best=move;
            Settings.prefs
                    .putInteger("block_" + difficulty + "_" + level, best)
                    .flush();
        }

		ImageFont movesFont = new ImageFont(PopWindows.getRegion("num_time"), 11,0.8f);
		movesFont.setPosition(274,353);
		movesFont.setText(""+move);
		ImageFont bestFont = new ImageFont(PopWindows.getRegion("num_time"), 11,0.8f);
		bestFont.setPosition(274,300);
		bestFont.setText(""+best);

		// x holds the two-star target and y the three-star target; difficulty 0 reads BEST0, any
		// other difficulty BEST1.
		Vector2 star23= (difficulty ==0)? MyGame.getStar23(Settings.BEST0[level]):
			MyGame.getStar23(Settings.BEST1[level]);
		ImageFont threeStarFont = new ImageFont(PopWindows.getRegion("num_move"),0.8f);
		threeStarFont.setText(""+(int)(star23.y));
		threeStarFont.setPosition(280,244);
		ImageFont twoStarFont = new ImageFont(PopWindows.getRegion("num_move"),0.8f);
		twoStarFont.setText(""+(int)(star23.x));
		twoStarFont.setPosition(280,197);
		dialog.addActor(threeStarFont);
		dialog.addActor(twoStarFont);
		
		// These are the x positions for up to three stars. stars must not exceed 3.
		int[] starX={50,160,274};
		int stars=(difficulty ==0)?MyGame.getStar(Settings.BEST0[level],move):MyGame.getStar
				(Settings.BEST1[level],move);
		// Stars start at scale 0 and appear 0.3 seconds apart, growing by 1.2 then shrinking by
		// 0.2 to end at 1. i/2 is integer division, so the third star sits one pixel lower.
		for (int i = 0; i < stars; i++) {
			TImage star=new TImage(PopWindows.getRegion("dialog_star")).add(dialog)
			.pos(starX[i],395 - (i /2)).origonCenter().scale(0);
			star.addAction(Actions.sequence(
					Actions.delay(0.3f + 0.3f * i), new Action() {
						@Override
						public boolean act(float v) {
							MyUtils.playSound("star");
							return true;
						}
					},
					Actions.scaleBy(1.2f, 1.2f, 0.2f),
					Actions.scaleBy(-0.2f, -0.2f, 0.1f)
			));
		}
		
		new TImage(PopWindows.getRegion("btn_menu")).add(dialog).pos(70,25).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mGame.setScreen(new LevelScreen(difficulty, level));
			}
		},1);
		new TImage(PopWindows.getRegion("btn_restart")).add(dialog).pos(175,25).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				// The overlay is removed before switching to a fresh screen for the same level.
				container.remove();
				MyGame.mGame.setScreen(new GameScreen(difficulty,level));
			}
		},1);
		new TImage(PopWindows.getRegion("btn_share")).add(dialog).pos(280,25).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.wechatShare();
			}
		},1);
		dialog.addActor(movesFont);
		dialog.addActor(bestFont);
		container.addActor(dialog);
		rootActor.addActor(container);
	}

	/**
	 * Prints one grid row per line, reading [column][row] so the output matches the board's
	 * layout.
	 */
	private void printMapData() {
		String str="";
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				str+=mapMatrix[j][i]+",";
			}
			str+="\n";
		}
		System.out.println(str);
	}

	/**
	 * Counts free cells left of a horizontal piece up to the first taken cell or the edge; a
	 * vertical piece gets 0. The other three methods work the same way in their direction.
	 */
	public int getMoveRangeL(Cell cell) {
		int range=0;
		if(cell.isHorizontal()){
			for (int i = cell.block.x-1; i >=0; i--) {
				if(mapMatrix[i][cell.block.y]==0)range++;
				else break;
			}
		}

		return range;
	}
	public int getMoveRangeR(Cell cell) {
		int range=0;
		if(cell.isHorizontal()){
			for (int i = cell.block.x+cell.block.length; i < 6; i++) {
				if(mapMatrix[i][cell.block.y]==0)range++;
				else break;
			}
		}

		return range;
	}
	/**
	 * Above on screen means smaller array row indices.
	 */
	public int getMoveRangeT(Cell cell) {
		int range=0;
		if(!cell.isHorizontal()){
			for (int i = cell.block.y-1; i >=0; i--) {
				if(mapMatrix[cell.block.x][i]==0)range++;
				else break;
			}
		}

		return range;
	}
	public int getMoveRangeB(Cell cell) {
		int range=0;
		if(!cell.isHorizontal()){
			for (int i = cell.block.y+cell.block.length; i < 6; i++) {
				if(mapMatrix[cell.block.x][i]==0)range++;
				else break;
			}
		}

		return range;
	}

	/**
	 * Splits on character code 17; fields from the fifth on fill mapdate in order, each read as a
	 * base-256 number. A field of 93 is stored as 0, which counts as empty since only values above
	 * 0 form pieces. num is not read.
	 */
	private void generateMap(String str,int num) {
		char[] chars = str.toCharArray();
		int counts=0;
		int start=0;
		for (int i = 0; i < chars.length; i++) {
			if(chars[i]==17){
				if(counts>=4){
					int xy = getInt(chars, start, i-1);
					if(xy==93)xy=0;
					mapdate[counts-4]=xy;
				}
				counts++;
				start=i+1;
			}
		}
	}

	private int getMapValue(int x,int y){
		if(x<0||x>5||y<0||y>5)return -1;
		return mapdate[y*6+x];
	}

	/**
	 * Reads chars[start..end] as a big-endian base-256 number: chars {1, 2} give 1*256+2 = 258.
	 */
	private int getInt(char[] chars,int start,int end) {
		int value=0;
		for (int k = end; k >=start; k--) {
			value+= chars[k]*Math.pow(256,end-k);
		}
		return value;
	}

	/**
	 * Loads the star particle effect with images from the particle folder, positions it and starts
	 * it inside particleActor.
	 */
	private void startEffectAt(float x, float y) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
		effect.setPosition(x,y);
		particleActor.addParticle(effect);
		effect.start();
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}


	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Disposing on hide frees the stage as soon as another screen takes over.
		dispose();
	}

	@Override
	public void dispose() {
		MyGame.inGame = false;
		stage.dispose();
		// The batch passed to the stage in show() is disposed separately, after the stage.
		stage.getBatch().dispose();
	}

}
