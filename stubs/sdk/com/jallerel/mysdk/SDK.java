package com.jallerel.mysdk;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanshanjia.ads.CSJSdk;

/**
 * Stand-in for the ad SDK. It shows a plain banner that says AD, shows no interstitial or video
 * and reports each reward video as watched at once.
 */
public class SDK {
	public static String TARGET_ACTIVITY;
	static SDK instance;

	public boolean adOpen;
	final Application application;
	String[] csjIds, gdtIds;
	Activity activity;
	RelativeLayout overlay;
	boolean videoReady;
	CSJSdk.VideoCallBack videoCallBack;

	public SDK(Application application) {
		this.application = application;
		instance = this;
	}

	public static SDK getInstance() {
		return instance;
	}

	/** Both arrays hold app, splash, banner, interstitial and reward ids, in that order. */
	public void setAdConfig(String[] csjIds, String[] gdtIds) {
		this.csjIds = csjIds;
		this.gdtIds = gdtIds;
	}

	public void init(Activity activity, RelativeLayout overlay) {
		this.activity = activity;
		this.overlay = overlay;
		TextView banner = new TextView(activity);
		banner.setText("AD");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		overlay.addView(banner, params);
		adOpen = true;
	}

	/** Answers whether an interstitial could be shown: true once ads are open. */
	public boolean showInterAd() {
		Log.i("SDK", "interstitial requested");
		return adOpen;
	}

	public void initAd() {
		videoReady = true;
	}

	public boolean isVideoReady() {
		return videoReady;
	}

	public void setVideoCallback(CSJSdk.VideoCallBack videoCallBack) {
		this.videoCallBack = videoCallBack;
	}

	/** Plays nothing and reports the video as watched, on the main thread. */
	public void showRewardAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				videoCallBack.onVideoFinished();
			}
		});
	}

	public void esc() {
		activity.finish();
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
