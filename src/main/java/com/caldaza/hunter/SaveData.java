/*
 * Persists per-slot integer progress in four SharedPreferences files named save0 to save3, one per
 * slot index 0 to 3. init must run before any read or write, because it fills prefsArray, which
 * readInt indexes directly. Gold and magic stone are stored with a check string written beside the
 * value, and a read whose check does not match wipes the whole slot and returns 0. Reads of a
 * missing key fall back to SlotSelectScreen.getStoredValue(key), and the one-argument read and the
 * writeToCurrent helper both use GameConfig.currentSlot.
 */
package com.caldaza.hunter;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldaza.hunter.stage.AchievementScreen;
import com.caldaza.hunter.stage.SlotSelectScreen;

public final class SaveData {
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;

    public static final String KEY_GOLD = "gold";
    public static final String KEY_SOUND_FLAG = "soundFlag";
    public static final String KEY_MUSIC_FLAG = "musicFlag";
    public static final String KEY_MAGIC_STONE = "magicStone";
    public static final String KEY_STAGE = "stage";
    public static final String KEY_FAR_STAGE = "farStage";
    public static final String KEY_FAR_STAGE_HARD = "farStageHard";
    public static final String KEY_NO_RETRY_STAGE = "noRetryStage";
    public static final String KEY_NO_RETRY_STAGE_HARD = "noRetryStageHard";
    public static final String KEY_HARD_MODE = "hardMode";
    public static final String KEY_HELP = "help";
    public static final String KEY_KILL_MONS = "killMons";
    public static final String KEY_FF_STATE = "ffState";
    public static final String KEY_BOW_LOCK = "bowLock";
    public static final String KEY_EQUIP_BOW = "equipBow";
    public static final String KEY_EQUIP_MAGIC1 = "equipMagic1";
    public static final String KEY_EQUIP_MAGIC2 = "equipMagic2";
    public static final String KEY_EQUIP_MAGIC3 = "equipMagic3";
    public static final String KEY_STRENGTH_LEVEL = "strengthLevel";
    public static final String KEY_AGILITY_LEVEL = "agilityLevel";
    public static final String KEY_GUARD_LEVEL = "guardLevel";
    public static final String KEY_WALL_LEVEL = "wallLevel";
    public static final String KEY_TOTAL_RETRY = "totalRetry";
    public static final String KEY_SINGLE_RETRY = "singleRetry";
    public static final String KEY_COST_COIN = "costCoin";
    public static final String KEY_CHECK_CHAR = "checkChar";
    public static final String KEY_CHECK_VALUE = "checkValue";
    public static final String KEY_SHOW_ABNORMAL = "showAbnormal";
    public static final String KEY_ABNORMAL = "abnormal";

    public static final String KEY_FIRE_CAST = "fireCast";
    public static final String KEY_ICE_CAST = "iceCast";
    public static final String KEY_LIGHT_CAST = "lightCast";
    public static final String KEY_IS_SHOW_AD = "isShowAd";

    public static final String KEY_POWER_SHOT_LEVEL = "powerShotLevel";
    public static final String KEY_FIRE_LEVEL1 = "fireLevel1";
    public static final String KEY_ICE_LEVEL1 = "iceLevel1";
    public static final String KEY_LIGHT_LEVEL1 = "lightLevel1";
    public static final String KEY_FATAL_BLOW_LEVEL = "fatalBlowLevel";
    public static final String KEY_FIRE_LEVEL2 = "fireLevel2";
    public static final String KEY_ICE_LEVEL2 = "iceLevel2";
    public static final String KEY_LIGHT_LEVEL2 = "lightLevel2";
    public static final String KEY_MULTI_ARROW_LEVEL = "multiArrowLevel";
    public static final String KEY_FIRE_LEVEL3 = "fireLevel3";
    public static final String KEY_ICE_LEVEL3 = "iceLevel3";
    public static final String KEY_LIGHT_LEVEL3 = "lightLevel3";
    public static final String KEY_DEFENDER_LEVEL = "defenderLevel";
    /**
     * Filled in the static block with the nine fire, ice and light level keys, grouped by element
     * and then by tier.
     */
    public static final String[] LEVEL_KEYS = new String[9];
    /**
     * Filled in the static block with 17 keys, the same length as GameConfig.statValues: four stat
     * levels first, then skill keys in three tiers, each tier led by its arrow skill and followed
     * by fire, ice and light, with the defender level last.
     */
    public static final String[] STAT_KEYS = new String[17];

    private static final int[] SAVE_SLOT_IDS = new int[]{SLOT_0, SLOT_1, SLOT_2, SLOT_3};
    /**
     * One preferences object per slot; every entry stays null until init runs.
     */
    private static SharedPreferences[] prefsArray;
    private static Context appContext;

