/*
 * Tracks nine achievement groups of four tiers each and shows them as a vertically scrolling list
 * of status bars. loadProgress reads the nine counters from SaveData and replays claimSlot with
 * restoring set, so the claimed flags match the counters without any interstitial. Later claimSlot
 * calls from gameplay show one interstitial per newly reached tier. refreshSlots pushes the
 * counters into the bars, hides tiers past the first unfilled one, sums the full bars into
 * totalCost and lays out the visible bars, which sets scrollMax. onTouch records drag speed,
 * update decays a fling and fades the scroll bar, and drawContent draws the list shifted by
 * scrollOffset.
 */
package com.caldaza.hunter.stage;

import android.view.MotionEvent;

import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.hud.StatusBar;
import com.caldaza.hunter.sprite.Element;

import javax.microedition.khronos.opengles.GL10;

public final class AchievementScreen extends Element {
	/**
	 * Each *_START is the first of four consecutive slots, one per tier, in ascending order.
	 * claimSlot reads start to start+3, so a start above 32 would run past the 36-slot arrays.
	 */
	public static final int KILL_START = 0;
	public static final int FAR_START = 4;
	public static final int FAR_HARD_START = 8;
	public static final int COST_START = 12;
	public static final int RETRY_START = 16;
	public static final int RETRY_HARD_START = 20;
	public static final int FIRE_START = 24;
	public static final int ICE_START = 28;
	public static final int LIGHT_START = 32;
	
