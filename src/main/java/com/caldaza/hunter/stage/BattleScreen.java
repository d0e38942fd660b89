/*
 * Runs one battle. The constructor hands the shot manager to the crossbow and the monster manager,
 * and the monster manager to the wave spawner, then builds the HUD, background, wall and game-over
 * sprites. start() clears the per-battle counters and restarts each part and the music. update
 * advances the parts in a fixed order each frame and checks defeat before victory. drawContent
 * layers the field, wall art, monsters, shots, crossbow, effects, HUD and screen, with the
 * game-over panel and the tutorial on top. Touches go first to Tutorial, then to the game-over
 * buttons once the battle is lost, and otherwise to the screen and the crossbow.
 */
package com.caldaza.hunter.stage;

import android.os.Handler;
import android.view.MotionEvent;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.hud2.Crossbow;
import com.caldaza.hunter.hud2.GameScreen;
import com.caldaza.hunter.hud2.HudController;
import com.caldaza.hunter.hud2.PlayerStats;
import com.caldaza.hunter.hud2.MonsterManager;
import com.caldaza.hunter.hud2.ShotManager;
import com.caldaza.hunter.hud2.WaveSpawner;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.hunter.sprite.ParticleEffect;
import com.caldaza.hunter.sprite.Sprite;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * The battle (scene 1). start() sets up a stage; each frame moves the crossbow, arrows, waves and
 * monsters. The stage is won once the spawner has locked (every wave and the end group are out)
 * and no monster is left, and lost when the wall's health reaches 0.
 */
public final class BattleScreen extends Element {
	/**
	 * Set by WaveSpawner once every wave and the end-of-level group are out, and on defeat; no
	 * more monsters spawn. start() clears it.
	 */
	public static boolean locked = false;
	private ShotManager shots;
	private Crossbow crossbow;
	private MonsterManager monsters;
	private WaveSpawner spawner;
	private HudController hud;
	private GameScreen screen;
	private SimpleSprite field;
	/**
	 * The upgraded wall: bg_lv2 above wall level 20, bg_lv3 above 40.
	 */
	private SimpleSprite[] walls;
	/**
	 * wall_broken_1 while the wall is below 300 per mille, wall_broken_2 once it is down.
	 */
	private SimpleSprite[] brokenWalls;
	private SimpleSprite gameOverWord;
	private SimpleSprite gameOverTips;
	private Sprite homeButton;
	private Sprite retryButton;
	private boolean lost;

	public BattleScreen(BattleScene game, GameActivity activity, GameTextures textures, Handler handler) {
		// The order is required, because later parts take earlier ones: shots before crossbow and
		// monsters, and monsters before spawner.
		this.shots = new ShotManager(game, textures);
		this.crossbow = new Crossbow(this.shots);
		this.monsters = new MonsterManager(this.shots);
		this.spawner = new WaveSpawner(this.monsters);
		this.hud = new HudController(textures);
		ParticleEffect.load(textures);
		this.field = new SimpleSprite(textures, 76, FitMode.FitScreen);
		this.walls = new SimpleSprite[] { new SimpleSprite(textures, 77, FitMode.FitScreen),
				new SimpleSprite(textures, 78, FitMode.FitScreen) };
		this.brokenWalls = new SimpleSprite[] { new SimpleSprite(textures, 504, FitMode.FitScreen),
				new SimpleSprite(textures, 505, FitMode.FitScreen) };
		this.gameOverWord = new SimpleSprite(textures, 231, FitMode.KeepRatio);
		this.gameOverTips = new SimpleSprite(textures, 230, FitMode.KeepRatio);
		this.homeButton = new Sprite(textures, 119, 118, FitMode.KeepRatio, 280, 60);
		this.retryButton = new Sprite(textures, 125, 124, FitMode.KeepRatio, 440, 60);
		// Last: its constructor registers the gesture listener and builds the lanes.
		this.screen = new GameScreen(textures, this.hud, this);
	}

	/**
	 * Sets up the stage in GameConfig.level, on entering the battle and on retry.
	 */
	public final void start() {
		locked = false;
		this.lost = false;
		GameScreen.resetDialog();
		GameConfig.killCount = 0;
		GameConfig.stonesSpent = 0;
		Arrays.fill(GameConfig.spellCasts, 0);
		PlayerStats.reset();
		this.hud.reset();
		ParticleEffect.clear();
		this.shots.start();
		this.crossbow.reset();
		this.monsters.markDirty();
		this.spawner.reset();
		this.screen.startLevel();
		// Waves, the level banner, the time bar and the tutorial all count from 0 at battle start.
		BattleScene.reset();
		// Stops every sound before the track is chosen, so nothing from the previous scene keeps
		// playing.
		BattleScene.audio.pauseAll();
		// Multiples of ten play the boss music. Level 20 gives 0 and uses BGM_BOSS, while level 15
		// gives 5 and uses BGM_GAME.
		GameConfig.bgmSound = GameConfig.level % 10 == 0 ? SoundEffects.BGM_BOSS : SoundEffects.BGM_GAME;
		// Rewinds before playing so the track starts from the beginning rather than where pauseAll
		// left it.
		BattleScene.audio.rewind(GameConfig.bgmSound);
		BattleScene.audio.play(GameConfig.bgmSound);
	}

