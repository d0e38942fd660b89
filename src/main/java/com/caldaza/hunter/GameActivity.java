/*
 * Android activity that builds the game layout with gesture, banner and publisher views, creates
 * textures and a BattleScene on the GL view, and passes lifecycle, touch and back-key events to
 * the game. The static handler is created in the constructor and given to every BattleScene built
 * here, so messages the game sends are handled by GameHandler. onCreate must finish its setup
 * sequence before the other callbacks have anything to act on, and if ScreenSetup fails none of it
 * runs. Subclasses supply the publisher.
 */
package com.caldaza.hunter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mg.publish.AbstractPublisher;
import com.mg.publish.PublishManager;
import com.caldaza.game.screen.ScreenSetup;
import com.caldaza.game.util.Analytics;
import com.caldaza.game.util.RateUtil;
import com.caldaza.game.view.GameLayout;
import com.caldaza.game.view.ScreenSize;
import com.caldaza.game.opengl.GL2DView;
import com.caldaza.hunter.stage.AchievementScreen;
import com.caldaza.hunter.stage.Tutorial;
import com.caldaza.hunter.stage.BattleScreen;
import com.caldaza.hunter.hud2.GameScreen;
import com.caldaza.util.GameLog;

/**
 * The entry to start our game, it binds platform and game core together.
 */
public abstract class GameActivity extends Activity {

	public static final int REQUEST_CODE_124 = 124;
	public static final int REQUEST_CODE_123 = 123;

	private static GameActivity instance;
	public static boolean windowFocused = false;
	private static GL2DView glView;
	private static BattleScene gameScene;
	private static GameTextures textures;
	private static Handler handler;
	/**
	 * True between onResume and onPause; onWindowFocusChanged restarts music only while it is set.
	 */
	private boolean resumed = false;
	/**
	 * True when ScreenSetup.initialize returned false, in which case onCreate builds nothing.
	 */
	private boolean checkFailed = false;

	GestureRecognizer gestureView;

	public GameActivity() {
		handler = new GameHandler(this);
	}

	public static GameActivity getInstance() {
		return instance;
	}

	/**
	 * An IllegalStateException is logged, and the layout goes on without the overlay.
	 */
	private void addGestureView(ViewGroup layout) {
		try {
			ViewGroup.LayoutParams gestureLayout = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			gestureView = new GestureRecognizer(instance,
					RawRes.gestures);
			View gestureOverlay = gestureView.getOverlay();
			layout.addView(gestureOverlay, gestureLayout);
		} catch (IllegalStateException e) {
			Analytics.logError("Err-addGestureView", e);
		}
	}

	private void setContentLayout(RelativeLayout game) {
		setContentView(game);
	}

	/**
	 * Builds a new scene on the existing glView and textures, so it only works after onCreate has
	 * set both up.
	 */
	public static void attachGameScene() {
		// Replaces any existing scene; the BattleScene constructor resets currentScene and
		// targetScene to the loading screen.
		gameScene = new BattleScene(instance, textures, handler);
		glView.attachScene(gameScene, textures);
	}

	private void addAdView(RelativeLayout layout) {
		try {
			BannerAds.attachBanner(this, layout);
		} catch (IllegalStateException e) {
			Analytics.logError("Err-addAdView", e);
		}
	}

	private static void addSnsView(RelativeLayout game) {
		if (!PublishManager.getInstance().hasView()) {
			return;
		}
		try {
			View view = PublishManager.getInstance().getView();
			// Uses the same width and bottom-left placement as the banner in
			// BannerAds.attachBanner, but without its margin.
			int width = (int) (ScreenSize.current.getHeight() * 0.6f);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			game.addView(view, params);
		} catch (IllegalStateException e) {
			Analytics.logError("Err-addSnsView", e);
		}
	}

	private static void createGameState() {
		textures = new GameTextures();
	}

	/**
	 * Needs the content view set and textures created first, which is the order onCreate uses.
	 */
	private void initGameView() {
		glView = (GL2DView) findViewById(538052353);
		gameScene = new BattleScene(this, textures, handler);
		glView.start(gameScene, textures);
	}

	public final void forwardGesture(SpellGestureListener listener) {
		// When addGestureView did not create the recognizer, the listener is dropped.
		if (gestureView != null) {
			gestureView.setListener(listener);
		}
	}

