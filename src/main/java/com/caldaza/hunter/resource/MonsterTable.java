/*
 * Builds one Entry per monster type from parallel static tables. load walks types 0-6, makes each
 * type's sprite from its SHEETS row of texture slots and copies its VALUES row into the numeric
 * fields. It then attaches shot and effect sprites to the types that have them. All state is
 * static and filled only by load, so get returns null for every type until load has run.
 */
package com.caldaza.hunter.resource;

import com.caldaza.game.opengl.AlignedSprite;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.util.Anchor;
import com.caldaza.hunter.GameTextures;

/**
 * Per-type monster data. Types 0-3 are the regular monsters (byren, zhizhu, bianselong, bianfu;
 * 2 and 3 shoot), 4 the mini-boss bianyiying, 5 the boss and 6 the stoner. Each sprite sheet is
 * walk frames, attack frames, death frames, then the type's extra frames (type 4 hop, type 5 jump,
 * type 6 preparation). Distances and speeds are design units; Monster scales them.
 */
public final class MonsterTable {
	/**
	 * Mutable record read by the monsters. Fields that load does not set keep Java's defaults: 0,
	 * false or null.
	 */
	public static final class Entry {
		public float width;
		public float height;
		public int animBase;
		public int frameCount;
		public int idleFrames;
		public int walkFrames;
		public int cycleLength;
		/**
		 * Attack frames that hit, counted from 1 within the attack frames.
		 */
		public int attackFrameA;
		public int attackFrameB;
		/**
		 * A shot's flight frames and the impact frames after them.
		 */
		public int effectFrames;
		public int hideFrames;
		public int reloadTime;
		public int health;
		/**
		 * Damage of one hit on the wall.
		 */
		public int wallDamage;
		public float speed;
		public float baseSpeed;
		public float stopX;
		public float leftOffset;
		public float rightOffset;
		public float topScale;
		public float bottomScale;
		public float firstResistance;
		public float secondResistance;
		public float thirdResistance;
		public float damageFactor;
		public boolean hasTrail;
		public AlignedSprite sprite;
		public AlignedSprite effectSprite;
		public AlignedSprite burstSprite;
		public SimpleSprite hurtSprite;
	}

	/**
	 * Per type: walk, attack and death frame counts, extra frames, attack frame A and B, reload
	 * ms, health, damage, speed, stop x.
	 */
	private static final int[][] VALUES = {
		{ 8, 12, 10, 0, 7, 0, 1000, 30, 8, 40, 165 },
		{ 6, 10, 3, 0, 6, 0, 1200, 45, 10, 50, 165 },
		{ 6, 6, 7, 0, 4, 0, 2000, 40, 10, 35, 450 },
		{ 6, 10, 12, 0, 6, 0, 2500, 60, 14, 55, 500 },
		{ 6, 10, 9, 12, 4, 9, 0, 400, 12, 45, 175 },
		{ 6, 12, 6, 5, 0, 0, 0, 1500, 30, 50, 175 },
		{ 3, 6, 4, 6, 4, 0, 3000, 150, 25, 30, 560 },
	};
	/**
	 * Sheets in the order walk, attack, death, extra. The bianyiying attack frames are listed in
	 * file order (GameTextures keeps their tenth frame ahead of the second).
	 */
	private static final int[][] SHEETS = {
		join(range(193, 8), range(170, 12), range(182, 10)),
		join(range(450, 6), range(436, 10), range(446, 3)),
		join(range(376, 6), range(369, 6), range(382, 7)),
		join(range(548, 6), range(525, 10), range(535, 12)),
		join(range(300, 6), new int[] { 269 }, range(271, 8), new int[] { 270 }, range(291, 9),
				new int[] { 279 }, range(283, 8), new int[] { 280, 281, 282 }),
		join(range(577, 6), range(554, 12), range(566, 6), range(572, 5)),
		join(range(623, 3), range(613, 6), range(619, 4), range(626, 6)),
	};
	/**
	 * The frozen frame of types 0-3, the only ones spells hold.
	 */
	private static final int[] HURT_SLOTS = { 192, 449, 375, 547 };
	/**
	 * Its length of 7 sets how many rows of VALUES and SHEETS load reads, and all three tables
	 * must list the types in the same order.
	 */
	private static final Entry[] entries = new Entry[7];
	public static SimpleSprite healthBarFrame;
	public static SimpleSprite healthBarFill;