	@Override
	public final void update() {
		// getDelta keeps its last value while paused, and the battle clock is rewound after a
		// hint, so nothing moves during either.
		if (BattleScene.isPaused() || Tutorial.isActive() || this.lost) {
			return;
		}
		// The order is fixed: crossbow, shots, spawner and monsters, then effects, HUD and screen,
		// before the outcome checks.
		this.crossbow.update();
		this.shots.update();
		this.spawner.update();
		this.monsters.update();
		ParticleEffect.update();
		this.hud.update();
		this.screen.updateGame();
		// Defeat is checked first, so a frame in which the wall breaks and the last monster dies
		// counts as lost.
		if (PlayerStats.isWallBroken()) {
			lose();
		} else if (locked && MonsterManager.getActive().isEmpty()) {
			win();
		}
	}

	/**
	 * The stage-clear screen pays the kills as gold and the wall's health left as the life
	 * percentage.
	 */
	private void win() {
		// The wall ratio is in per mille, so integer division by 10 gives a percentage, for
		// example 735 becomes 73.
		GameConfig.stageScore = PlayerStats.getWallRatio() / 10;
		BattleScene.audio.pauseAll();
		BattleScene.switchScene(BattleScene.SCENE_STAGE_CLEAR, 0);
	}

	private void lose() {
		// lost freezes update and sends touches and drawing to the game-over panel. locked stops
		// further spawns.
		this.lost = true;
		locked = true;
		this.hud.clearPreview();
		BattleScene.audio.pauseAll();
		BattleScene.audio.play(SoundEffects.BGM_GAME_OVER);
	}

	@Override
	public final void drawContent(GL10 gl) {
		this.field.draw(gl);
		// The higher threshold is tested first, so wall level 41 draws only walls[1], and level 20
		// or below draws neither.
		if (GameConfig.statValues[3] > 40) {
			this.walls[1].draw(gl);
		} else if (GameConfig.statValues[3] > 20) {
			this.walls[0].draw(gl);
		}
		if (this.lost) {
			this.brokenWalls[1].draw(gl);
		} else if (PlayerStats.getWallRatio() < 300) {
			this.brokenWalls[0].draw(gl);
		}
		MonsterManager.drawAll(gl);
		this.shots.draw(gl);
		this.crossbow.draw(gl);
		ParticleEffect.draw(gl);
		this.hud.draw(gl);
		this.screen.onDraw(gl);
		if (this.lost) {
			gl.glPushMatrix();
			gl.glTranslatef(screenWidth / 2f - this.gameOverWord.getWidth() / 2f, ScreenScale.scaler.scaleHeight(300), 0);
			this.gameOverWord.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(screenWidth / 2f - this.gameOverTips.getWidth() / 2f, ScreenScale.scaler.scaleHeight(170), 0);
			this.gameOverTips.draw(gl);
			gl.glPopMatrix();
			this.homeButton.draw(gl);
			this.retryButton.draw(gl);
		}
		// Last, so the hint sits above the battle.
		Tutorial.draw(gl);
	}

	@Override
	public final boolean onTouch(MotionEvent e, float x1, float y1, float x2, float y2) {
		// A false result from Tutorial swallows the touch.
		if (!Tutorial.onTouch(e, x1, y1)) {
			return true;
		}
		if (this.lost) {
			touchGameOver(e.getAction(), x1, y1);
			return true;
		}
		// A touch that no button or lane takes aims the crossbow, which fires by itself.
		if (this.screen.onTouch(e, x1, y1, x2, y2)) {
			int action = e.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				this.crossbow.aimAt(x1, y1);
			}
		}
		// The touch is always reported as consumed, whether or not anything used it.
		return true;
	}

	/**
	 * Home and retry act when the finger lifts on the button it pressed, as the pause menu does.
	 */
	private void touchGameOver(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			if (this.homeButton.contains(x, y)) {
				this.homeButton.press();
			} else if (this.retryButton.contains(x, y)) {
				this.retryButton.press();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// A button acts only if it was pressed on the down event and the lift is still inside
			// it. Both buttons are released either way, so neither stays pressed.
			boolean home = this.homeButton.isPressed() && this.homeButton.contains(x, y);
			boolean retry = this.retryButton.isPressed() && this.retryButton.contains(x, y);
			this.homeButton.release();
			this.retryButton.release();
			if (home) {
				BattleScene.switchScene(BattleScene.SCENE_COVER, 1);
			} else if (retry) {
				BattleScene.retryLevel();
			}
		}
	}
}
