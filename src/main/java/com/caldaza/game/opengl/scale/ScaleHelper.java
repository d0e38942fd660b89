package com.caldaza.game.opengl.scale;

import com.caldaza.game.view.ScreenSize;
import com.caldaza.hunter.GameConfig;

/**
 * Scales sizes from the 800*480 design to the screen.
 * {@link FitMode#FitScreen} scales each axis on its own unless
 * GameConfig.uniformScale is set; otherwise the uniform scale is used.
 */
public final class ScaleHelper {

	public static ScaleHelper instance = new ScaleHelper();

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
		// scaleX is screen height over 800 and scaleY is screen width over 480. For example,
		// height 1280 and width 720 give 1.6 and 1.5, so scale is 1.5.
		scaleX = ScreenSize.current.getHeight() / designWidth;
		scaleY = ScreenSize.current.getWidth() / designHeight;
		scale = Math.min(scaleX, scaleY);
	}

	public float scaleWidth(float width, FitMode fit) {
		// When uniformScale is set, every mode uses the uniform scale, so FitScreen stretches neither
		// axis.
		if (GameConfig.uniformScale || fit != FitMode.FitScreen) {
			return scale * width;
		} else {
			return scaleX * width;
		}
	}

	public float scaleHeight(float height, FitMode fit) {
		if (GameConfig.uniformScale || fit != FitMode.FitScreen) {
			return scale * height;
		} else {
			return scaleY * height;
		}
	}
}
