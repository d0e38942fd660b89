/*
 * Integer ids named for game sounds such as shots, hits and skills, plus background tracks. The 27
 * constants run consecutively from 0x7f040000 to 0x7f04001a in alphabetical name order, so a new
 * name inserted mid-list shifts no existing value only if it is appended at the end.
 */
package com.caldaza.hunter.resources;

public final class RawIds {
	public static final int arrow_shot = 0x7f040000;

	public static final int atk_stoner_move = 0x7f040001;

	public static final int atk_stoner_ready = 0x7f040002;

	public static final int atk_stoner_throw = 0x7f040003;

	public static final int behit = 0x7f040004;

	public static final int boss_atk_warning = 0x7f040005;

	public static final int boss_music = 0x7f040006;

	public static final int cover_bgm = 0x7f040007;

	public static final int game_bgm = 0x7f040008;

	public static final int gameover_bgm = 0x7f040009;

	public static final int gamepass_bgm = 0x7f04000a;

	public static final int gestures = 0x7f04000b;

	public static final int menu_click = 0x7f04000c;

	public static final int monster_dead = 0x7f04000d;

	public static final int remote_atk_fireball_blast = 0x7f04000e;

	public static final int remote_atk_fireball_shot = 0x7f04000f;

	public static final int reward_gold = 0x7f040010;

	public static final int reward_over = 0x7f040011;

	/**
	 * Only fire and ice have both _1 and _2 entries; lightning has just _1.
	 */
	public static final int sk_fire_1 = 0x7f040012;

	public static final int sk_fire_2 = 0x7f040013;

	public static final int sk_ice_1 = 0x7f040014;

	public static final int sk_ice_2 = 0x7f040015;

	public static final int sk_lightning_1 = 0x7f040016;

	public static final int sk_ready = 0x7f040017;

	public static final int sk_upgrade = 0x7f040018;

	public static final int wall_behit = 0x7f040019;

	public static final int wall_broken = 0x7f04001a;
}
