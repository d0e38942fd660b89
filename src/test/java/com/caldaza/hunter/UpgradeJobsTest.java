/*
 * Plays the upgrade screen by tapping fixed screen pixels and checks each effect in SaveData and
 * GameConfig. Each test starts from upgradeScreen, which saves slot 0 with a chosen stage, gold
 * and stones plus any extra keys, then taps Start and the slot's card until the upgrade scene is
 * current. Taps follow a player's order, because Upgrade and Equip act on whatever node or bow was
 * tapped last. WiGame's static paid flag is reset after every test, so billing answers unpaid by
 * default.
 */
package com.caldaza.hunter;

import static com.caldaza.hunter.MenuJobsTest.LIMIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldaza.hunter.stage.Tutorial;
import com.caldaza.hunter.stage.UpgradeScreen;
import com.wiyun.game.WiGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The upgrade screen (scene 2) on the China build, played by tapping as a player does: buying node
 * levels, equipping bows and spells, the final bow's billing, Next, and the screen's tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

	// Screen pixels of the upgrade screen's parts (design positions in UpgradeScreen and
	// BowSelectPanel, sizes from the skill plists).
	static final float[] STRENGTH = { 232, 106 };
	static final float[] POWER_SHOT = { 410, 106 };
	static final float[] MAGIC_TOWER = { 60, 293 };
	static final float[] ICE_2 = { 410, 291 };
	static final float[] UPGRADE = { 545, 437 };
	static final float[] NEXT = { 715, 445 };
	static final float[] BOW_TAB = { 144, 35 };
	static final float[] FIRE_TAB = { 200, 34 };
	static final float[] ICE_TAB = { 260, 34 };
	static final float[] EQUIP = { 545, 427 };

	/**
	 * Bow 0 sits alone at the left, 1 to 3 on the bottom row, 4 to 6 on the top row and 7 to 10 in
	 * the middle; any other number throws.
	 */
	static float[] bowSlot(int bow) {
		float[][] slots = { { 78, 225 }, { 178, 315 }, { 278, 315 }, { 378, 315 }, { 178, 135 }, { 278, 135 },
				{ 378, 135 }, { 178, 225 }, { 278, 225 }, { 378, 225 }, { 478, 225 } };
		return slots[bow];
	}

	/** A spell slot of an element's tab (0 fire, 1 ice, 2 light), tier 0 to 2. */
	static float[] spellSlot(int element, int tier) {
		// Tabs are 60 pixels apart and tiers 86 apart, so ice tier 1 is at (245, 230).
		return new float[] { 185 + 60 * element, 144 + 86 * tier };
	}

	static void tap(GameHost host, float[] at) {
		host.tap(at[0], at[1]);
	}

	/** Continues save slot 0, prepared at the given stage, onto its upgrade screen. */
	static GameHost upgradeScreen(int stage, int gold, int stones, String... keysAndValues) {
		GameHost host = MenuJobsTest.mainMenu();
		MenuJobsTest.savedGame(0, stage, gold, stones);
		// Extra keys come as key, value pairs and are written after savedGame, so they win over
		// anything it set; an odd count throws.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			SaveData.writeInt(keysAndValues[i], Integer.parseInt(keysAndValues[i + 1]), 0);
		}
		host.tap(MenuJobsTest.START[0], MenuJobsTest.START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		MenuJobsTest.tapCard(host, 0);
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		return host;
	}

	@After
	public void unpaid() {
		WiGame.setAnswerPaid(false);
	}

	@Test
	public void buyingALevelSpendsItsCurrencyAndTheSaveKeepsIt() {
		GameHost host = upgradeScreen(2, 5000, 50);
		// The price is taken from the change in costCoin across the purchase, not from a fixed
		// figure.
		int spent = GameConfig.costCoin;
		tap(host, STRENGTH);
		tap(host, UPGRADE);
		spent = GameConfig.costCoin - spent;
		assertTrue(spent > 0);
		assertEquals(2, SaveData.readInt("strengthLevel", 0));
		assertEquals(5000 - spent, SaveData.readInt("gold", 0));

		tap(host, MAGIC_TOWER);
		tap(host, UPGRADE);
		// The magic tower is paid in stones: stones fall below 50, and gold stays where the first
		// purchase left it.
		assertEquals(2, SaveData.readInt("guardLevel", 0));
		assertTrue(SaveData.readInt("magicStone", 0) < 50);
		assertEquals(5000 - spent, SaveData.readInt("gold", 0));

		// Going back in through the cover, Start and the card reads slot 0 again, so the last two
		// asserts show the purchases were saved and not only held in memory.
		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, LIMIT));
		host.tap(MenuJobsTest.START[0], MenuJobsTest.START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		MenuJobsTest.tapCard(host, 0);
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		assertEquals(2, UpgradeScreen.skillNodes[0].getValue());
		assertEquals(5000 - spent, GameConfig.gold);
	}

	@Test
	public void tooLittleGoldBuysNothingAndOpensTheShopButALockedNodeOffersNoPurchase() {
		// With no gold or stones, Upgrade on Power Shot keeps the upgrade scene, while on Strength
		// it opens the shop and still charges nothing.
		GameHost host = upgradeScreen(2, 0, 0);
		tap(host, POWER_SHOT);
		tap(host, UPGRADE);
		assertEquals(BattleScene.SCENE_UPGRADE, BattleScene.currentScene);

		tap(host, STRENGTH);
		tap(host, UPGRADE);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SHOP, LIMIT));
		assertEquals(1, SaveData.readInt("strengthLevel", 0));
		assertEquals(0, SaveData.readInt("gold", 0));
	}

	@Test
	public void anUnlockedBowIsEquippedAndALockedOneIsNot() {
		// Only bow 1 gets an unlock key, so Equip on bow 2 leaves equipBow at 0.
		GameHost host = upgradeScreen(12, 100, 5, "bowLock1", "1");
		tap(host, BOW_TAB);
		tap(host, bowSlot(2));
		tap(host, EQUIP);
		assertEquals(0, SaveData.readInt("equipBow", 0));

		tap(host, bowSlot(1));
		tap(host, EQUIP);
		assertEquals(1, SaveData.readInt("equipBow", 0));
		assertEquals(1, GameConfig.equipBow);
	}

	@Test
	public void anUnlockedSpellIsEquippedForItsElementAndALockedOneIsNot() {
		// fireLevel2 is the fire tab's tier 1 slot, and tier 2 has no level; a spell is equipped
		// by tapping it, with no Equip tap.
		GameHost host = upgradeScreen(2, 100, 5, "fireLevel2", "1");
		tap(host, FIRE_TAB);
		tap(host, spellSlot(0, 2));
		assertEquals(0, SaveData.readInt("equipMagic1", 0));

		tap(host, FIRE_TAB);
		tap(host, spellSlot(0, 1));
		assertEquals(1, SaveData.readInt("equipMagic1", 0));
		assertEquals(1, GameConfig.slotTotals[0]);
	}

	@Test
	public void theFinalBowGoesToBillingAndStaysLockedUntilPaid() {
		GameHost host = upgradeScreen(2, 100, 500);
		tap(host, BOW_TAB);
		tap(host, bowSlot(10));
		tap(host, EQUIP);
		assertEquals(0, SaveData.readInt("ffState", 0));
		assertEquals(0, SaveData.readInt("equipBow", 0));
		// Stones do not buy it on a billing channel.
		assertEquals(500, SaveData.readInt("magicStone", 0));

		WiGame.setAnswerPaid(true);
		// Bow 10 is still selected, so only Equip is tapped again; with a paid answer it is
		// unlocked and equipped at once.
		tap(host, EQUIP);
		assertEquals(1, SaveData.readInt("ffState", 0));
		assertEquals(10, SaveData.readInt("equipBow", 0));
	}

	@Test
	public void nextTakesTheBoughtLevelsIntoTheBattle() {
		GameHost host = upgradeScreen(2, 5000, 5);
		tap(host, STRENGTH);
		tap(host, UPGRADE);
		tap(host, NEXT);

		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, LIMIT));
		// The bought strength level reaches battle as statValues[0], and the level is the saved
		// stage 2.
		assertEquals(2, GameConfig.statValues[0]);
		assertEquals(2, GameConfig.level);
	}

	@Test
	public void theTutorialAtStageElevenLeadsToTheNewBowThenToTheNewSpell() {
		GameHost host = upgradeScreen(11, 100, 500, "iceLevel1", "3", "guardLevel", "3");
		assertTrue(host.runUntil(Tutorial::isActive, LIMIT));
		// Taps off the hint's target are swallowed.
		tap(host, NEXT);
		assertEquals(BattleScene.SCENE_UPGRADE, BattleScene.currentScene);

		tap(host, BOW_TAB);
		tap(host, bowSlot(1));
		tap(host, EQUIP);
		assertFalse(Tutorial.isActive());
		assertEquals(1, SaveData.readInt("equipBow", 0));

		// Buying ice spell 2 starts the second hint, which swallows a Strength tap just as the
		// first hint swallowed Next.
		tap(host, ICE_2);
		tap(host, UPGRADE);
		assertEquals(1, SaveData.readInt("iceLevel2", 0));
		assertTrue(Tutorial.isActive());
		tap(host, STRENGTH);
		assertEquals(BattleScene.SCENE_UPGRADE, BattleScene.currentScene);
		tap(host, ICE_TAB);
		tap(host, spellSlot(1, 1));
		assertFalse(Tutorial.isActive());
		assertEquals(1, SaveData.readInt("equipMagic2", 0));
		for (int step = 4; step <= 8; step++) {
			// The help flags are read from slot 3, not from the game's slot 0.
			assertEquals(1, SaveData.readInt("help" + step, 3));
		}
	}
}
