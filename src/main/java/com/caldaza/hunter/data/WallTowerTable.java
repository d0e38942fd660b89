/*
 * Static arrays read through index getters. Index 0 is the base and 1 the per-level step, and
 * PlayerStats computes maxima as value(0) + value(1) * level.
 */
package com.caldaza.hunter.data;

/**
 * City wall (node 3) and magic tower (node 2) tables. The wall costs gold and gives wall health,
 * the tower costs magic stones and gives maximum mana; values are base + step * level.
 */
public final class WallTowerTable {
	/**
	 * Base, per-level step, and the tier steps the upgrade screen adds above levels 30 and 40.
	 */
	private static final int[] WALL_COSTS = { 30, 10, 200, 500 };
	/**
	 * Example: wall level 3 gives 400 + 100 * 3 = 700 health.
	 */
	private static final int[] WALL_VALUES = { 400, 100 };
	/**
	 * Has only a base and a step and no tier entries, so towerCost with index 2 or 3 throws.
	 */
	private static final int[] TOWER_COSTS = { 3, 2 };
	/**
	 * Level 1 gives 100 mana, 3 gives 140 and 6 gives 200, the levels that unlock spell tiers 1, 2
	 * and 3 (ResourceMap keeps each tier's mana cost within them).
	 */
	private static final int[] TOWER_VALUES = { 80, 20 };

	/**
	 * No bounds check; an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static int wallCost(int index) {
		return WALL_COSTS[index];
	}

	public static int wallValue(int index) {
		return WALL_VALUES[index];
	}

	public static int towerCost(int index) {
		return TOWER_COSTS[index];
	}

	public static int towerValue(int index) {
		return TOWER_VALUES[index];
	}
}
