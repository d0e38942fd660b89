package com.caldaza.hunter;

import static com.caldaza.hunter.MenuJobsTest.LIMIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wiyun.game.WiGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop (scene 6) on the China build, through its buttons: a pack goes to billing (the WiGame
 * stand-in answers unpaid unless the test says paid), is granted to the slot it was bought for, and
 * leaving returns to the screen the shop was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	// Screen pixels of the first coin pack and the first diamond pack (ShopScreen, 320x90 buttons).
	static final float[] COINS_1 = { 216, 165 };
	static final float[] DIAMONDS_1 = { 582, 165 };
	// The upgrade screen's currency zone that opens the shop (UpgradeScreen.isBonusZone).
	static final float[] UPGRADE_SHOP_ZONE = { 700, 280 };

	@After
	public void unpaid() {
		WiGame.setAnswerPaid(false);
	}

	@Test
	public void aPackBoughtForASaveIsGrantedToItOnlyWhenPaidAndBackReturnsToTheSlots() {
		GameHost host = MenuJobsTest.mainMenu();
		// Slot 1 holds 777 gold while slot 0 keeps 100, so a grant to the wrong slot would show.
		MenuJobsTest.savedGame(1, 5, 777, 9);
		host.tap(MenuJobsTest.START[0], MenuJobsTest.START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		MenuJobsTest.tapCardInfo(host, 1);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SHOP, LIMIT));

		host.tap(COINS_1[0], COINS_1[1]);
		assertEquals(777, SaveData.readInt("gold", 1));
		assertNull(host.toast());

		WiGame.setAnswerPaid(true);
		host.tap(COINS_1[0], COINS_1[1]);
		// The first coin pack adds 5000: 777 + 5000 = 5777.
		assertEquals(5777, SaveData.readInt("gold", 1));
		assertEquals(100, SaveData.readInt("gold", 0));
		assertTrue(host.toast().contains("5000"));

		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
	}

	@Test
	public void theShopOpenedFromTheUpgradeScreenReturnsThereWithTheBoughtStones() {
		GameHost host = UpgradeJobsTest.upgradeScreen(2, 100, 5);
		host.tap(UPGRADE_SHOP_ZONE[0], UPGRADE_SHOP_ZONE[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SHOP, LIMIT));

		WiGame.setAnswerPaid(true);
		host.tap(DIAMONDS_1[0], DIAMONDS_1[1]);
		// Slot 0 had 5 stones, so the first diamond pack added 25.
		assertEquals(30, SaveData.readInt("magicStone", 0));

		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		// The in-memory stones match the save after returning, and gold is untouched at 100.
		assertEquals(30, GameConfig.magicStone);
		assertEquals(100, GameConfig.gold);
	}
}
