package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in: the EGL context of a machine without a GPU. It replaces the platform class,
 * whose natives the Robolectric host cannot load.
 */
public class EGLContextImpl extends EGLContext {
	final long handle;

	public EGLContextImpl(long handle) {
		this.handle = handle;
	}

	@Override
	public GL getGL() {
		// Null here; the platform context returns its GL.
		return null;
	}
}