	/**
	 * The SLOT_n constants equal their own value and only name positions in slotThresholds and
	 * slotClaimed.
	 */
	private static final int SLOT_0 = 0;
	private static final int SLOT_1 = 1;
	private static final int SLOT_2 = 2;
	private static final int SLOT_3 = 3;
	private static final int SLOT_4 = 4;
	private static final int SLOT_5 = 5;
	private static final int SLOT_6 = 6;
	private static final int SLOT_7 = 7;
	private static final int SLOT_8 = 8;
	private static final int SLOT_9 = 9;
	private static final int SLOT_10 = 10;
	private static final int SLOT_11 = 11;
	private static final int SLOT_12 = 12;
	private static final int SLOT_13 = 13;
	private static final int SLOT_14 = 14;
	private static final int SLOT_15 = 15;
	private static final int SLOT_16 = 16;
	private static final int SLOT_17 = 17;
	private static final int SLOT_18 = 18;
	private static final int SLOT_19 = 19;
	private static final int SLOT_20 = 20;
	private static final int SLOT_21 = 21;
	private static final int SLOT_22 = 22;
	private static final int SLOT_23 = 23;
	private static final int SLOT_24 = 24;
	private static final int SLOT_25 = 25;
	private static final int SLOT_26 = 26;
	private static final int SLOT_27 = 27;
	private static final int SLOT_28 = 28;
	private static final int SLOT_29 = 29;
	private static final int SLOT_30 = 30;
	private static final int SLOT_31 = 31;
	private static final int SLOT_32 = 32;
	private static final int SLOT_33 = 33;
	private static final int SLOT_34 = 34;
	private static final int SLOT_35 = 35;
	/**
	 * One flag per slot, indexed like slotThresholds. A true flag stops claimSlot from marking
	 * that tier or showing an ad for it again, until loadProgress clears every flag.
	 */
	private static final boolean[] slotClaimed = new boolean[36];
	/**
	 * True only while loadProgress replays the saved counters, and showAd reads it to stay silent
	 * during the replay.
	 */
	private static boolean restoring;
	/**
	 * Within each group the four tier values rise strictly, so a counter that reaches a higher
	 * tier has also reached every lower one. claimSlot still tests each slot on its own.
	 */
	private static final int COST_TIER_1 = 30000;
	private static final int COST_TIER_2 = 150000;
	private static final int COST_TIER_3 = 800000;
	private static final int COST_TIER_4 = 3000000;
	private static final int KILL_TIER_1 = 3000;
	private static final int KILL_TIER_2 = 20000;
	private static final int KILL_TIER_3 = 100000;
	private static final int KILL_TIER_4 = 500000;
	private static final int FAR_TIER_1 = 50;
	private static final int FAR_TIER_2 = 100;
	private static final int FAR_TIER_3 = 200;
	private static final int FAR_TIER_4 = 300;
	private static final int RETRY_TIER_1 = 30;
	private static final int RETRY_TIER_2 = 80;
	private static final int RETRY_TIER_3 = 160;
	private static final int RETRY_TIER_4 = 280;
	private static final int FIRE_TIER_1 = 100;
	private static final int FIRE_TIER_2 = 400;
	private static final int FIRE_TIER_3 = 1500;
	private static final int FIRE_TIER_4 = 5000;
	/**
	 * The hard far-stage and hard no-retry groups reuse the normal tier values. The ice and light
	 * groups reuse the FIRE tiers.
	 */
	private static final int[] slotThresholds = new int[36];
	static {
		// 杀怪 4档
		slotThresholds[SLOT_0] = KILL_TIER_1;
		slotThresholds[SLOT_1] = KILL_TIER_2;
		slotThresholds[SLOT_2] = KILL_TIER_3;
		slotThresholds[SLOT_3] = KILL_TIER_4;
		// 最远关卡 普通/困难 4档 x2
		slotThresholds[SLOT_4] = FAR_TIER_1;
		slotThresholds[SLOT_5] = FAR_TIER_2;
		slotThresholds[SLOT_6] = FAR_TIER_3;
		slotThresholds[SLOT_7] = FAR_TIER_4;
		slotThresholds[SLOT_8] = FAR_TIER_1;
		slotThresholds[SLOT_9] = FAR_TIER_2;
		slotThresholds[SLOT_10] = FAR_TIER_3;
		slotThresholds[SLOT_11] = FAR_TIER_4;
		// 花费 4档
		slotThresholds[SLOT_12] = COST_TIER_1;
		slotThresholds[SLOT_13] = COST_TIER_2;
		slotThresholds[SLOT_14] = COST_TIER_3;
		slotThresholds[SLOT_15] = COST_TIER_4;
		// 不重试 4档 x2
		slotThresholds[SLOT_16] = RETRY_TIER_1;
		slotThresholds[SLOT_17] = RETRY_TIER_2;
		slotThresholds[SLOT_18] = RETRY_TIER_3;
		slotThresholds[SLOT_19] = RETRY_TIER_4;
		slotThresholds[SLOT_20] = RETRY_TIER_1;
		slotThresholds[SLOT_21] = RETRY_TIER_2;
		slotThresholds[SLOT_22] = RETRY_TIER_3;
		slotThresholds[SLOT_23] = RETRY_TIER_4;
		// 火/冰/光 4档 x3
		slotThresholds[SLOT_24] = FIRE_TIER_1;
		slotThresholds[SLOT_25] = FIRE_TIER_2;
		slotThresholds[SLOT_26] = FIRE_TIER_3;
		slotThresholds[SLOT_27] = FIRE_TIER_4;
		slotThresholds[SLOT_28] = FIRE_TIER_1;
		slotThresholds[SLOT_29] = FIRE_TIER_2;
		slotThresholds[SLOT_30] = FIRE_TIER_3;
		slotThresholds[SLOT_31] = FIRE_TIER_4;
		slotThresholds[SLOT_32] = FIRE_TIER_1;
		slotThresholds[SLOT_33] = FIRE_TIER_2;
		slotThresholds[SLOT_34] = FIRE_TIER_3;
		slotThresholds[SLOT_35] = FIRE_TIER_4;
	}
	public static SimpleSprite icon;
	public static StripSprite coinCounter;
	/**
	 * Bars indexed like slotThresholds. refreshSlots indexes them up to 35 and drawContent walks
	 * the whole array, so every position must hold a bar before either runs.
	 */
	private static StatusBar[] slots;
	public static SimpleSprite[] scrollDrawables;
	public static SimpleSprite[] slotGraphics;
	public static SimpleSprite[] slotIcons;
	public static SimpleSprite panel;
	public static SimpleSprite button;
	public static SimpleSprite coinIcon;
	public static SimpleSprite frame;
	public static SimpleSprite background;
	public static SimpleSprite scrollTrack;
	public static SimpleSprite footer;
	public static SimpleSprite scrollThumb;
	public static SimpleSprite topBar;
	public static SimpleSprite badge;
	/**
	 * Vertical translation applied to the whole bar list in drawContent. scrollBy keeps it between
	 * scrollMin and scrollMax.
	 */
	private static float scrollOffset;
	/**
	 * Recomputed by refreshSlots from the visible bars. scrollMin is never changed here, so the
	 * lower bound stays 0.
	 */
	private static float scrollMax = 0.0F;
	private static float scrollMin = 0.0F;
	/**
	 * In units per second. A nonzero value while not dragging means a fling is running, and update
	 * decays it.
	 */
	private static float scrollVelocity;
	/**
	 * Latest and previous touch positions and times. onTouch derives scrollVelocity from their
	 * differences.
	 */
	private static float touchX;
	private static long touchTime;
	private static float prevTouchX;
	private static long prevTouchTime;
	private static boolean dragging;
	/**
	 * Scroll bar opacity. update raises it while dragging or flinging and lowers it otherwise, and
	 * refreshSlots sets it to 0.
	 */
	private static float fadeAlpha;
	/**
	 * Read by refreshSlots for layout. With both slotSpacing and slotOffsetBase at 0, every
	 * visible bar lands at y 0 and scrollMax stays 0.
	 */
	private static float slotSpacing;
	private static float scrollBase;
	private static int totalCost;
	private static float slotOffsetBase;

