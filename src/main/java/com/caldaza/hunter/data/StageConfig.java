/*
 * load accepts the shared GameTextures and returns at once, so it may be called at any point in
 * start-up and any number of times.
 */
package com.caldaza.hunter.data;

import com.caldaza.hunter.GameTextures;

/**
 * Start-up step for stage-wide art. The stage's art all has loaders of its own (the battle
 * scene loads its marks, TextureLoader the monsters), so nothing is left to load here.
 */
public final class StageConfig {
	public static void load(GameTextures textures) {
	}
}