	public static void load(GameTextures textures) {
		for (int type = 0; type < entries.length; type++) {
			int[] v = VALUES[type];
			Entry e = new Entry();
			// In type 0's sheet, entries 0-7 are walk (slots 193-200), 8-19 attack (170-181) and
			// 20-29 death (182-191). Each block starts where the previous one ends, so the counts
			// in VALUES must match the SHEETS blocks.
			e.sprite = new AlignedSprite(textures, SHEETS[type], FitMode.KeepRatio, Anchor.CENTER, Anchor.Bottom);
			e.width = e.sprite.getWidth();
			e.height = e.sprite.getHeight();
			// v[0], v[1] and v[2] (the walk, attack and death counts) go to animBase, frameCount
			// and idleFrames. Type 5's extra count, v[3], is stored only through its sheet.
			e.animBase = v[0];
			e.frameCount = v[1];
			e.idleFrames = v[2];
			if (type == 4) {
				e.walkFrames = v[3];
			} else if (type == 6) {
				e.cycleLength = v[3];
			}
			e.attackFrameA = v[4];
			e.attackFrameB = v[5];
			e.reloadTime = v[6];
			e.health = v[7];
			e.wallDamage = v[8];
			e.speed = v[9];
			// speed and baseSpeed both start from v[9].
			e.baseSpeed = v[9];
			e.stopX = v[10];
			// These offsets, scales and factors are the same for every type; only the VALUES
			// columns differ per type.
			e.leftOffset = 0.35F;
			e.rightOffset = 0.35F;
			e.topScale = 0.45F;
			e.bottomScale = 0.45F;
			e.firstResistance = 1.0F;
			e.secondResistance = 1.0F;
			e.thirdResistance = 1.0F;
			e.damageFactor = 1.0F;
			// Types 4-6 keep hurtSprite null.
			if (type < 4) {
				e.hurtSprite = new SimpleSprite(textures, HURT_SLOTS[type], FitMode.KeepRatio);
			}
			entries[type] = e;
		}
		// Shots: fire_ball then fire_blast, fire_devil then its blast, and the stoner's huoshi,
		// which has no impact frames.
		setShot(entries[2], join(range(203, 4), range(207, 10)), 4, 10, textures);
		setShot(entries[3], join(range(217, 6), range(223, 6)), 6, 6, textures);
		setShot(entries[6], range(608, 5), 5, 0, textures);
		// The boss gets effect and burst sprites but does not go through setShot, so hasTrail
		// stays false and effectFrames and hideFrames stay 0.
		entries[5].effectSprite = new AlignedSprite(textures, range(80, 4), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		entries[5].burstSprite = new AlignedSprite(textures, range(84, 5), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		healthBarFrame = new SimpleSprite(textures, 389, FitMode.KeepRatio);
		healthBarFill = new SimpleSprite(textures, 587, FitMode.KeepRatio);
	}

	private static void setShot(Entry e, int[] frames, int flight, int impact, GameTextures textures) {
		e.hasTrail = true;
		e.effectSprite = new AlignedSprite(textures, frames, FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		e.effectFrames = flight;
		e.hideFrames = impact;
	}

	/**
	 * Builds consecutive slots from first to first + count - 1; range(170, 12) is 170-181.
	 */
	private static int[] range(int first, int count) {
		int[] slots = new int[count];
		for (int i = 0; i < count; i++) {
			slots[i] = first + i;
		}
		return slots;
	}

	/**
	 * Concatenates the parts in argument order; the first pass sizes the result so each part is
	 * copied once.
	 */
	private static int[] join(int[]... parts) {
		int length = 0;
		for (int[] part : parts) {
			length += part.length;
		}
		int[] slots = new int[length];
		int at = 0;
		for (int[] part : parts) {
			System.arraycopy(part, 0, slots, at, part.length);
			at += part.length;
		}
		return slots;
	}

	/**
	 * A type outside 0-6 throws ArrayIndexOutOfBoundsException.
	 */
	public static Entry get(int type) {
		return entries[type];
	}
}
