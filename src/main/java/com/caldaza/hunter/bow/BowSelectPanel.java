/*
 * Runs the screen where the player picks a bow and up to three magic choices before battle,
 * drawing it with OpenGL and reacting to touches. The constructor builds every sprite into static
 * fields. open() then rebuilds lock, selection and equip state from SaveData, the current
 * GameConfig level and the upgrade skill tree, and must run before draw or onTouch. Touch-down
 * picks tabs, slots and buttons, and touch-up commits the choice through equipBow and setTab. The
 * final bow is bought either with magic stones or through a billing order; the order's callback,
 * FinalBowPurchaseListener, repeats the same unlock steps.
 */
package com.caldaza.hunter.bow;

import android.view.MotionEvent;

import com.mg.billing.model.BillingManager;
import com.mg.billing.model.BillingOrder;
import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.Analytics;
import com.caldaza.hunter.BannerAds;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.sprite.BowSprites;
import com.caldaza.hunter.sprite.Sprite;
import com.caldaza.hunter.stage.UpgradeScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * All state is static, so an instance exists to run the constructor and handle touches. Static
 * methods such as draw and open throw a NullPointerException if called before any instance is
 * built, and building a second instance replaces every sprite.
 */
public final class BowSelectPanel
{
    /**
     * Grid origin and step, in the units passed to the BowSprites constructor. The constructor
     * uses them to place the eleven bow slots, so changing them after construction moves nothing.
     */
    private static float slotOriginX = 0.0F;
    private static float slotOriginY = 0.0F;
    private static float slotSpacingX = 0.0F;
    private static float slotSpacingY = 0.0F;
    /**
     * Eleven selectable bow slots, indexed by bow number 0 to 10. selectedBow and
     * GameConfig.equipBow index into this array, so both must stay in that range.
     */
    private static BowSprites[] bowSlots;
    /**
     * Three choices for each of the three magic equip slots. The entry at index k is the value k
     * that is saved as equipMagicN and stored in GameConfig.slotTotals.
     */
    private static BowSprites[] magicSlots1;
    private static BowSprites[] magicSlots2;
    private static BowSprites[] magicSlots3;
    /**
     * Screen-scaled position of the highlight frame for magic tab 1. Tab t draws the frame
     * magicSpacing*(t-1) further right, so tabs 1, 2 and 3 sit at design x 146, 206 and 266.
     */
    private static float magicSpacing;
    private static float magicOriginX;
    private static float magicOriginY;
    /**
     * The four tab buttons. They are also stored in tabSlots, so index 0 opens the bow grid and
     * indices 1 to 3 open magicSlots1 to magicSlots3.
     */
    private static BowSprites bowSlot;
    private static BowSprites magicEquipSlot1;
    private static BowSprites magicEquipSlot2;
    private static BowSprites magicEquipSlot3;
    /**
     * Holds the same objects as bowSlot and magicEquipSlot1 to 3, in tab order, so selecting
     * tabSlots[i] highlights the equip slot being edited.
     */
    private static BowSprites[] tabSlots;
    private static SimpleSprite magicFrame;
    /**
     * The bow highlighted in the grid, 0 to 10. It becomes the equipped bow only when the start
     * button, the stone purchase or a completed billing order passes it to equipBow.
     */
    static int selectedBow;
    private static Sprite startButton;
    private static Sprite buyButton;
    /**
     * -1 when no tab is open, otherwise 0 for the bow grid or 1 to 3 for a magic tab. draw,
     * onTouch and setTab all branch on these literal values.
     */
    private static int currentTab;
    private static final int NO_TAB = -1;
    private static final int BOW_TAB = 0;
    private static final int MAGIC_TAB_1 = 1;
    private static final int MAGIC_TAB_2 = 2;
    private static final int MAGIC_TAB_3 = 3;
    private static final int FIRST_BOW_INDEX = 0;
    private static final int BOW_INDEX_1 = 1;
    private static final int BOW_INDEX_2 = 2;
    private static final int BOW_INDEX_3 = 3;
    private static final int BOW_INDEX_4 = 4;
    private static final int BOW_INDEX_5 = 5;
    private static final int BOW_INDEX_6 = 6;
    private static final int BOW_INDEX_7 = 7;
    private static final int BOW_INDEX_8 = 8;
    private static final int BOW_INDEX_9 = 9;
    private static final int FINAL_BOW_INDEX = 10;
    private static SimpleSprite titleImage;
    private static float titleX;
    private static float titleY;
    private static SimpleSprite dimOverlay;
    private static Sprite panel;
    private static SimpleSprite[] bowImages;
    private static SimpleSprite[] lockIcons;
    /**
     * True while a bow unlocked by reaching the current stage is flagged. It drives the pulse on
     * the bow tab and is cleared when the bow tab is tapped.
     */
    private static boolean bowLockActive;
    /**
     * The bow slot, 1 to 9, that gets the new mark; it is read only while bowLockActive is true.
     */
    private static int activeLockIndex;
    private static SimpleSprite pulseIcon;
    /**
     * True when the saved ffState is 1. Without it, bow 10 can be selected and previewed, but
     * equipBow refuses it and the buy button replaces the start button.
     */
    static boolean finalBowUnlocked;
    
