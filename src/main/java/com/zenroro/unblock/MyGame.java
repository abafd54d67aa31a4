/*
 * Bootstraps the game: while assets load it draws a loading stage with a progress bar, then hands
 * rendering to the active screen once loading finishes. The render loop polls Assets.assetManager
 * each frame and builds the loading UI once, the first time the loading atlas is ready. When every
 * asset is done it fetches the game atlas and music, opens MenuScreen and disposes the loading
 * stage. Static helpers turn a level's minimum step count and a player's score into a 0–3 star
 * rating.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;

public class MyGame extends Game {
	/**
	 * Static so screens can reach the platform handler and the game instance (for setScreen)
	 * without passing references around.
	 */
	public static IActivityRequestHandler mHandler;
	public static MyGame mGame;
	
	/**
	 * progressReady and loadingReady make the loading-screen setup run once; hasLoaded is static
	 * and, once set, sends every later frame to the current screen.
	 */
	boolean progressReady = false;
	boolean loadingReady = false;
	static boolean hasLoaded = false;
	
	public static ShapeRenderer shapeRenderer;
	MyStage stage;
	LoadingProgressBar loadingProgressBar;
	public static boolean inGame = false;
	
	public MyGame(IActivityRequestHandler ap){
		mHandler = ap;
		mGame = this;
	}
	
	@Override
	public void create () {
		stage = new MyStage();
		Assets.load();
		shapeRenderer = new ShapeRenderer();
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if(!hasLoaded){
			stage.act();
			stage.draw();
			
			// AssetManager.update() returns true only after every queued asset has finished, so
			// game assets are fetched only then; the loading stage is disposed because nothing
			// draws it after this frame.
			if(Assets.assetManager.update() && !hasLoaded){
				hasLoaded = true;
				Assets.getGameAtlas();//获取资源
				Assets.getMusic();//加载音效 
				
				setScreen(new MenuScreen());
				stage.dispose();
				
			}
			else if(!loadingReady && Assets.isLoadingAtlasReady()){
				// Runs on the first frame the loading atlas is ready, before all other assets are
				// done, so the loading visuals can appear early.
				loadingReady = true;
				Assets.getLoading();
				
				if(!progressReady){
					progressReady = true;
					new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);
					new TImage(Assets.menuAtlas.findRegion("title")).add(stage).pos(240, 645, Align.bottom);
					new TImage(Assets.menuAtlas.findRegion("word_loading")).add(stage).pos(240, 300, Align.center);
					loadingProgressBar = new LoadingProgressBar();
					// Centres the bar horizontally on x = 240.
					loadingProgressBar.setPosition(240 - loadingProgressBar.getWidth() / 2, 240);
					stage.addActor(loadingProgressBar);
				}
			}
			
			// The bar exists once the loading atlas is ready; until then there is no progress to show.
			if(loadingProgressBar != null)
				loadingProgressBar.setProgress(Assets.assetManager.getProgress());
		}
		else
			super.render();
	}

	/**
	 * 返回对应的星级
	 * @param minSteps 本关最少步数
	 * @param score 当前分数
	 */
	public static int getStar(int minSteps, int score){
		// A non-positive score means no result, so it earns no stars.
		if(score <= 0)
			return 0;
		
		int star = 1;

		Vector2 star23 = getStar23(minSteps);
		int minScore2 = (int)star23.x;
		int minScore3 = (int)star23.y;
		// Lower scores are better: with minSteps 12 the limits are (21, 17), so score 17 gives 3
		// stars, 18 gives 2 and 22 gives 1.
		if(score<=minScore3){
			star = 3;
		}
		else if(score<=minScore2)
			star = 2;
		
		return star;
	}
	
	/**
	 * Returns (two-star limit, three-star limit), both growing with minSteps; for example 12 gives
	 * (21, 17).
	 */
	public static Vector2 getStar23(int minSteps){
		int minScore2,minScore3;
		// Bands are minSteps < 10, 10–14, 15–24 and 25+, and the margins widen at each band, so
		// limits jump there: 14 gives (23, 19) but 15 gives (35, 30).
		if(minSteps < 10){
			minScore2 = minSteps + 7;
			minScore3 = minSteps + 3;
		}
		else if(minSteps < 15){
			minScore2 = minSteps + 9;
			minScore3 = minSteps + 5;
		}
		else if(minSteps < 25){
			minScore2 = minSteps + 20;
			minScore3 = minSteps + 15;
		}
		else{
			minScore2 = minSteps + 30;
			minScore3 = minSteps + 20;
		}
		
		return new Vector2(minScore2, minScore3);
	}
	
	/**
	 * Progress bar that shows the left part of the full-bar region in proportion to loading
	 * progress; its size is fixed to the region's full size at construction.
	 */
	public class LoadingProgressBar extends Actor{
		TextureRegion textureRegion;
		
		public LoadingProgressBar() {
			textureRegion = Assets.loading[1];
			setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			setProgress(0);
		}
		
		public void setProgress(float progress) {
			// Narrows the region itself rather than the actor: with width 300 and progress 0.5 the
			// region becomes 150 px wide. The region object is Assets.loading[1] itself, so this
			// change is seen wherever that region is drawn.
			textureRegion.setRegionWidth((int)(getWidth()*progress));
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			batch.draw(textureRegion, getX(), getY());
		}
	}
}
