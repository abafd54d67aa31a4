package com.game.theflash;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zenroro.unblock.Assets;
import com.zenroro.unblock.Settings;

public class MyUtils {

	/** Cuts a strip into count regions of equal width, left to right. */
	public static TextureRegion[] getSplitTextureRegions(TextureRegion strip, int count) {
		// split returns rows and a strip has one. Integer division drops leftover pixels: a
		// 105-pixel strip cut into 10 gives 10-pixel regions.
		return strip.split(strip.getRegionWidth() / count, strip.getRegionHeight())[0];
	}

	public static void setCenterOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}

	public static void playSound(String name) {
		playSound(Assets.getSound(name));
	}

	/** Plays the sound unless the player turned sound off. */
	public static void playSound(Sound sound) {
		// A missing setting counts as on, so sound plays until the player first turns it off.
		if (Settings.prefs.getBoolean("sound_on", true))
			sound.play();
	}
}
