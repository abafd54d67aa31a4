/*
 * Declares every call the game makes into the activity that hosts it, and has no behaviour of its
 * own; each implementer decides what each call does. The menu tests reach it through
 * MyGame.mHandler and see hideBanner and showBanner take effect after a frame.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenroro.unblock.GameScreen;

/**
 * What the game asks of the Android activity that hosts it: ads, rating, sharing and analytics.
 */
public interface IActivityRequestHandler {

	void rate();

	boolean isAdOpen();

	void gamePause(int type, String message);

	boolean isChinese();

	void share();

	void wechatShare();

	boolean isChildMode();

	void setChildMode(boolean b);

	boolean showMode();

	void showLeadBoard(int i);

	void esc();

	void commentNow();

	void commentLater();

	String getCommentKey();

	boolean isCommentOpen();

	void submitScore(int score, String table);

	void purchase(String id, Actor actor);

	boolean isShopVideoAvaiable();

	void unlock(String id);

	void initAd();

	void playVideoAd(GameScreen gameScreen);

	boolean isVideoAvaiable();

	void showBanner();

	void hideBanner();

	void gameTime(String area, int name);

	void setSysClipboardText(String content);
}
