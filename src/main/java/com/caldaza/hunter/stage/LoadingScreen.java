/*
 * Plays a timed splash. After one second, two mirrored copies of one image slide in from the
 * screen edges toward a centered caption. The caption starts pulsing once the left copy's right
 * edge passes the caption's left edge. update() owns the clock that drawContent reads, applies the
 * stored music and sound flags once at that same point, and requests the cover scene after three
 * seconds.
 */
package com.caldaza.hunter.stage;

import android.view.MotionEvent;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.util.GameLog;

import javax.microedition.khronos.opengles.GL10;

public final class LoadingScreen extends Element {
	/**
	 * Milliseconds counted from the first update(); the check uses >, so the switch is first
	 * requested on the first update after 3000 ms.
	 */
	private static final long AUTO_ADVANCE_MS = 3000L;

	private SimpleSprite leftImage; // 页面的左半部分与右半部分，一张图翻转一下
	private SimpleSprite centerImage; // 中间文字
	private float targetX, targetY; // 开场动画透明文字位置
	private long elapsed; // 停留时间
	private int slideX = 0; // 由左向右的滑动距离
	private boolean finished = false;
	/**
	 * 0 means update() has not run yet, so timing starts at the first update, not at construction.
	 */
	private long startTime;

	/**
	 * Load graphics and data.
	 */
	public LoadingScreen(final GameTextures textures) {
		leftImage = new SimpleSprite(textures, 320,
				FitMode.FitScreen);
		centerImage = new SimpleSprite(textures, 319,
				FitMode.FitScreen);
		elapsed = 0;
		startTime = 0;
		// Starts the left copy fully off screen with its right edge 48 px left of x 0; the
		// mirrored copy starts just as far off the right edge.
		slideX = (int) -leftImage.getWidth() - 48;
		// Centers the caption in the 800x480 layout, scaled to the screen.
		targetX = ScreenScale.instance.scaleWidth(800) / 2 - centerImage.getWidth() / 2;
		targetY = ScreenScale.instance.scaleHeight(480) / 2 - centerImage.getHeight() / 2;
		BattleScene.reset();
	}

	@Override
	public final void drawContent(final GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// elapsed is only set by update(), so the halves stay hidden for the first second after
		// the first update.
		if (elapsed > 1000) {
			gl.glPushMatrix();
			float leftY = targetY + (centerImage.getHeight() - leftImage.getHeight()) / 2.0f;
			gl.glTranslatef(slideX, leftY, 0); // 左边
			leftImage.draw(gl);
			gl.glTranslatef(-slideX, -leftY, 0); // 恢复位置

			gl.glTranslatef(screenWidth - slideX, leftY, 0); // 右边
			// Rotating 180 degrees about Y mirrors the image so it extends leftward from
			// screenWidth - slideX, moving in step with the left copy.
			gl.glRotatef(180, 0, 1, 0);
			leftImage.draw(gl);
			gl.glPopMatrix();
			// Advances 24 per drawn frame, so slide speed follows the frame rate, and stops where the
			// halves meet in the middle.
			slideX = (int) Math.min(slideX + 24, screenWidth / 2 - leftImage.getWidth());
		}
		gl.glPushMatrix();
		// Same test as in update(): alpha = abs(t mod 800 - 400) / 400 goes from 1 to 0 and back
		// every 800 ms, e.g. t mod 800 = 200 gives 0.5.
		if (slideX > targetX - leftImage.getWidth()) {
			float alpha = (float) (Math.abs((BattleScene.getElapsed() % 800) - 400)) / 400;
			GameLog.debugTagged("Loading", "flash..." + alpha);
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}
		gl.glTranslatef(0 + targetX, targetY, 0); // 中间的字
		centerImage.draw(gl);
		// Restores opaque white so later draws are not tinted by the pulse.
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}

	@Override
	public final boolean onTouch(final MotionEvent e, final float touchX, final float touchY,
			final float originX, final float originY) {
		// Returns false for every event; the splash reacts only to time.
		return false;
	}

	@Override
	public final void update() {
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		elapsed = System.currentTimeMillis() - startTime; // 超过AUTO_ADVANCE_MS自动切换场景
		if (elapsed > AUTO_ADVANCE_MS) {
			BattleScene.switchScene(BattleScene.SCENE_COVER, 0);
		}

		// finished limits this to one run, at the moment the caption starts pulsing.
		if (slideX > targetX - leftImage.getWidth() && !finished) { // 初始化音乐标志
			// A stored flag of 0 enables music and any other value disables it; sound below
			// follows the same rule.
			if (SaveData.readInt("musicFlag", 3) != 0) {
				GameConfig.musicEnabled = false;
			} else {
				GameConfig.musicEnabled = true;
			}
			if (SaveData.readInt("soundFlag", 3) != 0) {
				GameConfig.soundEnabled = false;
			} else {
				GameConfig.soundEnabled = true;
			}

			// The chime plays only when both music and sound are enabled.
			if (GameConfig.musicEnabled && GameConfig.soundEnabled) {
				BattleScene.audio.play(SoundEffects.SFX_SKILL_UPGRADE);
			}
			finished = true;
		}
	}
}
