/*
 * Drives the game under Robolectric: the constructor launches the activity, gives it window focus,
 * creates a GL surface of 800 by 480, and draws one frame. Each frame draws once and then advances
 * the main looper by FRAME_MILLIS. The run methods pace frames against System.currentTimeMillis,
 * so game logic that reads the wall clock sees real elapsed time. Input helpers dispatch synthetic
 * events through the activity and then run a few frames so the game can act. Game state is read
 * from static fields of BattleScene, GameConfig and PlayerStats, and through reflection on private
 * fields of AudioManager and StageBanner.
 */
package com.caldaza.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.gesture.GestureOverlayView;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldaza.game.audio.AudioManager;
import com.caldaza.game.audio.Sound;
import com.caldaza.game.opengl.GL2DView;
import com.caldaza.game.view.GameLayout;
import com.caldaza.host.StandInGL10;
import com.caldaza.hunter.hud2.PlayerStats;
import com.caldaza.hunter.hud2.MonsterManager;
import com.caldaza.hunter.stage.Tutorial;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part for the game under Robolectric: launches GameActivityChina, calls the
 * renderer frame after frame with a GL10 stand-in over real time (the game's clock is the wall
 * clock), lets the main looper run between frames, and delivers taps, drags, gesture strokes and
 * the back key. Used by the launcher (Play) and the job tests.
 */
public final class GameHost {

	/**
	 * At 20 ms a frame, run draws about 50 frames per real second, and every frame moves the
	 * looper's clock forward by the same 20 ms.
	 */
	static final long FRAME_MILLIS = 20;

	public final ActivityController<GameActivityChina> controller;
	public final GameActivityChina activity;
	private final GL2DView view;
	/**
	 * The same GL10 object is passed to surface creation, resize and every draw.
	 */
	private final GL10 gl = StandInGL10.create();

