/*
 * Plain data holder filled by LevelLoader.load. The arrays are parallel and waveCount long;
 * counts[0] and spawnTimes[0] stay 0, and only intervals[0] is set.
 */
package com.caldaza.hunter.levels;

/**
 * One level's waves as WaveSpawner reads them. Entry 0 is the random trickle (its slot and
 * interval); entries 1 to waveCount - 1 are the scheduled waves.
 */
public final class LevelWaves {
	/**
	 * Length of the level in seconds; the battle's time bonus runs out after it.
	 */
	public int levelLength;
	/**
	 * Length of every array below, including the trickle entry 0.
	 */
	public int waveCount;
	/**
	 * Monster type per entry: 0-6, -1 the previous wave's type, -10 a random type for the level.
	 */
	public int[] slots;
	/**
	 * Monster count per wave.
	 */
	public int[] counts;
	/**
	 * Seconds from the battle start at which each wave may begin, ascending.
	 */
	public int[] spawnTimes;
	/**
	 * Entry 0 is the trickle's interval in ms.
	 */
	public int[] intervals;
}
