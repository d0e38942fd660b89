/*
 * Static battle state. reset fixes the maxima from the upgrade levels and fills the wall and the
 * mana, and damageWall lowers health until it clamps at 0. Mana is spent, refilled and read
 * through methods that cap GameConfig.mana at maxMana, and the ratios are per mille for the bars.
 * reset must run first: until then both maxima are 0, getMana caps mana to 0 and isWallBroken is
 * true.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.data.WallTowerTable;

/**
 * The battle's wall and mana. Wall health lives here; mana is GameConfig.mana, which kills raise
 * and spells spend, kept at or below the magic tower's maximum. Maxima come from the upgrade
 * tables with the same formulas the upgrade screen shows: wall from node 3, tower from node 2.
 */
public final class PlayerStats {
	/**
	 * Clamped at 0; only reset raises it.
	 */
	private static int health;
	private static int maxHealth;
	private static int maxMana;

	/**
	 * Full wall and full mana, so the first spell can be cast once its lane has charged (the
	 * level-1 tutorial asks for it at 10.6 s); called at the start of every battle.
	 */
	public static void reset() {
		// The maxima are computed before the fill, so health and mana start at the new values.
		maxHealth = getMaxHealth();
		maxMana = getMaxMana();
		health = maxHealth;
		GameConfig.mana = maxMana;
	}

	public static int getMaxHealth() {
		// Example: wall level 2 gives 400 + 100 * 2 = 600 health.
		return WallTowerTable.wallValue(0) + WallTowerTable.wallValue(1) * GameConfig.statValues[3];
	}

	public static int getMaxMana() {
		// Example: tower level 3 gives 80 + 20 * 3 = 140 mana.
		return WallTowerTable.towerValue(0) + WallTowerTable.towerValue(1) * GameConfig.statValues[2];
	}

	/**
	 * The wall takes damage; at 0 it breaks and the battle is lost.
	 */
	public static void damageWall(int damage) {
		// Once broken, further damage is ignored and plays no sound.
		if (health <= 0) {
			return;
		}
		// Damage larger than the health left takes it below zero, and it is then set back to 0.
		health -= damage;
		if (health > 0) {
			BattleScene.audio.play(SoundEffects.SFX_WALL_BEHIT);
		} else {
			health = 0;
			BattleScene.audio.play(SoundEffects.SFX_WALL_BROKEN);
		}
	}

	public static boolean isWallBroken() {
		return health <= 0;
	}

	/**
	 * Spends cost mana if that much is there; false spends nothing.
	 */
	public static boolean spendMana(int cost) {
		// Goes through getMana, so the cap applies before the check.
		if (getMana() < cost) {
			return false;
		}
		GameConfig.mana -= cost;
		return true;
	}

	/**
	 * The add-mana button: one magic stone refills the mana. False when no stone is left or the
	 * mana is already full.
	 */
	public static boolean refillMana() {
		if (GameConfig.magicStone <= 0 || isManaFull()) {
			return false;
		}
		GameConfig.magicStone--;
		GameConfig.stonesSpent++;
		// Only the stone count is saved here; stonesSpent is just counted in memory.
		SaveData.writeToCurrent("magicStone", GameConfig.magicStone);
		GameConfig.mana = maxMana;
		return true;
	}

	/**
	 * Current mana, capped at the maximum.
	 */
	public static int getMana() {
		// The getter writes the cap back to GameConfig.mana, so reading also clamps the stored
		// value.
		if (GameConfig.mana > maxMana) {
			GameConfig.mana = maxMana;
		}
		return GameConfig.mana;
	}

	/**
	 * Mana in per mille of the maximum.
	 */
	public static int getManaRatio() {
		// Integer division truncates. Example: 70 of 140 mana gives 500.
		return maxMana > 0 ? getMana() * 1000 / maxMana : 0;
	}

	/**
	 * Wall health in per mille of the maximum.
	 */
	public static int getWallRatio() {
		// Returns 0 before reset, while maxHealth is still 0.
		return maxHealth > 0 ? health * 1000 / maxHealth : 0;
	}

	/**
	 * Wall health left.
	 */
	public static int getWallHealth() {
		return health;
	}

	/**
	 * True while the mana is full, so the add-mana button stops blinking.
	 */
	public static boolean isManaFull() {
		// With maxMana 0 before reset, this is always true.
		return getMana() >= maxMana;
	}
}