	public GameHost() {
		// Tracks last an hour: Robolectric's looping player posts two completion events for each
		// one it handles, so a short track floods the main looper within seconds of music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup() takes the activity through create, start and resume before any frame is drawn.
		controller = Robolectric.buildActivity(GameActivityChina.class).setup();
		// The window gains focus once the activity shows, as on a device; without focus the game
		// plays no sound.
		controller.windowFocusChanged(true);
		activity = controller.get();
		// The cast fails at construction if the view under GL_VIEW_ID is not a GL2DView.
		view = (GL2DView) activity.findViewById(GameLayout.GL_VIEW_ID);
		// No GL thread runs here, so the surface callbacks are called by hand, in the order a
		// device calls them: created, then sized.
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 800, 480);
		// One frame is drawn before the constructor returns, so the first scene exists when a test
		// starts.
		frame();
	}

	/** Draws one frame, then lets the main looper run for the frame's time. */
	public void frame() {
		view.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
	}

	/** Runs frames for the given real time. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// The deadline for this slot is taken before drawing, so the sleep covers only what is
			// left of the 20 ms. For example, a frame that takes 7 ms is followed by a 13 ms
			// sleep. A frame slower than 20 ms skips the sleep, and the loop does not catch up the
			// lost time.
			long next = System.currentTimeMillis() + FRAME_MILLIS;
			frame();
			long rest = next - System.currentTimeMillis();
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
					// The interrupt flag is restored before returning early, so the caller's
					// thread still sees the interrupt.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/** Runs frames until the scene settles on the given one, for at most the given time. */
	public boolean runUntilScene(int scene, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// The scene is checked only after each 100 ms step, so a match can be seen up to about
			// 100 ms late, and the limit can be overrun by one step.
			run(FRAME_MILLIS * 5);
			// Both values must match, so a switch that has set targetScene but not yet reached it
			// does not count as settled.
			if (BattleScene.currentScene == scene && BattleScene.targetScene == scene) {
				return true;
			}
		}
		return false;
	}

	/** Runs frames until the condition holds, for at most the given time. */
	public boolean runUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition is tested before any frame runs, so one that already holds returns true at
		// once. The time limit is checked only between 100 ms steps.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			run(FRAME_MILLIS * 5);
		}
		return true;
	}

	/** Whether a streamed sound (music) is playing, as the player would hear it. */
	public static boolean isPlaying(Sound sound) {
		try {
			// The player for a sound is found in AudioManager's private players array at the
			// sound's player index. A renamed or retyped field fails the test with an
			// AssertionError.
			Field players = AudioManager.class.getDeclaredField("players");
			players.setAccessible(true);
			MediaPlayer player = ((MediaPlayer[]) players.get(BattleScene.audio))[sound.getPlayerIndex()];
			// An empty slot means the player was never created, which counts as not playing.
			return player != null && player.isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Ends the activity the way the system does when the player leaves it: pause, stop, destroy. */
	public void destroy() {
		// Each call on the controller returns the controller, so the three lifecycle steps run in
		// this order.
		controller.pause().stop().destroy();
	}

	/**
	 * The banner showing over the scene as "mode:index" (mode 0 an achievement, 1 a bow), or null
	 * when none shows.
	 */
	public static String banner() {
		try {
			Field active = StageBanner.class.getDeclaredField("active");
			Field mode = StageBanner.class.getDeclaredField("bannerMode");
			Field index = StageBanner.class.getDeclaredField("spriteIndex");
			active.setAccessible(true);
			mode.setAccessible(true);
			index.setAccessible(true);
			// The fields are static, since they are read with a null receiver. For example, active
			// set with bannerMode 1 and spriteIndex 3 gives "1:3".
			return active.getBoolean(null) ? mode.getInt(null) + ":" + index.getInt(null) : null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and the meta state is 0, so each event
		// stands alone.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		// The event is recycled once dispatch returns, because the activity handles it
		// synchronously.
		event.recycle();
	}

	/** A tap at screen pixels (origin top-left, as the device reports them). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// One frame runs between press and release, so the game sees the press on its own before
		// the release.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		// Three frames after the release let the game act on the tap before the caller checks the
		// result.
		run(FRAME_MILLIS * 3);
	}

	/** A drag through the given screen points (x0, y0, x1, y1, ...), one move a frame. */
	public void drag(float... points) {
		// The points must come in pairs, at least one pair; an odd count throws an
		// ArrayIndexOutOfBoundsException in the move loop.
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		frame();
		for (int i = 2; i < points.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
			frame();
		}
		// The release is at the last point. With a single pair, the press and release are at the
		// same spot and no move is sent.
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
		run(FRAME_MILLIS * 3);
	}

	/**
	 * A gesture stroke through the given screen points, in steps of a few pixels, then the
	 * overlay's fade-out time so that the gesture is performed.
	 */
	public void stroke(float... points) {
		float[] path = new float[0];
		// Each pass handles one segment, from pair i to pair i+1. A single point gives no
		// segments, and the path is then only that point.
		for (int i = 0; i + 3 < points.length; i += 2) {
			// A segment is cut into steps of about 8 pixels, with at least one step. For example,
			// (0,0) to (100,0) gives 100/8 = 12 steps, at x = 0, 8.33, ..., 91.67; the segment's
			// end point is left to start the next segment.
			int steps = Math.max(1, (int) (Math.hypot(points[i + 2] - points[i], points[i + 3] - points[i + 1]) / 8));
			float[] next = new float[path.length + steps * 2];
			System.arraycopy(path, 0, next, 0, path.length);
			for (int s = 0; s < steps; s++) {
				next[path.length + s * 2] = points[i] + (points[i + 2] - points[i]) * s / steps;
				next[path.length + s * 2 + 1] = points[i + 1] + (points[i + 3] - points[i + 1]) * s / steps;
			}
			path = next;
		}
		// The final point is appended here, because each segment emits only its start and the
		// points between.
		float[] whole = new float[path.length + 2];
		System.arraycopy(path, 0, whole, 0, path.length);
		whole[path.length] = points[points.length - 2];
		whole[path.length + 1] = points[points.length - 1];
		drag(whole);
		// The overlay performs the gesture once its fade-out delay has passed on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				((GestureOverlayView) activity.gestureView.getOverlay()).getFadeOffset() + FRAME_MILLIS));
		// Three more frames let the game respond to the recognised gesture.
		run(FRAME_MILLIS * 3);
	}

	/**
	 * The back key pressed and released, dispatched through the activity as the device delivers it;
	 * the release reaches Activity.onKeyUp, which ends the activity where onKeyDown left the key to
	 * Activity.
	 */
	public void backKey() {
		// Press and release are sent back to back with no frame between, so their effect shows
		// only in the frames run after.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(FRAME_MILLIS * 3);
	}

	/**
	 * Only the most recent dialog is checked. The method returns null when no dialog was opened,
	 * or when the latest one was dismissed, even if an earlier dialog is still showing.
	 */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null only when no toast has been recorded.
		return toast == null ? null : ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Walks the view tree depth first and joins every TextView's text with "|" in child order, for
	 * example "A|B|C". Buttons are TextViews, so their labels are included.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** What a player sees: the scene, currency, stage, slot, and in battle the wall and mana. */
	public String state() {
		StringBuilder line = new StringBuilder();
		line.append("scene=").append(BattleScene.currentScene);
		// During a scene switch the line shows both scenes, for example "scene=3->4".
		if (BattleScene.targetScene != BattleScene.currentScene) {
			line.append("->").append(BattleScene.targetScene);
		}
		line.append(" gold=").append(GameConfig.gold).append(" stones=").append(GameConfig.magicStone)
				.append(" stage=").append(GameConfig.level).append(" slot=").append(GameConfig.currentSlot);
		// Wall, mana, monster count and the hint marker are added only in the battle scene.
		if (BattleScene.currentScene == BattleScene.SCENE_BATTLE) {
			line.append(" wall=").append(PlayerStats.getWallHealth()).append('/').append(PlayerStats.getMaxHealth())
					.append(" mana=").append(PlayerStats.getMana()).append('/').append(PlayerStats.getMaxMana())
					.append(" monsters=").append(MonsterManager.getActive().size());
			if (Tutorial.isActive()) {
				line.append(" hint");
			}
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			// The dialog is described by all the texts under its window's decor view.
			line.append(" dialog=").append(texts(dialog.getWindow().getDecorView(), new StringBuilder()));
		}
		String toast = toast();
		if (toast != null) {
			line.append(" toast=\"").append(toast).append('"');
		}
		return line.toString();
	}
}
