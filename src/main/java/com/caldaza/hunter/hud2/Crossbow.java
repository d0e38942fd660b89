/*
 * Runs the player's crossbow. aimAt stores a target angle from a touch point. update eases the
 * angle toward that target each frame and, once it is aligned and reloaded, fires a fan of shots
 * through ShotManager. draw renders the bow and the arrow rotated about a fixed pivot. The
 * sprites, damage and reload time are static and shared by all instances, so the last reset()
 * applies to all of them.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.opengl.scale.UniformScaler;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.data.ArrowTable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Turns toward the last aim point and fires once the angle is close and the reload has run out.
 * Sprites and sizes are static and set by reset(), so reset() must run before draw().
 */
public final class Crossbow {
	private ShotManager shots;
	/**
	 * The pivot is the design point (10, 240), scaled once at construction.
	 */
	private float pivotX;
	private float pivotY;
	private float angle;
	private float targetAngle;
	private boolean aiming;
	/**
	 * Milliseconds until the next shot. Zero or less means ready. It can end below zero because a
	 * whole frame's delta is subtracted.
	 */
	private float reloadLeft;
	/**
	 * Example: agility level 6 gives a rate of 19 + 6 = 25, so 10000 / 25 = 400 ms between shots.
	 */
	private static int reloadTicks;
	/**
	 * Set by reset. Example: strength level 5 gives 10 + 5 * 2 = 20 damage per arrow.
	 */
	public static int arrowDamage;
	public static int ammoCount;
	private static float baseHalfWidth;
	private static SimpleSprite baseSprite;
	private static float barrelHalfLength;
	private static float barrelOffsetX;
	private static float barrelOffsetY;
	private static SimpleSprite barrelSprite;
	private BattleScene game;

	public Crossbow(ShotManager shots) {
		this.aiming = false;
		this.shots = shots;
		UniformScaler scaler = ScreenScale.scaler;
		this.pivotX = scaler.scaleWidth(10.0F);
		this.pivotY = scaler.scaleHeight(240.0F);
	}

	/**
	 * reloadTicks is 10000 divided by the rate, using integer division. A rate of 20 gives 500 ms.
	 * A rate of 0 would divide by zero.
	 */
	public final void reset() {
		// 弾数を設定
		arrowDamage = ArrowTable.lookup(0, 0) + GameConfig.statValues[0]*ArrowTable.lookup(0, 1);
		
		// 装填時間を設定
		reloadTicks = 10000 / (ArrowTable.lookup(1, 0) + GameConfig.statValues[1]*ArrowTable.lookup(1, 1));
		
		//  キャノンとバレルの画像を設定
		baseSprite = ArrowTable.getBowSprite(GameConfig.equipBow);
		// Both sprites use the same bow index, GameConfig.equipBow, so the arrow always matches
		// the equipped bow.
		barrelSprite = ArrowTable.getArrowSprite(GameConfig.equipBow);
		
		// 構えた時の方向を初期化
		this.angle = 0.0F;
		
		// 装填時間を初期化
		this.reloadLeft = 0.0F;
		
		// キャノンテクスチャの半サイズ
		barrelOffsetX = (float)barrelSprite.getWidth() * 0.1F;
		// The arrow is moved back by half its height and by a tenth of its width, so its length
		// centres on the pivot.
		barrelHalfLength = (float)barrelSprite.getHeight() * 0.5F;
		baseHalfWidth = (float)baseSprite.getWidth() * 0.5F;
		// Half the bow's height; together with baseHalfWidth it centres the bow sprite on the
		// pivot.
		barrelOffsetY = (float)baseSprite.getHeight() * 0.5F;
	}

	/**
	 * Example in design units: with the pivot at (10, 240), a touch at (210, 440) has slope 1 and
	 * aims at 45°. A touch with x equal to pivotX gives an infinite slope and ±90°.
	 */
	public final void aimAt(float x, float y) {
		// atan of the slope gives degrees in -90..90, so the aim always points to the right of the
		// pivot.
		this.targetAngle = (float)(180.0F * (float)Math.atan((double)((y - this.pivotY) / (x - this.pivotX))) / Math.PI);
		this.aiming = true;
	}

