/*
 * Builds the process-wide SDK when the application starts, before any activity. It passes two
 * five-slot ad ID arrays to setAdConfig and names MainActivity as the SDK's target.
 */
package com.garronex.game;

import android.app.Application;

import com.jallerel.mysdk.SDK;

public class MyApplication extends Application {

	public static SDK mSdk;
	private final String GDT_APP_ID = "";
	private final String GDT_SPLASH_ID = "";
	private final String GDT_BANNER_ID = "";
	private final String GDT_INTER_ID = "";
	private final String GDT_REWARD_ID = "";

	private final String CSJ_APP_ID = "";
	private final String CSJ_SPLASH_ID = "";
	private final String CSJ_BANNER_ID = "";
	private final String CSJ_INTER_ID = "";
	private final String CSJ_REWARD_ID = "";

	@Override
	public void onCreate() {
		super.onCreate();
		mSdk = new SDK(this);
		// Each array is ordered app, splash, banner, interstitial, reward, and the CSJ array comes
		// before the GDT array.
		mSdk.setAdConfig(new String[]{CSJ_APP_ID, CSJ_SPLASH_ID, CSJ_BANNER_ID, CSJ_INTER_ID, CSJ_REWARD_ID},
				new String[]{GDT_APP_ID, GDT_SPLASH_ID, GDT_BANNER_ID, GDT_INTER_ID, GDT_REWARD_ID});
		SDK.TARGET_ACTIVITY = "com.garronex.game.MainActivity";
	}
}
