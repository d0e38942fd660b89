/*
 * Keeps one object per game screen in an array indexed by the SCENE_* ids and moves between them
 * with a horizontal slide. switchScene sets the target screen's start offset, sends banner
 * messages through the shared handler and records targetScene. Each frame, update then moves both
 * screens until the target reaches offset zero and becomes currentScene. draw calls update and
 * paints the screens, and touches reach the current screen only while no slide runs. All scene
 * state is static, so the most recently constructed instance supplies the screens.
 */
package com.caldaza.hunter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.mg.publish.PublishManager;
import com.caldaza.game.audio.AudioManager;
import com.caldaza.game.audio.SoundPlayer;
import com.caldaza.game.opengl.GameScene;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.opengl.scale.UniformScaler;
import com.caldaza.game.util.Analytics;
import com.caldaza.hunter.data.ArrowTable;
import com.caldaza.hunter.levels.LevelLoader;
import com.caldaza.hunter.resource.ResourceMap;
import com.caldaza.hunter.data.StageConfig;
import com.caldaza.hunter.data.TextureLoader;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.hunter.stage.StageClearScreen;
import com.caldaza.hunter.stage.LoadingScreen;
import com.caldaza.hunter.stage.ShopScreen;
import com.caldaza.hunter.stage.SlotSelectScreen;
import com.caldaza.hunter.stage.Tutorial;
import com.caldaza.hunter.stage.UpgradeScreen;
import com.caldaza.hunter.stage.BattleScreen;
import com.caldaza.util.GameLog;

import java.security.MessageDigest;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Switches, updates and draws the game screens.
 */
public final class BattleScene extends GameScene {

