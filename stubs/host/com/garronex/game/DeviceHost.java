package com.garronex.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.zenroro.unblock.Assets;
import com.zenroro.unblock.MyGame;
import com.zenroro.unblock.Settings;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Host stand-in: plays the part of the phone for the game under Robolectric. It launches
 * MainActivity as Android does, gives the game a GPU that draws nothing, draws frames 1/30 s apart
 * and delivers touches and keys to the game view, with the stage's 480x800 coordinates.
 */
public class DeviceHost {
	public final MainActivity activity;
	final AndroidGraphics graphics;
	final GL10 gl10 = gpu(GL10.class);
	final Field lastFrameTime = field(AndroidGraphics.class, "lastFrameTime");

	public DeviceHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		startProcess();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl10, null);
		Gdx.gl = Gdx.gl20 = gpu(GL20.class);
		Settings.prefs = Gdx.app.getPreferences("unblock");
		graphics.onSurfaceChanged(gl10, 480, 800);
	}

	/** Clears what a fresh process would not hold: Robolectric keeps classes loaded from one launch to the next. */
	static void startProcess() {
		try {
			field(MyGame.class, "hasLoaded").set(null, false);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		Assets.assetManager = new AssetManager();
		Assets.music_bgmain = null;
	}

	static Field field(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A GPU that accepts everything: shaders compile and link, and each id or location is 1. */
	@SuppressWarnings("unchecked")
	static <T> T gpu(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetString"))
				return "OpenGL ES 2.0";
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			if (name.equals("glGetError"))
				return 0;
			Class<?> result = method.getReturnType();
			if (result == int.class)
				return 1;
			// Boolean queries such as glIsEnabled answer false, where a real GL reports its state.
			if (result == boolean.class)
				return false;
			return result == String.class ? "" : null;
		});
	}

	/** Draws one frame 1/30 s after the last one and runs what the activity posted to its main thread. */
	public void frame() {
		try {
			// AndroidGraphics takes delta time from this field, so each frame advances about 1/30
			// s whatever the real clock shows.
			lastFrameTime.set(graphics, System.nanoTime() - 1000000000L / 30);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(gl10);
		ShadowLooper.idleMainLooper();
	}

	public void frames(float seconds) {
		for (int i = 0; i < seconds * 30; i++)
			frame();
	}

	public Screen screen() {
		return MyGame.mGame.getScreen();
	}

	/**
	 * Draws frames until the game shows a screen of the given type, for at most a minute: assets
	 * load on a thread of their own, so this waits for them in real time.
	 */
	public <S extends Screen> S await(Class<S> type) {
		long end = System.currentTimeMillis() + 60000;
		while (!type.isInstance(screen()) && System.currentTimeMillis() < end) {
			frame();
			Thread.yield();
		}
		if (!type.isInstance(screen()))
			throw new AssertionError("expected " + type.getSimpleName() + " but the game shows " + screen());
		return type.cast(screen());
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Presses at the first point, moves to the second in steps, one frame each, and lifts there.
	 * libGDX stamps touches with the real clock, so the moves come about 30 ms apart, as a
	 * finger's do, and a fling is only as fast as the drag.
	 */
	public void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 8; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Flips y: stage y grows upward, Android's from the top; 100 becomes 700.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 800 - y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	public View overlay() {
		return activity.layout;
	}
}
