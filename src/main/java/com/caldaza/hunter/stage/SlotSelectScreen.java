/*
 * Shows three save slots and handles choosing, starting, clearing and hard-mode starting of a
 * game. initScreenSize, through reset, loads each slot's stage and, for playable slots, its gold,
 * stones, bow and retries from SaveData into static arrays. drawContent draws each slot according
 * to its state, and onTouch moves slots between states. A press selects a slot by its rectangle. A
 * tap on the start button opens a confirmation, STATE_OPEN to clear a playable slot or STATE_NEW
 * for a hard-mode start on a locked one. Any other tap starts the game when the finger lifts
 * inside the same slot.
 */
package com.caldaza.hunter.stage;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.sprite.BowSprites;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.hunter.sprite.Sprite;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Title and slot screen for three save slots. All slot data and sprites are static, so building a
 * new instance replaces the shared sprites and rectangles.
 */
public final class SlotSelectScreen extends Element {
    /**
     * Index of the touched slot, or -1. While confirming, onTouch keeps reading it from one touch
     * to the next.
     */
    private static int selectedIndex;
    private static SimpleSprite background;
    private static final int SLOT_COUNT = 3;
    /**
     * STATE_OPEN and STATE_NEW only exist while a confirmation is showing. reset() produces only
     * LOCKED or PLAYABLE, so it drops any pending confirmation.
     */
    private static final int STATE_OPEN = 2;
    private static final int STATE_NEW = 3;
    private static final int STATE_LOCKED = 0;
    private static final int STATE_PLAYABLE = 1;
    private static SimpleSprite titleImage;
    /**
     * Raw map from key to an Integer default, filled the first time getStoredValue is called.
     */
    private static HashMap defaults;
    private static SimpleSprite upgradeImage;
    private static SimpleSprite unlockedSlotImage;
    private static SimpleSprite hardModeBadge;
    private static SimpleSprite pressedHighlight;
    /**
     * Set by a press that hit no button. The release then starts the game, and drawContent shows
     * the pressed highlight under that slot.
     */
    private static boolean touchHeld;
    /**
     * True while a slot is in STATE_OPEN or STATE_NEW. It dims the screen and limits which slot a
     * press can select.
     */
    private static boolean confirming;
    private static SimpleSprite lockedSlotImage;
    private static SimpleSprite newSlotImage;
    private static StripSprite numberText;
    private static RectF leftSlotRect;
    private static RectF middleSlotRect;
    private static RectF rightSlotRect;
    private static RectF[] slotRects;
    /**
     * Per-slot values for slots 0 to 2, filled by reset.
     */
    private static int[] bowIds = new int[SLOT_COUNT];
    private static int[] slotStates = new int[SLOT_COUNT];
    private static int[] goldAmounts = new int[SLOT_COUNT];
    private static boolean[] hardModes = new boolean[SLOT_COUNT];
    private static int[] retryCounts = new int[SLOT_COUNT];
    private static int[] stages = new int[SLOT_COUNT];
    private static int[] magicStones = new int[SLOT_COUNT];
    private static RectF infoRect;
    private static RectF startRect;
    private static RectF confirmRect;
    private static RectF backRect;
    private Sprite adButton;
    /**
     * Set when a press lands on adButton, so the release acts only for a press that began there.
     */
    private boolean adPressed;

