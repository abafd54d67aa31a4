package com.zenroro.unblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	public static Preferences prefs = Gdx.app.getPreferences("unblock");

	/** The fewest moves that solve each level of stage0.dat and of stage1.dat. */
	public static final int[] BEST0 = {};
	public static final int[] BEST1 = {};

	public static void unlockMode() {
		prefs.putBoolean("mode_unlocked", true).flush();
	}
}
