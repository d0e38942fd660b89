/*
 * Static lookup tables for arrow upgrades and bow bonuses, plus the bow and arrow sprites indexed
 * by bow. load must run once before getBowSprite or getArrowSprite, because both arrays stay null
 * until then. The numeric getters need no setup. Crossbow.reset combines lookup values with
 * GameConfig.statValues to get arrow damage and reload time.
 */
package com.caldaza.hunter.data;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.hunter.GameTextures;

/**
 * The arrow upgrades and the bows. Rows: 0 strength, 1 agility, 2 power shot, 3 fatal blow, 4
 * multi arrow. The upgrade screen (stat, cost, bowBonus) and the battle (lookup) read the same
 * rows, so the screen shows what the battle uses.
 */
public final class ArrowTable {
	/**
	 * Rows 0-3 are base and step per level: arrow damage, fire rate (reload is 10000 / rate ms, so
	 * level 1 gives 500 ms), knockback in design units and critical chance in percent. Row 4 is the
	 * damage percent of each arrow by multi arrow level - 1; more arrows shoot weaker ones, but the
	 * total always grows.
	 */
	private static final int[][] STATS = {
		{ 10, 2 },
		{ 19, 1 },
		{ 10, 3 },
		{ 3, 2 },
		{ 60, 65, 70, 75, 55, 60, 65, 70, 55, 58, 62, 66, 54, 57, 60, 63, 53, 56, 59, 62, 65 },
	};
	/**
	 * Gold base and step per level, same rows; the upgrade screen adds its surcharges on top.
	 */
	private static final int[][] COSTS = {
		{ 30, 15 },
		{ 40, 20 },
		{ 200, 50 },
		{ 200, 50 },
		{ 500, 100 },
	};
	/**
	 * Extra levels each bow gives, by row and bow: 0 normal, 1-3 volcano (power), 4-6 hurricane
	 * (speed), 7-9 phantom (number), 10 the final bow. Multi arrow stays at 4 or less, so no bow
	 * takes the arrow count past 6.
	 */
	private static final int[][] BOW_BONUS = {
		{ 0, 5, 10, 20, 0, 0, 0, 2, 4, 6, 20 },
		{ 0, 0, 0, 0, 3, 6, 10, 0, 0, 0, 10 },
		{ 0, 1, 2, 3, 0, 0, 0, 0, 0, 0, 3 },
		{ 0, 0, 0, 0, 1, 2, 3, 0, 0, 0, 3 },
		{ 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4 },
	};
	/**
	 * Crossbow (nu_*) and arrow (jian_*) frames in bow order.
	 */
	private static final int[] BOW_SLOTS = { 423, 427, 428, 429, 430, 431, 432, 424, 425, 426, 433 };
	/**
	 * Same order as BOW_SLOTS, so one bow index picks a matching crossbow and arrow.
	 */
	private static final int[] ARROW_SLOTS = { 258, 262, 263, 264, 265, 266, 267, 259, 260, 261, 268 };
	private static SimpleSprite[] bows;
	private static SimpleSprite[] arrows;

	public static void load(GameTextures textures) {
		// The loop bound is BOW_SLOTS.length for both arrays, so the two slot arrays must stay the
		// same length.
		bows = new SimpleSprite[BOW_SLOTS.length];
		arrows = new SimpleSprite[ARROW_SLOTS.length];
		for (int i = 0; i < BOW_SLOTS.length; i++) {
			bows[i] = new SimpleSprite(textures, BOW_SLOTS[i], FitMode.KeepRatio);
			arrows[i] = new SimpleSprite(textures, ARROW_SLOTS[i], FitMode.KeepRatio);
		}
	}

	/**
	 * Reads STATS with no bounds check. Example: strength at level 3 is lookup(0, 0) + 3 *
	 * lookup(0, 1) = 10 + 6 = 16 damage.
	 */
	public static int lookup(int row, int col) {
		return STATS[row][col];
	}

	public static int stat(int row, int col) {
		return lookup(row, col);
	}

	/**
	 * Example: the level-2 step for power shot is cost(2, 0) + 2 * cost(2, 1) = 200 + 100 = 300
	 * gold, before the screen's surcharges.
	 */
	public static int cost(int row, int col) {
		return COSTS[row][col];
	}

	/**
	 * Example: bowBonus(0, 3) is 20 extra strength levels for the third volcano bow, and
	 * bowBonus(4, 10) is 4 extra multi-arrow levels.
	 */
	public static int bowBonus(int row, int bow) {
		return BOW_BONUS[row][bow];
	}

	/**
	 * The bow drawn at the archer's pivot.
	 */
	public static SimpleSprite getBowSprite(int bow) {
		// Returns null until load has run.
		return bows[bow];
	}

	/**
	 * The arrow: nocked on the bow while loaded, and the flying shot.
	 */
	public static SimpleSprite getArrowSprite(int bow) {
		return arrows[bow];
	}
}
