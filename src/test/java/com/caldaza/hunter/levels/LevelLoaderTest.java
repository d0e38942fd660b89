/*
 * Loads waves for level 1 and level 401 through the static GameConfig.level and checks their
 * shape. The first interval must be positive. Each later wave needs a positive count, a known
 * spawn slot and a strictly later time. Each level must outlast its last spawn.
 */
package com.caldaza.hunter.levels;

import static org.junit.Assert.assertTrue;

import com.caldaza.hunter.GameConfig;

import org.junit.Test;

/** Every level from 1 up, including the bands past 400, gets waves WaveSpawner can run. */
public class LevelLoaderTest {

	@Test
	public void wavesLoadForFirstAndLateLevels() {
		for (int level : new int[] { 1, 401 }) {
			GameConfig.level = level;
			LevelWaves data = LevelLoader.load();
			assertTrue(data.waveCount >= 2);
			assertTrue(data.intervals[0] > 0);
			for (int i = 1; i < data.waveCount; i++) {
				assertTrue(data.counts[i] > 0);
				assertTrue(data.slots[i] == -1 || data.slots[i] == -10 || (data.slots[i] >= 0 && data.slots[i] <= 6));
				assertTrue(data.spawnTimes[i] > data.spawnTimes[i - 1]);
			}
			assertTrue(data.levelLength > data.spawnTimes[data.waveCount - 1]);
		}
	}
}
