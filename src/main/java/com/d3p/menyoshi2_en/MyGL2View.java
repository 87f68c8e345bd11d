package com.d3p.menyoshi2_en;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Translucent OpenGL ES 2 view between the game view and sview; the E-mote calls queued on its
 * thread (NDKLib) draw nothing here, so the renderer only clears to transparent.
 */
public class MyGL2View extends GLSurfaceView implements GLSurfaceView.Renderer {

	public MyGL2View(Context context, int r, int g, int b, int a, int depth, int stencil) {
		super(context);
		setEGLContextClientVersion(2);
		setEGLConfigChooser(r, g, b, a, depth, stencil);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GLES20.glViewport(0, 0, w, h);
	}

	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