	public abstract AbstractPublisher createPublisher();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returns false after passing the event on. The game scene gets every event, and if glView
		// exists without a scene, the touch builds the scene instead of being handled.
		super.dispatchTouchEvent(ev);
		if (gameScene != null) {
			BattleScene.dispatchTouch(ev);
		} else if (glView != null) {
			attachGameScene();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The handled request code grants the rating reward whatever the result code is.
		case 25559064:
			GameLog.debugTagged("Hunter-Rate", "do rate ok..");
			RateUtil.grantRatingReward();
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Integer.MIN_VALUE is the default stream type for the volume keys.
		setVolumeControlStream(Integer.MIN_VALUE);
		GameConfig.flagU = true;
		// On failure nothing else is set up: no layout, textures, save data or scene.
		if (!ScreenSetup.initialize(this)) {
			checkFailed = true;
		} else {
			checkFailed = false;
			GameLayout main = new GameLayout(this);
			RelativeLayout game = main.createLayout();
			addGestureView(game);
			addAdView(game);
			addSnsView(game);
			setContentLayout(game);
			// Textures must exist before initGameView hands them to the scene and the GL view, and
			// save data loads before the scene reads isShowAd.
			createGameState();
			GameConfig.gameRunning = true;
			SaveData.init(this);
			AchievementScreen.loadProgress();
			initGameView();
			com.umeng.a.b.c(instance);
			PublishManager.getInstance().onResume(this);
		}
	}

	@Override
	protected void onDestroy() {
		GameConfig.bgmSound = null;
		BannerAds.concealBanner();
		PublishManager.release();
		super.onDestroy();
		// Kills the whole process after teardown, so static state never carries over into a new
		// activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back is consumed while a slide runs.
		if (BattleScene.currentScene != BattleScene.targetScene) {
			return true;
		}
		switch (BattleScene.currentScene) {
		case BattleScene.SCENE_COVER:
			// On the cover, the publisher's exit handling runs and then the default back
			// behaviour.
			PublishManager.getInstance().handlesExit();
			return super.onKeyDown(keyCode, event);
		case BattleScene.SCENE_BATTLE:
			// While BattleScreen.locked is set, back retries the level instead of leaving it.
			if (BattleScreen.locked) {
				BattleScene.retryLevel();
				break;
			}
			// During the tutorial, back is consumed and does nothing.
			if (!Tutorial.isActive()) {
				if (PublishManager.getInstance().isChinaMobileJd()) {
					GameScreen.showLeaveDialog();
				} else {
					GameScreen.restoreSettings();
				}
			}
			break;
		case BattleScene.SCENE_UPGRADE:
			if (PublishManager.getInstance().isChinaMobileJd()) {
				BattleScene.switchScene(BattleScene.SCENE_SLOTS, 1);
			} else {
				BattleScene.switchScene(BattleScene.SCENE_COVER, 1);
			}
			break;
		case BattleScene.SCENE_STAGE_CLEAR:
			BattleScene.switchScene(BattleScene.SCENE_UPGRADE, 1);
			break;
		case BattleScene.SCENE_UNUSED:
		case BattleScene.SCENE_SLOTS:
			BattleScene.switchScene(BattleScene.SCENE_COVER, 1);
			break;
		case BattleScene.SCENE_SHOP:
			// Returns to the scene id stored in GameConfig.shopReturnScene.
			BattleScene.switchScene(GameConfig.shopReturnScene, 1);
			break;
		case BattleScene.SCENE_LOADING:
		default:
			// The loading screen and unknown scenes fall back to the default handling; every other
			// handled case returns true.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		if (BattleScene.currentScene == BattleScene.SCENE_BATTLE) {
			// Leaving mid-battle resets save defaults; outside the tutorial and the locked state,
			// it also shows the bottom-centre banner and calls GameScreen.restoreSettings.
			SaveData.resetDefaults();
			if (!Tutorial.isActive() && !BattleScreen.locked) {
				BannerAds.showBannerAt(BannerAds.POSITION_BOTTOM_CENTER);
				GameScreen.restoreSettings();
			}
		}
		BattleScene.audio.pauseAll();
		GameConfig.gameRunning = false;
		if (glView != null) {
			glView.onPause();
		}
		resumed = false;
		com.umeng.a.b.a(this);
		PublishManager.getInstance().onStop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (glView != null) {
			glView.onResume();
		}
		resumed = true;
		PublishManager.getInstance().onRestart();
		com.umeng.a.b.b(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		GameConfig.timestamp = System.currentTimeMillis();
		super.onStart();
	}

	@Override
	protected void onStop() {
		long duration = System.currentTimeMillis() - GameConfig.timestamp;
		// Seconds since onStart, truncated; for example, 65,400 ms logs 65.
		int second = (int) duration / 1000;
		Analytics.logEvent("GameTime", "sec", second);
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		windowFocused = hasFocus;
		// Music restarts only when focus returns, the activity is resumed, a track is set and the
		// scene is not paused.
		if (hasFocus && resumed && GameConfig.bgmSound != null
				&& !BattleScene.isPaused()) {
			BattleScene.audio.play(GameConfig.bgmSound);
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
