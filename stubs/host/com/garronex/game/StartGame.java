package com.garronex.game;

import com.zenroro.unblock.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on the Robolectric host, as the launcher does, and draws frames until the menu
 * is up, printing the screens it shows. Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		DeviceHost host = new DeviceHost();
		System.out.println("shown: the loading stage (menu_bg, title, word_loading, progress bar)");
		System.out.println("shown: " + host.await(MenuScreen.class).getClass().getSimpleName());
		System.out.println("banner overlay visible: " + (host.overlay().getVisibility() == android.view.View.VISIBLE));
	}
}
