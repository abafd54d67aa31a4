/*
 * Hosts the libGDX game MyGame full screen and acts as its bridge to the platform, implementing
 * IActivityRequestHandler so game code can ask for ads, ratings and analytics. onCreate stacks the
 * game view and an ad overlay in one root and hands that overlay to the SDK singleton, and
 * lifecycle calls are forwarded to it. Requests that touch views go through mHandler so they run
 * on the UI thread, while gamePause logs level results and asks for interstitials. A rewarded
 * video started by playVideoAd reports back to the GameScreen it stored.
 */
package com.garronex.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.chuanshanjia.ads.CSJSdk;
import com.game.theflash.IActivityRequestHandler;
import com.zenroro.unblock.GameScreen;
import com.zenroro.unblock.MyGame;
import com.jallerel.mysdk.SDK;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler {

	public final int COUNT_2 = 1;
	/**
	 * Threshold checked by gamePause: at 0, every pass or fail tries an interstitial straight
	 * away.
	 */
	public final int COUNT_3 = 0;
	//Handler消息类型
	final int RATE = 0;//评分
	final int SHOW_AD = 1;//显示广告
	final int HIDE_AD = 2;//隐藏广告
	final int SHARE = 3;//分享

	/**
	 * Static, so the counts outlive a recreated MainActivity within the same process.
	 */
	static int pause_count = 0, pass_count = 0, fail_count = 0;

	RelativeLayout layout;//广告视图布局
	View gameView;
	GameScreen mGameScreen;
	SDK sdk;
	final String id = "YOUR_APP_ID";

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since title features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		RelativeLayout root = new RelativeLayout(this);
		setContentView(root);
		// The game view is added first so the ad layout added next draws above it.
		root.addView(initializeForView(new MyGame(this)));

		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		root.addView(layout, layoutParams);
		sdk = SDK.getInstance();
		// The SDK receives the full-screen overlay; mHandler later shows or hides that same
		// layout.
		sdk.init(this, layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

	@Override
	public void rate() {
		mHandler.sendEmptyMessage(RATE);
	}

	@Override
	public boolean isAdOpen() {
		return sdk.adOpen;
	}

	private boolean showFullAd() {
		return sdk.showInterAd();
	}

	@Override
	public void gamePause(int type, String message) {
		switch (type) {
			case 1:
				MobclickAgent.onEvent(this, "pause", message + "");
				break;
			case 2:
				MobclickAgent.onEvent(this, "pass_level", message + "");
				// With COUNT_3 at 0 and the counter starting at 0, this check holds on each pass,
				// so each pass asks for an interstitial; the counter is reset only if showFullAd
				// returns true.
				if (pass_count >= COUNT_3) {
					if (showFullAd()) {
						pass_count = 0;
					}
				} else {
					pass_count += 1;
				}
				break;
			case 4:
				MobclickAgent.onEvent(this, "fail_level", message + "");
				// Same rule as passes, kept in a separate counter for failures.
				if (fail_count >= COUNT_3) {
					if (showFullAd()) {
						fail_count = 0;
					}
				} else {
					fail_count += 1;
				}
				break;

		}
	}

	@Override
	public boolean isChinese() {
		return true;
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs there; this
	 * lets calls from the game's render thread change views and start activities.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RATE:
					rateToHuawei();
					break;
				case SHOW_AD:
					layout.setVisibility(View.VISIBLE);
					break;
				case HIDE_AD:
					layout.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

	};

	public void rateToHuawei() {
		String packageName = getPackageName();
		String marketName = "com.huawei.appmarket";
		RateToOther(packageName, marketName);
	}

	public void RateToOther(String packageName, String marketName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		intent.setPackage(marketName);
		startActivity(intent);

	}

	public void wechatShare() {

	}

	@Override
	public void share() {

	}

	@Override
	public boolean isChildMode() {
		return false;
	}

	@Override
	public void setChildMode(boolean b) {

	}

	@Override
	public boolean showMode() {

		return false;
	}

	/**
	 * Left empty so the back key does not finish the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void showLeadBoard(int i) {

	}

	@Override
	public void esc() {
		sdk.esc();
	}

	@Override
	public void commentNow() {
	}

	@Override
	public void commentLater() {
	}

	@Override
	public String getCommentKey() {

		return "";
	}

	@Override
	public boolean isCommentOpen() {

		return false;
	}

	@Override
	public void submitScore(int score, String table) {

	}

	@Override
	public void purchase(String id, Actor actor) {

	}

	@Override
	public boolean isShopVideoAvaiable() {
		return false;
	}

	@Override
	public void unlock(String id) {

	}

	@Override
	public void initAd() {
		sdk.initAd();
		// Runs when a rewarded video completes and depends on playVideoAd having stored
		// mGameScreen first.
		sdk.setVideoCallback(new CSJSdk.VideoCallBack() {
			@Override
			public void onVideoFinished() {
				showMsg("恭喜,你获得一次操作提示!");
				mGameScreen.autoPlay();
			}
		});
	}

	private void showMsg(final String msg) {
		// runOnUiThread lets this be called from any thread, since a Toast must be shown from the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void playVideoAd(GameScreen gameScreen) {
		mGameScreen = gameScreen;
		sdk.showRewardAd();
	}

	@Override
	public boolean isVideoAvaiable() {
		return sdk.isVideoReady();
	}

	@Override
	public void showBanner() {
		// The banner is shown only while the SDK reports ads open; hiding is unconditional.
		if (isAdOpen()) {
			mHandler.sendEmptyMessage(SHOW_AD);
		}
	}

	@Override
	public void hideBanner() {
		mHandler.sendEmptyMessage(HIDE_AD);
	}

	@Override
	public void gameTime(String area, int name) {
		// Logs an analytics event with the int converted to its decimal string.
		MobclickAgent.onEvent(this,area, name + "");
	}

	@Override
	public void setSysClipboardText(String content) {

	}

}
