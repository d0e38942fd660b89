/*
 * Plays the menu scenes through GameHost taps and back keys, at fixed screen positions, and checks
 * scenes, GameConfig statics, SaveData values and recorded intents. Each test starts a fresh
 * GameHost, and most tests reach the main menu or the slots through mainMenu and saveSlots. Static
 * game state survives between tests in one process, so tests that depend on a fresh start reset
 * the fields they need first. Save data is seeded by writing to SaveData from the main menu,
 * before the slot screen opens.
 */
package com.caldaza.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.hunter.sprite.Element;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * The jobs before the battle on the China build, played through the screen as a player does:
 * start-up, the main menu's toggles and rate button, the save slots, and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/** Generous for a slow machine: a scene switch takes well under a second on a fast one. */
	static final long LIMIT = 30000;

	// Main menu (design positions in MainMenuScreen.layoutStartHelp), as screen pixels.
	static final float[] START = { 728, 333 };
	static final float[] RATE = { 698, 429 };
	static final float[] SOUND = { 168, 204 };
	static final float[] MUSIC = { 99, 198 };

	/**
	 * Fails the test unless the cover scene is reached within LIMIT.
	 */
	static GameHost mainMenu() {
		GameHost host = new GameHost();
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, LIMIT));
		return host;
	}

	static GameHost saveSlots() {
		GameHost host = mainMenu();
		host.tap(START[0], START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		return host;
	}

	/** Gives a save slot a game in progress at the given stage, as playing there would have. */
	static void savedGame(int slot, int stage, int gold, int stones) {
		// Tests call this on the main menu, before tapping START, so the slot screen opens with
		// these values already stored.
		SaveData.writeInt("stage", stage, slot);
		SaveData.writeInt("gold", gold, slot);
		SaveData.writeInt("magicStone", stones, slot);
	}

	// Regions of a save card (SlotSelectScreen), as screen pixels for card 0; each card is 240 to the right.
	static void tapCard(GameHost host, int slot) {
		// Card 0 is tapped at (160, 255); card 2, for example, is tapped at x = 160 + 480 = 640.
		host.tap(160 + 240 * slot, 255);
	}

	static void tapCardStart(GameHost host, int slot) {
		// On an empty card this opens the hard-mode confirmation, and on a saved card it opens the
		// delete confirmation; both paths are tested below.
		host.tap(210 + 240 * slot, 395);
	}

	static void tapCardInfo(GameHost host, int slot) {
		host.tap(105 + 240 * slot, 395);
	}

	static void tapConfirm(GameHost host, int slot) {
		// The confirmation's accept and back buttons are in the same column, 165 pixels into the
		// card, at heights 145 and 330.
		host.tap(165 + 240 * slot, 145);
	}

	static void tapConfirmBack(GameHost host, int slot) {
		host.tap(165 + 240 * slot, 330);
	}

	@Test
	public void startUpShowsTheSplashThenTheMainMenuWithItsMusic() throws ReflectiveOperationException {
		// No track chosen yet, as in a new process (Robolectric keeps static fields between tests).
		GameConfig.bgmSound = null;
		// The launch time is taken before the host is built, so the three-second check below
		// includes construction time.
		long launched = System.currentTimeMillis();
		GameHost host = new GameHost();
		// After one frame from the constructor, the game is still on the loading scene.
		assertEquals(BattleScene.SCENE_LOADING, BattleScene.currentScene);
		// The splash's two halves slide in from 1 s and stay where they meet, mid-screen.
		host.run(2500);
		// At 2.5 s the left half's right edge should be at the screen's middle, within half a
		// pixel.
		assertEquals(Element.screenWidth / 2, splashLeftHalfEnd(), 0.5f);

		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, LIMIT));
		// The splash stays its three seconds, however fast the machine.
		assertTrue(System.currentTimeMillis() - launched >= 3000);
		assertSame(SoundEffects.BGM_COVER, GameConfig.bgmSound);
		assertTrue(GameHost.isPlaying(SoundEffects.BGM_COVER));
	}

	/** Where the splash's left half ends on screen. */
	static float splashLeftHalfEnd() throws ReflectiveOperationException {
		// The splash is read through private static and instance fields; its right edge is slideX
		// plus the left sprite's width.
		Field scene = BattleScene.class.getDeclaredField("loadingScene");
		scene.setAccessible(true);
		Object splash = scene.get(null);
		Field slide = splash.getClass().getDeclaredField("slideX");
		Field image = splash.getClass().getDeclaredField("leftImage");
		slide.setAccessible(true);
		image.setAccessible(true);
		return slide.getInt(splash) + ((SimpleSprite) image.get(splash)).getWidth();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port-mdpi")
	public void aPortraitScreenIsRefusedAndATouchOnItDoesNothing() throws ReflectiveOperationException {
		// As in a new process, no game view or scene is built yet (static fields outlive a test here).
		for (String name : new String[] { "glView", "gameScene" }) {
			Field field = GameActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Activity activity = Robolectric.buildActivity(GameActivityChina.class).setup().get();
		// In the portrait configuration, the activity is already finishing as soon as setup
		// returns.
		assertTrue(activity.isFinishing());
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// A touch sent after the refusal throws nothing and leaves the activity finishing.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicAndSoundTogglesAreKeptAcrossARestart() {
		GameHost host = mainMenu();
		host.tap(MUSIC[0], MUSIC[1]);
		host.tap(SOUND[0], SOUND[1]);
		// The first tap stops the cover music and the second turns off sound effects.
		assertFalse(GameHost.isPlaying(SoundEffects.BGM_COVER));
		assertFalse(GameConfig.soundEnabled);

		host.destroy();
		// Robolectric only records the kill that onDestroy asks for, so the flags a new process would
		// start with are set back by hand.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		GameConfig.musicEnabled = true;
		GameConfig.soundEnabled = true;

		host = mainMenu();
		// In the new session the stored toggles apply before any tap: music stays off and sound
		// stays disabled.
		assertFalse(GameHost.isPlaying(SoundEffects.BGM_COVER));
		assertFalse(GameConfig.soundEnabled);
		host.tap(MUSIC[0], MUSIC[1]);
		// Turning music back on restarts the cover track at once.
		assertTrue(GameHost.isPlaying(SoundEffects.BGM_COVER));
		assertEquals(0, SaveData.readInt("musicFlag", 3));
		assertEquals(1, SaveData.readInt("soundFlag", 3));
	}

	@Test
	public void rateButtonOpensTheMarketPage() {
		GameHost host = mainMenu();
		host.tap(RATE[0], RATE[1]);

		// The tap is recorded as a started activity instead of opening anything, and this call
		// takes it.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + host.activity.getPackageName(), intent.getDataString());

		// Back from the market: rated, but the 5 stones are only for a rating from the stage-clear screen.
		int stones = GameConfig.magicStone;
		// This delivers an OK result for that intent, as if the player came back from the market.
		shadowOf(host.activity).receiveResult(intent, Activity.RESULT_OK, null);
		host.run(100);
		assertEquals(1, Settings.System.getInt(host.activity.getContentResolver(), "hunter_rate_flag", 0));
		assertEquals(stones, GameConfig.magicStone);
	}

	@Test
	public void anEmptySlotStartsANewGameAtTheFirstBattle() {
		GameHost host = saveSlots();
		// Card 1 holds no save in this test, so a tap on it starts a new game.
		tapCard(host, 1);

		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, LIMIT));
		assertEquals(1, GameConfig.currentSlot);
		assertEquals(1, SaveData.readInt("stage", 1));
		assertEquals(0, SaveData.readInt("hardMode", 1));
		assertFalse(GameConfig.hardMode);
	}

	@Test
	public void hardModeStartsOnlyWhenConfirmed() {
		GameHost host = saveSlots();
		tapCardStart(host, 2);
		// Backing out of the confirmation leaves the slot screen open and the slot unsaved (stage
		// 0).
		tapConfirmBack(host, 2);
		assertEquals(BattleScene.SCENE_SLOTS, BattleScene.currentScene);
		assertEquals(0, SaveData.readInt("stage", 2));

		tapCardStart(host, 2);
		tapConfirm(host, 2);
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, LIMIT));
		assertEquals(2, GameConfig.currentSlot);
		assertEquals(1, SaveData.readInt("hardMode", 2));
		assertTrue(GameConfig.hardMode);
	}

	@Test
	public void aSavedGameContinuesOnItsUpgradeScreen() {
		GameHost host = mainMenu();
		savedGame(0, 5, 777, 9);
		host.tap(START[0], START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		tapCard(host, 0);

		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		// Half a second later the game is still on the upgrade screen, so it does not move on by
		// itself.
		host.run(500);
		assertEquals(BattleScene.SCENE_UPGRADE, BattleScene.currentScene);
		assertEquals(5, GameConfig.level);
		assertEquals(777, GameConfig.gold);
		assertEquals(9, GameConfig.magicStone);
	}

	@Test
	public void deletingASaveAsksFirstAndBackKeepsIt() {
		GameHost host = mainMenu();
		savedGame(1, 5, 777, 9);
		host.tap(START[0], START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));

		tapCardStart(host, 1);
		tapConfirmBack(host, 1);
		assertEquals(5, SaveData.readInt("stage", 1));

		tapCardStart(host, 1);
		tapConfirm(host, 1);
		assertEquals(BattleScene.SCENE_SLOTS, BattleScene.currentScene);
		// Deleting sets the slot's stage back to 0 and its gold to 100.
		assertEquals(0, SaveData.readInt("stage", 1));
		assertEquals(100, SaveData.readInt("gold", 1));
		// The emptied card starts a new game again.
		tapCard(host, 1);
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, LIMIT));
		assertEquals(1, SaveData.readInt("stage", 1));
	}

	@Test
	public void backGoesUpFromEachMenuSceneAndLeavesFromTheMainMenu() {
		GameHost host = mainMenu();
		savedGame(0, 5, 777, 9);
		host.tap(START[0], START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, LIMIT));

		host.tap(START[0], START[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, LIMIT));
		tapCard(host, 0);
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		// NEXT is the upgrade screen's button that leads into the battle.
		host.tap(UpgradeJobsTest.NEXT[0], UpgradeJobsTest.NEXT[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, LIMIT));
		// The battle's win (BattleScreen.win) opens the stage-clear screen.
		BattleScene.switchScene(BattleScene.SCENE_STAGE_CLEAR, 0);
		assertTrue(host.runUntilScene(BattleScene.SCENE_STAGE_CLEAR, LIMIT));
		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, LIMIT));
		host.backKey();
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, LIMIT));
		// Back from the upgrade screen goes to the main menu, and the activity keeps running.
		assertFalse(host.activity.isFinishing());

		host.backKey();
		// Only back on the main menu ends the activity.
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backOnTheSplashLeavesTheGame() {
		// The constructor leaves the game on the splash (loading) scene, so the back key is
		// pressed there.
		GameHost host = new GameHost();
		host.backKey();
		assertTrue(host.activity.isFinishing());
	}
}
