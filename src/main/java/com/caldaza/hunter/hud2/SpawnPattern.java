/*
 * Lays out one group of monsters per call. spawnPattern picks a layout by number, and each layout
 * calls the static MonsterManager.spawn once per monster with a type, an x position and a height.
 * Pattern 0 redraws a layout from 1 to 3 at random. Pattern 1 lays a grid of up to four rows, 2
 * stacks a fan at one position (spawnLine) and 3 spreads the fan forward (spawnArc). The two fan
 * layouts split groups of 8 or more into sub-groups of at most seven by calling themselves, and
 * every layout returns the length its group takes.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.hunter.BattleScene;

/**
 * Places groups of monsters. The second argument of spawn is a position along the group, stepped
 * by 600 (LANE_SPACING), and the third is a height around 260. Each method returns the length its
 * group takes.
 */
public final class SpawnPattern {
	public static final int PATTERN_SINGLE = 0;
	public static final int PATTERN_ROW = 1;
	public static final int PATTERN_SPREAD = 2;
	public static final int PATTERN_WAVE = 3;
	public static final int PATTERN_RING = 4;
	public static final int PATTERN_CIRCLE = 5;
	private static final int LANE_SPACING = 600;
	private MonsterManager monsters;

	public SpawnPattern(MonsterManager monsters) {
		this.monsters = monsters;
	}

	/**
	 * One monster at 260, then count/2 pairs fanning ±50 per step and 300 further out. So count
	 * 4 yields 5 monsters and count 5 also yields 5.
	 */
	private int spawnArc(int count, int type, int offset) {
		int remaining;
		int wave = 0;
		// Sub-groups are placed at wave * 600. For example, count 16 runs sub-groups of 7, 7 and 2
		// at 0, 600 and 1200. The last yields 3 monsters (one plus one pair), 17 in all, and the
		// method returns 2 * 600 + 1500 = 2700.
		if (count >= 8) {
			// split large groups into waves of at most seven
			for(remaining = count; remaining > 7; remaining -= 7) {
				this.spawnArc(7, type, wave * 600);
				++wave;
			}

			this.spawnArc(remaining, type, wave * 600);
			return wave * 600 + 1500;
		} else {
			MonsterManager.spawn(type, offset, 260);
			remaining = count / 2;

			for(wave = 0; wave < remaining; ++wave) {
				// Pair k (from 0) sits (k + 1) * 300 ahead of offset and 50 * (k + 1) above and
				// below 260. With count 7 the pairs land 300, 600 and 900 ahead, at heights
				// 310/210, 360/160 and 410/110.
				MonsterManager.spawn(type, (wave + 1) * 600 / 2 + offset, (wave + 1) * 50 + 260);
				MonsterManager.spawn(type, (wave + 1) * 600 / 2 + offset, 260 - (wave + 1) * 50);
			}

			return 1500;
		}
	}

	/**
	 * Same fan as spawnArc but stacked at one position. It always takes 600 per wave.
	 */
	private int spawnLine(int count, int type, int offset) {
		int wave;
		int pair;
		if (count >= 8) {
			// The loop subtracts 7 from count for each sub-group, so afterwards count holds the
			// last sub-group's size. Count 10 gives a 7 at 0 and a 3 at 600, and the method
			// returns 1200.
			for(wave = 0; count > 7; count -= 7) {
				this.spawnLine(7, type, wave * 600);
				++wave;
			}

			this.spawnLine(count, type, wave * 600);
			return wave * 600 + 600;
		} else {
			MonsterManager.spawn(type, offset, 260);
			wave = count / 2;

			for(pair = 0; pair < wave; ++pair) {
				// Every monster shares x = offset; only the height spreads, by 50 per pair.
				MonsterManager.spawn(type, offset, (pair + 1) * 50 + 260);
				MonsterManager.spawn(type, offset, 260 - (pair + 1) * 50);
			}

			return 600;
		}
	}

	/**
	 * Under 6 monsters form one row. 6-10 use two rows, 11-15 three, and 16 or more four. A
	 * remainder is dropped: count 7 gives 3 columns of 2, which is 6 monsters.
	 */
	private static int spawnGrid(int count, int type, int offset) {
		int i;
		int j;
		if (count >= 6) {
			if (count >= 11) {
				if (count >= 16) {
					// The four rows are 100 apart, from 410 down to 110. Count 17 gives 17 / 4 = 4
					// columns (16 monsters) and a length of 2400.
					for(i = 0; i < count / 4; ++i) {
						MonsterManager.spawn(type, i * 600 + offset, 410);
						MonsterManager.spawn(type, i * 600 + offset, 310);
						MonsterManager.spawn(type, i * 600 + offset, 210);
						MonsterManager.spawn(type, i * 600 + offset, 110);
					}

					return count / 4 * 600;
				} else {
					for(j = 0; j < count / 3; ++j) {
						MonsterManager.spawn(type, j * 600 + offset, 360);
						MonsterManager.spawn(type, j * 600 + offset, 260);
						MonsterManager.spawn(type, j * 600 + offset, 160);
					}

					return count / 3 * 600;
				}
			} else {
				for(j = 0; j < count / 2; ++j) {
					MonsterManager.spawn(type, j * 600 + offset, 310);
					MonsterManager.spawn(type, j * 600 + offset, 210);
				}

				return count / 2 * 600;
			}
		} else {
			for(i = 0; i < count; ++i) {
				MonsterManager.spawn(type, i * 600 + offset, 260);
			}

			return count * 600;
		}
	}

	public final int spawnPattern(int pattern, int count, int type, int offset) {
		switch(pattern) {
		case 0:
			// pick one of the other patterns at random
			pattern = BattleScene.random.nextInt(3) + 1;
			return this.spawnPattern(pattern, count, type, offset);
		case 1:
			// This is the same grid as spawnGrid, written inline: rows 100 apart, one column every
			// 600, and count / rows columns, with any remainder not spawned. Count 8 gives 4
			// columns at heights 310 and 210 and returns 2400.
			if (count >= 6) {
				if (count >= 11) {
					int i;
					if (count >= 16) {
						for(i = 0; i < count / 4; ++i) {
							MonsterManager.spawn(type, i * 600 + offset, 410);
							MonsterManager.spawn(type, i * 600 + offset, 310);
							MonsterManager.spawn(type, i * 600 + offset, 210);
							MonsterManager.spawn(type, i * 600 + offset, 110);
						}

						return count / 4 * 600;
					} else {
						for(i = 0; i < count / 3; ++i) {
							MonsterManager.spawn(type, i * 600 + offset, 360);
							MonsterManager.spawn(type, i * 600 + offset, 260);
							MonsterManager.spawn(type, i * 600 + offset, 160);
						}

						return count / 3 * 600;
					}
				} else {
					for(int i = 0; i < count / 2; ++i) {
						MonsterManager.spawn(type, i * 600 + offset, 310);
						MonsterManager.spawn(type, i * 600 + offset, 210);
					}

					return count / 2 * 600;
				}
			} else {
				for(int i = 0; i < count; ++i) {
					MonsterManager.spawn(type, i * 600 + offset, 260);
				}

				// A single row is count columns long, so count 3 returns 1800.
				return count * 600;
			}
		case 2:
			return this.spawnLine(count, type, offset);
		case 3:
			return this.spawnArc(count, type, offset);
		// Patterns 4, 5 and unknown values spawn nothing and take no length.
		default:
			return 0;
		}
	}
}