    /**
     * Loads the shared BowSprites textures first so the slot sprites below can use them. The bow
     * grid puts slot 0 at (34, 215), slots 1 to 3 on a row at y 125, and slots 4 to 6 on a row at
     * y 305. Slots 7 to 10 share slot 0's row at x 134, 234, 334 and 434. lockIcons and bowImages
     * line up with bowSlots by index.
     */
    public BowSelectPanel(final GameTextures gameTextures) {
        BowSprites.loadTextures(gameTextures);
        BowSelectPanel.slotOriginX = 34.0f;
        BowSelectPanel.slotOriginY = 215.0f;
        BowSelectPanel.slotSpacingX = 100.0f;
        BowSelectPanel.slotSpacingY = 90.0f;
        // The start and buy buttons are built at the same spot, 460 by 18, so draw and onTouch
        // must show and press only one of them for any given bow.
        BowSelectPanel.startButton = new Sprite(gameTextures, 115, 114, FitMode.FitScreen, 460.0f, 18.0f);
        BowSelectPanel.pulseIcon = new SimpleSprite(gameTextures, 90, FitMode.FitScreen);
        BowSelectPanel.buyButton = new Sprite(gameTextures, 603, 602, FitMode.FitScreen, 460.0f, 18.0f);
        BowSelectPanel.titleImage = new SimpleSprite(gameTextures, 89, FitMode.FitScreen);
        BowSelectPanel.dimOverlay = new SimpleSprite(gameTextures, 201, FitMode.FitScreen);
        BowSelectPanel.panel = new Sprite(gameTextures, 117, 116, FitMode.FitScreen, 534.0f, 348.0f);
        BowSelectPanel.lockIcons = new SimpleSprite[11];
        BowSelectPanel.lockIcons[0] = new SimpleSprite(gameTextures, 395, FitMode.FitScreen);
        BowSelectPanel.lockIcons[1] = new SimpleSprite(gameTextures, 407, FitMode.FitScreen);
        BowSelectPanel.lockIcons[2] = new SimpleSprite(gameTextures, 408, FitMode.FitScreen);
        BowSelectPanel.lockIcons[3] = new SimpleSprite(gameTextures, 409, FitMode.FitScreen);
        BowSelectPanel.lockIcons[4] = new SimpleSprite(gameTextures, 395, FitMode.FitScreen);
        BowSelectPanel.lockIcons[5] = new SimpleSprite(gameTextures, 396, FitMode.FitScreen);
        BowSelectPanel.lockIcons[6] = new SimpleSprite(gameTextures, 397, FitMode.FitScreen);
        BowSelectPanel.lockIcons[7] = new SimpleSprite(gameTextures, 401, FitMode.FitScreen);
        BowSelectPanel.lockIcons[8] = new SimpleSprite(gameTextures, 402, FitMode.FitScreen);
        BowSelectPanel.lockIcons[9] = new SimpleSprite(gameTextures, 403, FitMode.FitScreen);
        BowSelectPanel.lockIcons[10] = new SimpleSprite(gameTextures, 392, FitMode.FitScreen);
        BowSelectPanel.bowImages = new SimpleSprite[11];
        BowSelectPanel.bowImages[0] = new SimpleSprite(gameTextures, 159, FitMode.FitScreen);
        BowSelectPanel.bowImages[1] = new SimpleSprite(gameTextures, 167, FitMode.FitScreen);
        BowSelectPanel.bowImages[2] = new SimpleSprite(gameTextures, 168, FitMode.FitScreen);
        BowSelectPanel.bowImages[3] = new SimpleSprite(gameTextures, 169, FitMode.FitScreen);
        BowSelectPanel.bowImages[4] = new SimpleSprite(gameTextures, 151, FitMode.FitScreen);
        BowSelectPanel.bowImages[5] = new SimpleSprite(gameTextures, 152, FitMode.FitScreen);
        BowSelectPanel.bowImages[6] = new SimpleSprite(gameTextures, 153, FitMode.FitScreen);
        BowSelectPanel.bowImages[7] = new SimpleSprite(gameTextures, 160, FitMode.FitScreen);
        BowSelectPanel.bowImages[8] = new SimpleSprite(gameTextures, 161, FitMode.FitScreen);
        BowSelectPanel.bowImages[9] = new SimpleSprite(gameTextures, 162, FitMode.FitScreen);
        BowSelectPanel.bowImages[10] = new SimpleSprite(gameTextures, 147, FitMode.FitScreen);
        // The slot coordinates go to BowSprites unscaled, but the frame origin and spacing are
        // converted to screen pixels here because draw passes them straight to glTranslatef.
        BowSelectPanel.magicOriginX = ScreenScale.instance.scaleWidth(146.0f);
        BowSelectPanel.magicOriginY = ScreenScale.instance.scaleHeight(118.0f);
        BowSelectPanel.magicSpacing = ScreenScale.instance.scaleWidth(60.0f);
        BowSelectPanel.magicFrame = new SimpleSprite(gameTextures, 202, FitMode.FitScreen);
        (BowSelectPanel.magicSlots1 = new BowSprites[3])[0] = new BowSprites(gameTextures, 11, 157.0f, 308.0f);
        BowSelectPanel.magicSlots1[1] = new BowSprites(gameTextures, 12, 157.0f, 222.0f);
        BowSelectPanel.magicSlots1[2] = new BowSprites(gameTextures, 13, 157.0f, 136.0f);
        (BowSelectPanel.magicSlots2 = new BowSprites[3])[0] = new BowSprites(gameTextures, 14, 217.0f, 308.0f);
        BowSelectPanel.magicSlots2[1] = new BowSprites(gameTextures, 15, 217.0f, 222.0f);
        BowSelectPanel.magicSlots2[2] = new BowSprites(gameTextures, 16, 217.0f, 136.0f);
        (BowSelectPanel.magicSlots3 = new BowSprites[3])[0] = new BowSprites(gameTextures, 17, 277.0f, 308.0f);
        BowSelectPanel.magicSlots3[1] = new BowSprites(gameTextures, 18, 277.0f, 222.0f);
        BowSelectPanel.magicSlots3[2] = new BowSprites(gameTextures, 19, 277.0f, 136.0f);
        (BowSelectPanel.bowSlots = new BowSprites[11])[0] = new BowSprites(gameTextures, 0, BowSelectPanel.slotOriginX, BowSelectPanel.slotOriginY);
        BowSelectPanel.bowSlots[1] = new BowSprites(gameTextures, 1, BowSelectPanel.slotOriginX + BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY - BowSelectPanel.slotSpacingY);
        BowSelectPanel.bowSlots[2] = new BowSprites(gameTextures, 2, BowSelectPanel.slotOriginX + 2.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY - BowSelectPanel.slotSpacingY);
        BowSelectPanel.bowSlots[3] = new BowSprites(gameTextures, 3, BowSelectPanel.slotOriginX + 3.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY - BowSelectPanel.slotSpacingY);
        BowSelectPanel.bowSlots[4] = new BowSprites(gameTextures, 4, BowSelectPanel.slotOriginX + BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY + BowSelectPanel.slotSpacingY);
        BowSelectPanel.bowSlots[5] = new BowSprites(gameTextures, 5, BowSelectPanel.slotOriginX + 2.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY + BowSelectPanel.slotSpacingY);
        BowSelectPanel.bowSlots[6] = new BowSprites(gameTextures, 6, BowSelectPanel.slotOriginX + 3.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY + BowSelectPanel.slotSpacingY);
        BowSelectPanel.bowSlots[7] = new BowSprites(gameTextures, 7, BowSelectPanel.slotOriginX + BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY);
        BowSelectPanel.bowSlots[8] = new BowSprites(gameTextures, 8, BowSelectPanel.slotOriginX + 2.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY);
        BowSelectPanel.bowSlots[9] = new BowSprites(gameTextures, 9, BowSelectPanel.slotOriginX + 3.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY);
        BowSelectPanel.bowSlots[10] = new BowSprites(gameTextures, 10, BowSelectPanel.slotOriginX + 4.0f * BowSelectPanel.slotSpacingX, BowSelectPanel.slotOriginY);
        // The equip slots start with bow 0 and magic id 20; open later replaces these with the
        // saved choices through setBow and setMagic.
        BowSelectPanel.bowSlot = new BowSprites(gameTextures, 0, 100.0f, 418.0f);
        BowSelectPanel.magicEquipSlot1 = new BowSprites(gameTextures, 20, 172.5f, 418.0f);
        BowSelectPanel.magicEquipSlot2 = new BowSprites(gameTextures, 20, 232.5f, 418.0f);
        BowSelectPanel.magicEquipSlot3 = new BowSprites(gameTextures, 20, 292.5f, 418.0f);
        (BowSelectPanel.tabSlots = new BowSprites[4])[0] = BowSelectPanel.bowSlot;
        BowSelectPanel.tabSlots[1] = BowSelectPanel.magicEquipSlot1;
        BowSelectPanel.tabSlots[2] = BowSelectPanel.magicEquipSlot2;
        BowSelectPanel.tabSlots[3] = BowSelectPanel.magicEquipSlot3;
        for (int i = 0; i < BowSelectPanel.tabSlots.length; ++i) {
            BowSelectPanel.tabSlots[i].useTabStyle();
        }
        // Scaled offset for the title image, used only when the bow tab is open.
        BowSelectPanel.titleX = ScreenScale.instance.scaleWidth(2.0f);
        BowSelectPanel.titleY = ScreenScale.instance.scaleHeight(90.0f);
    }
    
