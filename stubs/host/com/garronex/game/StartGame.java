package com.garronex.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zenroro.unblock.MenuScreen;
import com.zenroro.unblock.MyGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Starts the game on the Robolectric host, as the launcher does, and draws frames until the menu
 * is up, printing the screens it shows. Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws IllegalAccessException {
		DeviceHost host = new DeviceHost();
		Field bar = DeviceHost.field(MyGame.class, "loadingProgressBar");
		while (bar.get(MyGame.mGame) == null && host.screen() == null)
			host.frame();
		if (bar.get(MyGame.mGame) != null) {
			ArrayList<String> actors = new ArrayList<String>();
			for (Actor actor : ((Stage) DeviceHost.field(MyGame.class, "stage").get(MyGame.mGame)).getActors()) {
				Object region = actor instanceof Image ? ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() : actor;
				actors.add(region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : actor.getClass().getSimpleName());
			}
			System.out.println("shown: the loading stage " + actors);
		}
		System.out.println("shown: " + host.await(MenuScreen.class).getClass().getSimpleName());
		System.out.println("banner overlay visible: " + (host.overlay().getVisibility() == android.view.View.VISIBLE));
	}
}
