/*
 * Holds the game's process-wide state as static fields shared by every screen: named constants,
 * the active save slot index, currency and retry counts mirrored from the save, sound flags,
 * battle tallies and arrow upgrade values. Nothing here is synchronized or persisted by itself.
 * SaveData.resetDefaults writes gold, magicStone, totalRetry and singleRetry into the slot named
 * by currentSlot, and SaveData.readInt reads from that same slot by default, so currentSlot must
 * be set before either is used. Fields without initializers start at zero, false or null.
 */
package com.caldaza.hunter;

import com.caldaza.game.audio.Sound;

public final class GameConfig {
    /**
     * FLAG_OFF and FLAG_DISABLED both hold false, so the two names can be used interchangeably,
     * while FLAG_ENABLED holds true.
     */
    public static final boolean FLAG_OFF = false;
    public static final boolean FLAG_ENABLED = true;
    public static final boolean FLAG_DISABLED = false;

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    // Numeric constants
    public static final int ZERO = 0;
    /**
     * ZERO, NONE, EMPTY, START, OFF and CODE_0 all equal 0, COUNT_5 and CODE_5 both equal 5, and
     * SIZE_50 and LIMIT_50 both equal 50, so changing one name's value does not change its twins.
     */
    public static final int NONE = 0;
    public static final int EMPTY = 0;
    public static final int START = 0;
    public static final int OFF = 0;
    public static final int ON = 1;
    public static final int COUNT_5 = 5;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int SIZE_50 = 50;

    // Limits and thresholds
    public static final int LIMIT_10 = 10;
    public static final int LIMIT_50 = 50;
    public static final int LIMIT_80 = 80;
    public static final int LIMIT_100 = 100;
    public static final int LIMIT_200 = 200;
    public static final int LIMIT_240 = 240;
    public static final int LIMIT_480 = 480;
    public static final int LIMIT_500 = 500;
    public static final int LIMIT_800 = 800;
    public static final int LIMIT_1000 = 1000;
    public static final int LIMIT_2000 = 2000;
    public static final int LIMIT_10000 = 10000;
    public static final int THRESHOLD_150 = 150;

    /**
     * Multiplying by this divides by ten, for example 480 * 0.1F gives 48.0F.
     */
    public static final float SCALE_FACTOR = 0.1F;

    /**
     * Unlike the constants above these are not final, so any screen may change them at run time
     * and every later reader sees the new value.
     */
    public static int maxCount = 4;
    public static int minCount = 2;
    public static int maxPercent = 100;

    // Values written to the active save slot
    public static int gold;
    public static int magicStone;
    public static int score;
    public static int totalRetry;
    public static int singleRetry;

    public static int lastSlot = 0;
    // Index of the active save slot
    public static int currentSlot = 0;
    public static int frameCount;
    public static long timestamp;
    public static int offsetX;
    public static int offsetY;

    // Flags
    public static boolean gamePaused = false;
    public static float ratio = 0.0F;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean effectsEnabled = true;

    /**
     * Stays null until some other code assigns a Sound, so readers must expect null.
     */
    public static Sound bgmSound = null;

    public static int total;
    public static int amount;
    public static int level;
    public static int index;
    public static int count;

    public static int firstTotal = 0;
    public static int secondTotal = 0;
    public static int thirdTotal = 0;
    /**
     * The initializer copies the three totals' values at class load, all 0; later writes to
     * firstTotal, secondTotal or thirdTotal do not change this array, and writes to the array do
     * not change those fields.
     */
    public static int slotTotals[] = { firstTotal, secondTotal, thirdTotal };

    public static int mode;
    public static boolean ready;
    public static boolean busy = false;
    public static boolean active = true;
    public static boolean done;
    public static int timer;
    public static int delay;

    /**
     * Seventeen entries, the same length as SaveData.STAT_KEYS.
     */
    public static int statValues[] = new int[17];

    public static int startX;
    public static int startY;
    public static int endX;
    public static int endY;
    public static int targetX;
    public static int targetY;

    // Home menu data
    public static int menuValues[] = new int[9];
    /**
     * final fixes only the array reference; its elements can still be reassigned by any code.
     */
    public static final String MENU_NAMES[] = { "monster", "cover", "save", "skill", "achieve", "shop", "game",
            "stats", "help" };

    // Per-slot save data
    public static int equipBow = 0;
    public static boolean hardMode = false;

    // Achievement counters, kept in slot 3
    public static int killMons;
    public static int costCoin;
    public static int farStage;
    public static int farStageHard;
    public static int noRetryStage;
    public static int noRetryStageHard;
    public static int fireCast;
    public static int iceCast;
    public static int lightCast;

    // Battle values: kills, mana, stones spent, casts per spell id - 1, and the life percent left at the win
    public static int killCount;
    public static int mana;
    public static int stonesSpent;
    /**
     * Following the existing rule, spell id 1 is counted at index 0 and spell id 9 at index 8, so
     * ids above 9 or below 1 fall outside the array.
     */
    public static int spellCasts[] = new int[9];
    public static int stageScore;
    public static int valueAW;

    // Mana per kill: base, hard mode extra and stoner extra
    public static int manaPerKill = 2;
    public static int hardModeManaBonus = 1;
    public static int stonerManaBonus = 5;

    // Arrow upgrades set at battle start
    public static int critChance = 0;
    public static int knockbackPower = 0;
    public static int damagePercent = 100;
    public static int arrowCount = 1;

    public static boolean extraSpawns = true;
    public static boolean highlightBlink = true;

    // Scene the shop returns to
    public static int shopReturnScene;
    // Ads enabled
    public static boolean adsEnabled;
    // Game scene built and running
    public static boolean gameRunning;
    public static boolean flagU;
    // Forces the uniform scale
    public static boolean uniformScale;
}
