/*
 * Checks that a slot edited outside SaveData is wiped, in two ways. One test rewrites gold
 * straight in the slot's preferences file and then reads zeros. The other goes through the menus,
 * where reaching the slot screen empties the file and picking that slot starts over at level 1
 * with 100 gold.
 */
package com.caldaza.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gold and stones carry an md5 check; a value changed outside the game wipes its save slot. */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

	@Test
	public void tamperedGoldWipesTheSlot() {
		Context context = RuntimeEnvironment.getApplication();
		SaveData.init(context);
		// A fresh slot reads the default gold, which passes the fixed check.
		assertEquals(100, SaveData.readInt("gold", 1));
		SaveData.writeInt("gold", 500, 1);
		SaveData.writeInt("stage", 7, 1);
		assertEquals(500, SaveData.readInt("gold", 1));

		// Putting the value through raw SharedPreferences leaves its check stale, as an outside
		// edit would; slot 1 lives in the file save1.
		context.getSharedPreferences("save1", 0).edit().putInt("gold", 99999).commit();
		assertEquals(0, SaveData.readInt("gold", 1));
		// Stage also reads 0, which shows the whole slot went and not just the gold key.
		assertEquals(0, SaveData.readInt("stage", 1));
	}

	@Test
	public void theSaveSlotScreenWipesATamperedSlotWhichThenStartsANewGame() {
		GameHost host = MenuJobsTest.mainMenu();
		MenuJobsTest.savedGame(0, 5, 777, 9);
		host.activity.getSharedPreferences("save0", 0).edit().putInt("gold", 99999).commit();
		host.tap(MenuJobsTest.START[0], MenuJobsTest.START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, MenuJobsTest.LIMIT));
		// The file is already empty here, before any card is tapped, so the wipe happens when the
		// slots are shown.
		assertTrue(host.activity.getSharedPreferences("save0", 0).getAll().isEmpty());

		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, MenuJobsTest.LIMIT));
		host.tap(MenuJobsTest.START[0], MenuJobsTest.START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, MenuJobsTest.LIMIT));
		MenuJobsTest.tapCard(host, 0);
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, MenuJobsTest.LIMIT));
		assertEquals(1, GameConfig.level);
		assertEquals(100, GameConfig.gold);
	}
}