	/**
	 * Both sprites are drawn after the rotation, so they turn together about the pivot.
	 */
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.pivotX, this.pivotY, 0.0F);
		gl.glRotatef(this.angle, 0.0F, 0.0F, 1.0F);
		// The barrel is hidden while reloading.
		if (this.reloadLeft <= 0.0F) {
			gl.glPushMatrix();
			// The arrow's offset is applied inside its own push and pop, so the bow's translation
			// below still starts from the pivot.
			gl.glTranslatef(-barrelOffsetX, -barrelHalfLength, 0.0F);
			barrelSprite.draw(gl);
			gl.glPopMatrix();
		}

		gl.glTranslatef(-baseHalfWidth, -barrelOffsetY, 0.0F);
		baseSprite.draw(gl);
		// Restores the caller's matrix.
		gl.glPopMatrix();
	}

	public final void update() {
		// 装填する
		if (this.reloadLeft > 0.0F) {
			// The countdown runs before the aim check, so a shot can fire on the same frame the
			// reload reaches zero.
			this.reloadLeft -= (float)BattleScene.getDelta();
		}

		// 発射
		if (this.aiming) {
			// With a frame of 50 ms or more the angle snaps to the target. Otherwise it covers
			// delta/50 of the gap: 16 ms across a 30° gap moves 9.6°.
			if (BattleScene.getDelta() >= 50L) {
				this.angle = this.targetAngle;
			} else {
				this.angle += (this.targetAngle - this.angle) * (float)BattleScene.getDelta() / 50.0F;
			}
			
			// Within 5° the aim settles and aiming ends, even during a reload. A tap while
			// reloading only turns the crossbow.
			if (Math.abs(this.angle - this.targetAngle) < 5.0F) {
				// The remaining gap is closed exactly, so shots leave at the target angle.
				this.angle = this.targetAngle;
				// 装填時間経過しているか？
				if (this.reloadLeft <= 0.0F) {
					// 装填時間をセットする
					this.reloadLeft = (float)reloadTicks;
					// 発射音を鳴らす
					BattleScene.audio.play(SoundEffects.SFX_ARROW_SHOT);
					// 弾の発射パターンを定義
					switch(GameConfig.arrowCount) {
					// The spread is symmetric in 3° steps. Odd counts include the aim line itself;
					// even counts start at ±1.5°. Example: 5 arrows go at -6, -3, 0, 3 and 6
					// degrees off the aim.
					case 1:
						// 通常ショット
						this.shots.fire(this.angle);
						break;
					case 2:
						// アロー２
						this.shots.fire(this.angle + 1.5F);
						this.shots.fire(this.angle - 1.5F);
						break;
					case 3:
						// アロー３
						this.shots.fire(this.angle + 3.0F);
						this.shots.fire(this.angle);
						this.shots.fire(this.angle - 3.0F);
						break;
					case 4:
						// アロー４
						this.shots.fire(this.angle + 1.5F);
						this.shots.fire(this.angle - 1.5F);
						this.shots.fire(this.angle + 4.5F);
						this.shots.fire(this.angle - 4.5F);
						break;
					case 5:
						// アロー５
						this.shots.fire(this.angle + 3.0F);
						this.shots.fire(this.angle - 3.0F);
						this.shots.fire(this.angle);
						this.shots.fire(this.angle + 6.0F);
						this.shots.fire(this.angle - 6.0F);
						break;
					case 6:
						// アロー６
						this.shots.fire(this.angle + 1.5F);
						this.shots.fire(this.angle - 1.5F);
						this.shots.fire(this.angle + 4.5F);
						this.shots.fire(this.angle - 4.5F);
						this.shots.fire(this.angle + 7.5F);
						this.shots.fire(this.angle - 7.5F);
						break;
					// An arrow count outside 1 to 6 fires nothing, but the sound still plays and
					// the reload still starts.
					default:
						break;
					}

				}
				
				// 狙いなおさない
				this.aiming = false;
			}
		}
	}
}
