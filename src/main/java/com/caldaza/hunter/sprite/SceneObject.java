/*
 * Base data for placed objects; its static clear only forwards to ParticleEffect.clear, dropping
 * every live critical-hit mark.
 */
package com.caldaza.hunter.sprite;

/**
 * Something drawn in the scene at x, y, z (screen units) and scaled by iconScale.
 */
public abstract class SceneObject {

	public float x, y, z;
	// Scale set by the owner; 1 draws at full size.
	public float iconScale = 1f;

	/**
	 * Drops the live effects a battle left behind, e.g. when the cover is entered.
	 */
	public static void clear() {
		ParticleEffect.clear();
	}
}
