/*
 * Static spell data: a table of nine Entry records indexed by spell id, with index 0 null, plus
 * the texture slots of the skill buttons. load must run before the effect or overlay sprites are
 * read. It builds one animation per element and points all three spells of that element at the
 * same sprite instance.
 */
package com.caldaza.hunter.resource;

import com.caldaza.game.opengl.AlignedSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.util.Anchor;
import com.caldaza.hunter.GameTextures;

/**
 * The nine spells, ids 1-9: lane * 3 + 1 + tier, so 1-3 fire (fireball, meteor, armageddon), 4-6
 * ice (glacial spike, frost nova, ice age) and 7-9 light (lightning strike, thunder storm,
 * ragnarok). Id 0 is a lane with no spell.
 */
public final class ResourceMap {
	/**
	 * One spell: base and per-level step of its power (damage), duration in ms and mana cost.
	 */
	public static final class Entry {
		/**
		 * Each array is {base, step}. manaCosts has a negative step, so the cost drops per level;
		 * fireball, for example, is {60, -2}.
		 */
		public int[] powers;
		public int[] durations;
		public int[] manaCosts;
		/**
		 * The spell's animation, shown at the target.
		 */
		public AlignedSprite effect;

		Entry(int[] powers, int[] durations, int[] manaCosts) {
			this.powers = powers;
			this.durations = durations;
			this.manaCosts = manaCosts;
		}
	}

	/**
	 * Skill button frames by id: the lock, then fire, ice and light 1-3.
	 */
	private static final int[] BUTTON_SLOTS = { 353, 346, 347, 348, 350, 351, 352, 343, 344, 345 };
	/**
	 * Mana costs fall with the spell's level and stay within the maximum mana of the tower level
	 * that unlocks the tier (WallTowerTable): tier 1 at most 100, tier 2 140, tier 3 200.
	 */
	private static final Entry[] entries = {
		null,
		new Entry(new int[] { 80, 20 }, new int[] { 3000, 200 }, new int[] { 60, -2 }),
		new Entry(new int[] { 160, 30 }, new int[] { 4000, 250 }, new int[] { 100, -3 }),
		new Entry(new int[] { 300, 50 }, new int[] { 5000, 300 }, new int[] { 160, -5 }),
		new Entry(new int[] { 40, 10 }, new int[] { 3000, 300 }, new int[] { 60, -2 }),
		new Entry(new int[] { 80, 15 }, new int[] { 4000, 400 }, new int[] { 100, -3 }),
		new Entry(new int[] { 150, 25 }, new int[] { 5000, 500 }, new int[] { 160, -5 }),
		new Entry(new int[] { 60, 15 }, new int[] { 4000, 300 }, new int[] { 60, -2 }),
		new Entry(new int[] { 120, 25 }, new int[] { 5000, 400 }, new int[] { 100, -3 }),
		new Entry(new int[] { 220, 40 }, new int[] { 6000, 500 }, new int[] { 160, -5 }),
	};
	/**
	 * Overlays on a monster under a spell: shocked (light) and burn (fire).
	 */
	public static AlignedSprite flashSprite;
	public static AlignedSprite skillSprite;

	public static void load(GameTextures textures) {
		flashSprite = new AlignedSprite(textures, frames(466, 4), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		skillSprite = new AlignedSprite(textures, frames(105, 6), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		// ball_lv3, ice_piton and light_strike, one animation per element.
		AlignedSprite fire = new AlignedSprite(textures, frames(66, 10), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		AlignedSprite ice = new AlignedSprite(textures, frames(250, 8), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		AlignedSprite light = new AlignedSprite(textures, frames(313, 6), FitMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		// Starting at 1 skips the null id 0. Id 5 gets ice because it is at most 6 but over 3.
		for (int id = 1; id < entries.length; id++) {
			entries[id].effect = id <= 3 ? fire : id <= 6 ? ice : light;
		}
	}

	/**
	 * frames(466, 4) is slots 466 to 469.
	 */
	private static int[] frames(int first, int count) {
		int[] slots = new int[count];
		for (int i = 0; i < count; i++) {
			slots[i] = first + i;
		}
		return slots;
	}

	/**
	 * getEntry(0) returns the null lane entry, and ids over 9 throw.
	 */
	public static Entry getEntry(int id) {
		return entries[id];
	}

	/**
	 * The texture slot of the skill button for spell id (0 = locked).
	 */
	public static int getId(int id) {
		// getId(3) is 348. SkillButton.setLevel builds its button texture from this slot.
		return BUTTON_SLOTS[id];
	}
}
