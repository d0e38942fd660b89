/*
 * Draws a HUD progress bar whose art and digit strip all come from static AchievementScreen
 * sprites. setValue clamps the value, sets the full flag and the fill ratio, and draw reads them
 * each frame, but only while visible is set. Every part is placed with nested GL matrix pushes
 * relative to x and y, so setY moves the whole bar at once. A full bar also gets a pulsing
 * overlay.
 */
package com.caldaza.hunter.hud;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.stage.AchievementScreen;

import javax.microedition.khronos.opengles.GL10;

public final class StatusBar {
	private int maxValue;
	private StripSprite numberFont;
	private float ratio;
	private SimpleSprite icon;
	private SimpleSprite label;
	private SimpleSprite frame;
	private boolean full;
	private boolean visible;
	private int value;
	private int width;
	private float x;
	private float y;

	/**
	 * iconIndex picks both the icon and the label from parallel arrays. The bar starts hidden and
	 * not full.
	 */
	private StatusBar(int iconIndex, int frameIndex, int maxValue, float x, float y) {
		this.icon = AchievementScreen.scrollDrawables[iconIndex];
		this.label = AchievementScreen.slotGraphics[iconIndex];
		this.frame = AchievementScreen.slotIcons[frameIndex];
		// Width grows with the frame index: frameIndex 2 gives 15.
		this.width = frameIndex * 5 + 5;
		this.maxValue = maxValue;
		this.full = false;
		this.visible = false;
		this.x = x;
		this.y = y;
		this.numberFont = AchievementScreen.coinCounter;
	}

	public final int getWidth() {
		return this.width;
	}

	public final void setY(float y) {
		this.y = y;
	}

	/**
	 * Values at or above maxValue are clamped and mark the bar full. The extra 1.01 keeps even a
	 * full ratio just under 1: with maxValue 100, 50 gives 50/101 ≈ 0.495 and 100 gives ≈ 0.990.
	 */
	public final void setValue(int value) {
		this.value = value;
		if (this.value < this.maxValue) {
			this.full = false;
		} else {
			this.full = true;
			this.value = this.maxValue;
		}

		this.ratio = (float)this.value / (1.01F * (float)this.maxValue);
	}

	/**
	 * Each push is paired with a pop, so the caller's matrix is restored.
	 */
	public final void draw(GL10 gl) {
		if (this.visible) {
			gl.glPushMatrix();
			gl.glTranslatef(this.x, this.y, 0.0F);
			AchievementScreen.footer.draw(gl);
			gl.glPushMatrix();
			gl.glTranslatef(0.0F, ScreenScale.scaler.scaleHeight(4.0F), 0.0F);
			AchievementScreen.coinIcon.draw(gl);
			if (this.full) {
				// pulsing highlight once the bar is full
				float pulse = (float)Math.abs(BattleScene.getElapsed() % 1000L - 500L) / 500.0F;
				gl.glColor4f(1.0F - pulse / 3.0F, 1.0F - pulse / 3.0F, 1.0F - pulse / 3.0F, 1.0F - pulse);
				AchievementScreen.frame.draw(gl);
				// GL colour is global state, so it must go back to white before later sprites
				// draw.
				gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			}

			// These translates add up inside one push, so each offset is from the previous sprite,
			// not from the bar's origin.
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(40.0F), ScreenScale.scaler.scaleHeight(42.0F), 0.0F);
			this.icon.draw(gl);
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(110.0F), ScreenScale.scaler.scaleHeight(-6.0F), 0.0F);
			this.label.draw(gl);
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(358.0F), ScreenScale.scaler.scaleHeight(-36.0F), 0.0F);
			AchievementScreen.badge.draw(gl);
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(49.0F), ScreenScale.scaler.scaleHeight(48.0F), 0.0F);
			this.frame.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(150.0F), ScreenScale.scaler.scaleHeight(15.0F), 0.0F);
			AchievementScreen.button.draw(gl);
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(2.0F), ScreenScale.scaler.scaleHeight(2.0F), 0.0F);
			// Stretches the panel horizontally to ratio times the icon's width, so the fill grows
			// with the value.
			gl.glScalef((float)AchievementScreen.icon.getWidth() * this.ratio / (float)AchievementScreen.panel.getWidth(), 1.0F, 1.0F);
			AchievementScreen.panel.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(0.0F, 0.0F, 0.0F, 1.0F);
			gl.glPushMatrix();
			this.numberFont.setStartIndex(this.value);
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(165.0F), ScreenScale.scaler.scaleHeight(3.0F), 0.0F);
			gl.glScalef(0.5F, 0.5F, 1.0F);
			// Applied after the half scale, this shifts left by half the strip's width,
			// right-aligning the current value so it ends at 165.
			gl.glTranslatef((float)(-this.numberFont.getWidth()), 0.0F, 0.0F);
			this.numberFont.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			this.numberFont.setStartIndex(this.maxValue);
			// The maximum is drawn left-aligned at 177, just right of the current value.
			gl.glTranslatef(ScreenScale.scaler.scaleWidth(177.0F), ScreenScale.scaler.scaleHeight(3.0F), 0.0F);
			gl.glScalef(0.5F, 0.5F, 1.0F);
			this.numberFont.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			AchievementScreen.icon.draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();
		}

	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isFull() {
		return this.full;
	}

	public final boolean isVisible() {
		return this.visible;
	}
}
