/*
 * Robolectric tests that boot the game on a simulated device, wait for the menu and tap points on
 * it. They check loading, the mode buttons, the sound switch, the rating link, the back key and
 * the banner.
 */
package com.zenroro.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.audio.Sound;
import com.garronex.game.DeviceHost;
import com.garronex.game.MyApplication;
import com.game.theflash.MyUtils;
import com.jallerel.mysdk.SDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	DeviceHost host;

	@Before
	public void start() {
		host = new DeviceHost();
		host.await(MenuScreen.class);
	}

	/** Puts a sound in place of the named one that only counts how often it is played. */
	static int[] countPlays(String name) {
		// A one-element array, so the proxy's lambda can raise a count that the caller still
		// holds.
		final int[] plays = {0};
		// Each play returns the new count as a long; every other Sound method returns null.
		Assets.allsounds.put(name, (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
				(proxy, method, args) -> method.getName().equals("play") ? (long) ++plays[0] : null));
		return plays;
	}

	@Test
	public void startLoadsBehindTheLoadingStageThenShowsTheMenuAndBanner() {
		assertSame(MyApplication.mSdk, SDK.getInstance());
		assertEquals("com.garronex.game.MainActivity", SDK.TARGET_ACTIVITY);
		// Starts a second host so the loading phase is watched from its start rather than after
		// the menu already shows.
		host = new DeviceHost();
		MyGame game = MyGame.mGame;
		// Steps frames until either the loading bar exists or a screen is set, whichever comes
		// first.
		while (game.loadingProgressBar == null && host.screen() == null)
			host.frame();
		assertEquals(4, game.stage.getActors().size);
		// peek is the last actor, so the bar sits on top of the other three.
		assertSame(game.loadingProgressBar, game.stage.getActors().peek());
		host.await(MenuScreen.class);
		// Once the menu shows, the bar has grown to its region's full width.
		assertEquals((int) game.loadingProgressBar.getWidth(), game.loadingProgressBar.textureRegion.getRegionWidth());
		assertTrue(SDK.getInstance().isVideoReady());
		RelativeLayout overlay = (RelativeLayout) host.overlay();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("AD", ((TextView) overlay.getChildAt(0)).getText().toString());
	}

	@Test
	public void modeButtonsOpenTheirModeScreens() {
		host.tap(240, 510);
		assertEquals(0, host.await(ModeScreen.class).mode);
		host.tap(46, 760);
		host.await(MenuScreen.class);
		host.tap(240, 372);
		assertEquals(1, host.await(ModeScreen.class).mode);
	}

	@Test
	public void soundButtonFlipsAndSavesTheSettingAndMutesSounds() {
		int[] plays = countPlays("win");
		MyUtils.playSound("win");
		host.tap(326, 182);
		// The default true means only a stored false passes; the later check uses default false
		// for the same reason.
		assertFalse(host.activity.getSharedPreferences("unblock", 0).getBoolean("sound_on", true));
		MyUtils.playSound("win");
		// The count stays at 1: the play before the tap counted, and the muted one did not.
		assertEquals(1, plays[0]);
		host.tap(326, 182);
		assertTrue(host.activity.getSharedPreferences("unblock", 0).getBoolean("sound_on", false));
		MyUtils.playSound("win");
		assertEquals(2, plays[0]);
	}

	@Test
	public void commentButtonOpensTheGamePageInTheHuaweiMarket() {
		host.tap(154, 182);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.garronex.game", intent.getDataString());
		assertEquals("com.huawei.appmarket", intent.getPackage());
	}

	@Test
	public void backKeyOnTheMenuLeavesThroughTheSdk() {
		host.pressBack();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void hideBannerHidesTheAdOverlay() {
		MyGame.mHandler.hideBanner();
		host.frame();
		assertEquals(View.GONE, host.overlay().getVisibility());
		MyGame.mHandler.showBanner();
		host.frame();
		assertEquals(View.VISIBLE, host.overlay().getVisibility());
	}
}
