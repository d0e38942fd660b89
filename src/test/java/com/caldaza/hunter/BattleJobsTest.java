/*
 * Every test builds a new GameHost through enterBattle and drives it with taps, drags, strokes,
 * the back key and Activity lifecycle calls. It reads results from static state in BattleScene,
 * GameConfig, PlayerStats, MonsterManager and Tutorial. State the game keeps private (the music
 * players, the sound pool, the tutorial step) is read by reflection, so those field names are tied
 * to strings here. Waits are runUntil loops bounded by SHORT or LONG, and a false result fails the
 * assertTrue around them.
 */
package com.caldaza.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.caldaza.game.audio.Sound;
import com.caldaza.hunter.hud2.GameScreen;
import com.caldaza.hunter.hud2.PlayerStats;
import com.caldaza.hunter.hud2.MonsterManager;
import com.caldaza.hunter.sprite.Monster;
import com.caldaza.hunter.stage.Tutorial;
import com.caldaza.hunter.stage.BattleScreen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The battle (scene 1) as a player meets it, through GameHost: aim and shoot, spells by lane and by
 * gesture, add-mana, mirror, the pause menu, winning, losing, the level-1 tutorial, the back key,
 * and leaving the app mid-battle. Battles are set up through the save slots, as a player's
 * progress would leave them. Screen points are pixels, origin top-left (design y = 480 - y).
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

	/**
	 * Real-time limits. The battle clock runs at most as fast as real time (and slower on a busy
	 * machine), so each limit is a few times the battle time it waits for.
	 */
	private static final long SHORT = 20000;
	/**
	 * LONG covers a whole battle or a slow loss. The winning test waits twice this.
	 */
	private static final long LONG = 240000;

	// Screen points of the battle HUD (design sprites: GameScreen, BattleScreen).
	private static final float[] PAUSE = { 71, 108 };
	private static final float[] ADD_MANA = { 52, 38 };
	private static final float[] MIRROR = { 62, 343 };
	private static final float[] MENU_HOME = { 293, 237 };
	private static final float[] MENU_RETRY = { 414, 237 };
	private static final float[] MENU_RESUME = { 535, 237 };
	private static final float[] OVER_HOME = { 335, 377 };
	private static final float[] OVER_RETRY = { 495, 377 };
	private static final float FIRE_LANE_X = 248;
	private static final float ICE_LANE_X = 148;
	/**
	 * LANE_Y is design y 48, inside the band below 100 where the lane buttons take the touch.
	 */
	private static final float LANE_Y = 432;
	/** Fire 1 and ice 1 at level 1 (ResourceMap: 60 - 2 per level). */
	private static final int SPELL_COST = 58;

	/**
	 * Each enterBattle replaces this, so a test that never calls it would find it null.
	 */
	private GameHost host;

	// ---- Setting up and entering a battle ----

	/**
	 * Starts the game with slot 0 and the global data (slot 3) holding the given key/value pairs,
	 * then enters the slot's battle as a player does: Start, the slot, and at stages above 1 the
	 * upgrade screen's Next.
	 */
	private void enterBattle(Object... save) {
		host = new GameHost();
		// Entries come in triples of (slot, key, value). For example, (0, "stage", 2) writes stage
		// 2 into slot 0. A value that is not an Integer fails the cast.
		for (int i = 0; i < save.length; i += 3) {
			SaveData.writeInt((String) save[i + 1], (Integer) save[i + 2], (Integer) save[i]);
		}
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, SHORT));
		// The cover's Start button.
		host.tap(728, 333);
		assertTrue(host.runUntilScene(BattleScene.SCENE_SLOTS, SHORT));
		// The first save slot, slot 0.
		host.tap(160, 255);
		// Reads "stage" from slot 0. An unsaved game reads 0, so it goes straight into battle, as
		// a stage-1 game does.
		if (SaveData.readInt("stage", 0) > 1) {
			nextFromUpgradeScreen();
		}
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, SHORT));
	}

	private void nextFromUpgradeScreen() {
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, SHORT));
		// The upgrade screen's Next button.
		host.tap(715, 445);
		assertTrue(host.runUntilScene(BattleScene.SCENE_BATTLE, SHORT));
	}

	/** Save entries (slot, key, value) that mark the level-1 hints as already shown. */
	private static Object[] hintsSeen() {
		// help0 to help3 set to 1 in slot 3, the four level-1 hints.
		return new Object[] { 3, "help0", 1, 3, "help1", 1, 3, "help2", 1, 3, "help3", 1 };
	}

	private boolean runUntilBattleTime(long millis) {
		// Waits for an absolute battle-clock value, whereas runBattleFor waits for a span measured
		// from now.
		return host.runUntil(() -> BattleScene.getElapsed() >= millis, LONG);
	}

	/** Runs until the battle clock (which also runs while a hint is up) has moved on by millis. */
	private void runBattleFor(long millis) {
		long start = BattleScene.getElapsed();
		assertTrue(host.runUntil(() -> BattleScene.getElapsed() - start >= millis, LONG));
	}

	// ---- What the player sees ----

	private static List<Monster> liveMonsters() {
		// The copy is taken while holding the active list's lock, so the loop cannot overlap
		// changes made under the same lock. Only ACTIVE and RETREAT monsters count as live.
		List<Monster> live = new ArrayList<Monster>();
		List<?> active = MonsterManager.getActive();
		synchronized (active) {
			for (Object o : active) {
				Monster monster = (Monster) o;
				if (monster.getState() == Monster.STATE_ACTIVE || monster.getState() == Monster.STATE_RETREAT) {
					live.add(monster);
				}
			}
		}
		return live;
	}

	private static Monster nearestMonster() {
		Monster nearest = null;
		for (Monster monster : liveMonsters()) {
			// Nearest means the smallest centre x. On a tie the first one found is kept.
			if (nearest == null || monster.getCenterX() < nearest.getCenterX()) {
				nearest = monster;
			}
		}
		return nearest;
	}

	/**
	 * Taps the monster nearest the wall, as a player does. Below design y 100 the lane buttons
	 * take the touch; the arrow flies through the tapped point, so a point higher up the monster
	 * serves as well.
	 */
	private void tapNearestMonster() {
		Monster target = nearestMonster();
		if (target != null) {
			// A monster centred at design y 60 is tapped at y 100, which is screen y 380. One
			// centred at y 250 is tapped at screen y 230.
			host.tap(target.getCenterX(), 480 - Math.max(target.getCenterY(), 100));
		} else {
			// With no target this still runs the game for 100 ms, so the caller's loop keeps
			// advancing time.
			host.run(100);
		}
	}

	private static int mana() {
		return PlayerStats.getMana();
	}

	/** Mana shows a full bar less one spell, plus at most 5 for each kill made since. */
	private static void assertSpent(int mana, int killsBefore) {
		// With 3 kills since the reference point, the refund is 15 and mana must be at most max -
		// 58 + 15.
		int refund = 5 * (GameConfig.killCount - killsBefore);
		assertTrue("mana " + mana, mana <= PlayerStats.getMaxMana() - SPELL_COST + refund);
	}

	/**
	 * getDeclaredField looks only at the owner's exact class, so a field declared on a superclass
	 * would throw here and become an AssertionError.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The streamed track that is GameConfig.bgmSound is playing. */
	private static boolean musicPlaying() {
		// The players array is indexed by the track's own player index.
		MediaPlayer player = ((MediaPlayer[]) field(BattleScene.audio, "players"))[GameConfig.bgmSound.getPlayerIndex()];
		return player.isPlaying();
	}

	private static boolean soundPlayed(Sound sound) {
		// Follows audio.soundPool.javaSoundPool.soundPool, each step named by string, down to the
		// SoundPool whose shadow records playback.
		Object pool = field(field(BattleScene.audio, "soundPool"), "javaSoundPool");
		return shadowOf((SoundPool) field(pool, "soundPool")).wasResourcePlayed(sound.getResourceId());
	}

	private static int hintStep() {
		try {
			// The field is static, so it is read with a null owner.
			Field step = Tutorial.class.getDeclaredField("step");
			step.setAccessible(true);
			return step.getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// ---- battle ----

	@Test
	public void tapsShootMonstersDeadForManaAndLanesCastSpells() {
		// Stage 2 with ice at level 1 goes through the upgrade screen, and the battle opens with a
		// full mana bar.
		enterBattle(0, "stage", 2, 0, "iceLevel1", 1);
		assertEquals(PlayerStats.getMaxMana(), mana());

		// The fire lane charges in 10 s; releasing a drag from it away casts at the release point.
		assertTrue(runUntilBattleTime(10500));
		assertTrue(host.runUntil(() -> nearestMonster() != null, LONG));
		Monster target = nearestMonster();
		int kills = GameConfig.killCount;
		host.drag(FIRE_LANE_X, LANE_Y, 400, 300, target.getCenterX(), 480 - target.getCenterY());
		// Index 0 counts fire casts and index 3 counts ice casts, as the later checks show.
		assertEquals(1, GameConfig.spellCasts[0]);
		assertTrue(GameConfig.killCount > kills);
		int afterCast = mana();
		assertSpent(afterCast, kills);

		// Ice is charged but costs more than is left: pressing and releasing it casts nothing.
		assertTrue(afterCast < SPELL_COST);
		host.drag(ICE_LANE_X, LANE_Y, 400, 300, 600, 240);
		assertEquals(0, GameConfig.spellCasts[3]);
		// Kills may have raised mana since the failed press, but the press itself spent none.
		assertTrue(mana() >= afterCast);

		// Taps aim the crossbow, which fires by itself; arrows kill monsters, and kills raise mana.
		int killsBefore = GameConfig.killCount;
		int manaBefore = mana();
		// Each pass taps again at the current nearest monster until two more kills are counted.
		assertTrue(host.runUntil(() -> {
			tapNearestMonster();
			return GameConfig.killCount >= killsBefore + 2;
		}, LONG));
		assertTrue(mana() > manaBefore);
	}

	@Test
	public void mirrorGestureAndAddManaReachTheSameSpells() {
		// One magic stone is saved in slot 0 for the add-mana step.
		enterBattle(0, "stage", 2, 0, "iceLevel1", 1, 0, "magicStone", 1);
		assertTrue(runUntilBattleTime(10500));

		// The mirror button moves the lanes to the right-hand side; fire is then at x 500.
		host.tap(MIRROR[0], MIRROR[1]);
		// The drag below starts 300 to the right of the normal fire lane, at 548.
		assertEquals(500f, GameScreen.getLaneLeft().getX(), 0f);
		int kills = GameConfig.killCount;
		host.drag(FIRE_LANE_X + 300, LANE_Y, 500, 300, 500, 250);
		assertEquals(1, GameConfig.spellCasts[0]);
		assertSpent(mana(), kills);

		// One stone refills the mana.
		host.tap(ADD_MANA[0], ADD_MANA[1]);
		// The stone count drops from 1 to 0 and is saved at once.
		assertEquals(0, GameConfig.magicStone);
		assertEquals(PlayerStats.getMaxMana(), mana());
		assertEquals(0, SaveData.readInt("magicStone", 0));

		// A drawn V casts ice, as its lane does. The overlay joins strokes begun within its fade
		// time into one gesture, so the drag above must have faded first.
		long faded = SystemClock.uptimeMillis() + 1000;
		assertTrue(host.runUntil(() -> SystemClock.uptimeMillis() >= faded, LONG));
		kills = GameConfig.killCount;
		// Screen y grows downward, so these points go down to 260 and back up: a V.
		host.stroke(450, 150, 495, 260, 560, 150);
		assertTrue(host.runUntil(() -> GameConfig.spellCasts[3] == 1, SHORT));
		assertSpent(mana(), kills);

		// With no stone left, add-mana is refused.
		host.tap(ADD_MANA[0], ADD_MANA[1]);
		assertEquals(0, GameConfig.magicStone);
		// stonesSpent counts only the one accepted stone, not the refused tap.
		assertEquals(1, GameConfig.stonesSpent);
		assertTrue(mana() < PlayerStats.getMaxMana());
	}

	@Test
	public void pauseMenuStopsTheBattleRetriesItAndGoesHome() {
		// The hints are marked as seen, so no tutorial step stops the battle.
		enterBattle(hintsSeen());
		assertTrue(runUntilBattleTime(3000));
		assertTrue(musicPlaying());

		host.tap(PAUSE[0], PAUSE[1]);
		assertTrue(BattleScene.isPaused());
		assertFalse(musicPlaying());
		long clock = BattleScene.getElapsed();
		host.run(500);
		// The battle clock stands still while the menu is up.
		assertEquals(clock, BattleScene.getElapsed());

		// Retry at stage 1 restarts the battle in place.
		host.tap(MENU_RETRY[0], MENU_RETRY[1]);
		assertFalse(BattleScene.isPaused());
		// The clock starts again below its paused value, and singleRetry counts the retry.
		assertTrue(BattleScene.getElapsed() < clock);
		assertEquals(1, GameConfig.singleRetry);
		assertEquals(BattleScene.SCENE_BATTLE, BattleScene.currentScene);
		assertTrue(musicPlaying());

		host.tap(PAUSE[0], PAUSE[1]);
		host.tap(MENU_HOME[0], MENU_HOME[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, SHORT));
	}

	// ---- win ----

	@Test
	public void clearingTheLastWaveOpensStageClearThatPaysSavesAndMovesOn() {
		// A new game at stage 1 with the starting bow, played by tapping at the monsters.
		enterBattle(hintsSeen());
		// A one-element array, so the lambda can write to it. It holds the battle clock from the
		// last pass that was still in battle.
		long[] battleTime = new long[1];
		assertTrue(host.runUntil(() -> {
			if (BattleScene.targetScene == BattleScene.SCENE_BATTLE) {
				battleTime[0] = BattleScene.getElapsed();
				tapNearestMonster();
			}
			return BattleScene.currentScene == BattleScene.SCENE_STAGE_CLEAR;
		}, LONG * 2));
		// Under 90 s of battle clock, measured before the stage-clear screen takes over.
		assertTrue("won in " + battleTime[0] + " ms of battle", battleTime[0] < 90000);
		assertTrue(GameConfig.killCount > 15);

		// Kills, the stage and the unharmed wall pay gold and stones at once, and the next stage is
		// saved.
		assertTrue(GameConfig.gold > 100 + 50);
		// The game starts with 5 stones (the tutorial test sees 4 after spending one), and the win
		// pays 2 more.
		assertEquals(5 + 2, GameConfig.magicStone);
		assertEquals(GameConfig.gold, SaveData.readInt("gold", 0));
		assertEquals(7, SaveData.readInt("magicStone", 0));
		assertEquals(2, SaveData.readInt("stage", 0));

		// Taps skip the count-down, then lead to the upgrade screen for stage 2.
		assertTrue(host.runUntil(() -> {
			host.tap(400, 240);
			return BattleScene.targetScene == BattleScene.SCENE_UPGRADE;
		}, LONG));
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, SHORT));
		assertEquals(2, GameConfig.level);
	}

	// ---- lose ----

	@Test
	public void brokenWallEndsTheBattleWithRetryAndHome() {
		// At stage 60 the shooting monsters reach range fast; the player does nothing.
		enterBattle(0, "stage", 60);
		assertTrue(host.runUntil(() -> PlayerStats.getWallHealth() < PlayerStats.getMaxHealth(), LONG));
		assertTrue(host.runUntil(PlayerStats::isWallBroken, LONG));

		// Lost: no more spawns, the battle stands still, the game-over music plays.
		host.run(200);
		assertTrue(BattleScreen.locked);
		assertTrue(soundPlayed(SoundEffects.BGM_GAME_OVER));
		assertFalse(musicPlaying());
		// This assumes a live monster is still there when the battle is lost. If none is, get(0)
		// throws.
		Monster monster = liveMonsters().get(0);
		float x = monster.getCenterX();
		host.run(500);
		assertEquals(x, monster.getCenterX(), 0f);
		host.tap(PAUSE[0], PAUSE[1]);
		assertFalse(BattleScene.isPaused());

		// Retry above stage 1 goes through the upgrade screen to a fresh battle.
		host.tap(OVER_RETRY[0], OVER_RETRY[1]);
		// Stage 60 is above 1, so the retry goes through the upgrade screen.
		nextFromUpgradeScreen();
		assertFalse(BattleScreen.locked);
		assertEquals(PlayerStats.getMaxHealth(), PlayerStats.getWallHealth());

		assertTrue(host.runUntil(PlayerStats::isWallBroken, LONG));
		host.run(200);
		host.tap(OVER_HOME[0], OVER_HOME[1]);
		assertTrue(host.runUntilScene(BattleScene.SCENE_COVER, SHORT));
	}

	// ---- the level-1 tutorial ----

	@Test
	public void levelOneHintsStopTheBattleUntilDoneAsTheyAsk() {
		// With no save entries, the game starts at stage 1 with every hint unseen.
		enterBattle();

		// START at 2 s: the battle stands still, Back does nothing, and only a tap after 1 s closes it.
		assertTrue(host.runUntil(Tutorial::isActive, LONG));
		assertEquals(Tutorial.STEP_START, hintStep());
		assertTrue(BattleScene.getElapsed() >= 2000 && BattleScene.getElapsed() < 3000);
		host.backKey();
		assertFalse(BattleScene.isPaused());
		host.tap(600, 300);
		assertTrue(Tutorial.isActive());
		// The battle clock keeps running while a hint is up, so 1200 ms passes the 1 s minimum
		// before a tap can close it.
		runBattleFor(1200);
		host.tap(600, 300);
		assertFalse(Tutorial.isActive());

		// MOVE at 10.6 s: only a spell dragged from the fire lane closes it.
		assertTrue(host.runUntil(Tutorial::isActive, LONG));
		assertEquals(Tutorial.STEP_MOVE, hintStep());
		assertTrue(BattleScene.getElapsed() >= 10600);
		List<Monster> frozen = liveMonsters();
		// With no monster on screen, x is 0 on both sides of the check, which then passes
		// trivially.
		float x = frozen.isEmpty() ? 0 : frozen.get(0).getCenterX();
		host.tap(600, 300);
		assertTrue(Tutorial.isActive());
		assertEquals(x, frozen.isEmpty() ? 0 : frozen.get(0).getCenterX(), 0f);
		host.drag(FIRE_LANE_X, LANE_Y, 400, 300, 500, 250);
		assertFalse(Tutorial.isActive());
		assertEquals(1, GameConfig.spellCasts[0]);

		// ATTACK at 15 s, closed by a tap after 1 s.
		assertTrue(host.runUntil(Tutorial::isActive, LONG));
		assertEquals(Tutorial.STEP_ATTACK, hintStep());
		assertTrue(BattleScene.getElapsed() >= 15000);
		runBattleFor(1200);
		host.tap(600, 300);
		assertFalse(Tutorial.isActive());

		// DEFEND at 16 s, closed only by add-mana, which spends a stone on mana.
		assertTrue(host.runUntil(Tutorial::isActive, LONG));
		assertEquals(Tutorial.STEP_DEFEND, hintStep());
		assertTrue(BattleScene.getElapsed() >= 16000);
		runBattleFor(1200);
		host.tap(600, 300);
		assertTrue(Tutorial.isActive());
		host.tap(ADD_MANA[0], ADD_MANA[1]);
		assertFalse(Tutorial.isActive());
		// Five stones become four.
		assertEquals(4, GameConfig.magicStone);
		assertEquals(PlayerStats.getMaxMana(), mana());

		// Each hint shows once per install.
		for (int i = 0; i < 4; i++) {
			assertEquals(1, SaveData.readInt("help" + i, 3));
		}
	}

	// ---- the back key in battle ----

	@Test
	public void backPausesTheBattleAndRetriesItOnceLost() {
		// Stage 60 so the wall falls quickly.
		enterBattle(0, "stage", 60);
		assertTrue(runUntilBattleTime(2000));
		host.backKey();
		assertTrue(BattleScene.isPaused());
		assertEquals(BattleScene.SCENE_BATTLE, BattleScene.currentScene);
		host.tap(MENU_RESUME[0], MENU_RESUME[1]);

		// Once the battle is lost (locked), Back retries: above stage 1, via the upgrade screen.
		assertTrue(host.runUntil(PlayerStats::isWallBroken, LONG));
		// The run lets the lost state set in before Back is pressed.
		host.run(200);
		host.backKey();
		assertFalse(BattleScene.isPaused());
		assertTrue(host.runUntilScene(BattleScene.SCENE_UPGRADE, SHORT));
		assertEquals(1, GameConfig.singleRetry);
	}

	// ---- leaving the app mid-battle ----

	@Test
	public void leavingMidBattleOpensThePauseMenuAndResumeRestartsTheMusic() {
		enterBattle(hintsSeen());
		assertTrue(runUntilBattleTime(3000));
		assertTrue(musicPlaying());

		// Leaves the app in the order an Activity does: pause, loss of focus, stop. On return it
		// goes restart, resume, focus regained.
		host.controller.pause();
		host.controller.windowFocusChanged(false);
		host.controller.stop();
		assertTrue(BattleScene.isPaused());
		assertFalse(musicPlaying());

		host.controller.restart();
		host.controller.resume();
		host.controller.windowFocusChanged(true);
		long clock = BattleScene.getElapsed();
		host.run(500);
		// After coming back, the battle stays paused with its clock and music stopped until Resume
		// is tapped.
		assertTrue(BattleScene.isPaused());
		assertEquals(clock, BattleScene.getElapsed());
		assertFalse(musicPlaying());

		host.tap(MENU_RESUME[0], MENU_RESUME[1]);
		assertFalse(BattleScene.isPaused());
		assertTrue(musicPlaying());
		assertTrue(host.runUntil(() -> BattleScene.getElapsed() > clock, SHORT));
	}
}
