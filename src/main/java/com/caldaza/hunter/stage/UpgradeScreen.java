/*
 * Runs the upgrade screen shown between battles. It draws 17 skill nodes in a horizontally
 * scrollable strip, shows the selected node's price and stat values, and spends gold or magic
 * stone to raise a node by one level. initScreenSize loads saved currency and node levels into
 * GameConfig and the nodes, then calls reset. reset recomputes the selected node's price and
 * display numbers and unlocks nodes whose prerequisites are met. onTouch drives selection,
 * dragging and buying, writing each purchase to SaveData, while update decays a fling and eases
 * the shown gold and stone counters. Nearly all state sits in static fields shared by these
 * methods, and saveNodeValues copies levels into GameConfig.statValues before the switch to the
 * battle scene.
 */
package com.caldaza.hunter.stage;

import android.view.MotionEvent;

import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.Analytics;
import com.caldaza.game.util.DigitWriter;
import com.caldaza.hunter.BannerAds;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.StageBanner;
import com.caldaza.hunter.data.ArrowTable;
import com.caldaza.hunter.data.WallTowerTable;
import com.caldaza.hunter.bow.BowSelectPanel;
import com.caldaza.hunter.sprite.CounterBar;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.hunter.sprite.Sprite;
import com.caldaza.util.GameLog;

import javax.microedition.khronos.opengles.GL10;

/**
 * The upgrade screen holds 17 skill nodes in skillNodes, indexed 0 to 16. Slot 16 (NONE_SLOT) is
 * the empty selection opened by initScreenSize. Almost all state is static, so the constructor must
 * run before initScreenSize, and building a second instance replaces every shared sprite.
 */
public final class UpgradeScreen extends Element {
    private static final boolean FLAG_DISABLED = false;
    private static final boolean FLAG_ENABLED = true;
    public static final int NODE_COUNT = 17;
    public static final int NONE_SLOT = 16;
    private static SimpleSprite background;
    private static Sprite backButton;
    private static Sprite rankButton;
    private static Sprite playButton;
    private static SimpleSprite levelMark;
    private static SimpleSprite goldFrame;
    private static StripSprite digitRenderer;
    private static SimpleSprite goldIcon;
    private static SimpleSprite stoneIcon;
    private static SimpleSprite separator;
    private static BowSelectPanel bowSelectPanel;
    public static SimpleSprite tabBackground;
    /**
     * Price of one more level of the selected node, set by reset and charged on release over the
     * play button; costsGold picks whether it is paid in gold or in magic stone.
     */
    private static int upgradeCost;
    private static boolean costsGold;
    /**
     * Stat values for the selected node at its current and next level, drawn as two stacked
     * numbers next to the node's info icon.
     */
    private static int nextLevelDisplay;
    private static int levelDisplay;
    public static CounterBar[] skillNodes;
    /**
     * Icons drawn while the selected node is locked (negative level); slots without their own
     * texture share the sprite of slot 8.
     */
    private static SimpleSprite[] skillIcons;
    /**
     * One info icon per slot, including slot 16, drawn for whichever node is selected, so every
     * index from 0 to 16 must be filled.
     */
    private static SimpleSprite[] nodeIcons;
    private static int selected;
    /**
     * Horizontal scroll of the node strip: drawContent subtracts it from x when drawing the nodes
     * and onTouch adds it to touch x when hit testing them.
     */
    private static float scrollOffset;
    private static float scrollMin;
    private static float scrollMax;
    private static float touchTop;
    private static float touchBottom;
    /**
     * True only between a press inside the touch band and the next release; while false, move
     * events do not scroll.
     */
    private static boolean dragging;
    private static float lastTouchX;
    /**
     * Move events overwrite this with each sample's time, so it holds the time of the previous
     * sample rather than the first press.
     */
    private static long dragStartTime;
    private static long dragNowTime;
    private static float startTouchX;
    /**
     * Fling speed in strip units per second; positive values scroll the nodes left, and update
     * decays it once the finger is up.
     */
    private static float scrollVelocity;
    /**
     * Ten slots hold any non-negative int, since 2147483647 has ten digits.
     */
    private int[] digitBuffer;
    /**
     * Stays null unless PublishManager shows the more button, so drawing and touch code check it
     * first.
     */
    private Sprite moreButton;
    /**
     * Counters shown on the top bar; update moves them toward GameConfig.gold and
     * GameConfig.magicStone one step per frame.
     */
    private static int displayGold;
    private static int displayStone;
    private static int displayStage;
    /**
     * Used only by node 12, whose info block shows a second column of values.
     */
    private static int extraDisplay;
    private static int extraNextDisplay;
    private static final int LEVEL_CAP_1 = 9;
    private static final int LEVEL_CAP_2 = 9;
    private static final int LEVEL_CAP_3 = 9;
    private static final int LEVEL_CAP_4 = 9;
    private static final int LEVEL_CAP_5 = 9;
    private static final int LEVEL_CAP_6 = 16;
    private static final int LEVEL_CAP_7 = 49;
    private static final int LEVEL_CAP_8 = 16;
    private static final int LEVEL_CAP_9 = 16;
    private static final int LEVEL_CAP_10 = 16;
    private static final int LEVEL_CAP_11 = 49;
    private static final int LEVEL_CAP_12 = 99;
    private static final int UPGRADE_LEVEL_CAP_A = 9;
    private static final int UPGRADE_LEVEL_CAP_B = 9;
    private static final int UPGRADE_LEVEL_CAP_C = 9;
    private static final int UPGRADE_LEVEL_CAP_D = 9;
    public static final int UPGRADE_SLOT_0 = 0;
    public static final int UPGRADE_SLOT_1 = 1;
    public static final int UPGRADE_SLOT_2 = 2;
    public static final int UPGRADE_SLOT_3 = 3;
    public static final int UPGRADE_SLOT_4 = 4;
    public static final int UPGRADE_SLOT_5 = 5;
    public static final int UPGRADE_SLOT_6 = 6;
    public static final int UPGRADE_SLOT_7 = 7;
    public static final int UPGRADE_SLOT_8 = 8;
    public static final int UPGRADE_SLOT_9 = 9;
    public static final int UPGRADE_SLOT_10 = 10;
    public static final int UPGRADE_SLOT_11 = 11;
    public static final int UPGRADE_SLOT_12 = 12;
    public static final int UPGRADE_SLOT_13 = 13;
    public static final int UPGRADE_SLOT_14 = 14;
    public static final int UPGRADE_SLOT_15 = 15;
    
