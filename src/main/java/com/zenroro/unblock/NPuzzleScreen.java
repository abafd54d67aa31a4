/*
 * Sliding-number puzzle on an mLevel × mLevel board: numbered tiles are built in solved order, and
 * after a fading intro tip the board is shuffled into a solvable, unsolved layout and a clock
 * starts. Touching a tile next to the empty cell updates the grid matrix at once and animates the
 * tile there, with input blocked until the animation ends. When the matrix matches the solved
 * order, the clock stops and a dialog shows the time and the best time stored in preferences.
 * isStart and isMoving gate all tile touches and the retry button.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.game.theflash.TImage.TClickListener;

public class NPuzzleScreen implements Screen {
    Stage stage;
    TImage btn_start, tip;
    float time;// 秒。
    int seconds;
    ImageFont timeLable;
    int mLevel = 3;// 每行方块数
    Array<Tile> tileArray = new Array<Tile>();
    Group mapGroup = new Group();
    float unitSize;// 单个方块的边长
    /**
     * Indexed [row][column] with row 0 at the top; each cell holds a tile number, and 0 marks the
     * empty cell.
     */
    int[][] maptrix;// 方阵
    float scale = 1f;

    /**
     * Touches act only when isStart is true (after the intro, before a win) and isMoving is false
     * (no tile animation running).
     */
    boolean isStart=false;
    boolean isMoving=false;
    Group timeGroup;

    public NPuzzleScreen(int lev){
        mLevel=lev;
        timeGroup=new Group();
        // Tiles are scaled by 3 / mLevel, so unitSize always equals 158 × scale; a 4 × 4 board
        // uses 0.75 and 118.5.
        scale=3f/mLevel;
    }
    @Override
    public void show() {
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);

        new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);
        getImage("move_zone").pos(0, 158).add(stage);

        getImage("bottom").add(stage);
        getImage("bottom").origonCenter().rotation(180).pos(0, 710).add(stage);

        getImage("btn_back").add(stage).isButton(new TClickListener() {
            public void onClicked(TImage t) {
                MyGame.mGame.setScreen(new ModeScreen(0));
            }
        }, 1).pos(16, 735);
        getImage("btn_retry").add(stage).isButton(new TClickListener() {
            public void onClicked(TImage t) {
                // Retry is ignored during the intro and during a slide, so restart cannot overlap
                // either.
                if(!isMoving&&isStart)
                restart();
            }
        }, 1).pos(390, 735);


        stage.addActor(mapGroup);
        mapGroup.setY(158);
        maptrix = new int[mLevel][mLevel];
        // The 474-px play area is split evenly, e.g. 158 px per cell on a 3 × 3 board.
        unitSize = 474f / mLevel;
        for (int i = 0; i < mLevel * mLevel-1; i++) {// 插入N*N-1个数字方块。
            final int posx = i % mLevel;
            final int posy = i / mLevel;
            Tile tile=new Tile(i+1);
            tile.setScale(scale);
            // Rows are counted downward but stage y grows upward, so row 0 sits highest: on 3 × 3,
            // row 0 is at y = 321 and row 2 at y = 5.
            tile.setPosition(posx * unitSize, 479 - (posy + 1) * unitSize);
            maptrix[posy][posx] = i+1;
            tileArray.add(tile);
            mapGroup.addActor(tile);

            tile.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    printMatrix();
                    // Touches are consumed even when ignored, since touchDown returns true either
                    // way.
                    if(!isMoving&&isStart)
                    onTouchTile(tile);
                    return true;
                }
            });
        }


        timeGroup.addActor(getImage("time_bar"));
        timeLable=new ImageFont(PopWindows.getRegion("num_time"), 11, 0.8f);
        timeLable.setText(getFormatTime(0));
        timeLable.setText(getFormatTime(seconds));
        timeLable.setPosition(50, 11);
        timeGroup.addActor(timeLable);
        timeGroup.setPosition(126, 645);
        // The clock stays hidden until the intro ends and start() runs.
        timeGroup.setVisible(false);
        stage.addActor(timeGroup);
        tip=getImage("word_target").add(stage).pos(159, 657);
        startAction();
    }

    /**
     * Prints the grid to standard output, one row per line.
     */
    private void printMatrix() {
        String s="";
        for(int i = 0; i < mLevel; i++) {
            for (int j=0;j<mLevel;j++){
                s+= maptrix[i][j]+",";
            }
            s+="\n";
        }
        System.out.println(s);

    }


    /**
     * For odd sizes this requires an even inversion count; for even sizes N_1_even is always
     * false, so the final branch also requires an even count. With the empty cell fixed at the
     * bottom-right, an even inversion count is the standard solvability condition.
     */
    private boolean isSolvable(Array<Integer> arr) {
        Boolean odd = (mLevel % 2 == 1);
        Boolean N_1_even = ((mLevel - 1) % 2 == 0);
        int inversions = calcNoOfInversions(arr);

        if (odd)
            return (inversions % 2 == 0);
        else if (N_1_even)
            return (inversions % 2 == 1);
        else
            return (inversions % 2 == 0);
    }

    private boolean isSolved(Array<Integer> arr) {
        Boolean itr = true;
        for (int i = 0; i < mLevel * mLevel-1;) {
            // The post-increment makes this compare entry k with k + 1, so solved order is 1, 2,
            // …, N×N−1.
            if (arr.get(i++) != i)
                itr = false;
        }
        return itr;
    }

    /**
     * Counts pairs (i < j) among the N×N−1 numbers whose earlier value is larger, e.g. 2,1,3,… has
     * one inversion.
     */
    private int calcNoOfInversions(Array<Integer> arr) {
        int count = 0;
        for (int i = 0; i < mLevel * mLevel - 2; i++) {
            for (int j = i + 1; j < mLevel * mLevel-1; j++) {
                if (arr.get(i) > arr.get(j))
                    count = count + 1;
            }
        }
        return count;
    }

    /**
     * Tile posx and posy must match the tile's cell in maptrix; the matrix is scanned to find the
     * empty cell.
     */
    private void onTouchTile(Tile tile) {
        int posx = tile.posx;
        int posy = tile.posy;
        int noposx = 0, noposy = 0;

        for (int i = 0; i < mLevel; i++) {
            for (int j = 0; j < mLevel; j++) {
                if (maptrix[i][j] == 0) {//找到空的位置并保存下坐标
                    noposx = j;
                    noposy = i;
                }
            }
        }

        // Only the four orthogonal neighbours of the empty cell may slide; diagonal or distant
        // tiles are ignored.
        int[][] positionCanBe = {{1,0},{-1,0},{0,1},{0,-1}};
        boolean valid = false;
        for (int[] a:positionCanBe) {
            if (posx == a[0] + noposx && posy == a[1] + noposy) {
                valid = true;
                break;
            }
        }


        if (valid) {
            MyUtils.playSound("block_up");
            isMoving=true;
            // Matrix and tile indices update before the animation, and isMoving blocks further
            // touches until the trailing action clears it.
            maptrix[ posy][ posx] = 0;
            maptrix[ noposy][noposx] = tile.number;
            tile.posx = noposx;
            tile.posy= noposy;
            // The y shift is negated because rows grow downward: a tile at row 0 sliding to row 1
            // moves by −unitSize on the y axis.
            tile.addAction(Actions.sequence(Actions.moveBy((noposx - posx) * unitSize, -(noposy - posy) * unitSize, 0.1f), new Action() {
                public boolean act(float delta) {
                    // On a win isMoving stays true, so tiles remain locked until startAction
                    // clears it.
                    if(isSuccess()){
                        showFinishDialog(stage.getRoot());
                    }else
                    isMoving=false;
                    return true;
                }
            }));
        }
    }

    /**
     * Stops the game, shows a modal dialog with the current and best times, and offers menu,
     * restart and share.
     */
    private  void showFinishDialog(Group root){
        MyUtils.playSound("win");
        MyGame.mHandler.gamePause(2,"puzzle_"+mLevel);
        isStart=false;
        final Group container = new Group();
        container.addActor(PopWindows.getZhezhao());

        Group dialog = new Group();
        TImage dialogBg = getImage("dialog_bg").add(dialog);
        dialog.setSize(dialogBg.getWidth(), dialogBg.getHeight());
        MyUtils.setCenterOrigin(dialog);
        dialog.setPosition(240 - dialog.getWidth() / 2, 162);
        PopWindows.setWindowScaleUpAction(dialog);
        int record= Settings.prefs.getInteger("NPuzzle_"+mLevel,-1);

        // −1 means no record yet; fewer seconds is better, so a record of 40 is replaced by a
        // finish in 35.
        if(record==-1||record>seconds){
            record=seconds;
            Settings.prefs.putInteger("NPuzzle_"+mLevel,record).flush();
        }
        ImageFont timeLabel0 = new ImageFont(
                PopWindows.getRegion("num_time"), 11, 0.8f);
        timeLabel0.setPosition(124,310);
        timeLabel0.setText(getFormatTime(seconds));
        ImageFont timeLabel = new ImageFont(
                PopWindows.getRegion("num_time"), 11, 0.8f);
        timeLabel.setPosition(124,200);
        timeLabel.setText(getFormatTime(record));

        getImage("current_score").add(dialog).pos(136, 355);
        getImage("best_score").add(dialog).pos(136, 355-113);
        getImage("btn_menu").add(dialog).pos(67, 55)
                .isButton(new TClickListener() {
                    public void onClicked(TImage t) {
                        MyGame.mGame.setScreen(new ModeScreen(0));
                    }
                }, 1);
        getImage("btn_restart").add(dialog).pos(240 - 70, 55)
                .isButton(new TClickListener() {
                    public void onClicked(TImage t) {
                        // Removing the overlay and dialog before restarting lets play resume on
                        // the same stage.
                        container.remove();
                        restart();
                    }
                }, 1);
        getImage("btn_share").add(dialog).pos(240 + 36, 55)
                .isButton(new TClickListener() {
                    public void onClicked(TImage t) {
                        MyGame.mHandler.share();
                    }
                }, 1);
        dialog.addActor(timeLabel0);
        dialog.addActor(timeLabel);
        container.addActor(dialog);
        root.addActor(container);
    }


    /**
     * Splits seconds into zero-padded hours, minutes and seconds: 3725 becomes "01:02:05"; hours
     * above 99 print with more digits.
     */
    private String getFormatTime(int sec){
        int h=sec/3600;
        sec-=h*3600;
        int m=sec/60;
        sec-=m*60;
        String fh=h>9?h+"":"0"+h;
        String fm=m>9?m+"":"0"+m;
        String fs=sec>9?sec+"":"0"+sec;
        return fh+":"+fm+":"+fs;
    }
    /**
     * Shows the tip, waits 1 s, fades it over 1 s, then reveals the clock, enables input and
     * shuffles the board.
     */
    private void startAction(){
        tip.alpha(1);
        tip.addAction(Actions.sequence(Actions.delay(1),Actions.alpha(0,1),new Action() {
            @Override
            public boolean act(float delta) {
                timeGroup.setVisible(true);
                isStart=true;
                isMoving=false;
                start();
                return true;
            }
        }));
    }
    /**
     * Resets the clock and re-runs the intro; the shuffle happens when the intro finishes.
     */
    private void restart(){
        time=0;
        seconds=0;
        timeLable.setText(getFormatTime(0));
        isStart=false;
        timeGroup.setVisible(false);
        startAction();
    }

    /**
     * Reshuffles until the layout is neither already solved nor unsolvable, then places the N×N−1
     * tiles row by row into every cell but the last.
     */
    private void start(){
        Array<Integer> numbers=new Array<Integer>();

        for(int i = 1; i<mLevel *mLevel; i++) {
            numbers.add(i);
        }
        do {
            numbers.shuffle();
            Gdx.app.log("npuzzle", "shuffle!");
        } while (isSolved(numbers) || !isSolvable(numbers));

        for(int i = 0; i <numbers.size; i++) {
            int number = numbers.get(i);
            final int posx = i % mLevel;
            final int posy = i / mLevel;
            tileArray.get(number-1).setPosition(posx * unitSize, 479 - (posy + 1) * unitSize);
            tileArray.get(number-1).setIndex(posx,posy);
            maptrix[posy][posx] = number;
        }
        // The last cell must be cleared explicitly because it may still hold a number from the
        // previous game.
        maptrix[mLevel - 1][mLevel - 1] = 0;// 最后一个为空位
    }

    /**
     * Cell (i, j) must hold mLevel × i + j + 1 and the bottom-right cell 0; on 3 × 3, cell (1, 2)
     * must hold 6.
     */
    private boolean isSuccess() {
        for (int i = 0; i < mLevel; i++) {
            for (int j = 0; j < mLevel; j++) {
                if (i == mLevel - 1 && j == mLevel - 1) {
                    if (maptrix[ i][ j] != 0) {
                        return false;
                    }
                } else {
                    if (maptrix[ i][ j] != mLevel * i + j + 1)
                        return false;
                }
            }

        }
        return true;
    }

    private TImage getImage(String name) {
        return new TImage(PopWindows.getRegion(name));
    }

    @Override
    public void pause() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void render(float delta) {
            stage.act();
            stage.draw();
        if(isStart){
            // Adds the frame's delta, so the clock keeps real time even when frames drop.
            time+=delta;
            // Each full second adds one to the count and redraws the label.
            if(time>=1){
                time=0;
                seconds++;
                timeLable.setText(getFormatTime(seconds));
            }
        }
    }

    @Override
    public void hide() {
        // The stage is disposed as soon as another screen replaces this one.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