	/**
	 * Persists only costCoin. Five other counters are written together by reset.
	 */
	public static void saveCostCoin() {
		SaveData.writeInt("costCoin", GameConfig.costCoin, 3);
	}

	/**
	 * Must run before refreshSlots so the bars read the restored counters. The counters are read
	 * before the replay below because claimSlot compares against them.
	 */
	public static void loadProgress() {
		GameConfig.costCoin = SaveData.readInt("costCoin", 3);
		GameConfig.noRetryStage = SaveData.readInt("noRetryStage", 3);
		GameConfig.noRetryStageHard = SaveData.readInt("noRetryStageHard", 3);
		GameConfig.killMons = SaveData.readInt("killMons", 3);
		GameConfig.fireCast = SaveData.readInt("fireCast", 3);
		GameConfig.iceCast = SaveData.readInt("iceCast", 3);
		GameConfig.lightCast = SaveData.readInt("lightCast", 3);
		GameConfig.farStage = SaveData.readInt("farStage", 3);
		GameConfig.farStageHard = SaveData.readInt("farStageHard", 3);
		// The flags are cleared and rebuilt from the saved counters; tiers claimed in an earlier
		// session show no ad again.
		for (int i = 0; i < slotClaimed.length; i++)
			slotClaimed[i] = false;
		// Suppresses showAd during the replay. Once it is cleared at the end, later claimSlot
		// calls show ads again.
		restoring = true;
		// Each call pairs a group's start index with that group's counter. Any other start value
		// would test tiers from two groups against one counter.
		claimSlot(KILL_START, GameConfig.killMons);
		claimSlot(FAR_START, GameConfig.farStage);
		claimSlot(FAR_HARD_START, GameConfig.farStageHard);
		claimSlot(COST_START, GameConfig.costCoin);
		claimSlot(RETRY_START, GameConfig.noRetryStage);
		claimSlot(RETRY_HARD_START, GameConfig.noRetryStageHard);
		claimSlot(FIRE_START, GameConfig.fireCast);
		claimSlot(ICE_START, GameConfig.iceCast);
		claimSlot(LIGHT_START, GameConfig.lightCast);
		restoring = false;
	}

	/**
	 * Marks every unclaimed tier in the group whose threshold value has reached, and calls showAd
	 * once per newly marked tier. Returns the 1-based number of the highest tier marked in this
	 * call, or 0 if none. For example, kill tier 1 already claimed and value 25000 marks only slot
	 * 1 and returns 2.
	 */
	public static int claimSlot(int type, int value) {
		// idx is overwritten on every mark, and slots are scanned in ascending order, so it ends
		// as the highest tier marked in this call.
		int idx = 0;
		for (int i = type; i <= type + 3; i++) {
			// A claimed slot is skipped even when the value still qualifies, so a repeated call
			// with the same value returns 0 and shows no ad.
			if (!slotClaimed[i] && value >= slotThresholds[i]) {
				idx = i - type + 1;
				slotClaimed[i] = true;
				showAd();
			}
		}
		return idx;
	}

	/**
	 * Called only from claimSlot, once for every slot marked in that call.
	 */
	private static void showAd() {
		if (!restoring)
			PublishManager.getInstance().showInterstitial();
	}

	/**
	 * The first slot of a group is always shown. Each later slot is shown only when the one before
	 * it is full, so tiers appear one at a time.
	 */
	private static void updateSlot(int offset, int idx) {
		// Visibility is set to true first and then possibly withdrawn, so each call decides from
		// scratch, and a bar hidden earlier reappears once the bar before it fills. Bars in a
		// group must be updated in ascending order, because the check reads the previous bar's
		// isFull, which refreshSlots has already set from the same counter.
		slots[idx].setVisible(true);
		if (idx > offset && !slots[idx - 1].isFull()) {
			slots[idx].setVisible(false);
		}
	}