	public static SoundPlayer audio;
	/**
	 * currentScene is updated and drawn in full; while targetScene differs from it, a slide toward
	 * targetScene is in progress.
	 */
	public static int currentScene = 0;
	private static Element[] scenes;
	public static Random random = new Random();
	public static final int SCENE_COVER = 0;
	public static final int SCENE_BATTLE = 1;
	public static final int SCENE_UPGRADE = 2;
	public static final int SCENE_STAGE_CLEAR = 3;
	public static final int SCENE_LOADING = 4;
	public static final int SCENE_UNUSED = 5;
	public static final int SCENE_SHOP = 6;
	public static final int SCENE_SLOTS = 7;
	private static LoadingScreen loadingScene;
	private static StageClearScreen stageClearScene;
	private static UpgradeScreen upgradeScene;
	private static com.caldaza.hunter.stage.MainMenuScreen coverScene;
	private static BattleScreen battleScene;
	private static ShopScreen shopScene;
	private static SlotSelectScreen slotScene;
	public static int targetScene;
	public static int transitionDirection;
	private static boolean transitioning;
	private GameTextures textures;
	private float scaledHeight;
	private float scaledWidth;
	private Context context;

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
				* (y1 - y2));
	}

	private static final String HEX_DIGITS[] = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String byteToHex(byte b) {
		// Adding 256 to a negative byte gives its unsigned value: -1 becomes 255 and is written
		// "ff", while 10 is written "0a".
		int n = b;
		if (n < 0) {
			n = 256 + n;
		}
		int high = n / 16;
		int low = n % 16;
		return HEX_DIGITS[high] + HEX_DIGITS[low];
	}

	/**
	 * Hashes the ISO-8859-1 bytes of s and returns 32 lowercase hex digits. Exceptions are
	 * swallowed, so a null s yields null, and a failure after the copy returns the text of s
	 * unchanged.
	 */
	public final static String md5(String s) {
		String result = null;
		try {
			result = new String(s);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = result.getBytes("ISO-8859-1");
			byte[] b = md.digest(bytes);
			result = bytesToHex(b);
		} catch (Exception e) {
		}
		return result;
	}

	private static String bytesToHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		int length = b.length;
		for (int i = 0; i < length; i++) {
			int n = b[i];
			if (n < 0) {
				n = 256 + n;
			}
			int high = n / 16;
			int low = n % 16;
			sb.append(HEX_DIGITS[high] + HEX_DIGITS[low]);
		}
		return sb.toString();
	}

	/**
	 * Starts a move to scene; direction 0 slides the new screen in from the right and 1 from the
	 * left. On Yunke, a shop request opens the offer wall instead and changes no scene.
	 */
	public static void switchScene(int scene, int direction) {
		if (scene == SCENE_SHOP && PublishManager.getInstance().isYunke()) {
			PublishManager.getInstance().openOfferWall();
			return;
		}
		switch (direction) {
		case 0:
			// The target starts one screen width away on the side it slides in from, and update
			// brings it to zero.
			scenes[scene].offsetX = Element.screenWidth;
			break;
		case 1:
			scenes[scene].offsetX = -Element.screenWidth;
			break;
		}
		resume();
		// Message 2 hides the banner and 4097 hides the publisher view, before any scene-specific
		// message is sent.
		handler.sendMessage(handler.obtainMessage(2));
		handler.sendMessage(handler.obtainMessage(4097));
		switch (scene) {
		case SCENE_COVER:
			coverScene.initScreenSize();
			GameLog.debugTagged("AD",
					"COVER_SCENE sendMessage AdController.SHOW..");
			// Message 3 with arg1 1 shows the banner at POSITION_BOTTOM_LEFT, and 4098 shows the
			// publisher view.
			handler.sendMessage(handler.obtainMessage(3, 1,
					0));
			handler.sendMessage(handler.obtainMessage(4098));
			break;
		case SCENE_STAGE_CLEAR:
			stageClearScene.initScreenSize();
			break;
		case SCENE_UPGRADE:
			UpgradeScreen.initScreenSize();
			// The upgrade screen shows the bottom-left banner only past level 1.
			if (GameConfig.level > 1) {
				handler.sendMessage(handler.obtainMessage(3,
						1, 0));
			}
			break;
		case SCENE_BATTLE:
			handler.sendMessage(handler.obtainMessage(2));
			battleScene.start();
			// Makes draw show the textures.drawTransition overlay for one frame before the slide starts;
			// update does not slide while this is set.
			transitioning = true;
			break;
		case SCENE_SHOP:
			ShopScreen.initScreenSize();
			handler.sendEmptyMessage(2);
			break;
		case SCENE_SLOTS:
			SlotSelectScreen.initScreenSize();
			break;
		case SCENE_LOADING:
			break;
		case SCENE_UNUSED:
			// Returns before targetScene is set, so no slide begins.
			return;
		}
		transitionDirection = direction;
		targetScene = scene;
		// The tutorial state resets on every switch that gets this far.
		Tutorial.reset();
	}

	public BattleScene(GameActivity activity, GameTextures gameT, Handler handler) {
		super(activity, handler);
		textures = gameT;
		context = activity;
		audio = AudioManager.getInstance(activity, SoundEffects.ALL_SOUNDS);
		// Screen size in pixels is derived from the design size and set before any screen object
		// is built.
		Element.screenWidth = ScreenScale.scaler
				.scaleWidth(800.0f);
		Element.screenHeight = ScreenScale.scaler
				.scaleHeight(480.0f);
		Tutorial.load(gameT);
		TextureLoader.load(gameT);
		ArrowTable.load(gameT);
		ResourceMap.load(gameT);
		LevelLoader.loadAll();
		StageConfig.load(gameT);
		coverScene = new com.caldaza.hunter.stage.MainMenuScreen(gameT, PublishManager
				.getInstance().isYunke());
		battleScene = new BattleScreen( this, activity, gameT,
				handler);
		upgradeScene = new UpgradeScreen(gameT);
		stageClearScene = new StageClearScreen(gameT);
		loadingScene = new LoadingScreen(gameT);
		// On Yunke no shop screen exists; switchScene sends shop requests to the offer wall
		// instead.
		if (!PublishManager.getInstance().isYunke()) {
			shopScene = new ShopScreen(activity, gameT);
		}
		slotScene = new SlotSelectScreen(gameT);
		// Array order must match the SCENE_* values: index 5 is null, and index 6 is null too for
		// Yunke.
		scenes = new Element[] { coverScene, battleScene, upgradeScene, stageClearScene,
				loadingScene, null, shopScene, slotScene };
		StageBanner.initialize(gameT);
		UniformScaler scaler = ScreenScale.scaler;
		scaledWidth = scaler.scaleWidth(800.0f);
		scaledHeight = scaler.scaleHeight(480.0f);
		// Starts on SCENE_LOADING with no slide pending.
		currentScene = SCENE_LOADING;
		targetScene = SCENE_LOADING;
		transitioning = false;
		// Ads are on only when the stored isShowAd is 0; with no stored value, the default 3
		// leaves them off.
		GameConfig.adsEnabled = SaveData.readInt("isShowAd", 3) == 0;
	}

	@Override
	public final void draw(GL10 gl) {
		update();
		scenes[currentScene].draw(gl);
		// While sliding, the target is drawn after, and so over, the current screen; in the
		// transition frame only the current screen is drawn.
		if (currentScene != targetScene && !transitioning) {
			scenes[targetScene].draw(gl);
		}
		StageBanner.draw(gl);
		if (transitioning && currentScene != targetScene) {
			// The overlay shows for exactly one frame, and clearing the flag lets the next update
			// start the slide.
			textures.drawTransition(gl);
			transitioning = false;
		}
	}

	public static void dispatchTouch(MotionEvent event) {
		float x1 = event.getX();
		// Flips Y so it counts up from the screen bottom; for example, with a scaled height of
		// 720, a touch at Y 100 becomes 620.
		float y1 = ScreenScale.scaler.scaleHeight(480.0f) - event.getY();
		float x2 = 0;
		float y2 = 0;
		if (event.getPointerCount() > 1) {
			x2 = event.getX(1);
			y2 = ScreenScale.scaler.scaleHeight(480.0f) - event.getY(1);
		}
		// Touches that arrive during a slide are dropped.
		if (currentScene == targetScene) {
			scenes[currentScene].onTouch(event, x1, y1, x2, y2);
		}
	}

	/**
	 * Uses the same spell-to-label mapping as logStageStats; for example, index 4 hits case 5 and
	 * logs "Ice_2" with its count.
	 */
	private static void logSpells(String suffix) {
		int spellId = 0;
		for (int length = GameConfig.spellCasts.length; spellId < length; spellId++) {
			int typeId = GameConfig.spellCasts[spellId];
			if (typeId > 0) {
				switch (spellId + 1) {
				case 1:
				case 2:
				case 3:
					Analytics.logEvent("CastSpell" + suffix, "Fire_" + (spellId + 1), typeId);
					break;
				case 4:
				case 5:
				case 6:
					Analytics.logEvent("CastSpell" + suffix, "Ice_" + (spellId - 2), typeId);
					break;
				case 7:
				case 8:
				case 9:
					Analytics.logEvent("CastSpell" + suffix, "Light_" + (spellId - 5), typeId);
					break;
				}
			}
		}
	}

	/**
	 * Counts the retry, resets save defaults and restarts: at level 1 or below the battle restarts
	 * in place, and higher levels slide back to the upgrade screen. The logged count already
	 * includes this retry.
	 */
	public static void retryLevel() {
		GameConfig.singleRetry++;
		GameConfig.totalRetry++;
		SaveData.resetDefaults();
		resume();
		handler.sendMessage(handler.obtainMessage(2));
		if (GameConfig.level <= 1) {
			battleScene.start();
		} else {
			switchScene(SCENE_UPGRADE, 1);
		}
		Analytics.logEvent(
				"level_retry",
				"Retry-LV:" + GameConfig.level,
				GameConfig.singleRetry);
	}

	public static void logStageStats() {
		String suffix = "";
		if (GameConfig.hardMode) {
			suffix = "_hard";
		}
		// Index i counts casts of spell i+1: 0-2 log Fire_1..3, 3-5 Ice_1..3 and 6-8 Light_1..3.
		// Entries of zero or less and indexes past 8 are skipped. hardMode adds "_hard".
		int i = 0, count = GameConfig.spellCasts.length;
		while (i < count) {
			int k = GameConfig.spellCasts[i];
			if (k > 0) {
				switch (i + 1) {
				case 1:
				case 2:
				case 3:
					Analytics.logEvent("CastSpell" + suffix, "Fire_" + (i + 1), k);
					break;
				case 4:
				case 5:
				case 6:
					Analytics.logEvent("CastSpell" + suffix, "Ice_" + (i - 2), k);
					break;
				case 7:
				case 8:
				case 9:
					Analytics.logEvent("CastSpell" + suffix, "Light_" + (i - 5), k);
					break;
				}
			}
			i++;
		}
		// Three stage events follow, each labelled with the current level, for example "stage_5".
		Analytics.logEvent("StoneCost_inBattle" + suffix, "stage_" + GameConfig.level, GameConfig.stonesSpent);
		Analytics.logEvent("Stage_Pass" + suffix, "stage_" + GameConfig.level, GameConfig.valueAW);
		Analytics.logEvent("Stage_Retry" + suffix, "stage_" + GameConfig.level, GameConfig.singleRetry);
	}

	@Override
	public final void update() {
		super.update();
		Tutorial.update();
		// When idle, only the current screen updates; during a slide, only the target screen
		// updates.
		if (targetScene == currentScene) {
			scenes[currentScene].update();
		}
		if (targetScene != currentScene && !transitioning) {
			scenes[targetScene].update();
			switch (transitionDirection) {
			case 0:
				float delta = getDelta();
				float offsetX = scenes[targetScene].offsetX;
				// The step shrinks as the offset nears zero but never drops below 20; for example,
				// delta 1 with offset 800 gives 10, which is raised to 20.
				float dxBack = delta * offsetX / 80f;
				if (dxBack < 20f) {
					dxBack = 20f;
				}
				scenes[targetScene].offsetX -= dxBack;
				// Both screens move together, so the old one slides out as the new one slides in.
				// The old screen keeps its shifted offset until switchScene sets it again the next
				// time it is a target.
				scenes[currentScene].offsetX -= dxBack;
				if (scenes[targetScene].offsetX > 0f) {
					break;
				}
				// Once the offset passes zero it snaps to exactly zero, and the target becomes
				// current, which ends the slide.
				scenes[targetScene].offsetX = 0f;
				currentScene = targetScene;
				break;
			case 1:
				float deltaFwd = getDelta();
				float offsetX2 = scenes[targetScene].offsetX;
				// The offset is negative here, so negating it makes the step positive; the same
				// minimum of 20 applies.
				float dxFwd = -deltaFwd * offsetX2 / 80f;
				if (dxFwd < 20f) {
					dxFwd = 20f;
				}
				scenes[targetScene].offsetX += dxFwd;
				Element element = scenes[currentScene];
				element.offsetX += dxFwd;
				if (scenes[targetScene].offsetX < 0f) {
					break;
				}
				scenes[targetScene].offsetX = 0f;
				currentScene = targetScene;
				break;
			}
		}
	}

}
