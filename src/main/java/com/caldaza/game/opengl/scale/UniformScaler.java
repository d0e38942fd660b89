/*
 * Turns sizes from an 800-by-480 design into screen pixels, with a factor per axis and a uniform
 * factor that is the smaller of the two. Until init runs, updateScale stores nothing and every
 * method returns zero.
 */
package com.caldaza.game.opengl.scale;

import com.caldaza.game.view.ScreenSize;

/**
 * Design size is 800*480.
 */
public final class UniformScaler {

	public static UniformScaler INSTANCE = new UniformScaler();

	private float scaleX;
	private float scaleY;
	private float scale;
	private float designWidth;
	private float designHeight;

	private boolean initialized;

	public void init() {
		designWidth = 800.0f;
		designHeight = 480.0f;
		initialized = true;
		updateScale();
	}

	public void updateScale() {
		if (!initialized) {
			return;
		}
		scaleX = ScreenSize.current.getHeight() / designWidth;
		scaleY = ScreenSize.current.getWidth() / designHeight;
		// For example, factors 2.0 and 1.5 give a uniform 1.5.
		scale = Math.min(scaleX, scaleY);
	}

	public float scaleWidth(float width) {
		return scaleX * width;
	}

	public float scaleHeight(float height) {
		return scaleY * height;
	}
	
	public float scale(float value) {
		return scale * value;
	}
}