    /**
     * Draws the four tab buttons every frame, then the dim overlay, then the open tab's contents.
     * The overlay comes after the tabs and before the contents, so the tabs appear dimmed and the
     * open panel does not.
     */
    public static void draw(final GL10 gl10) {
        BowSelectPanel.bowSlot.draw(gl10);
        BowSelectPanel.magicEquipSlot1.draw(gl10);
        BowSelectPanel.magicEquipSlot2.draw(gl10);
        BowSelectPanel.magicEquipSlot3.draw(gl10);
        if (BowSelectPanel.bowLockActive) {
            // Pulsing marker on the bow tab while a newly unlocked bow is pending
            final float alpha = Math.abs(BattleScene.getElapsed() % 1000L - 500L) / 500.0f;
            gl10.glPushMatrix();
            // Centres the icon on design point (130, 447) by subtracting half of its size.
            gl10.glTranslatef(ScreenScale.instance.scaleWidth(130.0f) - BowSelectPanel.pulseIcon.getWidth() / 2.0f, ScreenScale.instance.scaleHeight(447.0f) - BowSelectPanel.pulseIcon.getHeight() / 2.0f, 0.0f);
            gl10.glColor4f(alpha, alpha, alpha, alpha);
            BowSelectPanel.pulseIcon.draw(gl10);
            // Resets the colour to opaque white because glColor4f sets global GL state and would
            // otherwise tint everything drawn afterwards.
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            gl10.glPopMatrix();
        }
        if (BowSelectPanel.currentTab != -1) {
            // Draws the overlay at 70% colour and alpha, then restores white.
            gl10.glColor4f(0.7f, 0.7f, 0.7f, 0.7f);
            BowSelectPanel.dimOverlay.draw(gl10);
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
        if (BowSelectPanel.currentTab == 0) {
            gl10.glPushMatrix();
            gl10.glTranslatef(BowSelectPanel.titleX, BowSelectPanel.titleY, 0.0f);
            // Stretches the title 15% horizontally only. The push/pop keeps this scale and
            // translate from affecting the panel drawn next.
            gl10.glScalef(1.15f, 1.0f, 1.0f);
            BowSelectPanel.titleImage.draw(gl10);
            gl10.glPopMatrix();
            BowSelectPanel.panel.draw(gl10);
            // The large preview follows the highlighted bow, not the equipped one, so tapping a
            // slot previews it before anything is committed.
            BowSelectPanel.bowImages[BowSelectPanel.selectedBow].draw(gl10);
            for (int i = 0; i < BowSelectPanel.bowSlots.length; ++i) {
                BowSelectPanel.bowSlots[i].draw(gl10);
            }
            // A locked bow shows its lock icon in place of a button, so neither the start button
            // nor the buy button is visible.
            if (!BowSelectPanel.bowSlots[BowSelectPanel.selectedBow].isLocked()) {
                if (BowSelectPanel.selectedBow == 10 && !BowSelectPanel.finalBowUnlocked) {
                    // The buy button blinks with an 800 ms period. At 200 ms elapsed, |200 - 400|
                    // / 400 gives alpha 0.5.
                    gl10.glColor4f(1.0f, 1.0f, 1.0f, Math.abs(BattleScene.getElapsed() % 800L - 400L) / 400.0f);
                    BowSelectPanel.buyButton.draw(gl10);
                    gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                }
                else {
                    BowSelectPanel.startButton.draw(gl10);
                }
            }
            else {
                gl10.glPushMatrix();
                gl10.glTranslatef(ScreenScale.instance.scaleWidth(450.0f), ScreenScale.instance.scaleHeight(15.0f), 0.0f);
                BowSelectPanel.lockIcons[BowSelectPanel.selectedBow].draw(gl10);
                gl10.glPopMatrix();
            }
        }
        else if (BowSelectPanel.currentTab == 1) {
            gl10.glPushMatrix();
            gl10.glTranslatef(BowSelectPanel.magicOriginX, BowSelectPanel.magicOriginY, 0.0f);
            BowSelectPanel.magicFrame.draw(gl10);
            gl10.glPopMatrix();
            for (int j = 0; j < BowSelectPanel.magicSlots1.length; ++j) {
                BowSelectPanel.magicSlots1[j].draw(gl10);
            }
        }
        else if (BowSelectPanel.currentTab == 2) {
            gl10.glPushMatrix();
            gl10.glTranslatef(BowSelectPanel.magicOriginX + BowSelectPanel.magicSpacing, BowSelectPanel.magicOriginY, 0.0f);
            BowSelectPanel.magicFrame.draw(gl10);
            gl10.glPopMatrix();
            for (int k = 0; k < BowSelectPanel.magicSlots2.length; ++k) {
                BowSelectPanel.magicSlots2[k].draw(gl10);
            }
        }
        else if (BowSelectPanel.currentTab == 3) {
            gl10.glPushMatrix();
            gl10.glTranslatef(BowSelectPanel.magicOriginX + 2.0f * BowSelectPanel.magicSpacing, BowSelectPanel.magicOriginY, 0.0f);
            BowSelectPanel.magicFrame.draw(gl10);
            gl10.glPopMatrix();
            for (int l = 0; l < BowSelectPanel.magicSlots3.length; ++l) {
                BowSelectPanel.magicSlots3[l].draw(gl10);
            }
        }
    }
    
    /**
     * Returns the live array, so callers that change a slot change what this panel draws and
     * hit-tests.
     */
    public static BowSprites[] getBowSlots() {
        return BowSelectPanel.bowSlots;
    }
    
    /**
     * Maps tabs 1 to 3 to their choice arrays. Any other value, including 0 for the bow tab and
     * -1, returns null.
     */
    public static BowSprites[] getMagicSlots(final int tab) {
        BowSprites[] array = null;
        switch (tab) {
            case 1: {
                array = BowSelectPanel.magicSlots1;
                break;
            }
            case 2: {
                array = BowSelectPanel.magicSlots2;
                break;
            }
            case 3: {
                array = BowSelectPanel.magicSlots3;
                break;
            }
        }
        return array;
    }
    
    public static Sprite getStartButton() {
        return BowSelectPanel.startButton;
    }
    
    /**
     * Deselects every tab first so at most one is highlighted. -1 closes the panel and hides the
     * banner. Any value above 3 or below -1 throws ArrayIndexOutOfBoundsException at the select
     * call.
     */
    public static void setTab(final int currentTab) {
        BowSelectPanel.currentTab = currentTab;
        for (int i = 0; i < BowSelectPanel.tabSlots.length; ++i) {
            BowSelectPanel.tabSlots[i].deselect();
        }
        if (BowSelectPanel.currentTab == -1) {
            BannerAds.hideBanner();
        }
        else {
            BowSelectPanel.tabSlots[BowSelectPanel.currentTab].select();
        }
    }
    
    public static BowSprites[] getTabSlots() {
        return BowSelectPanel.tabSlots;
    }
    
    /**
     * Only ever unlocks; relocking happens in open before it calls this method. Skill nodes 5, 9
     * and 13 unlock the first equip slot's three choices, 6, 10 and 14 the second's, and 7, 11 and
     * 15 the third's.
     */
    public static void refreshMagicSlots() {
        if (UpgradeScreen.skillNodes[5].getValue() > 0) {
            BowSelectPanel.magicSlots1[0].setLocked(false);
        }
        if (UpgradeScreen.skillNodes[9].getValue() > 0) {
            BowSelectPanel.magicSlots1[1].setLocked(false);
        }
        if (UpgradeScreen.skillNodes[13].getValue() > 0) {
            BowSelectPanel.magicSlots1[2].setLocked(false);
        }
        if (UpgradeScreen.skillNodes[6].getValue() > 0) {
            BowSelectPanel.magicSlots2[0].setLocked(false);
            // -1 here means the second equip slot holds nothing yet. The first time its column
            // unlocks, the slot is filled with choice 0, saved as equipMagic2 and shown; later
            // calls see 0 and skip this block.
            if (GameConfig.slotTotals[1] == -1) {
                GameConfig.slotTotals[1] = 0;
                SaveData.writeToCurrent("equipMagic2", 0);
                BowSelectPanel.magicEquipSlot2.setMagic(1, GameConfig.slotTotals[1]);
            }
        }
        if (UpgradeScreen.skillNodes[10].getValue() > 0) {
            BowSelectPanel.magicSlots2[1].setLocked(false);
        }
        if (UpgradeScreen.skillNodes[14].getValue() > 0) {
            BowSelectPanel.magicSlots2[2].setLocked(false);
        }
        if (UpgradeScreen.skillNodes[7].getValue() > 0) {
            BowSelectPanel.magicSlots3[0].setLocked(false);
            // Does the same first-unlock fill for the third equip slot, saved as equipMagic3.
            if (GameConfig.slotTotals[2] == -1) {
                GameConfig.slotTotals[2] = 0;
                SaveData.writeToCurrent("equipMagic3", 0);
                BowSelectPanel.magicEquipSlot3.setMagic(2, GameConfig.slotTotals[2]);
            }
        }
        if (UpgradeScreen.skillNodes[11].getValue() > 0) {
            BowSelectPanel.magicSlots3[1].setLocked(false);
        }
        if (UpgradeScreen.skillNodes[15].getValue() > 0) {
            BowSelectPanel.magicSlots3[2].setLocked(false);
        }
    }
    
    /**
     * Bow 10 without finalBowUnlocked is ignored entirely: no sound plays and the equip slot does
     * not change. For any other bow, the save is written only when the choice changes, but the
     * click sound and tab icon update happen every time.
     */
    static void equipBow(final int bow) {
        // The final bow can only be equipped once it has been bought
        if (bow != 10 || BowSelectPanel.finalBowUnlocked) {
            if (GameConfig.equipBow != bow) {
                GameConfig.equipBow = bow;
                SaveData.writeToCurrent("equipBow", bow);
            }
            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
            BowSelectPanel.bowSlot.setBow(bow);
        }
    }
    
    /**
     * Rebuilds all screen state each time the panel is shown. Every slot is locked first and then
     * unlocked from saved flags, so nothing unlocked in an earlier call survives unless the saved
     * data still unlocks it.
     */
    public static void open() {
        BowSelectPanel.currentTab = -1;
        BowSelectPanel.finalBowUnlocked = (SaveData.readInt("ffState") == 1);
        for (int i = 0; i < BowSelectPanel.bowSlots.length; ++i) {
            BowSelectPanel.bowSlots[i].deselect();
            BowSelectPanel.bowSlots[i].setLocked(true);
        }
        for (int j = 0; j < BowSelectPanel.magicSlots1.length; ++j) {
            BowSelectPanel.magicSlots1[j].setLocked(true);
        }
        for (int k = 0; k < BowSelectPanel.magicSlots2.length; ++k) {
            BowSelectPanel.magicSlots2[k].setLocked(true);
        }
        for (int l = 0; l < BowSelectPanel.magicSlots3.length; ++l) {
            BowSelectPanel.magicSlots3[l].setLocked(true);
        }
        // The highlight starts on the equipped bow. GameConfig.equipBow must be 0 to 10, or the
        // select call below throws.
        BowSelectPanel.selectedBow = GameConfig.equipBow;
        BowSelectPanel.bowSlot.setBow(GameConfig.equipBow);
        // slotTotals holds the chosen magic for each equip slot; a slot stays at -1 until
        // refreshMagicSlots fills it.
        BowSelectPanel.magicEquipSlot1.setMagic(0, GameConfig.slotTotals[0]);
        BowSelectPanel.magicEquipSlot2.setMagic(1, GameConfig.slotTotals[1]);
        BowSelectPanel.magicEquipSlot3.setMagic(2, GameConfig.slotTotals[2]);
        BowSelectPanel.bowSlots[BowSelectPanel.selectedBow].select();
        BowSelectPanel.bowSlots[0].setLocked(false);
        // Assumed true here, then cleared by the default case when the current level is not one of
        // the unlock stages.
        BowSelectPanel.bowLockActive = true;
        // Reaching certain stages unlocks a bow
        switch (GameConfig.level) {
            case 11: {
                SaveData.writeToCurrent("bowLock1", 1);
                BowSelectPanel.activeLockIndex = 1;
                break;
            }
            case 36: {
                SaveData.writeToCurrent("bowLock2", 1);
                BowSelectPanel.activeLockIndex = 2;
                break;
            }
            case 71: {
                SaveData.writeToCurrent("bowLock3", 1);
                BowSelectPanel.activeLockIndex = 3;
                break;
            }
            case 21: {
                SaveData.writeToCurrent("bowLock4", 1);
                BowSelectPanel.activeLockIndex = 4;
                break;
            }
            case 51: {
                SaveData.writeToCurrent("bowLock5", 1);
                BowSelectPanel.activeLockIndex = 5;
                break;
            }
            case 91: {
                SaveData.writeToCurrent("bowLock6", 1);
                BowSelectPanel.activeLockIndex = 6;
                break;
            }
            case 111: {
                SaveData.writeToCurrent("bowLock7", 1);
                BowSelectPanel.activeLockIndex = 7;
                break;
            }
            case 151: {
                SaveData.writeToCurrent("bowLock8", 1);
                BowSelectPanel.activeLockIndex = 8;
                break;
            }
            case 191: {
                SaveData.writeToCurrent("bowLock9", 1);
                BowSelectPanel.activeLockIndex = 9;
                break;
            }
            default: {
                BowSelectPanel.bowLockActive = false;
                break;
            }
        }
        for (int bowIndex = 1; bowIndex < BowSelectPanel.bowSlots.length; ++bowIndex) {
            // A slot stays locked only while its saved bowLockN value is 0. Every new mark is
            // cleared here before the current stage's bow is marked again.
            BowSelectPanel.bowSlots[bowIndex].setLocked(SaveData.readInt("bowLock" + bowIndex) == 0);
            BowSelectPanel.bowSlots[bowIndex].setNewMark(false);
        }
        // Bow 10 is always shown unlocked, overriding bowLock10; buying it is gated separately by
        // finalBowUnlocked.
        BowSelectPanel.bowSlots[10].setLocked(false);
        if (BowSelectPanel.bowLockActive) {
            BowSelectPanel.bowSlots[BowSelectPanel.activeLockIndex].setNewMark(true);
        }
        // Runs last because the loops at the top relocked every magic choice.
        refreshMagicSlots();
    }
    
    /**
     * True whenever any tab, bow or magic, is open.
     */
    public static boolean isTabActive() {
        return BowSelectPanel.currentTab != -1;
    }
    
    private static int getCurrentTab() {
        return BowSelectPanel.currentTab;
    }
    
    /**
     * Repeats the stage-unlock and lock-refresh steps of open. It leaves the open tab, the
     * selection, the equip slots and the magic choices as they are.
     */
    private static void applyBowLocks() {
        BowSelectPanel.bowSlots[0].setLocked(false);
        BowSelectPanel.bowLockActive = true;
        switch (GameConfig.level) {
            case 11: {
                SaveData.writeToCurrent("bowLock1", 1);
                BowSelectPanel.activeLockIndex = 1;
                break;
            }
            case 36: {
                SaveData.writeToCurrent("bowLock2", 1);
                BowSelectPanel.activeLockIndex = 2;
                break;
            }
            case 71: {
                SaveData.writeToCurrent("bowLock3", 1);
                BowSelectPanel.activeLockIndex = 3;
                break;
            }
            case 21: {
                SaveData.writeToCurrent("bowLock4", 1);
                BowSelectPanel.activeLockIndex = 4;
                break;
            }
            case 51: {
                SaveData.writeToCurrent("bowLock5", 1);
                BowSelectPanel.activeLockIndex = 5;
                break;
            }
            case 91: {
                SaveData.writeToCurrent("bowLock6", 1);
                BowSelectPanel.activeLockIndex = 6;
                break;
            }
            case 111: {
                SaveData.writeToCurrent("bowLock7", 1);
                BowSelectPanel.activeLockIndex = 7;
                break;
            }
            case 151: {
                SaveData.writeToCurrent("bowLock8", 1);
                BowSelectPanel.activeLockIndex = 8;
                break;
            }
            case 191: {
                SaveData.writeToCurrent("bowLock9", 1);
                BowSelectPanel.activeLockIndex = 9;
                break;
            }
            default: {
                BowSelectPanel.bowLockActive = false;
                break;
            }
        }
        for (int bowIndex = 1; bowIndex < BowSelectPanel.bowSlots.length; ++bowIndex) {
            BowSelectPanel.bowSlots[bowIndex].setLocked(SaveData.readInt("bowLock" + bowIndex) == 0);
            BowSelectPanel.bowSlots[bowIndex].setNewMark(false);
        }
        BowSelectPanel.bowSlots[10].setLocked(false);
        if (BowSelectPanel.bowLockActive) {
            BowSelectPanel.bowSlots[BowSelectPanel.activeLockIndex].setNewMark(true);
        }
    }
    
    /**
     * Non-billing channels pay 250 stones. With fewer than that, the player is sent to the shop
     * scene and nothing changes. Otherwise, 300 stones become 50, the stones and ffState 1 are
     * saved, the bow is equipped and the tab closes. Billing channels instead start an order whose
     * result arrives later in FinalBowPurchaseListener.
     */
    private void buyFinalBow() {
        // Billing channels sell the final bow for money; others spend magic stones
        if (!PublishManager.getInstance().isChinaMobileJd() && !PublishManager.getInstance().isChinaDx() && !PublishManager.getInstance().isWiPay() && !PublishManager.getInstance().isChinaMobileMM2()) {
            if (GameConfig.magicStone < 250) {
                BattleScene.switchScene(BattleScene.SCENE_SHOP, 0);
            }
            else {
                GameConfig.magicStone -= 250;
                SaveData.writeToCurrent("magicStone", GameConfig.magicStone);
                SaveData.writeToCurrent("ffState", 1);
                BowSelectPanel.finalBowUnlocked = true;
                Analytics.logEvent("StoneCost_inFinalBow" + (GameConfig.hardMode ? "_hard" : ""), "stage_" + GameConfig.level, 0);
                equipBow(BowSelectPanel.selectedBow);
                setTab(-1);
                UpgradeScreen.reset();
            }
        }
        else {
            final BillingOrder billingOrder = new BillingOrder("buy_final_king_bow");
            billingOrder.setOrderNumber("\u7ec8\u6781\u795e\u5f13");
            billingOrder.resetStatus();
            billingOrder.setDiscount(6.0f);
            billingOrder.setTimestamp("final_king_" + System.currentTimeMillis());
            // The listener is set before the purchase starts so that the result is delivered to a
            // callback holding this panel.
            BillingManager.getInstance().setListener(new FinalBowPurchaseListener(this));
            BillingManager.getInstance().startPurchase(billingOrder);
        }
    }
    
    /**
     * Returns false when the panel handled the touch and true otherwise; action 0 is ACTION_DOWN
     * and action 1 is ACTION_UP. Down only records presses and selections. Up commits a press only
     * if the touch ends inside the same sprite, so sliding off a button cancels it.
     */
    public final boolean onTouch(final MotionEvent motionEvent, final float x, final float y) {
        switch (motionEvent.getAction()) {
            case 0: {
                // Tabs are tested before any open panel, so a tap on a tab always switches or
                // closes tabs, even while a panel is open.
                for (int i = 0; i < BowSelectPanel.tabSlots.length; ++i) {
                    if (BowSelectPanel.tabSlots[i].contains(x, y)) {
                        if (i != 0) {
                            BannerAds.showBannerAt(1);
                        }
                        else {
                            BowSelectPanel.bowLockActive = false;
                            BannerAds.hideBanner();
                        }
                        // Tapping the open tab again closes it
                        if (BowSelectPanel.currentTab != i) {
                            setTab(i);
                            return false;
                        }
                        setTab(-1);
                        return false;
                    }
                }
                if (BowSelectPanel.currentTab == 0) {
                    // Tapping a slot only moves the highlight and the preview; equipping waits for
                    // the start button.
                    for (int j = 0; j < BowSelectPanel.bowSlots.length; ++j) {
                        if (BowSelectPanel.bowSlots[j].contains(x, y)) {
                            BowSelectPanel.bowSlots[BowSelectPanel.selectedBow].deselect();
                            BowSelectPanel.selectedBow = j;
                            BowSelectPanel.bowSlots[BowSelectPanel.selectedBow].select();
                        }
                    }
                    if (BowSelectPanel.panel.contains(x, y)) {
                        BowSelectPanel.panel.press();
                    }
                    // Returning here keeps the start button, which sits in the same place, from
                    // also being pressed for the unbought final bow.
                    if (BowSelectPanel.selectedBow == 10 && !BowSelectPanel.finalBowUnlocked && BowSelectPanel.buyButton.contains(x, y)) {
                        BowSelectPanel.buyButton.press();
                        return false;
                    }
                    // A locked bow never presses the start button, so touch-up cannot equip it.
                    if (BowSelectPanel.startButton.contains(x, y) && !BowSelectPanel.bowSlots[BowSelectPanel.selectedBow].isLocked()) {
                        BowSelectPanel.startButton.press();
                    }
                    return false;
                }
                else if (BowSelectPanel.currentTab == 1) {
                    // Any tap while a magic tab is open closes the tab. A tap on an unlocked
                    // choice first equips it and saves it as that slot's magic value.
                    for (int k = 0; k < BowSelectPanel.magicSlots1.length; ++k) {
                        if (BowSelectPanel.magicSlots1[k].contains(x, y) && !BowSelectPanel.magicSlots1[k].isLocked()) {
                            BowSelectPanel.magicEquipSlot1.setMagic(0, k);
                            GameConfig.slotTotals[0] = k;
                            SaveData.writeToCurrent("equipMagic1", k);
                            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
                        }
                    }
                    setTab(-1);
                    return false;
                }
                else if (BowSelectPanel.currentTab == 2) {
                    for (int l = 0; l < BowSelectPanel.magicSlots2.length; ++l) {
                        if (BowSelectPanel.magicSlots2[l].contains(x, y) && !BowSelectPanel.magicSlots2[l].isLocked()) {
                            BowSelectPanel.magicEquipSlot2.setMagic(1, l);
                            GameConfig.slotTotals[1] = l;
                            SaveData.writeToCurrent("equipMagic2", l);
                            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
                        }
                    }
                    setTab(-1);
                    return false;
                }
                else if (BowSelectPanel.currentTab == 3) {
                    for (int slot = 0; slot < BowSelectPanel.magicSlots3.length; ++slot) {
                        if (BowSelectPanel.magicSlots3[slot].contains(x, y) && !BowSelectPanel.magicSlots3[slot].isLocked()) {
                            BowSelectPanel.magicEquipSlot3.setMagic(2, slot);
                            GameConfig.slotTotals[2] = slot;
                            SaveData.writeToCurrent("equipMagic3", slot);
                            BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
                        }
                    }
                    setTab(-1);
                    return false;
                }
                // Reached only when no tab is open and no tab was hit, so the touch is passed on
                // by returning true.
                break;
            }
            case 1: {
                // Up events are ignored while no tab is open.
                if (isTabActive()) {
                    if (BowSelectPanel.panel.isPressed() && BowSelectPanel.panel.contains(x, y)) {
                        setTab(-1);
                    }
                    // Equipping needs three things: a press that began on the start button, no
                    // touch reported by the bow tab button, and a release inside the start button.
                    if (BowSelectPanel.startButton.isPressed() && !BowSelectPanel.bowSlot.isTouched() && BowSelectPanel.startButton.contains(x, y)) {
                        equipBow(BowSelectPanel.selectedBow);
                        setTab(-1);
                        UpgradeScreen.reset();
                    }
                    if (BowSelectPanel.buyButton.isPressed() && BowSelectPanel.buyButton.contains(x, y)) {
                        // Runs the same purchase steps as buyFinalBow, written out here in full.
                        if (!PublishManager.getInstance().isChinaMobileJd() && !PublishManager.getInstance().isChinaDx() && !PublishManager.getInstance().isWiPay() && !PublishManager.getInstance().isChinaMobileMM2()) {
                            if (GameConfig.magicStone < 250) {
                                BattleScene.switchScene(BattleScene.SCENE_SHOP, 0);
                            }
                            else {
                                GameConfig.magicStone -= 250;
                                SaveData.writeToCurrent("magicStone", GameConfig.magicStone);
                                SaveData.writeToCurrent("ffState", 1);
                                BowSelectPanel.finalBowUnlocked = true;
                                Analytics.logEvent("StoneCost_inFinalBow" + (GameConfig.hardMode ? "_hard" : ""), "stage_" + GameConfig.level, 0);
                                equipBow(BowSelectPanel.selectedBow);
                                setTab(-1);
                                UpgradeScreen.reset();
                            }
                        }
                        else {
                            final BillingOrder billingOrder = new BillingOrder("buy_final_king_bow");
                            billingOrder.setOrderNumber("\u7ec8\u6781\u795e\u5f13");
                            billingOrder.resetStatus();
                            billingOrder.setDiscount(6.0f);
                            billingOrder.setTimestamp("final_king_" + System.currentTimeMillis());
                            BillingManager.getInstance().setListener(new FinalBowPurchaseListener(this));
                            BillingManager.getInstance().startPurchase(billingOrder);
                        }
                    }
                    // All three buttons are released on every up event while a tab is open, so a
                    // press never carries over to the next touch.
                    BowSelectPanel.buyButton.release();
                    BowSelectPanel.panel.release();
                    BowSelectPanel.startButton.release();
                    return false;
                }
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }
}
