/*
 * Keeps a static list of live critical-hit marks and a pool of finished ones. spawn reuses a
 * pooled mark or makes a new one, and update ages each by the frame delta and returns expired ones
 * to the pool. draw renders each mark with a fade and a rise. spawn, update, draw and clear all
 * lock on the active list, which also guards the pool, and load must set the sprite before draw.
 */
package com.caldaza.hunter.sprite;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameTextures;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The critical-hit mark a monster shows where a critical arrow lands. It rises and fades over
 * LIFETIME ms. The live marks are static; the battle scene updates and draws them.
 */
public final class ParticleEffect {
	private static final int LIFETIME = 600;
	/**
	 * Design units the mark rises over its life.
	 */
	private static final float RISE = 40.0F;
	private static SimpleSprite sprite;
	private static ArrayList active = new ArrayList();
	private static ArrayList pool = new ArrayList();
	private float x;
	private float y;
	private int age;

	public static void load(GameTextures textures) {
		sprite = new SimpleSprite(textures, 141, FitMode.KeepRatio);
	}

	public static void spawn(float x, float y) {
		synchronized (active) {
			ParticleEffect effect = pool.isEmpty() ? new ParticleEffect() : (ParticleEffect) pool.remove(0);
			effect.x = x;
			effect.y = y;
			effect.age = 0;
			active.add(effect);
		}
	}

	public static void update() {
		synchronized (active) {
			// Walking backwards lets remove(i) drop an entry without skipping the next one.
			for (int i = active.size() - 1; i >= 0; i--) {
				ParticleEffect effect = (ParticleEffect) active.get(i);
				effect.age += BattleScene.getDelta();
				if (effect.age >= LIFETIME) {
					pool.add(active.remove(i));
				}
			}
		}
	}

	public static void draw(GL10 gl) {
		synchronized (active) {
			for (int i = 0; i < active.size(); i++) {
				ParticleEffect effect = (ParticleEffect) active.get(i);
				// At age 300, alpha is 0.5 and the mark has risen half of RISE, 20 design units,
				// scaled to the screen.
				float alpha = 1.0F - (float) effect.age / LIFETIME;
				gl.glPushMatrix();
				gl.glTranslatef(effect.x - sprite.getWidth() / 2f,
						effect.y - sprite.getHeight() / 2f + ScreenScale.scaler.scaleHeight(RISE) * effect.age / LIFETIME, 0);
				gl.glColor4f(alpha, alpha, alpha, alpha);
				sprite.draw(gl);
				// Resets the colour so later drawing is not faded.
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * Drops every live mark.
	 */
	public static void clear() {
		synchronized (active) {
			pool.addAll(active);
			active.clear();
		}
	}
}
