package com.chuanshanjia.ads;

/**
 * Stand-in for the ad network's SDK: only the callback that the game hands to the reward video.
 */
public class CSJSdk {

	public interface VideoCallBack {
		void onVideoFinished();
	}
}
