/*
 * A one-step start-up hook that passes the shared GameTextures to MonsterTable.load and does no
 * work of its own.
 */
package com.caldaza.hunter.data;

import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.resource.MonsterTable;

/**
 * Builds the monster sprites and table before the battle scene is created.
 */
public final class TextureLoader {
	public static void load(GameTextures textures) {
		MonsterTable.load(textures);
	}
}