    /**
     * Builds every sprite the screen uses and stores nearly all of them in static fields, so the
     * static block must already have created the three 17-slot arrays filled here. A second
     * instance replaces the shared sprites for every caller. moreButton and rankButton are created
     * only when PublishManager enables them.
     */
    public UpgradeScreen(final GameTextures textures) {
        this.digitBuffer = new int[10];
        background = new SimpleSprite(textures, 456, FitMode.FitScreen);
        UpgradeScreen.bowSelectPanel = new BowSelectPanel(textures);
        UpgradeScreen.scrollMin = 0.0f;
        UpgradeScreen.scrollMax = 0.0f;
        // Drags start only when the touch y lies strictly between these two heights, scaled from
        // layout units by ScreenScale.
        UpgradeScreen.touchTop = ScreenScale.current.scaleHeight(95.0f);
        UpgradeScreen.touchBottom = ScreenScale.current.scaleHeight(415.0f);
        if (PublishManager.getInstance().showsMoreButton()) {
            this.moreButton = new Sprite(textures, 58, 57, FitMode.FitScreen, 726.0f, 412.0f);
        }
        UpgradeScreen.tabBackground = new SimpleSprite(textures, 507, FitMode.FitScreen);
        UpgradeScreen.goldFrame = new SimpleSprite(textures, 503, FitMode.FitScreen);
        UpgradeScreen.backButton = new Sprite(textures, 121, 120, FitMode.KeepRatio, 640.0f, 0.0f);
        UpgradeScreen.playButton = new Sprite(textures, 129, 128, FitMode.FitScreen, 460.0f, 8.0f);
        if (PublishManager.getInstance().hasRanking()) {
            UpgradeScreen.rankButton = new Sprite(textures, 133, 132, FitMode.FitScreen, 637.0f, 330.0f);
        }
        UpgradeScreen.goldIcon = new SimpleSprite(textures, 130, FitMode.FitScreen);
        UpgradeScreen.costsGold = true;
        UpgradeScreen.stoneIcon = new SimpleSprite(textures, 368, FitMode.FitScreen);
        UpgradeScreen.separator = new SimpleSprite(textures, 496, FitMode.KeepRatio);
        UpgradeScreen.levelMark = new SimpleSprite(textures, 306, FitMode.FitScreen);
        // Nine slots get their own locked icon here: 4, 8 to 15. The loop below points the
        // remaining slots, 0 to 3, 5 to 7 and 16, at slot 8's sprite, so drawContent finds a
        // sprite for any selected index.
        UpgradeScreen.skillIcons[8] = new SimpleSprite(textures, 393, FitMode.FitScreen);
        UpgradeScreen.skillIcons[4] = new SimpleSprite(textures, 404, FitMode.FitScreen);
        UpgradeScreen.skillIcons[12] = new SimpleSprite(textures, 400, FitMode.FitScreen);
        UpgradeScreen.skillIcons[9] = new SimpleSprite(textures, 399, FitMode.FitScreen);
        UpgradeScreen.skillIcons[13] = new SimpleSprite(textures, 391, FitMode.FitScreen);
        UpgradeScreen.skillIcons[10] = new SimpleSprite(textures, 394, FitMode.FitScreen);
        UpgradeScreen.skillIcons[14] = new SimpleSprite(textures, 398, FitMode.FitScreen);
        UpgradeScreen.skillIcons[11] = new SimpleSprite(textures, 406, FitMode.FitScreen);
        UpgradeScreen.skillIcons[15] = new SimpleSprite(textures, 405, FitMode.FitScreen);
        // Must run after slot 8 is assigned, because it copies that sprite into every empty slot;
        // run earlier, it would copy null.
        for (int i = 0; i < UpgradeScreen.skillIcons.length; ++i) {
            if (UpgradeScreen.skillIcons[i] == null) {
                UpgradeScreen.skillIcons[i] = UpgradeScreen.skillIcons[8];
            }
        }
        UpgradeScreen.nodeIcons[0] = new SimpleSprite(textures, 165, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[1] = new SimpleSprite(textures, 142, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[2] = new SimpleSprite(textures, 156, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[3] = new SimpleSprite(textures, 144, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[4] = new SimpleSprite(textures, 163, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[5] = new SimpleSprite(textures, 148, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[6] = new SimpleSprite(textures, 150, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[7] = new SimpleSprite(textures, 155, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[8] = new SimpleSprite(textures, 146, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[9] = new SimpleSprite(textures, 157, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[10] = new SimpleSprite(textures, 149, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[11] = new SimpleSprite(textures, 166, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[12] = new SimpleSprite(textures, 158, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[13] = new SimpleSprite(textures, 143, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[14] = new SimpleSprite(textures, 154, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[15] = new SimpleSprite(textures, 164, FitMode.FitScreen);
        UpgradeScreen.nodeIcons[16] = new SimpleSprite(textures, 145, FitMode.FitScreen);
        // Each index from 0 to 16 is assigned exactly once below. initScreenSize, saveNodeValues,
        // drawContent and onTouch loop over every slot and call methods on it, so leaving one out
        // would throw a NullPointerException.
        UpgradeScreen.skillNodes[16] = new CounterBar(textures, 326, 28.0f, 315.0f, 0);
        UpgradeScreen.skillNodes[0] = new CounterBar(textures, 342, 200.0f, 345.0f, 99);
        UpgradeScreen.skillNodes[1] = new CounterBar(textures, 324, 200.0f, 285.0f, 49);
        UpgradeScreen.skillNodes[4] = new CounterBar(textures, 340, 378.0f, 345.0f, 16);
        UpgradeScreen.skillNodes[8] = new CounterBar(textures, 327, 378.0f, 285.0f, 16);
        UpgradeScreen.skillNodes[12] = new CounterBar(textures, 339, 556.0f, 315.0f, 16);
        UpgradeScreen.skillNodes[3] = new CounterBar(textures, 325, 28.0f, 245.0f, 49);
        UpgradeScreen.skillNodes[2] = new CounterBar(textures, 338, 28.0f, 158.0f, 16);
        UpgradeScreen.skillNodes[5] = new CounterBar(textures, 328, 200.0f, 220.0f, 9);
        UpgradeScreen.skillNodes[6] = new CounterBar(textures, 331, 200.0f, 160.0f, 9);
        UpgradeScreen.skillNodes[7] = new CounterBar(textures, 334, 200.0f, 100.0f, 9);
        UpgradeScreen.skillNodes[9] = new CounterBar(textures, 329, 378.0f, 220.0f, 9);
        UpgradeScreen.skillNodes[10] = new CounterBar(textures, 332, 378.0f, 160.0f, 9);
        UpgradeScreen.skillNodes[11] = new CounterBar(textures, 335, 378.0f, 100.0f, 9);
        UpgradeScreen.skillNodes[13] = new CounterBar(textures, 330, 556.0f, 220.0f, 9);
        UpgradeScreen.skillNodes[14] = new CounterBar(textures, 333, 556.0f, 160.0f, 9);
        UpgradeScreen.skillNodes[15] = new CounterBar(textures, 336, 556.0f, 100.0f, 9);
        // One strip renders every number on the screen; drawDigits reloads its indices right
        // before each draw, so it shows whatever value was loaded last.
        UpgradeScreen.digitRenderer = new StripSprite(textures, 588);
    }
    
    /**
     * Prepares the screen each time it is entered. It reloads currency, stage, retry counts, the
     * equipped bow and the three magic slots from SaveData into GameConfig, resets scrolling,
     * selects slot 16 and reloads every node level. It must follow construction, since it uses
     * skillNodes and bowSelectPanel.
     */
    public static void initScreenSize() {
        GameConfig.gold = SaveData.readInt("gold");
        GameConfig.magicStone = SaveData.readInt("magicStone");
        GameConfig.level = SaveData.readInt("stage");
        GameConfig.totalRetry = SaveData.readInt("totalRetry");
        GameConfig.singleRetry = SaveData.readInt("singleRetry");
        GameConfig.equipBow = SaveData.readInt("equipBow");
        GameConfig.slotTotals[0] = SaveData.readInt("equipMagic1");
        GameConfig.slotTotals[1] = SaveData.readInt("equipMagic2");
        GameConfig.slotTotals[2] = SaveData.readInt("equipMagic3");
        // Shop visits started from this screen return to it.
        GameConfig.shopReturnScene = BattleScene.SCENE_UPGRADE;
        // Snapping the shown counters to the real values leaves update no gap to animate on entry.
        UpgradeScreen.displayGold = GameConfig.gold;
        UpgradeScreen.displayStone = GameConfig.magicStone;
        UpgradeScreen.displayStage = GameConfig.level;
        UpgradeScreen.dragging = false;
        UpgradeScreen.scrollOffset = 0.0f;
        UpgradeScreen.scrollVelocity = 0.0f;
        // Every panel is hidden first so that only slot 16's panel is open; selected is set in the
        // same expression, so reset below sees 16.
        for (int i = 0; i < UpgradeScreen.skillNodes.length; ++i) {
            UpgradeScreen.skillNodes[i].hidePanel();
        }
        UpgradeScreen.skillNodes[selected = 16].showPanel();
        // Levels must be loaded before reset, which reads them for prices and unlock checks; a
        // negative level keeps a node from being bought.
        for (int i = 0; i < UpgradeScreen.skillNodes.length; ++i) {
            UpgradeScreen.skillNodes[i].setValue(SaveData.readInt(SaveData.STAT_KEYS[i]));
        }
        // With selected at 16, reset's switch matches no case, so this call only refreshes bow
        // bonuses and then either saves levels on stage 1 or applies the unlock rules.
        reset();
        // The track is paused, rewound and started only when the cover music is not already
        // current, so re-entering while it plays does not restart it.
        if (GameConfig.bgmSound != SoundEffects.BGM_COVER) {
            BattleScene.audio.pauseAll();
            GameConfig.bgmSound = SoundEffects.BGM_COVER;
            BattleScene.audio.rewind(GameConfig.bgmSound);
            BattleScene.audio.play(GameConfig.bgmSound);
        }
        UpgradeScreen.bowSelectPanel.open();
    }
    
    // Scrolls the node list, clamped to its range.
    private static void toScreenX(final float n) {
        // A positive n raises scrollOffset and moves the nodes left. onTouch passes the previous x
        // minus the current x, so dragging the finger left scrolls the strip left with it.
        UpgradeScreen.scrollOffset += n;
        // The minimum is applied before the maximum, so if scrollMin were above scrollMax the
        // result would be scrollMax.
        if (UpgradeScreen.scrollOffset < UpgradeScreen.scrollMin) {
            UpgradeScreen.scrollOffset = UpgradeScreen.scrollMin;
        }
        if (UpgradeScreen.scrollOffset > UpgradeScreen.scrollMax) {
            UpgradeScreen.scrollOffset = UpgradeScreen.scrollMax;
        }
    }
    
    // Moves the digits of n to the start of the buffer and hands them to the strip.
    private void drawDigits(final int n, final StripSprite stripSprite) {
        // The returned value is used as the index where the digits begin, with the digits filling
        // the tail of the buffer. For 345 in ten slots they sit at 7 to 9, so 7 is returned, three
        // entries are moved to 0 to 2, and the strip gets a count of 3.
        final int writeDigits = DigitWriter.writeDigits(n, this.digitBuffer);
        System.arraycopy(this.digitBuffer, writeDigits, this.digitBuffer, 0, this.digitBuffer.length - writeDigits);
        stripSprite.setIndices(this.digitBuffer, this.digitBuffer.length - writeDigits);
    }
    
    /**
     * Tells whether a touch lands in a region that opens the shop; n is x and n2 is y, compared
     * with layout positions scaled by ScreenScale.
     */
    private static boolean isBonusZone(final float n, final float n2) {
        boolean b = false;
        // In wide mode the right region runs from x 653 and y 163 to the edges, and the bottom
        // region starts at x 400 and y 420. Otherwise the right region stops at y 268 and the
        // bottom one at x 700, so layout point (680, 300) counts only in wide mode.
        if (PublishManager.getInstance().hasWideShopZone()) {
            if ((n > ScreenScale.current.scaleWidth(653.0f) && n2 > ScreenScale.current.scaleHeight(163.0f)) || (n > ScreenScale.current.scaleWidth(400.0f) && n2 > ScreenScale.current.scaleHeight(420.0f))) {
                b = true;
            }
        }
        else if ((n > ScreenScale.current.scaleWidth(653.0f) && n2 > ScreenScale.current.scaleHeight(163.0f) && n2 < ScreenScale.current.scaleHeight(268.0f)) || (n < ScreenScale.current.scaleWidth(700.0f) && n > ScreenScale.current.scaleWidth(400.0f) && n2 > ScreenScale.current.scaleHeight(420.0f))) {
            b = true;
        }
        return b;
    }
    
    /**
     * Recomputes the selected node's price, currency and displayed stat values from its level. It
     * then either copies levels to GameConfig on stage 1 or unlocks nodes whose prerequisites are
     * met. onTouch runs it after each selection change and after each purchase, so the drawn
     * numbers match the current level.
     */
    public static void reset() {
        // Nodes 0, 1, 8, 4 and 12 take the equipped bow's bonus from ArrowTable rows 0, 1, 3, 2
        // and 4, so node 8 reads row 3 and node 4 reads row 2.
        UpgradeScreen.skillNodes[0].setPendingValue(ArrowTable.bowBonus(0, GameConfig.equipBow));
        UpgradeScreen.skillNodes[1].setPendingValue(ArrowTable.bowBonus(1, GameConfig.equipBow));
        UpgradeScreen.skillNodes[8].setPendingValue(ArrowTable.bowBonus(3, GameConfig.equipBow));
        UpgradeScreen.skillNodes[4].setPendingValue(ArrowTable.bowBonus(2, GameConfig.equipBow));
        UpgradeScreen.skillNodes[12].setPendingValue(ArrowTable.bowBonus(4, GameConfig.equipBow));
        // Slot 16 and any unlisted index match no case, leaving upgradeCost, costsGold and the
        // display values as the previously selected node left them.
        switch (UpgradeScreen.selected) {
            case 0: {
                UpgradeScreen.costsGold = true;
                // Node 0 is priced in gold: a base plus one cost(0,1) step per level already
                // owned.
                UpgradeScreen.upgradeCost = ArrowTable.cost(0, 0) + UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() * ArrowTable.cost(0, 1);
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 80) {
                    // '\24' is an octal char escape equal to 20, so from level 80 each level above
                    // 79 adds 20 more steps. At level 80 the price is cost(0,0) + 80 * cost(0,1) +
                    // 20 * cost(0,1) = cost(0,0) + 100 * cost(0,1).
                    UpgradeScreen.upgradeCost += (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 79) * '\24' * ArrowTable.cost(0, 1);
                }
                // The bow bonus counts as extra levels here: current = stat(0,0) + stat(0,1) *
                // (level + bonus), and the chained assignment makes next equal to current before
                // one stat(0,1) step is added.
                UpgradeScreen.nextLevelDisplay = (UpgradeScreen.levelDisplay = ArrowTable.stat(0, 0) + ArrowTable.stat(0, 1) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() + ArrowTable.bowBonus(0, GameConfig.equipBow)));
                UpgradeScreen.nextLevelDisplay += ArrowTable.stat(0, 1);
                break;
            }
            case 1: {
                UpgradeScreen.costsGold = true;
                UpgradeScreen.upgradeCost = ArrowTable.cost(1, 0) + UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() * ArrowTable.cost(1, 1);
                // Three fixed surcharges stack once their thresholds are reached. At level 36 the
                // first two apply, 7 * 2500 + 2 * 20000 = 57500 on top of cost(1,0) + 36 *
                // cost(1,1).
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 30) {
                    UpgradeScreen.upgradeCost += (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 29) * 2500;
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 35) {
                    UpgradeScreen.upgradeCost += (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 34) * 20000;
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 40) {
                    UpgradeScreen.upgradeCost += 40000 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 39);
                }
                UpgradeScreen.nextLevelDisplay = (UpgradeScreen.levelDisplay = ArrowTable.stat(1, 0) + ArrowTable.stat(1, 1) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() + ArrowTable.bowBonus(1, GameConfig.equipBow)));
                UpgradeScreen.nextLevelDisplay += ArrowTable.stat(1, 1);
                break;
            }
            case 3: {
                UpgradeScreen.costsGold = true;
                // Node 3 is priced in gold from the wall table: a linear base, with the surcharges
                // below added on top.
                UpgradeScreen.upgradeCost = WallTowerTable.wallCost(0) + UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() * WallTowerTable.wallCost(1);
                // The thresholds are strict. The tier 2 term uses (v - 29), so it first applies at
                // level 31 with a factor of 2, not 1. At level 31 the extra is 27 * wallCost(1) +
                // 11 * wallCost(1) + 2 * wallCost(2).
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 4) {
                    UpgradeScreen.upgradeCost += WallTowerTable.wallCost(1) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 4);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 20) {
                    UpgradeScreen.upgradeCost += WallTowerTable.wallCost(1) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 20);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 30) {
                    UpgradeScreen.upgradeCost += WallTowerTable.wallCost(2) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 29);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 40) {
                    UpgradeScreen.upgradeCost += WallTowerTable.wallCost(3) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 39);
                }
                // Unlike nodes 0 and 1, the wall stat ignores the bow bonus: current =
                // wallValue(0) + wallValue(1) * level, and next adds one wallValue(1).
                UpgradeScreen.nextLevelDisplay = (UpgradeScreen.levelDisplay = WallTowerTable.wallValue(0) + WallTowerTable.wallValue(1) * UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue());
                UpgradeScreen.nextLevelDisplay += WallTowerTable.wallValue(1);
                break;
            }
            case 12: {
                UpgradeScreen.costsGold = true;
                // Node 12 starts linear and adds 2, 4 and 6 extra steps per level past 4, 9 and
                // 12. With c = cost(4,1), level 10 costs cost(4,0) + 10c + 2 * 6c + 4 * 1c =
                // cost(4,0) + 26c.
                UpgradeScreen.upgradeCost = ArrowTable.cost(4, 0) + ArrowTable.cost(4, 1) * UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue();
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 5) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(4, 1) * 2 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 4);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 10) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(4, 1) * 4 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 9);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 13) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(4, 1) * 6 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 12);
                }
                // For a level above 0 the left column is a tier, (level - 1 + bonus) / 4 + 2 with
                // integer division, and the right column is a row-4 stat plus 5; the next pair
                // uses level + bonus. At level 5 with no bonus, both tiers are 4 / 4 + 2 = 3 and 5
                // / 4 + 2 = 3.
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 0) {
                    UpgradeScreen.levelDisplay = (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 1 + ArrowTable.bowBonus(4, GameConfig.equipBow)) / 4 + 2;
                    UpgradeScreen.extraDisplay = ArrowTable.stat(4, UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 1 + ArrowTable.bowBonus(4, GameConfig.equipBow));
                    UpgradeScreen.nextLevelDisplay = (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() + ArrowTable.bowBonus(4, GameConfig.equipBow)) / 4 + 2;
                    UpgradeScreen.extraNextDisplay = ArrowTable.stat(4, UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() + ArrowTable.bowBonus(4, GameConfig.equipBow));
                    UpgradeScreen.extraDisplay += 5;
                }
                else {
                    // At level 0 or below the fixed pair tier 1 and value 100 is shown, and the
                    // next column reads the first row-4 entry.
                    UpgradeScreen.levelDisplay = 1;
                    UpgradeScreen.extraDisplay = 100;
                    UpgradeScreen.nextLevelDisplay = 2;
                    UpgradeScreen.extraNextDisplay = ArrowTable.stat(4, 0);
                }
                // Applies to both branches, matching the 5 already added to extraDisplay for
                // levels above 0.
                UpgradeScreen.extraNextDisplay += 5;
                break;
            }
            case 8: {
                UpgradeScreen.costsGold = true;
                // Node 8 adds 10, 20, 25 and 32 extra cost(3,1) steps per level from levels 5, 10,
                // 12 and 14. Level 12 totals 12 + 10 * 8 + 20 * 3 + 25 * 1 = 177 steps above
                // cost(3,0).
                UpgradeScreen.upgradeCost = ArrowTable.cost(3, 0) + ArrowTable.cost(3, 1) * UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue();
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 5) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(3, 1) * 10 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 4);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 10) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(3, 1) * 20 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 9);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 12) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(3, 1) * 25 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 11);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 14) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(3, 1) * 32 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 13);
                }
                // Levels above 0 count the bow bonus like nodes 0 and 1. At level 0 or below the
                // current value shows 0 and the next shows the first step, stat(3,0) + stat(3,1).
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 0) {
                    UpgradeScreen.nextLevelDisplay = (UpgradeScreen.levelDisplay = ArrowTable.stat(3, 0) + ArrowTable.stat(3, 1) * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() + ArrowTable.bowBonus(3, GameConfig.equipBow)));
                    UpgradeScreen.nextLevelDisplay += ArrowTable.stat(3, 1);
                }
                else {
                    UpgradeScreen.levelDisplay = 0;
                    UpgradeScreen.nextLevelDisplay = ArrowTable.stat(3, 0) + ArrowTable.stat(3, 1);
                }
                break;
            }
            case 4: {
                UpgradeScreen.costsGold = true;
                // Node 4 has the same shape as node 8, with multipliers 10, 12, 16 and 20. At
                // level 14 the price is cost(2,0) + (14 + 100 + 60 + 48 + 20) * cost(2,1) =
                // cost(2,0) + 242 * cost(2,1).
                UpgradeScreen.upgradeCost = ArrowTable.cost(2, 0) + ArrowTable.cost(2, 1) * UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue();
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 5) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(2, 1) * 10 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 4);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 10) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(2, 1) * 12 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 9);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 12) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(2, 1) * 16 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 11);
                }
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 14) {
                    UpgradeScreen.upgradeCost += ArrowTable.cost(2, 1) * 20 * (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() - 13);
                    break;
                }
                break;
            }
            case 2: {
                UpgradeScreen.costsGold = false;
                // Node 2 is paid in magic stone with a purely linear price, and its shown stat
                // also grows by one towerValue(1) per level.
                UpgradeScreen.upgradeCost = WallTowerTable.towerCost(0) + UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() * WallTowerTable.towerCost(1);
                UpgradeScreen.nextLevelDisplay = (UpgradeScreen.levelDisplay = WallTowerTable.towerValue(0) + WallTowerTable.towerValue(1) * UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue());
                UpgradeScreen.nextLevelDisplay += WallTowerTable.towerValue(1);
                break;
            }
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15: {
                UpgradeScreen.costsGold = false;
                // The nine magic nodes form three rows of three: (selected - 5) / 4 gives 0 for
                // nodes 5 to 7, 1 for 9 to 11 and 2 for 13 to 15. The price is (n + 1) * 5 stone
                // plus (n + 2) per owned level, so node 10 at level 3 costs 10 + 3 * 3 = 19.
                final int n = (UpgradeScreen.selected - 5) / 4;
                UpgradeScreen.upgradeCost = (n + 1) * 5;
                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() > 0) {
                    UpgradeScreen.upgradeCost += (n + 2) * UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue();
                    break;
                }
                break;
            }
        }
        // On stage 1 levels go straight to GameConfig.statValues and no unlock rule runs in this
        // call; update then leaves for the battle scene.
        if (GameConfig.level == 1) {
            saveNodeValues();
        }
        else {
            // A node becomes buyable by moving from -1 to 0 once its prerequisites are met: node 4
            // needs node 0 at level 5, and node 8 needs node 1 at level 5.
            if (UpgradeScreen.skillNodes[4].getValue() == -1 && UpgradeScreen.skillNodes[0].getValue() >= 5) {
                UpgradeScreen.skillNodes[4].setValue(0);
            }
            if (UpgradeScreen.skillNodes[8].getValue() == -1 && UpgradeScreen.skillNodes[1].getValue() >= 5) {
                UpgradeScreen.skillNodes[8].setValue(0);
            }
            // Node 12 needs nodes 4 and 8 at 3 or more. Nodes unlocked in this pass start at 0, so
            // no chain of unlocks completes in a single call.
            if (UpgradeScreen.skillNodes[12].getValue() == -1 && UpgradeScreen.skillNodes[4].getValue() >= 3 && UpgradeScreen.skillNodes[8].getValue() >= 3) {
                UpgradeScreen.skillNodes[12].setValue(0);
            }
            // Each middle magic node, 9, 10 and 11, needs the node four below it at 3 and tower
            // node 2 at 3.
            if (UpgradeScreen.skillNodes[9].getValue() == -1 && UpgradeScreen.skillNodes[5].getValue() >= 3 && UpgradeScreen.skillNodes[2].getValue() >= 3) {
                UpgradeScreen.skillNodes[9].setValue(0);
            }
            if (UpgradeScreen.skillNodes[10].getValue() == -1 && UpgradeScreen.skillNodes[6].getValue() >= 3 && UpgradeScreen.skillNodes[2].getValue() >= 3) {
                UpgradeScreen.skillNodes[10].setValue(0);
            }
            if (UpgradeScreen.skillNodes[11].getValue() == -1 && UpgradeScreen.skillNodes[7].getValue() >= 3 && UpgradeScreen.skillNodes[2].getValue() >= 3) {
                UpgradeScreen.skillNodes[11].setValue(0);
            }
            // The last magic row, 13 to 15, needs the middle node four below at 2 and node 2 at 6.
            if (UpgradeScreen.skillNodes[13].getValue() == -1 && UpgradeScreen.skillNodes[9].getValue() >= 2 && UpgradeScreen.skillNodes[2].getValue() >= 6) {
                UpgradeScreen.skillNodes[13].setValue(0);
            }
            if (UpgradeScreen.skillNodes[14].getValue() == -1 && UpgradeScreen.skillNodes[10].getValue() >= 2 && UpgradeScreen.skillNodes[2].getValue() >= 6) {
                UpgradeScreen.skillNodes[14].setValue(0);
            }
            if (UpgradeScreen.skillNodes[15].getValue() == -1 && UpgradeScreen.skillNodes[11].getValue() >= 2 && UpgradeScreen.skillNodes[2].getValue() >= 6) {
                UpgradeScreen.skillNodes[15].setValue(0);
            }
        }
    }
    
    /**
     * Nodes 0 and 1 add the equipped bow's bonus. Nodes 4, 8 and 12 store only the bonus while
     * locked (value below 0), so -1 never reaches statValues for them. Every other node is copied
     * as is, including -1.
     */
    private static void saveNodeValues() {
        // statValues uses the same indices as skillNodes, so it needs at least 17 entries. The
        // back button and update call this right before switching to the battle scene.
        for (int i = 0; i < UpgradeScreen.skillNodes.length; ++i) {
            switch (i) {
                default: {
                    GameConfig.statValues[i] = UpgradeScreen.skillNodes[i].getValue();
                    break;
                }
                case 0: {
                    // The bow bonus is added here even when the stored level is negative, while
                    // nodes 4, 8 and 12 check the sign first.
                    GameConfig.statValues[i] = UpgradeScreen.skillNodes[i].getValue() + ArrowTable.bowBonus(0, GameConfig.equipBow);
                    break;
                }
                case 1: {
                    GameConfig.statValues[i] = UpgradeScreen.skillNodes[i].getValue() + ArrowTable.bowBonus(1, GameConfig.equipBow);
                    break;
                }
                case 4: {
                    if (UpgradeScreen.skillNodes[i].getValue() < 0) {
                        GameConfig.statValues[i] = ArrowTable.bowBonus(2, GameConfig.equipBow);
                        break;
                    }
                    GameConfig.statValues[i] = UpgradeScreen.skillNodes[i].getValue() + ArrowTable.bowBonus(2, GameConfig.equipBow);
                    break;
                }
                case 8: {
                    if (UpgradeScreen.skillNodes[i].getValue() < 0) {
                        GameConfig.statValues[i] = ArrowTable.bowBonus(3, GameConfig.equipBow);
                        break;
                    }
                    GameConfig.statValues[i] = UpgradeScreen.skillNodes[i].getValue() + ArrowTable.bowBonus(3, GameConfig.equipBow);
                    break;
                }
                case 12: {
                    if (UpgradeScreen.skillNodes[i].getValue() < 0) {
                        GameConfig.statValues[i] = ArrowTable.bowBonus(4, GameConfig.equipBow);
                        break;
                    }
                    GameConfig.statValues[i] = UpgradeScreen.skillNodes[i].getValue() + ArrowTable.bowBonus(4, GameConfig.equipBow);
                    break;
                }
            }
        }
    }
    
    private static void loadNodeStates() {
        for (int i = 0; i < UpgradeScreen.skillNodes.length; ++i) {
            UpgradeScreen.skillNodes[i].setValue(SaveData.readInt(SaveData.STAT_KEYS[i]));
        }
    }
    
    private static void autoUnlock() {
        if (UpgradeScreen.skillNodes[4].getValue() == -1 && UpgradeScreen.skillNodes[0].getValue() >= 5) {
            UpgradeScreen.skillNodes[4].setValue(0);
        }
        if (UpgradeScreen.skillNodes[8].getValue() == -1 && UpgradeScreen.skillNodes[1].getValue() >= 5) {
            UpgradeScreen.skillNodes[8].setValue(0);
        }
        if (UpgradeScreen.skillNodes[12].getValue() == -1 && UpgradeScreen.skillNodes[4].getValue() >= 3 && UpgradeScreen.skillNodes[8].getValue() >= 3) {
            UpgradeScreen.skillNodes[12].setValue(0);
        }
        if (UpgradeScreen.skillNodes[9].getValue() == -1 && UpgradeScreen.skillNodes[5].getValue() >= 3 && UpgradeScreen.skillNodes[2].getValue() >= 3) {
            UpgradeScreen.skillNodes[9].setValue(0);
        }
        if (UpgradeScreen.skillNodes[10].getValue() == -1 && UpgradeScreen.skillNodes[6].getValue() >= 3 && UpgradeScreen.skillNodes[2].getValue() >= 3) {
            UpgradeScreen.skillNodes[10].setValue(0);
        }
        if (UpgradeScreen.skillNodes[11].getValue() == -1 && UpgradeScreen.skillNodes[7].getValue() >= 3 && UpgradeScreen.skillNodes[2].getValue() >= 3) {
            UpgradeScreen.skillNodes[11].setValue(0);
        }
        if (UpgradeScreen.skillNodes[13].getValue() == -1 && UpgradeScreen.skillNodes[9].getValue() >= 2 && UpgradeScreen.skillNodes[2].getValue() >= 6) {
            UpgradeScreen.skillNodes[13].setValue(0);
        }
        if (UpgradeScreen.skillNodes[14].getValue() == -1 && UpgradeScreen.skillNodes[10].getValue() >= 2 && UpgradeScreen.skillNodes[2].getValue() >= 6) {
            UpgradeScreen.skillNodes[14].setValue(0);
        }
        if (UpgradeScreen.skillNodes[15].getValue() == -1 && UpgradeScreen.skillNodes[11].getValue() >= 2 && UpgradeScreen.skillNodes[2].getValue() >= 6) {
            UpgradeScreen.skillNodes[15].setValue(0);
        }
    }
    
    /**
     * Logs the request under the Rank tag and asks PublishManager to open its ranking page;
     * onTouch calls this only when the rank button exists.
     */
    private static void showRankPage() {
        GameLog.debugTagged("Rank", "requestShowRank..");
        PublishManager.getInstance().showRank();
    }
    
    /**
     * Draws back to front: background, optional more button, the selected node's info block unless
     * the bow panel's tab is active, then the gold, stone and stage counters. After those come the
     * scrolled node strip and the buttons, with the bow panel and tutorial last so they sit on
     * top.
     */
    @Override
    public final void drawContent(final GL10 gl10) {
        UpgradeScreen.background.draw(gl10);
        if (this.moreButton != null) {
            this.moreButton.draw(gl10);
        }
        if (!UpgradeScreen.bowSelectPanel.isTabActive()) {
            UpgradeScreen.nodeIcons[UpgradeScreen.selected].draw(gl10);
            // This push and the pop after the three cases keep any transform of the info block
            // from reaching the counters drawn next.
            gl10.glPushMatrix();
            // Three cases: an unlocked node below its cap shows its price and the play button, a
            // capped node other than slot 16 shows the level mark, and a locked node shows its
            // locked icon.
            if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 0) {
                if (!UpgradeScreen.skillNodes[UpgradeScreen.selected].isFull()) {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(ScreenScale.current.scaleWidth(450.0f), ScreenScale.current.scaleHeight(7.0f), 0.0f);
                    gl10.glScalef(1.0f, 1.15f, 1.0f);
                    UpgradeScreen.goldFrame.draw(gl10);
                    gl10.glPopMatrix();
                    // The price is loaded before the translate below so that getWidth is read
                    // after loading it, shifting longer prices further left.
                    this.drawDigits(UpgradeScreen.upgradeCost, UpgradeScreen.digitRenderer);
                    gl10.glPushMatrix();
                    gl10.glTranslatef(ScreenScale.current.scaleWidth(515.0f) - 0.3f * UpgradeScreen.digitRenderer.getWidth(), ScreenScale.current.scaleHeight(55.0f), 0.0f);
                    if (UpgradeScreen.costsGold) {
                        UpgradeScreen.goldIcon.draw(gl10);
                    }
                    else {
                        UpgradeScreen.stoneIcon.draw(gl10);
                    }
                    // The currency icon comes first; the digits follow 30 units to its right at
                    // 60% width and 50% height.
                    gl10.glTranslatef(ScreenScale.current.scaleWidth(30.0f), ScreenScale.current.scaleHeight(5.0f), 0.0f);
                    gl10.glScalef(0.6f, 0.5f, 1.0f);
                    UpgradeScreen.digitRenderer.draw(gl10);
                    gl10.glPopMatrix();
                    // The play button is drawn only in this case, and onTouch likewise presses it
                    // only for an unlocked node.
                    UpgradeScreen.playButton.draw(gl10);
                }
                else if (UpgradeScreen.selected != 16) {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(ScreenScale.current.scaleWidth(450.0f), ScreenScale.current.scaleHeight(12.0f), 0.0f);
                    UpgradeScreen.goldFrame.draw(gl10);
                    UpgradeScreen.levelMark.draw(gl10);
                    gl10.glPopMatrix();
                }
            }
            else {
                // Locked node: a negative level shows the frame with the node's locked icon
                // instead of a price.
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(450.0f), ScreenScale.current.scaleHeight(14.0f), 0.0f);
                UpgradeScreen.goldFrame.draw(gl10);
                if (UpgradeScreen.skillIcons[UpgradeScreen.selected] != null) {
                    UpgradeScreen.skillIcons[UpgradeScreen.selected].draw(gl10);
                }
                gl10.glPopMatrix();
            }
            gl10.glPopMatrix();
            // Nodes 0, 1, 2, 3 and 8 show the current and next stat values one above the other at
            // 45% size; each number is loaded into the shared strip just before it is drawn.
            if (UpgradeScreen.selected == 2 || UpgradeScreen.selected == 3 || UpgradeScreen.selected == 8 || UpgradeScreen.selected == 0 || UpgradeScreen.selected == 1) {
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(110.0f), ScreenScale.current.scaleHeight(34.0f), 0.0f);
                this.drawDigits(UpgradeScreen.levelDisplay, UpgradeScreen.digitRenderer);
                gl10.glScalef(0.45f, 0.45f, 0.0f);
                UpgradeScreen.digitRenderer.draw(gl10);
                gl10.glPopMatrix();
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(110.0f), ScreenScale.current.scaleHeight(16.0f), 0.0f);
                this.drawDigits(UpgradeScreen.nextLevelDisplay, UpgradeScreen.digitRenderer);
                gl10.glScalef(0.45f, 0.45f, 0.0f);
                UpgradeScreen.digitRenderer.draw(gl10);
                gl10.glPopMatrix();
            }
            // Node 12 shows two columns: the tier values from reset on the left and the extra
            // values on the right.
            if (UpgradeScreen.selected == 12) {
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(115.0f), ScreenScale.current.scaleHeight(32.0f), 0.0f);
                this.drawDigits(UpgradeScreen.levelDisplay, UpgradeScreen.digitRenderer);
                gl10.glScalef(0.45f, 0.45f, 0.0f);
                UpgradeScreen.digitRenderer.draw(gl10);
                gl10.glPopMatrix();
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(115.0f), ScreenScale.current.scaleHeight(14.0f), 0.0f);
                this.drawDigits(UpgradeScreen.nextLevelDisplay, UpgradeScreen.digitRenderer);
                gl10.glScalef(0.45f, 0.45f, 0.0f);
                UpgradeScreen.digitRenderer.draw(gl10);
                gl10.glPopMatrix();
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(227.0f), ScreenScale.current.scaleHeight(32.0f), 0.0f);
                this.drawDigits(UpgradeScreen.extraDisplay, UpgradeScreen.digitRenderer);
                gl10.glScalef(0.45f, 0.45f, 0.0f);
                UpgradeScreen.digitRenderer.draw(gl10);
                gl10.glPopMatrix();
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.current.scaleWidth(227.0f), ScreenScale.current.scaleHeight(14.0f), 0.0f);
                this.drawDigits(UpgradeScreen.extraNextDisplay, UpgradeScreen.digitRenderer);
                gl10.glScalef(0.45f, 0.45f, 0.0f);
                UpgradeScreen.digitRenderer.draw(gl10);
                gl10.glPopMatrix();
            }
        }
        // Top bar: gold first, stone 142 units to the right, then 60 units further the separator
        // and the stage number. Each pushed block keeps its 0.64 scale out of the next offset.
        gl10.glPushMatrix();
        gl10.glTranslatef(ScreenScale.current.scaleWidth(418.0f), ScreenScale.current.scaleHeight(437.0f), 0.0f);
        gl10.glPushMatrix();
        this.drawDigits(UpgradeScreen.displayGold, UpgradeScreen.digitRenderer);
        gl10.glScalef(0.64f, 0.64f, 0.0f);
        UpgradeScreen.digitRenderer.draw(gl10);
        gl10.glPopMatrix();
        gl10.glTranslatef(ScreenScale.current.scaleWidth(142.0f), 0.0f, 0.0f);
        gl10.glPushMatrix();
        gl10.glScalef(0.64f, 0.64f, 0.0f);
        this.drawDigits(UpgradeScreen.displayStone, UpgradeScreen.digitRenderer);
        UpgradeScreen.digitRenderer.draw(gl10);
        gl10.glPopMatrix();
        gl10.glTranslatef(ScreenScale.current.scaleWidth(60.0f), 0.0f, 0.0f);
        UpgradeScreen.separator.draw(gl10);
        // Stepping 1.05 times the separator's width leaves a small gap before the stage digits.
        gl10.glTranslatef(1.05f * UpgradeScreen.separator.getWidth(), 0.0f, 0.0f);
        gl10.glScalef(0.64f, 0.64f, 0.0f);
        this.drawDigits(UpgradeScreen.displayStage, UpgradeScreen.digitRenderer);
        UpgradeScreen.digitRenderer.draw(gl10);
        gl10.glPopMatrix();
        gl10.glPushMatrix();
        // The strip is shifted left by scrollOffset; onTouch adds the same offset to touch x when
        // hit testing, so drawing and picking agree.
        gl10.glTranslatef(-UpgradeScreen.scrollOffset, 0.0f, 0.0f);
        for (int i = 0; i < UpgradeScreen.skillNodes.length; ++i) {
            UpgradeScreen.skillNodes[i].draw(gl10);
        }
        gl10.glPopMatrix();
        UpgradeScreen.backButton.draw(gl10);
        if (UpgradeScreen.rankButton != null) {
            UpgradeScreen.rankButton.draw(gl10);
        }
        UpgradeScreen.bowSelectPanel.draw(gl10);
        Tutorial.draw(gl10);
    }
    
    @Override
    public final boolean onTouch(final MotionEvent motionEvent, final float n, final float n2, final float n3, final float n4) {
        boolean b = false;
        // The tutorial sees every touch first; when it returns false, nothing else on this screen
        // reacts to the touch.
        if (!Tutorial.onTouch(motionEvent, n, n2)) {
            b = true;
        }
        else if (this.moreButton != null && this.moreButton.contains(n, n2)) {
            BattleScene.switchScene(BattleScene.SCENE_SLOTS, 1);
        }
        else if (motionEvent.getAction() == 0 && isBonusZone(n, n2)) {
            BattleScene.switchScene(BattleScene.SCENE_SHOP, 0);
        }
        else {
            // The node strip and button logic run only when the bow panel's handler returns true.
            // The switch uses the Android action codes 0 for down, 1 for up and 2 for move.
            if (UpgradeScreen.bowSelectPanel.onTouch(motionEvent, n, n2)) {
                switch (motionEvent.getAction()) {
                    case 0: {
                        // A drag may start only inside the vertical band set in the constructor;
                        // presses above or below it can still select nodes and press buttons.
                        if (n2 > UpgradeScreen.touchTop && n2 < UpgradeScreen.touchBottom) {
                            UpgradeScreen.dragging = true;
                            UpgradeScreen.lastTouchX = n;
                            UpgradeScreen.startTouchX = n;
                            UpgradeScreen.dragStartTime = System.currentTimeMillis();
                        }
                        // Node hit tests add scrollOffset to x because the nodes are drawn shifted
                        // left by it. The first node hit becomes the selection: the old panel
                        // hides, the new one shows, and reset recomputes prices.
                        for (int i = 0; i < UpgradeScreen.skillNodes.length; ++i) {
                            if (UpgradeScreen.skillNodes[i].contains(UpgradeScreen.scrollOffset + n, n2)) {
                                UpgradeScreen.skillNodes[UpgradeScreen.selected].hidePanel();
                                UpgradeScreen.skillNodes[i].showPanel();
                                // The banner ad shows only while slot 16 is selected and is hidden
                                // for any real node.
                                if ((UpgradeScreen.selected = i) != 16) {
                                    BannerAds.hideBanner();
                                }
                                else {
                                    BannerAds.showBannerAt(1);
                                }
                                reset();
                                break;
                            }
                        }
                        // At most one button is pressed on a down; each break leaves the switch,
                        // so back and rank are not checked after a play press.
                        if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 0 && UpgradeScreen.playButton.contains(n, n2)) {
                            UpgradeScreen.playButton.press();
                            break;
                        }
                        if (UpgradeScreen.backButton.contains(n, n2)) {
                            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
                            UpgradeScreen.backButton.press();
                            break;
                        }
                        if (UpgradeScreen.rankButton != null && UpgradeScreen.rankButton.contains(n, n2)) {
                            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
                            UpgradeScreen.rankButton.press();
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (UpgradeScreen.dragging) {
                            UpgradeScreen.dragNowTime = System.currentTimeMillis();
                            // A finger held still for more than 300 ms since the last move sample
                            // loses its fling; a quick release keeps the velocity for update to
                            // decay.
                            if (UpgradeScreen.dragNowTime - UpgradeScreen.dragStartTime > 300L) {
                                UpgradeScreen.scrollVelocity = 0.0f;
                            }
                            UpgradeScreen.dragging = false;
                        }
                        // A purchase needs the play button pressed on the down and the release
                        // landing on it, plus an unlocked node that is neither full nor flashing.
                        if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() >= 0 && UpgradeScreen.playButton.contains(n, n2) && UpgradeScreen.playButton.isPressed() && !UpgradeScreen.skillNodes[UpgradeScreen.selected].isFlashing() && !UpgradeScreen.skillNodes[UpgradeScreen.selected].isFull()) {
                            // The price is checked against the currency reset chose; with too
                            // little of it, the else branch opens the shop instead.
                            if ((UpgradeScreen.costsGold && GameConfig.gold >= UpgradeScreen.upgradeCost) || (!UpgradeScreen.costsGold && GameConfig.magicStone >= UpgradeScreen.upgradeCost)) {
                                if (!UpgradeScreen.costsGold) {
                                    // Stone is deducted and saved at once; node 2 and the nine
                                    // magic nodes are the stone-priced ones logged below.
                                    GameConfig.magicStone -= UpgradeScreen.upgradeCost;
                                    SaveData.writeToCurrent("magicStone", GameConfig.magicStone);
                                    String s = "";
                                    // Hard mode logs under event names with a _hard suffix.
                                    if (GameConfig.hardMode) {
                                        s = "_hard";
                                    }
                                    switch (UpgradeScreen.selected) {
                                        case 2: {
                                            // The logged level is the one before this purchase,
                                            // because increment runs after the logging.
                                            Analytics.logEvent("DCost_inMagicTower" + s, "Level_" + UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue(), UpgradeScreen.upgradeCost);
                                            break;
                                        }
                                        case 5:
                                        case 9:
                                        case 13: {
                                            // selected / 4 names the row: nodes 5, 9 and 13 log
                                            // Fire_1, Fire_2 and Fire_3, and the Ice and Light
                                            // columns follow the same rule.
                                            Analytics.logEvent("DCost_inMagic" + s, "Fire_" + UpgradeScreen.selected / 4, UpgradeScreen.upgradeCost);
                                            break;
                                        }
                                        case 6:
                                        case 10:
                                        case 14: {
                                            Analytics.logEvent("DCost_inMagic" + s, "Ice_" + UpgradeScreen.selected / 4, UpgradeScreen.upgradeCost);
                                            break;
                                        }
                                        case 7:
                                        case 11:
                                        case 15: {
                                            Analytics.logEvent("DCost_inMagic" + s, "Light_" + UpgradeScreen.selected / 4, UpgradeScreen.upgradeCost);
                                            break;
                                        }
                                    }
                                }
                                else {
                                    GameConfig.gold -= UpgradeScreen.upgradeCost;
                                    // costCoin only grows here. claimSlot reads the running
                                    // total, and a positive result picks banner 12 + slot - 1.
                                    GameConfig.costCoin += UpgradeScreen.upgradeCost;
                                    // Gold and the running cost total are both saved before the
                                    // achievement check reads costCoin.
                                    SaveData.writeToCurrent("gold", GameConfig.gold);
                                    AchievementScreen.saveCostCoin();
                                    final int claimSlot = AchievementScreen.claimSlot(AchievementScreen.COST_START, GameConfig.costCoin);
                                    if (claimSlot > 0) {
                                        StageBanner.addBanner(12 + claimSlot - 1, 0);
                                    }
                                }
                                // Order matters: the level rises, its sound plays, the new level
                                // is saved under the node's key, and reset then recomputes the
                                // next price and may unlock dependent nodes.
                                UpgradeScreen.skillNodes[UpgradeScreen.selected].increment();
                                BattleScene.audio.play(SoundEffects.SFX_SKILL_UPGRADE);
                                SaveData.writeToCurrent(SaveData.STAT_KEYS[UpgradeScreen.selected], UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue());
                                reset();
                                // A level of 1 right after buying means the node just went from 0
                                // to 1; the bow panel's magic slots are refreshed at that point.
                                if (UpgradeScreen.skillNodes[UpgradeScreen.selected].getValue() == 1) {
                                    BowSelectPanel.refreshMagicSlots();
                                    if (UpgradeScreen.selected == 9 || UpgradeScreen.selected == 10 || UpgradeScreen.selected == 11) {
                                        // For the middle magic row, 11 - selected maps nodes 9, 10
                                        // and 11 to 2, 1 and 0.
                                        Tutorial.setTapSide(11 - UpgradeScreen.selected);
                                    }
                                }
                            }
                            else {
                                BattleScene.switchScene(BattleScene.SCENE_SHOP, 0);
                            }
                        }
                        // Leaving writes levels into GameConfig.statValues before the battle scene
                        // starts.
                        if (UpgradeScreen.backButton.isPressed() && UpgradeScreen.backButton.contains(n, n2)) {
                            saveNodeValues();
                            BattleScene.switchScene(BattleScene.SCENE_BATTLE, 0);
                        }
                        else if (UpgradeScreen.rankButton != null && UpgradeScreen.rankButton.contains(n, n2)) {
                            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
                            showRankPage();
                        }
                        // Every button is released on each up, so no pressed state carries into
                        // the next touch.
                        UpgradeScreen.backButton.release();
                        UpgradeScreen.playButton.release();
                        if (UpgradeScreen.rankButton != null) {
                            UpgradeScreen.rankButton.release();
                            break;
                        }
                        break;
                    }
                    // Each move scrolls by the distance since the previous sample, then stores
                    // that sample as the new start, so startTouchX and dragStartTime follow the
                    // last sample.
                    case 2: {
                        if (UpgradeScreen.dragging) {
                            UpgradeScreen.lastTouchX = n;
                            UpgradeScreen.dragNowTime = System.currentTimeMillis();
                            toScreenX(UpgradeScreen.startTouchX - UpgradeScreen.lastTouchX);
                            if (UpgradeScreen.dragNowTime - UpgradeScreen.dragStartTime > 0L) {
                                // Velocity is in units per second: 20 units over 16 ms gives 1000
                                // * 20 / 16 = 1250. The time check avoids dividing by zero when
                                // two samples share a millisecond.
                                UpgradeScreen.scrollVelocity = 1000.0f * (UpgradeScreen.startTouchX - UpgradeScreen.lastTouchX) / (UpgradeScreen.dragNowTime - UpgradeScreen.dragStartTime);
                            }
                            UpgradeScreen.dragStartTime = UpgradeScreen.dragNowTime;
                            UpgradeScreen.startTouchX = UpgradeScreen.lastTouchX;
                            break;
                        }
                        break;
                    }
                }
            }
            // Every touch that reaches this branch reports as handled, whether or not the bow
            // panel let it through.
            b = true;
        }
        return b;
    }
    
    @Override
    public final void update() {
        // While the level is 1, every update call saves levels and requests the battle scene, so
        // this screen is passed through on the first stage.
        if (GameConfig.level == 1) {
            saveNodeValues();
            BattleScene.switchScene(BattleScene.SCENE_BATTLE, 0);
        }
        if (!UpgradeScreen.dragging && UpgradeScreen.scrollVelocity != 0.0f) {
            // Friction of 1500 units per second squared acts against the velocity's sign, with
            // getDelta taken as milliseconds. At velocity 1250 and a 16 ms frame, velocity drops
            // by 24 to 1226 and the strip moves 1226 * 0.016, about 19.6 units.
            UpgradeScreen.scrollVelocity -= 1500.0f * Math.abs(UpgradeScreen.scrollVelocity) / UpgradeScreen.scrollVelocity * BattleScene.getDelta() / 1000.0f;
            toScreenX(UpgradeScreen.scrollVelocity * BattleScene.getDelta() / 1000.0f);
            // Below 100 units per second the fling stops outright rather than creeping on.
            if (Math.abs(UpgradeScreen.scrollVelocity) < 100.0f) {
                UpgradeScreen.scrollVelocity = 0.0f;
            }
        }
        // Each frame closes a tenth of the gap plus one, so a gap of 95 shrinks by 95 / 10 + 1 =
        // 10. The step never exceeds the gap, so the counter lands exactly on the target.
        if (UpgradeScreen.displayStone != GameConfig.magicStone) {
            UpgradeScreen.displayStone = (int) (UpgradeScreen.displayStone + Math.signum(GameConfig.magicStone - UpgradeScreen.displayStone) * (Math.abs(GameConfig.magicStone - UpgradeScreen.displayStone) / 10 + 1));
        }
        if (UpgradeScreen.displayGold != GameConfig.gold) {
            UpgradeScreen.displayGold = (int) (UpgradeScreen.displayGold + Math.signum(GameConfig.gold - UpgradeScreen.displayGold) * (Math.abs(GameConfig.gold - UpgradeScreen.displayGold) / 10 + 1));
        }
        // The clamp keeps the shown counters from going below 0 even when the real balance is
        // negative.
        if (UpgradeScreen.displayGold < 0) {
            UpgradeScreen.displayGold = 0;
        }
        if (UpgradeScreen.displayStone < 0) {
            UpgradeScreen.displayStone = 0;
        }
    }
    
    static {
        // Runs when the class loads, before any constructor, so the constructor can fill these
        // arrays by index; each has NODE_COUNT slots.
        UpgradeScreen.skillNodes = new CounterBar[17];
        UpgradeScreen.skillIcons = new SimpleSprite[17];
        UpgradeScreen.nodeIcons = new SimpleSprite[17];
    }
}
