/*
 * Turns the current level number into a LevelWaves schedule by formula. load clamps the level to
 * at least 1 and derives a base count from it. It then fills waves 1-8 with base plus a per-wave
 * extra, capped at 20, spaced 9 s apart starting at 3 s, and sets the trickle interval in entry 0.
 * loadAll does nothing, so load can be called without it.
 */
package com.caldaza.hunter.levels;

import com.caldaza.hunter.GameConfig;

/**
 * Builds the waves of the level in GameConfig.level. Every level uses the same eight-wave plan;
 * the counts grow and the trickle quickens with the level, so any level from 1 up has waves.
 */
public final class LevelLoader {
	private static final int WAVE_COUNT = 9;
	/**
	 * Wave types: mostly random for the level, twice the type of the wave before.
	 */
	private static final int[] SLOTS = { -10, -10, -10, -1, -10, -10, -1, -10, -10 };
	/**
	 * Monsters added to each wave on top of the level's base count.
	 */
	private static final int[] EXTRA_COUNTS = { 0, 0, 1, 2, 0, 1, 2, 1, 3 };
	private static final int FIRST_WAVE_TIME = 3;
	private static final int WAVE_GAP = 9;
	private static final int MAX_COUNT = 20;

	/**
	 * The plan is computed per level, so there is nothing to read in advance.
	 */
	public static void loadAll() {
	}

	public static LevelWaves load() {
		int level = GameConfig.level < 1 ? 1 : GameConfig.level;
		LevelWaves data = new LevelWaves();
		data.waveCount = WAVE_COUNT;
		// The table is cloned so that a caller editing data.slots cannot change the plan of later
		// levels.
		data.slots = SLOTS.clone();
		data.counts = new int[WAVE_COUNT];
		data.spawnTimes = new int[WAVE_COUNT];
		data.intervals = new int[WAVE_COUNT];
		// Level 1 sends 18 monsters in waves, level 60 sends 58.
		int base = 1 + level / 12;
		for (int i = 1; i < WAVE_COUNT; i++) {
			data.counts[i] = Math.min(base + EXTRA_COUNTS[i], MAX_COUNT);
			data.spawnTimes[i] = FIRST_WAVE_TIME + (i - 1) * WAVE_GAP;
		}
		// One trickle monster every 6 s at level 1, down to every 1.5 s from level 225.
		data.intervals[0] = Math.max(1500, 6000 - level * 20);
		// The last wave starts at 3 + 7 * 9 = 66 s, so every level lasts 81 s.
		data.levelLength = data.spawnTimes[WAVE_COUNT - 1] + 15;
		return data;
	}
}