	/**
	 * Returns false when the offset had to be clamped to [scrollMin, scrollMax]. update uses that
	 * to end a fling at either end.
	 */
	private static boolean scrollBy(float offset) {
		// The offset is added before the clamp, so a step past a bound lands exactly on it. With
		// scrollMax 50, an offset of 40 plus a step of 30 gives 50 and returns false.
		scrollOffset += offset;
		if (scrollOffset < scrollMin) {
			scrollOffset = scrollMin;
			return false;
		}
		if (scrollOffset > scrollMax) {
			scrollOffset = scrollMax;
			return false;
		}
		return true;
	}

	/**
	 * Writes fireCast, iceCast, lightCast, totalRetry and killMons. Through saveKillMons it also
	 * closes an ad, so calling it has a visible side effect.
	 */
	public static void reset() {
		saveFireCast();
		saveIceCast();
		saveLightCast();
		saveTotalRetry();
		saveKillMons();
	}

	/**
	 * 保存火法术数量
	 */
	private static void saveFireCast() {
		SaveData.writeInt("fireCast", GameConfig.fireCast, 3);
	}

	private static void saveIceCast() {
		SaveData.writeInt("iceCast", GameConfig.iceCast, 3);
	}

	private static void saveLightCast() {
		SaveData.writeInt("lightCast", GameConfig.lightCast, 3);
	}

	private static void saveTotalRetry() {
		SaveData.writeInt("totalRetry", GameConfig.totalRetry, 3);
	}

	/**
	 * 保存击杀怪物数量
	 */
	private static void saveKillMons() {
		// Besides saving the counter, this closes an ad through PublishManager.
		SaveData.writeInt("killMons", GameConfig.killMons, 3);
		PublishManager publisher = PublishManager.getInstance();
		int killCount = GameConfig.killMons;
		publisher.closeAd2();
	}

	private static SimpleSprite[] getScrollDrawables() {
		return scrollDrawables;
	}

	private static int applyStage(int stage) {
		GameConfig.level = stage;
		refreshSlots();
		return totalCost;
	}