    public SlotSelectScreen(GameTextures textures) {

        // The rectangles below are scaled once here, so they follow the screen scale at the time
        // of construction.
        titleImage = new SimpleSprite(textures, 459, FitMode.FitScreen);
        background = new SimpleSprite(textures, 0, FitMode.FitScreen);

        upgradeImage = new SimpleSprite(textures, 460, FitMode.FitScreen);
        lockedSlotImage = new SimpleSprite(textures, 465, FitMode.FitScreen);
        newSlotImage = new SimpleSprite(textures, 463, FitMode.FitScreen);
        hardModeBadge = new SimpleSprite(textures, 464, FitMode.FitScreen);

        unlockedSlotImage = new SimpleSprite(textures, 461, FitMode.FitScreen);
        pressedHighlight = new SimpleSprite(textures, 462, FitMode.FitScreen);
        // Slot rectangles are 220 by 350 design units and do not overlap, so at most one slot
        // matches a touch.
        leftSlotRect = new RectF(ScreenScale.instance.scaleWidth(50), ScreenScale.instance.scaleHeight(50),
                ScreenScale.instance.scaleWidth(270), ScreenScale.instance.scaleHeight(400));
        middleSlotRect = new RectF(ScreenScale.instance.scaleWidth(290), ScreenScale.instance.scaleHeight(50),
                ScreenScale.instance.scaleWidth(510), ScreenScale.instance.scaleHeight(400));
        rightSlotRect = new RectF(ScreenScale.instance.scaleWidth(530), ScreenScale.instance.scaleHeight(50),
                ScreenScale.instance.scaleWidth(750), ScreenScale.instance.scaleHeight(400));
        // Index order matches the slot numbers that reset passes to SaveData.readInt.
        slotRects = new RectF[]{leftSlotRect, middleSlotRect, rightSlotRect};

        // The button rectangles are relative to a slot's top-left corner. onTouch tests them
        // against coordinates local to the selected slot.
        infoRect = new RectF(ScreenScale.instance.scaleWidth(15), ScreenScale.instance.scaleHeight(0),
                ScreenScale.instance.scaleWidth(95), ScreenScale.instance.scaleHeight(70));
        startRect = new RectF(ScreenScale.instance.scaleWidth(110), ScreenScale.instance.scaleHeight(5),
                ScreenScale.instance.scaleWidth(210), ScreenScale.instance.scaleHeight(65));

        // backRect covers local design y 0 to 200 and confirmRect covers 210 to 360, so a tap
        // between 200 and 210 hits neither and changes nothing.
        confirmRect = new RectF(ScreenScale.instance.scaleWidth(0), ScreenScale.instance.scaleHeight(210),
                ScreenScale.instance.scaleWidth(230), ScreenScale.instance.scaleHeight(360));
        backRect = new RectF(ScreenScale.instance.scaleWidth(0), ScreenScale.instance.scaleHeight(0),
                ScreenScale.instance.scaleWidth(230), ScreenScale.instance.scaleHeight(200));

        numberText = new StripSprite(textures, 588);

        // The ad button exists only under this publish flag. Every use of it checks for null
        // first.
        if (PublishManager.getInstance().isChinaMobileJd()) {
            adButton = new Sprite(textures, 58, 57,
                    FitMode.FitScreen, 710.0F, 404.0F);
        }
    }

    /**
     * The defaults table is built on first use. A key with no default returns 0.
     */
    public static int getStoredValue(String key) {
        // The first call builds the table, and later calls only look up keys.
        if (defaults == null) {
            defaults = new HashMap();

            SlotSelectScreen.initDefaults();
        }
        // The cast requires every stored value to be an Integer, which putDefault guarantees.
        Integer value = (Integer) defaults.get(key);
        if (value != null)
            return value.intValue();
        return 0;
    }

    /**
     * Rereads every slot from the save and clears the touch state. selectedIndex -1 means no slot
     * is selected.
     */
    public static void initScreenSize() {
        SlotSelectScreen.reset();
        touchHeld = false;
        confirming = false;
        selectedIndex = -1;
    }

    private static void putDefault(String key, int value) {
        defaults.put(key, Integer.valueOf(value));
    }

