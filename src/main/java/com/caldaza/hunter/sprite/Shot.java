/*
 * A pooled arrow. reuse resets every field so a recycled Shot starts like a new one. advance moves
 * the head each frame by the scaled speed times the frame delta and marks the shot done once it
 * passes a screen limit. drawContent draws the bow's arrow sprite rotated to the flight angle,
 * with its tip at the head.
 */
package com.caldaza.hunter.sprite;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.data.ArrowTable;

import javax.microedition.khronos.opengles.GL10;

/**
 * One arrow. It leaves the bow where the nocked arrow sits (Crossbow's pivot at design 10, 240)
 * along angle degrees, and finishes (state 11) once its head leaves the screen or ShotManager
 * recycles it on a hit. x and y are the head, the point monsters are hit with.
 */
public final class Shot {
	public static final int STATE_FLYING = 1;
	/**
	 * Finished; ShotManager moves the shot back to its pool.
	 */
	public static final int STATE_DONE = 11;
	/**
	 * Design units per second.
	 */
	private static final float SPEED = 1000.0F;
	private float angle;
	private float dirX;
	private float dirY;
	private float x;
	private float y;
	private int damage;
	private int state;
	private SimpleSprite sprite;

	public Shot(float angle, int damage, int weaponType) {
		reuse(angle, damage, weaponType);
	}

	public final Shot reuse(float angle, int damage, int weaponType) {
		this.angle = angle;
		this.damage = damage;
		this.state = STATE_FLYING;
		// The flying arrow is the bow's nocked arrow.
		this.sprite = ArrowTable.getArrowSprite(weaponType);
		// angle is in degrees with 0 along +x, and cos and sin give a unit direction.
		this.dirX = (float) Math.cos(Math.toRadians(angle));
		this.dirY = (float) Math.sin(Math.toRadians(angle));
		// Crossbow draws the nocked arrow from -0.1 to 0.9 of its width along the aim, so the head
		// starts 0.9 widths ahead of the pivot.
		float head = this.sprite.getWidth() * 0.9F;
		this.x = ScreenScale.scaler.scaleWidth(10.0F) + this.dirX * head;
		this.y = ScreenScale.scaler.scaleHeight(240.0F) + this.dirY * head;
		// Returns this so a pooled shot can be reset and used in one expression.
		return this;
	}

	public final void advance() {
		// A finished shot stays where it stopped, so further calls do nothing.
		if (this.state == STATE_DONE) {
			return;
		}
		// A 16 ms frame moves the head 16 design units, scaled by scaleWidth on both axes.
		float step = ScreenScale.scaler.scaleWidth(SPEED) * BattleScene.getDelta() / 1000.0F;
		this.x += this.dirX * step;
		this.y += this.dirY * step;
		// Flight ends once x passes the screen width, or y drops below 0 or rises above the screen
		// height.
		if (this.x > Element.screenWidth || this.y < 0 || this.y > Element.screenHeight) {
			this.state = STATE_DONE;
		}
	}

	public final int getState() {
		return this.state;
	}

	public final void drawContent(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.x, this.y, 0.0F);
		gl.glRotatef(this.angle, 0.0F, 0.0F, 1.0F);
		// After the rotation, shifting by the full width and half the height puts the sprite's
		// right-middle point, its tip, on the head.
		gl.glTranslatef(-this.sprite.getWidth(), -this.sprite.getHeight() * 0.5F, 0.0F);
		this.sprite.draw(gl);
		gl.glPopMatrix();
	}

	public final float getX() {
		return this.x;
	}

	public final float getY() {
		return this.y;
	}

	public final int getDamage() {
		return this.damage;
	}

	/**
	 * Arrows hit in takeDamage mode 2, the mode with critical hits, damage percent and knockback.
	 */
	public final int getKind() {
		return 2;
	}
}
