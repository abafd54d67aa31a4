package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK: each event is written to the log instead of being sent. */
public class MobclickAgent {

	public static void onEvent(Context context, String event, String label) {
		Log.i("MobclickAgent", event + ": " + label);
	}
}