    static {
        // Sized from SAVE_SLOT_IDS, so the array length stays four, matching SLOT_0 to SLOT_3.
        prefsArray = new SharedPreferences[SAVE_SLOT_IDS.length];
        LEVEL_KEYS[0] = KEY_FIRE_LEVEL1;
        LEVEL_KEYS[1] = KEY_FIRE_LEVEL2;
        LEVEL_KEYS[2] = KEY_FIRE_LEVEL3;
        LEVEL_KEYS[3] = KEY_ICE_LEVEL1;
        LEVEL_KEYS[4] = KEY_ICE_LEVEL2;
        LEVEL_KEYS[5] = KEY_ICE_LEVEL3;
        LEVEL_KEYS[6] = KEY_LIGHT_LEVEL1;
        LEVEL_KEYS[7] = KEY_LIGHT_LEVEL2;
        LEVEL_KEYS[8] = KEY_LIGHT_LEVEL3;
        STAT_KEYS[0] = KEY_STRENGTH_LEVEL;
        STAT_KEYS[1] = KEY_AGILITY_LEVEL;
        STAT_KEYS[2] = KEY_GUARD_LEVEL;
        STAT_KEYS[3] = KEY_WALL_LEVEL;
        STAT_KEYS[4] = KEY_POWER_SHOT_LEVEL;
        STAT_KEYS[5] = KEY_FIRE_LEVEL1;
        STAT_KEYS[6] = KEY_ICE_LEVEL1;
        STAT_KEYS[7] = KEY_LIGHT_LEVEL1;
        STAT_KEYS[8] = KEY_FATAL_BLOW_LEVEL;
        STAT_KEYS[9] = KEY_FIRE_LEVEL2;
        STAT_KEYS[10] = KEY_ICE_LEVEL2;
        STAT_KEYS[11] = KEY_LIGHT_LEVEL2;
        STAT_KEYS[12] = KEY_MULTI_ARROW_LEVEL;
        STAT_KEYS[13] = KEY_FIRE_LEVEL3;
        STAT_KEYS[14] = KEY_ICE_LEVEL3;
        STAT_KEYS[15] = KEY_LIGHT_LEVEL3;
        STAT_KEYS[16] = KEY_DEFENDER_LEVEL;
    }

    public static int readInt(String key) {
        return readInt(key, GameConfig.currentSlot);
    }

    public static int readInt(String key, int slot) {
        // A key never written in this slot reads as SlotSelectScreen's value rather than 0.
        int defaultVal = SlotSelectScreen.getStoredValue(key);
        int value = prefsArray[slot].getInt(key, defaultVal);
        // Keys are compared by reference, so only calls passing the KEY_GOLD or KEY_MAGIC_STONE
        // constants themselves get the check.
        if (key == KEY_GOLD || key == KEY_MAGIC_STONE) {
            // Builds the same check key that writeInt uses, for example goldcheckValue for gold.
            String checkKey = key + "checkValue";
            String storedCheck = prefsArray[slot].getString(checkKey, "");
            // A stored check string is compared with one recomputed from the value, and a mismatch
            // clears every key in the slot, not just this one.
            if (!storedCheck.equals("")) {
                if (!verifyChecksum(value, storedCheck)) {
                    clearSlot(slot);
                    value = 0;
                }
            } else if (!verifyChecksum(value, key == KEY_GOLD ? "76de858b1664d23221ab412ed4abbb51" : "4e29b81cc5d7d3b5396952312579e241")) {
                clearSlot(slot);
                value = 0;
            }
        }
        return value;
    }

    public static void clearCurrentSlot() {
        clearSlot(GameConfig.currentSlot);
    }

    private static void clearSlot(int slot) {
        // commit() writes synchronously, so the slot is already empty on disk when readInt returns
        // 0.
        prefsArray[slot].edit().clear().commit();
    }

    public static void init(Context context) {
        appContext = context;
        for (int i = 0; i < SAVE_SLOT_IDS.length; i++) {
            // Mode 0 is Context.MODE_PRIVATE; slot i always maps to the file named save followed
            // by i.
            prefsArray[i] = appContext.getSharedPreferences("save" + i, 0);
        }
    }

    public static void writeInt(String key, int value, int slot) {
        // The whole write is skipped when init has not yet filled this slot.
        if (prefsArray[slot] != null) {
            SharedPreferences.Editor editor = prefsArray[slot].edit();
            editor.putInt(key, value);
            // Uses the same reference comparison as readInt; the check string is BattleScene.md5
            // of the decimal value followed by checkChar, so value 150 hashes the text
            // 150checkChar.
            if (key == KEY_GOLD || key == KEY_MAGIC_STONE) {
                String valStr = String.valueOf(value);
                String checksum = BattleScene.md5(valStr + "checkChar");
                editor.putString(key + "checkValue", checksum);
            }
            // Value and check string go through one editor and one commit, so both change
            // together.
            editor.commit();
        }
    }

    private static boolean verifyChecksum(int value, String storedCheck) {
        // Recomputes the hash exactly as writeInt does; int plus String concatenates the decimal
        // text.
        String checksum = BattleScene.md5(value + "checkChar");
        return checksum.equals(storedCheck);
    }

    /**
     * Copies whatever GameConfig currently holds for gold, magic stone and both retry counts into
     * the active slot, with check strings for the two currencies, then calls
     * AchievementScreen.reset().
     */
    public static void resetDefaults() {
        writeToCurrent(KEY_GOLD, GameConfig.gold);
        writeToCurrent(KEY_MAGIC_STONE, GameConfig.magicStone);
        writeToCurrent(KEY_TOTAL_RETRY, GameConfig.totalRetry);
        writeToCurrent(KEY_SINGLE_RETRY, GameConfig.singleRetry);
        AchievementScreen.reset();
    }

    public static void writeToCurrent(String key, int value) {
        writeInt(key, value, GameConfig.currentSlot);
    }

    /**
     * Reopens all four slot files with the same names and mode as init, and needs appContext,
     * which only init sets.
     */
    private static void reloadSlots() {
        for (int i = 0; i < SAVE_SLOT_IDS.length; i++) {
            prefsArray[i] = appContext.getSharedPreferences("save" + i, 0);
        }
    }
}