	/**
	 * Needs slots built and the counters loaded. All four bars of a group receive the same counter
	 * value.
	 */
	private static void refreshSlots() {
		// Ends any drag and hides the scroll bar at once, but scrollVelocity and scrollOffset keep
		// their values.
		dragging = false;
		fadeAlpha = 0.0F;
		totalCost = 0;
		for (int i = 0; i <= 3; i++) {
			slots[i].setValue(GameConfig.killMons);
			updateSlot(KILL_START, i);
		}
		for (int i = 4; i <= 7; i++) {
			slots[i].setValue(GameConfig.farStage);
			updateSlot(FAR_START, i);
		}
		for (int i = 8; i <= 11; i++) {
			slots[i].setValue(GameConfig.farStageHard);
			updateSlot(FAR_HARD_START, i);
		}
		for (int i = 12; i <= 15; i++) {
			slots[i].setValue(GameConfig.costCoin);
			updateSlot(COST_START, i);
		}
		for (int i = 16; i <= 19; i++) {
			slots[i].setValue(GameConfig.noRetryStage);
			updateSlot(RETRY_START, i);
		}
		for (int i = 20; i <= 23; i++) {
			slots[i].setValue(GameConfig.noRetryStageHard);
			updateSlot(RETRY_HARD_START, i);
		}
		for (int i = 24; i <= 27; i++) {
			slots[i].setValue(GameConfig.fireCast);
			updateSlot(FIRE_START, i);
		}
		for (int i = 28; i <= 31; i++) {
			slots[i].setValue(GameConfig.iceCast);
			updateSlot(ICE_START, i);
		}
		for (int i = 32; i <= 35; i++) {
			slots[i].setValue(GameConfig.lightCast);
			updateSlot(LIGHT_START, i);
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].isFull()) {
				// totalCost is the sum of the widths of full slots. drawContent shows it through
				// coinCounter.
				totalCost += slots[i].getWidth();
			}
		}
		// Visible slots are stacked downward from slotOffsetBase, one slotSpacing apart, and
		// hidden slots take no space. scrollMax ends at the last visible slot's offset. With base
		// 400, spacing 100 and five visible slots, y runs 400..0 and scrollMax = 4*100-400 = 0.
		int vi = 0;
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].isVisible()) {
				slots[i].setY(slotOffsetBase - vi * slotSpacing);
				// scrollMax is reassigned for every visible bar, so it ends at the last one. With
				// no visible bar it keeps its previous value.
				scrollMax = vi * slotSpacing - slotOffsetBase;
				vi++;
			}
		}
	}

	@Override
	public final void drawContent(GL10 gl) {
		// The background is drawn before the scroll translation, so it stays fixed while the list
		// moves.
		background.draw(gl);
		// The push and pop keep the scroll translation from affecting the scroll bar, top bar and
		// counter drawn after it.
		gl.glPushMatrix();
		gl.glTranslatef(0.0F, scrollOffset, 0.0F);
		for (int i = 0; i < slots.length; i++) {
			slots[i].draw(gl);
		}
		gl.glPopMatrix();
		// fadeAlpha goes into every channel, so the scroll bar fades in and out as a whole. Colour
		// is reset to white after it so later sprites are not tinted.
		gl.glColor4f(fadeAlpha, fadeAlpha, fadeAlpha, fadeAlpha);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.instance.scaleWidth(730.0F),
				ScreenScale.instance.scaleHeight(10.0F), 0.0F);
		scrollTrack.draw(gl);
		// Track 200 and thumb 40 give ty = 160 at offset 0 and ty = 0 at offset scrollMax.
		float ty = (scrollTrack.getHeight() - scrollThumb
				.getHeight())
				* (scrollMax - scrollOffset) / scrollMax;
		gl.glTranslatef(
				-ScreenScale.instance.scaleWidth(1.5F),
				ty, 0.0F);
		scrollThumb.draw(gl);
		gl.glPopMatrix();
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		gl.glPushMatrix();
		// Places the top bar flush with the top of the 480-unit design height, whatever its own
		// height.
		gl.glTranslatef(0.0F, ScreenScale.instance.scaleHeight(480.0F)
				- topBar.getHeight(), 0.0F);
		topBar.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.instance.scaleWidth(100.0F),
				ScreenScale.instance.scaleHeight(447.0F), 0.0F);
		// Shows the totalCost from the last refreshSlots, drawn at 65% scale.
		coinCounter.setStartIndex(totalCost);
		gl.glScalef(0.65F, 0.65F, 1.0F);
		coinCounter.draw(gl);
		gl.glPopMatrix();
	}

	@Override
	public final boolean onTouch(MotionEvent e, float x, float y, float pressure, float size) {
		// Every branch returns false, so the touch is never reported as consumed.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			// Scrolling follows the y coordinate of the touch, although the fields are named
			// touchX.
			touchX = y;
			prevTouchX = y;
			// The down event records only the previous time. touchTime is set on the next move or
			// release.
			prevTouchTime = System.currentTimeMillis();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				touchX = y;
				touchTime = System.currentTimeMillis();
				// The list moves by the raw finger delta, so a finger move of 10 units scrolls 10
				// units, clamped at either end.
				scrollBy(touchX - prevTouchX);
				// A zero time step would divide by zero, so the previous velocity is kept. A move
				// of 12 over 16 ms gives 750 units per second.
				if (touchTime - prevTouchTime > 0) {
					scrollVelocity = 1000.0F * (touchX - prevTouchX)
							/ (touchTime - prevTouchTime);
				}
				prevTouchTime = touchTime;
				prevTouchX = touchX;
			}
			return false;
		case MotionEvent.ACTION_UP:
			touchTime = System.currentTimeMillis();
			// If the finger stopped moving more than 300 ms before lifting, no fling follows.
			if (touchTime - prevTouchTime > 300L) {
				scrollVelocity = 0.0F;
			}
			dragging = false;
			return false;
		}
		return false;
	}

	@Override
	public final void update() {
		// fadeAlpha moves by 1/400 per millisecond, so a full fade takes about 400 ms. The check
		// against 1.5 allows it to overshoot 1.
		if (dragging || scrollVelocity != 0.0F) {
			if (fadeAlpha < 1.5F)
				fadeAlpha += BattleScene.getDelta() / 400.0F;
		} else {
			if (fadeAlpha > 0.0F)
				fadeAlpha -= BattleScene.getDelta() / 400.0F;
		}
		// Speed falls by 1000 units per second per second, opposite to its sign, with deltaTime
		// taken as milliseconds. For example, 750 with a 16 ms frame becomes 734. The fling ends
		// at a scroll bound or once speed drops below 100.
		if (!dragging && scrollVelocity != 0.0F) {
			scrollVelocity -= 1000.0F * (Math.abs(scrollVelocity) / scrollVelocity)
					* BattleScene.getDelta() / 1000.0F;
			if (!scrollBy(scrollVelocity * BattleScene.getDelta() / 1000.0F)
					|| Math.abs(scrollVelocity) < 100.0F) {
				scrollVelocity = 0.0F;
			}
		}
	}
}