    /**
     * A stage of 0 or less marks the slot locked. A locked slot keeps its old values in the other
     * arrays, but they are only drawn for playable slots.
     */
    public static void reset() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Each slot is read by its explicit index, so this does not depend on
            // GameConfig.currentSlot.
            stages[i] = SaveData.readInt("stage", i);
            if (stages[i] <= 0) {
                slotStates[i] = STATE_LOCKED;
            } else {
                slotStates[i] = STATE_PLAYABLE;
                magicStones[i] = SaveData.readInt("magicStone", i);
                goldAmounts[i] = SaveData.readInt("gold", i);
                bowIds[i] = SaveData.readInt("equipBow", i);
                retryCounts[i] = SaveData.readInt("totalRetry", i);

                // Only a value of exactly 1 counts as hard mode. 0, 2 or any other value reads as
                // normal.
                if (SaveData.readInt("hardMode", i) != 1) {
                    hardModes[i] = false;
                } else {
                    hardModes[i] = true;
                }
            }
        }
    }

    private static void initDefaults() {

        // Creates help0..help14 and bowLock0..bowLock14.
        for (int i = 0; i < 15; i++) {
            putDefault("help" + i, 0);
            putDefault("bowLock" + i, 0);
        }
        // A new slot starts with 100 gold, 5 magic stones, and wall, guard, strength, agility and
        // the first fire level at 1. Keys set to -1 return -1 from getStoredValue, while an
        // unknown key returns 0.
        putDefault("ffState", 0);
        putDefault("stage", 0);
        putDefault("gold", 100);
        putDefault("magicStone", 5);
        putDefault("hardMode", 0);
        putDefault("equipBow", 0);
        putDefault("equipMagic1", 0);
        putDefault("equipMagic2", 0);
        putDefault("equipMagic3", 0);
        putDefault("costCoin", 0);
        putDefault("totalRetry", 0);
        putDefault("killMons", 0);
        putDefault("fireCast", 0);
        putDefault("iceCast", 0);
        putDefault("lightCast", 0);
        putDefault("defenderLevel", 0);
        putDefault("wallLevel", 1);
        putDefault("guardLevel", 1);
        putDefault("strengthLevel", 1);
        putDefault("agilityLevel", 1);
        putDefault("fireLevel1", 1);
        putDefault("fireLevel2", -1);
        putDefault("fireLevel3", -1);
        putDefault("iceLevel1", 0);
        putDefault("iceLevel2", -1);
        putDefault("iceLevel3", -1);
        putDefault("lightLevel1", 0);
        putDefault("lightLevel2", -1);
        putDefault("lightLevel3", -1);
        putDefault("fatalBlowLevel", -1);
        putDefault("powerShotLevel", -1);
        putDefault("multiArrowLevel", -1);
    }

    /**
     * The colour set at the top also tints the title, the background and the ad button, not only
     * the slots.
     */
    @Override
    public final void drawContent(GL10 gl) {
        // Dims the whole screen to half brightness while a confirmation is showing.
        if (!confirming)
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        else
            gl.glColor4f(0.5F, 0.5F, 0.5F, 1.0F);

        titleImage.draw(gl);

        gl.glPushMatrix();

        // Centres the background horizontally in the 800 by 480 design space. Vertically it sits
        // against the bottom edge, raised 4 pixels. A 700-wide background gives toScreenX(100) /
        // 2.
        float offsetX = ScreenScale.instance.scaleWidth(800.0F - background.getWidth()) / 2.0F;

        gl.glTranslatef(offsetX, ScreenScale.instance
                .scaleHeight(480.0F - background.getHeight()) - 4.0F, 0.0F);

        background.draw(gl);

        gl.glPopMatrix();

        if (adButton != null)
            adButton.draw(gl);

        for (int i = 0; i < SLOT_COUNT; i++) {
            // Some branches below reset the colour to white, so the dimming is applied again for
            // each slot.
            if (confirming)
                gl.glColor4f(0.5F, 0.5F, 0.5F, 1.0F);
            gl.glPushMatrix();
            // Everything in a slot is drawn from its rectangle's top-left corner, the same origin
            // onTouch uses for localX and localY.
            gl.glTranslatef(slotRects[i].left, slotRects[i].top, 0.0F);
            switch (slotStates[i]) {
                case STATE_LOCKED:
                    // The highlight is drawn before the slot image, so it appears underneath it.
                    if (touchHeld && selectedIndex == i)
                        pressedHighlight.draw(gl);
                    lockedSlotImage.draw(gl);
                    break;
                case STATE_PLAYABLE:
                    if (touchHeld && selectedIndex == i)
                        pressedHighlight.draw(gl);
                    unlockedSlotImage.draw(gl);
                    if (hardModes[i])
                        hardModeBadge.draw(gl);
                    gl.glPushMatrix();
                    gl.glTranslatef(ScreenScale.instance.scaleWidth(77.0F),
                            ScreenScale.instance.scaleHeight(220.0F), 0.0F);
                    // The saved equipBow value is used directly as an index, so it must be within
                    // the BowSprites array.
                    BowSprites.getSprites()[bowIds[i]].draw(gl);
                    gl.glPopMatrix();
                    gl.glPushMatrix();
                    // glPushMatrix does not save the colour, so this black stays in effect until
                    // the explicit reset at the end of this case.
                    gl.glColor4f(0.0F, 0.0F, 0.0F, 1.0F);
                    gl.glTranslatef(ScreenScale.instance.scaleWidth(140.0F),
                            ScreenScale.instance.scaleHeight(191.0F), 0.0F);
                    gl.glScalef(0.7F, 0.7F, 1.0F);

                    // One strip sprite draws every number, so its index is set just before each
                    // draw.
                    numberText.setStartIndex(stages[i]);
                    numberText.draw(gl);
                    gl.glPopMatrix();

                    gl.glPushMatrix();
                    gl.glTranslatef(ScreenScale.instance.scaleWidth(105.0F),
                            ScreenScale.instance.scaleHeight(155.0F), 0.0F);
                    gl.glScalef(0.6F, 0.6F, 1.0F);

                    numberText.setStartIndex(goldAmounts[i]);
                    numberText.draw(gl);
                    // This translation comes after glScalef(0.6), so it moves by only 0.6 ×
                    // toScreenY(58), about 35 units. Each step adds to the previous one inside the
                    // pushed matrix.
                    gl.glTranslatef(0.0F,
                            -ScreenScale.instance.scaleHeight(58.0F), 0.0F);

                    numberText.setStartIndex(magicStones[i]);
                    numberText.draw(gl);
                    gl.glTranslatef(0.0F,
                            -ScreenScale.instance.scaleHeight(61.0F), 0.0F);

                    numberText.setStartIndex(retryCounts[i]);
                    numberText.draw(gl);
                    // Restores white after the black number text, before the next slot or element
                    // draws.
                    gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    gl.glPopMatrix();
                    break;
                case STATE_OPEN:
                    // OPEN and NEW are drawn at full white, so the slot being confirmed stands out
                    // against the dimmed rest.
                    gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    upgradeImage.draw(gl);
                    break;
                case STATE_NEW:
                    gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    newSlotImage.draw(gl);
                // STATE_NEW falls through into default, which only breaks.
                default:
                    break;
            }
            gl.glPopMatrix();
        }
    }

    @Override
    public final boolean onTouch(MotionEvent event, float x, float y,
                                 float x2, float y2) {

        // Only press and release are handled. Move events change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a confirmation is shown, only a slot in STATE_OPEN can be picked
                for (int i = 0; i < SLOT_COUNT; i++)
                    if (!confirming) {
                        // Without a confirmation, any slot containing the point becomes selected.
                        // A press outside every slot leaves selectedIndex as it was, which is -1
                        // after a normal release.
                        if (slotRects[i].contains(x, y))
                            selectedIndex = i;
                    } else if (slotRects[i].contains(x, y)) {
                        if (slotStates[i] == STATE_OPEN)
                            selectedIndex = i;
                    }
                // While confirming, a tap outside every slot keeps the selection left from the
                // previous touch. The confirm and back buttons then still apply to that slot.
                if (selectedIndex >= 0) {
                    // Local coordinates let one set of button rectangles serve all three slots. A
                    // press at design x 400 in the middle slot, whose left edge is at 290, gives
                    // local x 110, the left edge of startRect.
                    float localX = x - slotRects[selectedIndex].left;
                    float localY = y - slotRects[selectedIndex].top;
                    if (slotStates[selectedIndex] == STATE_LOCKED) {
                        // Start on a locked slot asks for confirmation to begin in hard mode. Any
                        // other tap arms a normal start when the finger lifts.
                        if (startRect.contains(localX, localY)) {
                            // STATE_NEW makes drawContent show the new-slot image, and the next
                            // press then looks for confirm or back.
                            slotStates[selectedIndex] = STATE_NEW;
                            confirming = true;
                        } else {
                            touchHeld = true;
                        }
                    } else if (slotStates[selectedIndex] == STATE_PLAYABLE) {
                        if (infoRect.contains(localX, localY)) {
                            // Records the slot screen as the shop's return target, and the slot
                            // being viewed, before switching scenes.
                            GameConfig.shopReturnScene = BattleScene.SCENE_SLOTS;
                            GameConfig.currentSlot = selectedIndex;
                            BattleScene.switchScene(BattleScene.SCENE_SHOP, 0);
                        } else if (startRect.contains(localX, localY)) {
                            // STATE_OPEN is the confirmation for clearing this playable slot.
                            slotStates[selectedIndex] = STATE_OPEN;
                            confirming = true;
                        } else {
                            touchHeld = true;
                        }
                    } else if (slotStates[selectedIndex] == STATE_OPEN) {
                        // Confirming clears the slot's save data. initScreenSize then reloads
                        // every slot and ends the confirmation.
                        if (confirmRect.contains(localX, localY)) {
                            GameConfig.currentSlot = selectedIndex;
                            SaveData.clearCurrentSlot();
                            SlotSelectScreen.initScreenSize();
                            confirming = false;
                        } else if (backRect.contains(localX, localY)) {
                            // Back restores the slot's earlier state and drops the selection
                            // without touching the save.
                            slotStates[selectedIndex] = STATE_PLAYABLE;
                            selectedIndex = -1;
                            confirming = false;
                        }
                    } else if (slotStates[selectedIndex] == STATE_NEW) {
                        if (confirmRect.contains(localX, localY)) {
                            // currentSlot is assigned before the writeToCurrent calls, which take no
                            // slot argument.
                            GameConfig.currentSlot = selectedIndex;
                            // Only stage and hardMode are written before the switch, and
                            // GameConfig.hardMode is set directly instead of being read back.
                            SaveData.writeToCurrent("stage", 1);
                            SaveData.writeToCurrent("hardMode", 1);
                            GameConfig.hardMode = true;
                            Tutorial.loadShownFlags();
                            BattleScene.switchScene(BattleScene.SCENE_UPGRADE, 0);
                            confirming = false;
                        } else if (backRect.contains(localX, localY)) {
                            slotStates[selectedIndex] = STATE_LOCKED;
                            selectedIndex = -1;
                            confirming = false;
                        }
                    }
                }
                // The ad button is tested independently of the slots, so one press can both select
                // a slot and press the button where they overlap.
                if ((adButton != null) && (adButton.contains(x, y))) {
                    adButton.press();
                    adPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A game starts only if the finger is released inside the same slot it pressed.
                // Releasing elsewhere cancels.
                if (selectedIndex >= 0) {
                    if (touchHeld) {
                        if (slotRects[selectedIndex].contains(x, y)) {
                            // A slot still in STATE_OPEN never starts a game on release.
                            if (slotStates[selectedIndex] != STATE_OPEN) {
                                GameConfig.currentSlot = selectedIndex;

                                // A locked slot released without the start button begins a
                                // normal-mode game at stage 1.
                                if (slotStates[selectedIndex] == STATE_LOCKED) {
                                    SaveData.writeToCurrent("stage", 1);
                                    SaveData.writeToCurrent("hardMode", 0);
                                }
                                // hardMode is read back from the current slot, so a locked slot
                                // that was just written with 0 above starts in normal mode.
                                if (SaveData.readInt("hardMode") != 1)
                                    GameConfig.hardMode = false;
                                else
                                    GameConfig.hardMode = true;
                                // Tutorial flags are loaded after currentSlot is set, on both the
                                // normal path and the hard-mode path.
                                Tutorial.loadShownFlags();
                                // Stage 1 goes to scene 1 after resetting UpgradeScreen. Any other
                                // stage goes straight to scene 2.
                                if (SaveData.readInt("stage") != 1)
                                    BattleScene.switchScene(BattleScene.SCENE_UPGRADE, 0);
                                else {
                                    UpgradeScreen.initScreenSize();
                                    BattleScene.switchScene(BattleScene.SCENE_BATTLE, 0);
                                }
                            }
                        }
                    }
                }
                // The selection is kept during a confirmation, so the next press can hit its
                // buttons.
                if (!confirming)
                    selectedIndex = -1;
                // Cleared on every release, so the highlight disappears even when no game starts.
                touchHeld = false;
                // The ad action fires only when both the press and the release land on the button.
                if ((adPressed) && (adButton != null)) {
                    adPressed = false;
                    adButton.release();
                    if (adButton.contains(x, y))
                        BattleScene.switchScene(BattleScene.SCENE_COVER, 1);
                }
                break;
        }

        // Always returns false, whatever was handled.
        return false;
    }

    /**
     * Nothing on this screen changes over time. Every state change comes from onTouch.
     */
    @Override
    public final void update() {
    }
}
