/*
 * Does the same setup for the com.jallerel.mysdk package: it creates the shared SDK in onCreate
 * and supplies CSJ and GDT ad IDs in app, splash, banner, interstitial, reward order. It then
 * points TARGET_ACTIVITY at this package's MainActivity.
 */
package com.jallerel.mysdk;

import android.app.Application;

public class MyApplication extends Application {

	/**
	 * Static, so other classes can reach the instance built in onCreate.
	 */
	public static SDK mSdk;//SDK核心类
	private final String GDT_APP_ID = "YOUR_GDT_APP_ID";//广点通APPID
	private final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";//广点通开屏广告位ID
	private final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";//广点通Banner广告位ID
	private final String GDT_INTER_ID = "YOUR_GDT_INTER_ID";//广点通插屏广告位ID
	private final String GDT_REWARD_ID = "";//广点通视频广告位ID

	private final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";//穿山甲APP ID
	private final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";//穿山甲开屏广告ID
	private final String CSJ_BANNER_ID = "YOUR_CSJ_BANNER_ID";//穿山甲Banner广告ID
	private final String CSJ_INTER_ID = "YOUR_CSJ_INTER_ID";//穿山甲插屏广告ID
	private final String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";//穿山甲视频广告ID

	@Override
	public void onCreate() {
		super.onCreate();
		mSdk = new SDK(this);
		mSdk.setAdConfig(new String[]{CSJ_APP_ID, CSJ_SPLASH_ID, CSJ_BANNER_ID, CSJ_INTER_ID, CSJ_REWARD_ID},
				new String[]{GDT_APP_ID, GDT_SPLASH_ID, GDT_BANNER_ID, GDT_INTER_ID, GDT_REWARD_ID});
		// Stored as a fully qualified class-name string, so renaming the package or class means
		// updating this value by hand.
		SDK.TARGET_ACTIVITY = "com.jallerel.mysdk.MainActivity";
	}
}
