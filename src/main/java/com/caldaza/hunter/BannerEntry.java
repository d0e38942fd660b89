/*
 * Immutable value pairing a sprite index with a mode. Both are fixed at construction and only read
 * through the getters.
 */
package com.caldaza.hunter;

/**
 * One banner waiting in StageBanner's queue: the sprite to show and the banner mode (0 an
 * achievement word, 1 a bow).
 */
final class BannerEntry {
	private final int spriteIndex;
	private final int mode;

	BannerEntry(StageBanner owner, int spriteIndex, int mode) {
		this.spriteIndex = spriteIndex;
		this.mode = mode;
	}

	public final int getSpriteIndex() {
		return this.spriteIndex;
	}

	public final int getMode() {
		return this.mode;
	}
}
