/*
 * Declares every sound the game plays as a shared Sound instance built from a raw resource ID, and
 * collects all 27 in ALL_SOUNDS so they can be handled as a group. All instances are created
 * together, once, when the class is first initialized. The game, boss and cover tracks and the
 * gold reward sound pass false as the second argument, while every other sound passes true.
 */
package com.caldaza.hunter;

import com.caldaza.game.audio.Sound;

public final class SoundEffects {
    public static final Sound BGM_GAME = new Sound(RawRes.game_bgm, false, (byte) 0);
    public static final Sound BGM_BOSS = new Sound(RawRes.boss_music, false, (byte) 0);
    public static final Sound BGM_COVER = new Sound(RawRes.cover_bgm, false, (byte) 0);
    public static final Sound SFX_REWARD_GOLD = new Sound(RawRes.reward_gold, false, (byte) 0);
    public static final Sound SFX_MENU_CLICK = new Sound(RawRes.menu_click, true, (byte) 0);
    public static final Sound BGM_GAME_OVER = new Sound(RawRes.gameover_bgm, true, (byte) 0);
    public static final Sound BGM_GAME_PASS = new Sound(RawRes.gamepass_bgm, true, (byte) 0);
    public static final Sound SFX_SKILL_UPGRADE = new Sound(RawRes.sk_upgrade, true, (byte) 0);
    /**
     * This sound, the hit sound and the two fireball sounds select the Sound constructor whose
     * third parameter is a boolean; the rest pass (byte) 0 to a different overload.
     */
    public static final Sound SFX_ARROW_SHOT = new Sound(RawRes.arrow_shot, true, true);
    public static final Sound SFX_BEHIT = new Sound(RawRes.behit, true, true);
    public static final Sound SFX_MONSTER_DEAD = new Sound(RawRes.monster_dead, true, (byte) 0);
    public static final Sound SFX_FIREBALL_SHOT = new Sound(RawRes.remote_atk_fireball_shot, true, true);
    public static final Sound SFX_FIREBALL_BLAST = new Sound(RawRes.remote_atk_fireball_blast, true, true);
    /**
     * Same raw resource as SFX_MONSTER_DEAD, but a separate Sound instance.
     */
    public static final Sound SFX_MONSTER_DEAD_2 = new Sound(RawRes.monster_dead, true, (byte) 0);

    // Skill sounds
    public static final Sound SFX_SKILL_FIRE_1 = new Sound(RawRes.sk_fire_1, true, (byte) 0);
    public static final Sound SFX_SKILL_FIRE_2 = new Sound(RawRes.sk_fire_2, true, (byte) 0);
    public static final Sound SFX_SKILL_ICE_1 = new Sound(RawRes.sk_ice_1, true, (byte) 0);
    public static final Sound SFX_SKILL_ICE_2 = new Sound(RawRes.sk_ice_2, true, (byte) 0);
    public static final Sound SFX_SKILL_LIGHTNING_1 = new Sound(RawRes.sk_lightning_1, true, (byte) 0);
    public static final Sound SFX_SKILL_READY = new Sound(RawRes.sk_ready, true, (byte) 0);

    // Wall sounds
    public static final Sound SFX_WALL_BEHIT = new Sound(RawRes.wall_behit, true, (byte) 0);
    public static final Sound SFX_WALL_BROKEN = new Sound(RawRes.wall_broken, true, (byte) 0);

    // Boss sounds
    public static final Sound SFX_BOSS_WARNING = new Sound(RawRes.boss_atk_warning, true, (byte) 0);
    public static final Sound SFX_REWARD_OVER = new Sound(RawRes.reward_over, true, (byte) 0);

    // Stoner sounds
    public static final Sound SFX_STONER_READY = new Sound(RawRes.atk_stoner_ready, true, (byte) 0);
    public static final Sound SFX_STONER_MOVE = new Sound(RawRes.atk_stoner_move, true, (byte) 0);
    public static final Sound SFX_STONER_THROW = new Sound(RawRes.atk_stoner_throw, true, (byte) 0);

    /**
     * Must stay below every field it lists, since static fields initialize in textual order; a
     * newly declared sound has to be added here as well, or anything that walks this array will
     * skip it.
     */
    public static final Sound ALL_SOUNDS[] = new Sound[]{
            BGM_GAME,
            BGM_BOSS,
            BGM_COVER,
            SFX_REWARD_GOLD,
            SFX_MENU_CLICK,
            BGM_GAME_OVER,
            BGM_GAME_PASS,
            SFX_SKILL_UPGRADE,
            SFX_ARROW_SHOT,
            SFX_BEHIT,
            SFX_MONSTER_DEAD,
            SFX_FIREBALL_SHOT,
            SFX_FIREBALL_BLAST,
            SFX_MONSTER_DEAD_2,
            SFX_SKILL_FIRE_1,
            SFX_SKILL_FIRE_2,
            SFX_SKILL_ICE_1,
            SFX_SKILL_ICE_2,
            SFX_SKILL_LIGHTNING_1,
            SFX_SKILL_READY,
            SFX_WALL_BEHIT,
            SFX_WALL_BROKEN,
            SFX_BOSS_WARNING,
            SFX_REWARD_OVER,
            SFX_STONER_READY,
            SFX_STONER_MOVE,
            SFX_STONER_THROW
    };
}
