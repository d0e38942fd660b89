/*
 * Seeds progress in SaveData, builds screens with UpgradeJobsTest's helpers, and steps them
 * through GameHost. The banner GameHost reports is read as a string such as "0:12" or "1:5", and
 * the tests compare it only with such literals. Waits use runUntil bounded by MenuJobsTest.LIMIT.
 * A false result fails the assertTrue around it, so a banner that never appears, or never fades,
 * shows up as a failure rather than a hang.
 */
package com.caldaza.hunter;

import static com.caldaza.hunter.MenuJobsTest.LIMIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Achievements (AchievementScreen.claimSlot) and the banners that announce them and new bows
 * (StageBanner), as a player meets them on the upgrade and stage-clear screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementJobsTest {

	@Test
	public void goldSpentPastATierShowsItsBannerOnce() {
		// 29990 gold spent in earlier sessions: the first tier is 30000.
		SaveData.init(RuntimeEnvironment.getApplication());
		// The arguments are key, value, slot. Slot 3 holds the global data, so the spent-gold
		// total outlives a single save slot.
		SaveData.writeInt("costCoin", 29990, 3);
		GameHost host = UpgradeJobsTest.upgradeScreen(2, 5000, 5);
		assertNull(GameHost.banner());

		UpgradeJobsTest.tap(host, UpgradeJobsTest.STRENGTH);
		UpgradeJobsTest.tap(host, UpgradeJobsTest.UPGRADE);
		// One strength upgrade costs enough to lift the total from 29990 to at least 30000, so the
		// banner is showing straight after the tap.
		assertEquals("0:12", GameHost.banner());
		assertTrue(SaveData.readInt("costCoin", 3) >= 30000);
		// It fades out after its hold, and the tier is not announced again.
		assertTrue(host.runUntil(() -> GameHost.banner() == null, LIMIT));
		// After the banner has faded, a second upgrade raises strength to 3 but announces nothing.
		UpgradeJobsTest.tap(host, UpgradeJobsTest.UPGRADE);
		assertEquals(3, SaveData.readInt("strengthLevel", 0));
		assertNull(GameHost.banner());
	}

	@Test
	public void aTierMetInAnEarlierSessionIsNotAnnouncedAgain() {
		SaveData.init(RuntimeEnvironment.getApplication());
		// Starting exactly at 30000 counts as already met, so spending more shows no banner.
		SaveData.writeInt("costCoin", 30000, 3);
		GameHost host = UpgradeJobsTest.upgradeScreen(2, 5000, 5);
		UpgradeJobsTest.tap(host, UpgradeJobsTest.STRENGTH);
		UpgradeJobsTest.tap(host, UpgradeJobsTest.UPGRADE);
		assertEquals(2, SaveData.readInt("strengthLevel", 0));
		assertNull(GameHost.banner());
	}

	@Test
	public void clearingStageFiftyAnnouncesTheRecordThenTheNewBowWhichTheNextUpgradeScreenUnlocks() {
		GameHost host = UpgradeJobsTest.upgradeScreen(50, 100, 5);
		UpgradeJobsTest.tap(host, UpgradeJobsTest.NEXT);
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, LIMIT));
		// The battle's win (BattleScreen.win) opens the stage-clear screen.
		GameConfig.killCount = 20;
		GameConfig.stageScore = 50;
		BattleScene.switchScene(BattleScene.SCENE_STAGE_CLEAR, 0);
		assertTrue(host.runUntilScene(BattleScene.SCENE_STAGE_CLEAR, LIMIT));

		// Far stage and no-retry records, then the bow, one banner after another.
		assertTrue(host.runUntil(() -> "0:4".equals(GameHost.banner()), LIMIT));
		assertTrue(host.runUntil(() -> "0:16".equals(GameHost.banner()), LIMIT));
		assertTrue(host.runUntil(() -> "1:5".equals(GameHost.banner()), LIMIT));
		// The stage has moved on to 51, but bowLock5 is still 0: the bow is announced here and
		// unlocked only when the upgrade screen opens.
		assertEquals(51, SaveData.readInt("stage", 0));
		assertEquals(0, SaveData.readInt("bowLock5", 0));

		// The tap repeats on every pass, so taps used up on the stage-clear screen still lead on
		// to the upgrade screen.
		assertTrue(host.runUntil(() -> {
			host.tap(400, 240);
			return BattleScene.targetScene == BattleScene.SCENE_UPGRADE;
		}, LIMIT));
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		assertEquals(1, SaveData.readInt("bowLock5", 0));
	}
}
