/*
 * Keeps static handles to libGDX assets that all come from one shared AssetManager. load() queues
 * the two atlases, the background music and every named sound effect. The getters (getLoading,
 * getGameAtlas, getMusic) later copy finished assets from the manager into static fields, so each
 * one may run only after its files have finished loading; isLoadingAtlasReady reports when the
 * menu atlas is ready. dispose releases the music, both atlases and the manager.
 */
package com.zenroro.unblock;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.SkeletonData;
import com.game.theflash.MyUtils;

import java.util.HashMap;

public class Assets {
	public static final String FONT_PATH = "font/";
	static final String SPINE_PATH = "spine/";

	public static AssetManager assetManager = new AssetManager();

	public static TextureAtlas menuAtlas;
	public static TextureAtlas mainAtlas;
	public static TextureAtlas words;
	public static TextureAtlas letter;

	public static BitmapFont font;
	public static BitmapFont fz24Font;
	public static Label.LabelStyle fz24Style;

	public static AtlasRegion[] loading = new AtlasRegion[2];

	public static Music music_bgmain;
	public static Music music_menu;
	public static HashMap<String, Sound> allsounds = new HashMap<String, Sound>();
	public static Sound sound_btnDown;

	public static AtlasRegion[] goldRegion = new AtlasRegion[6];
	public static AtlasRegion back;
	public static Texture[] thumbTextures = new Texture[52];
	public static final String[] role_name = { "boy1" };
	public static SkeletonData[] skeletonData = new SkeletonData[6];

	public static final String[] SoundsName = new String[] { "btnDown", "star",
			"block_up", "win" };

	public static void load() {

		assetManager.load("menu.txt", TextureAtlas.class);
		assetManager.load("main.txt", TextureAtlas.class);

		loadMusic();
		// Registers the manager with Texture so that managed textures can be reloaded through it.
		Texture.setAssetManager(assetManager);
	}

	public static void loadMusic() {
		assetManager.load("sounds/bgm.mp3", Music.class);
		loadSounds();
	}

	public static void loadSounds() {
		// Each name becomes a path of the form "sounds/<name>.mp3", for example "block_up" gives
		// "sounds/block_up.mp3"; getAllSounds rebuilds the same path, so the two loops must stay
		// in step.
		for (int i = 0; i < SoundsName.length; i++) {
			assetManager.load("sounds/" + SoundsName[i] + ".mp3", Sound.class);
		}

	}

	public static void getAllSounds() {
		for (int i = 0; i < SoundsName.length; i++) {
			allsounds.put(SoundsName[i], assetManager.get("sounds/"
					+ SoundsName[i] + ".mp3", Sound.class));
		}
		sound_btnDown = getSound("btnDown");
	}

	public static Sound getSound(String name) {
		// Returns null for an unknown name, and for every name until getAllSounds has run.
		return allsounds.get(name);
	}

	public static void getLoading() {
		// The manager's get requires "menu.txt" to be fully loaded, so check isLoadingAtlasReady
		// first.
		menuAtlas = assetManager.get("menu.txt", TextureAtlas.class);
		/* 页面loading区域 */
		getMultRegion(menuAtlas, loading, "loading");
		/* 背景 */
		back = menuAtlas.findRegion("back");

	}

	public static boolean isLoadingAtlasReady() {
		return assetManager.isLoaded("menu.txt");
	}

	public static void getGameAtlas() {
		mainAtlas = assetManager.get("main.txt", TextureAtlas.class);
	}

	public static TextureRegion[] getRegions(TextureAtlas atlas, String name,
			int numIndicators) {
		TextureRegion image = atlas.findRegion(name);
		return MyUtils.getSplitTextureRegions(image, numIndicators);
	}

	/**
	 * Fills only the first numIndicators slots, so the array must be at least that long. Each slot
	 * first tries the indexed lookup and then a region whose name ends in the number. For example
	 * "loading" with start 0 tries index 0, then "loading0". A slot stays null if neither lookup
	 * finds a region.
	 */
	public static void getMultRegion(TextureAtlas atlas,
			AtlasRegion[] allNeededRegions, String name, int numIndicators,
			int startNameIndex) {
		for (int i = 0; i < numIndicators; i++) {
			allNeededRegions[i] = atlas.findRegion(name, i + startNameIndex);
			if (allNeededRegions[i] == null)
				allNeededRegions[i] = atlas.findRegion(name + (i + startNameIndex));
		}
	}

	public static void getMultRegion(TextureAtlas atlas,
			AtlasRegion[] allNeededRegions, String name) {
		// Uses the array length as the count; for loading, which has two slots, this fills
		// loading[0] and loading[1].
		getMultRegion(atlas, allNeededRegions, name, allNeededRegions.length, 0);
	}

	public static void getMultRegion(TextureAtlas atlas,
			AtlasRegion[] allNeededRegions, String name, int numIndicators) {
		getMultRegion(atlas, allNeededRegions, name, numIndicators, 0);
	}

	public static void getMusic() {
		// The guard makes repeated calls cheap: music and sounds are fetched only on the first
		// call.
		if (music_bgmain != null)
			return;
		music_bgmain = assetManager.get("sounds/bgm.mp3");
		getAllSounds();
	}

	/** 从assetManager中取出纹理，但是该纹理必须是单张纹理图片才可以 */
	public static Texture getTexture(String name) {
		// Appends ".png", so "icon" is looked up as "icon.png"; that file must have been queued
		// and loaded under exactly this name, and load() queues no textures.
		return assetManager.get(name + ".png", Texture.class);
	}

	public static void dispose() {

		if (music_bgmain != null) {
			music_bgmain.dispose();
		}

		if (music_menu != null) {
			music_menu.dispose();
		}

		menuAtlas.dispose();
		mainAtlas.dispose();
		assetManager.dispose();
	}

}
