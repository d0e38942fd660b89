/*
 * Runs the in-battle HUD: it draws the three lane skill buttons, the resource counters, the timer
 * and health/mana bars, a level banner and the pause menu, and turns touches and recognized
 * gestures into spell casts. A touch or gesture arms a lane once canCast passes, shows a target
 * through HudController, and castSpell then spends mana through PlayerStats and restarts that
 * lane's cooldown. startLevel must run before casting or updateGame, since it fills the per-lane
 * power, duration and mana-cost tables and enables lanes. updateGame advances cooldowns and the
 * timer bar each frame, and onDraw renders the current state. Many sprites and flags are static,
 * so they are shared by every instance and by the static dialog helpers.
 */
package com.caldaza.hunter.hud2;

import android.app.Dialog;
import android.view.MotionEvent;

import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.DigitWriter;
import com.caldaza.hunter.BannerAds;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.IdRes;
import com.caldaza.hunter.LayoutRes;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.SpellGestureListener;
import com.caldaza.hunter.resource.ResourceMap;
import com.caldaza.hunter.sprite.BowSprites;
import com.caldaza.hunter.sprite.SkillButton;
import com.caldaza.hunter.sprite.Sprite;
import com.caldaza.hunter.stage.Tutorial;
import com.caldaza.hunter.stage.BattleScreen;

import javax.microedition.khronos.opengles.GL10;

public final class GameScreen implements SpellGestureListener {
	private static Sprite menuButton;
	private static Sprite toggleButton;
	private static Sprite pauseIcon;
	private static Sprite exitButton;
	private static Sprite resumeButton;
	private static Sprite retryButton;
	private static Sprite musicButton;
	private static Sprite soundButton;
	/**
	 * Holds exit, resume, retry, then music and sound in that order; the index is the case value
	 * in onTouch's switch, which is why optionMusic is 3 and optionSound is 4.
	 */
	private static Sprite[] optionButtons;
	private static SkillButton laneLeft;
	private static SkillButton laneMiddle;
	private static SkillButton laneRight;
	/**
	 * Indexed by the spell constants as well as by lane, so the fireball gesture drives index 0,
	 * ice drives 1 and light drives 2.
	 */
	private static SkillButton[] lanes;
	/**
	 * X positions used while lanesShifted is true; altLanePositions hold the other layout chosen
	 * by the toggle button.
	 */
	private static final float[] lanePositions = {200.0F, 100.0F, 0.0F};
	private static final float[] altLanePositions = {500.0F, 600.0F, 700.0F};
	public static final int maxLanes = 3;
	public static final int maxSlots = 3;
	private static final int spellFire = 0;
	private static final int spellIce = 1;
	private static final int spellLight = 2;
	private static final int optionMusic = 3;
	private static final int optionSound = 4;
	/**
	 * Sentinel for activeLane and hoveredOption meaning nothing is armed or pressed; it lies
	 * outside every array here, so it has to be checked before either value is used as an index.
	 */
	private static final int noButton = 20;
	private int activeLane;
	private int hoveredOption;
	private int maxHealth;
	private int maxMana;
	/**
	 * Cooldown pair per lane: a lane can cast once elapsed reaches max, and updateGame adds the
	 * frame delta to elapsed.
	 */
	private int[] cooldownMax = new int[maxLanes];
	private int[] cooldownElapsed = new int[maxLanes];
	/**
	 * Tables indexed [lane][slot]; the slot used for casting is GameConfig.slotTotals[lane], and
	 * startLevel computes every entry.
	 */
	private int[][] spellPower = new int[maxLanes][maxLanes];
	private int[][] spellDuration = new int[maxLanes][maxLanes];
	private int[][] spellManaCost = new int[maxLanes][maxLanes];
	/**
	 * Scratch buffer of ten entries that every updateDigits call writes into and then hands to a
	 * digit strip.
	 */
	private int[] spellBuffer;
	/**
	 * Runs from 1000 at level start down to 0, and shifts the fill of the timer bar in onDraw.
	 */
	private int timerBonus=0;
	private BattleScreen battleScreen;
	private SimpleSprite hpBarOverlay;
	private HudController                hudController;
	private SimpleSprite panelTop;
	private SimpleSprite panelBackground;
	private SimpleSprite levelBadge;
	private StripSprite scoreDigits;
	private StripSprite levelDigits;
	private SimpleSprite hudBar;
	private SimpleSprite hudBarFill;
	private SimpleSprite hpBackground;
	private SimpleSprite hpBarFill;
	private SimpleSprite manaBarFill;
	private SimpleSprite attackIcon;
	private SimpleSprite fireIcon;
	private SimpleSprite lightIcon;
	private SimpleSprite skillBadge;
	private SimpleSprite pauseOverlay;
	private static float hpBarX;
	private static float hpBarY;
	private static float innerOffsetX;
	private static float innerOffsetY;
	private static float hudOffsetX;
	private static float hudOffsetY;

	private static float initialScrollSpeed;
	private static float scrollSpeed;

	private static float barOffsetX;
	private static float barOffsetY;
	private static float barStep;
	private static float outerOffsetY;
	private static float outerOffsetX;
	private boolean pendingReset;

	/**
	 * Set by each dialog-opening path and cleared by resetDialog and restoreSettings; while it is
	 * true onDraw leaves out the pause overlay and its buttons, so they do not show behind a
	 * dialog.
	 */
	static boolean dialogShowing = false;

	/**
	 * Clears the flag that every dialog sets, so the pause overlay shows again.
	 */
	public static void resetDialog() {
		dialogShowing = false;
	}

	/**
	 * Builds every HUD sprite from texture ids and fixed layout coordinates, works out bar offsets
	 * from sprite sizes, and picks the pause-menu layout. Because many of these fields are static,
	 * a second instance replaces the sprites the first one was using.
	 */
	public GameScreen(GameTextures textures, HudController hud, BattleScreen battleScreen) {
		this.spellBuffer = new int[10];
		this.battleScreen = battleScreen;
		this.hudController = hud;

		this.panelTop = new SimpleSprite(textures,
				498, FitMode.FitScreen);
		this.panelBackground = new SimpleSprite(textures,
				636, FitMode.FitScreen);
		this.scoreDigits = new StripSprite(textures, 588);
		this.levelDigits = new StripSprite(textures, 589);
		this.menuButton = new Sprite(textures, 435,
				FitMode.KeepRatio, 39, 340);
		this.toggleButton = new Sprite(textures, 634,
				FitMode.KeepRatio, 30, 105);
		this.hudBar = new SimpleSprite(textures, 502,
				FitMode.KeepRatio);
		this.hudBarFill = new SimpleSprite(textures, 390,
				FitMode.KeepRatio);
		this.hpBackground = new SimpleSprite(textures, 79,
				FitMode.KeepRatio);
		this.hpBarFill = new SimpleSprite(textures, 584,
				FitMode.KeepRatio);
		this.manaBarFill = new SimpleSprite(textures, 585,
				FitMode.KeepRatio);
		this.hpBarOverlay = new SimpleSprite(textures, 586,
				FitMode.KeepRatio);
		this.laneLeft = new SkillButton(textures, FitMode.KeepRatio,
				lanePositions[0]);
		this.laneMiddle = new SkillButton(textures, FitMode.KeepRatio,
				lanePositions[1]);
		this.laneRight = new SkillButton(textures, FitMode.KeepRatio,
				lanePositions[2]);
		this.lanes = new SkillButton[] { laneLeft, laneMiddle, laneRight };
		this.attackIcon = new SimpleSprite(textures, 368,
				FitMode.KeepRatio);
		this.fireIcon = new SimpleSprite(textures, 130,
				FitMode.KeepRatio);
		this.lightIcon = new SimpleSprite(textures, 496,
				FitMode.KeepRatio);
		this.skillBadge = new SimpleSprite(textures, 635,
				FitMode.FitScreen);
		// The health/mana block starts at scaled x 148, and its y sits 1.2 background heights
		// below the scaled 480 line.
		hpBarX = ScreenScale.instance.scaleWidth(160 - 12);				
		hpBarY = ScreenScale.instance.scaleHeight(480) - 1.20f * hpBackground.getHeight();		
		innerOffsetX = 2;	    
	    innerOffsetY = 16;
	    outerOffsetY = 4;
	    outerOffsetX = 2; 	    	    
	    scrollSpeed = 0.207f;
	    initialScrollSpeed = 0.207f;
	    hudOffsetX=ScreenScale.instance.scaleWidth(300);
		hudOffsetY=30;
		// The timer fill starts 3% of the bar width to the left and is centred vertically on the
		// bar. Each timerBonus unit moves it 0.0008 bar widths, so with a bar 500 wide the offset
		// runs from -15 at 0 to -15 + 0.4 * 1000 = 385 at 1000.
		barOffsetX = (-0.03f) * hudBar.getWidth();
		barOffsetY = -(hudBarFill.getHeight() - hudBar.getHeight()) / 2f;
		barStep = 0.0008f * hudBar.getWidth();
		pauseOverlay = new SimpleSprite(textures, 434,
				FitMode.FitScreen);
		// The extended menu adds music and sound toggles on a row at y 250 and moves the three
		// main buttons from y 200 up to y 160 to make room.
		if (PublishManager.getInstance().hasExtendedMenu()) {
			exitButton = new Sprite(textures,
					119,
					118,
					FitMode.KeepRatio, 238, 160);
			resumeButton = new Sprite(textures,
					123,
					122,
					FitMode.KeepRatio, 480, 160);
			retryButton = new Sprite(textures,
					125,
					124,
					FitMode.KeepRatio, 359, 160);

			musicButton = new Sprite(textures,
					633,
					632,
					FitMode.FitScreen, 218, 250);
			soundButton = new Sprite(textures,
					127,
					126,
					FitMode.FitScreen, 520, 250);
			
			optionButtons = new Sprite[] { this.exitButton,
					this.resumeButton, this.retryButton,this.musicButton,this.soundButton };
		} else {
			exitButton = new Sprite(textures,
					119,
					118,
					FitMode.KeepRatio, 238, 200);
			resumeButton = new Sprite(textures,
					123,
					122,
					FitMode.KeepRatio, 480, 200);
			retryButton = new Sprite(textures,
					125,
					124,
					FitMode.KeepRatio, 359, 200);
			optionButtons = new Sprite[] { this.exitButton,
					this.resumeButton, this.retryButton };
		}
		this.pauseIcon = new Sprite(textures, 113, 113,
				FitMode.KeepRatio, 20, 410);
		
		// Registers this screen so recognized spell gestures arrive at onGestureRecognized.
		GameActivity.getInstance().forwardGesture(this);
	}

	public static Sprite getLaneLeft() {
		return laneLeft;
	}

	/**
	 * A lane's level is the ResourceMap id given to it in startLevel, so the target effect matches
	 * the spell that lane holds.
	 */
	private void showSpellTarget(int lane, float x, float y) {
		hudController.showTarget(x, y, 
				ResourceMap.getEntry(lanes[lane].getLevel()).effect);
	}

	/**
	 * DigitWriter's return value is used as the offset where the useful entries start, and the
	 * tail after it is moved to the front. For example, a return of 8 gives leftover 2, so entries
	 * 8 and 9 move to 0 and 1 and the strip is told to show 2 indices.
	 */
	private void updateDigits(int value, StripSprite digits) {
		int written = DigitWriter.writeDigits(value, spellBuffer);
		
		int leftover = spellBuffer.length - written;
		System.arraycopy(spellBuffer, written, spellBuffer, 0, leftover);
		
		digits.setIndices(spellBuffer, leftover);
	}

	/**
	 * Rebuilds the static option buttons in the five-button layout, with the same textures and
	 * positions as the constructor's extended branch.
	 */
	private static void layoutFullOptions(GameTextures textures) {
		exitButton = new Sprite(textures,
				119,
				118,
				FitMode.KeepRatio, 238, 160);
		resumeButton = new Sprite(textures,
				123,
				122,
				FitMode.KeepRatio, 480, 160);
		retryButton = new Sprite(textures,
				125,
				124,
				FitMode.KeepRatio, 359, 160);
		
		musicButton = new Sprite(textures,
				633,
				632,
				FitMode.FitScreen, 218, 250);
		soundButton = new Sprite(textures,
				127,
				126,
				FitMode.FitScreen, 520, 250);
		
		optionButtons = new Sprite[] { exitButton, resumeButton, retryButton, musicButton, soundButton };
	}

	/**
	 * Needs a lane enabled by startLevel (level above 0), a finished cooldown, and updateBounds
	 * returning false; because of the level check, a lane whose slotTotals entry is -1 never gets
	 * this far.
	 */
	private boolean canCast(int lane) {
		return lanes[lane].getLevel() > 0
				&& cooldownElapsed[lane] >= cooldownMax[lane]
				&& !lanes[lane].updateBounds();
	}

	public static Sprite getPauseIcon() {
		return pauseIcon;
	}

	/**
	 * Rebuilds the static option buttons in the three-button layout at y 200, with no music or
	 * sound buttons.
	 */
	private static void layoutBasicOptions(GameTextures textures) {
		exitButton = new Sprite(textures,
				119,
				118,
				FitMode.KeepRatio, 238, 200);
		resumeButton = new Sprite(textures,
				123,
				122,
				FitMode.KeepRatio, 480, 200);
		retryButton = new Sprite(textures,
				125,
				124,
				FitMode.KeepRatio, 359, 200);
		optionButtons = new Sprite[] { exitButton, resumeButton, retryButton };
	}

	/**
	 * Sets activeLane first, so callers that release lanes[activeLane] afterwards release this
	 * lane whether or not the cast goes through. It must only be called for a lane enabled in
	 * startLevel, because slotTotals[lane] is used directly as the table column.
	 */
	private void castSpell(int lane) {
		activeLane = lane;
		// The cooldown restarts only if spendMana accepts the mana cost. A refused cast clears the
		// preview and leaves the lane charged.
		if (!PlayerStats.spendMana(spellManaCost[lane][GameConfig.slotTotals[lane]])) {
			hudController.clearPreview();
			return;
		}

		hudController.showSpell(lanes[lane].getLevel(),
				spellPower[lane][GameConfig.slotTotals[lane]],
				spellDuration[lane][GameConfig.slotTotals[lane]]);

		// Setting elapsed back to zero makes canCast fail until updateGame has added enough frame
		// time to reach cooldownMax again.
		cooldownElapsed[lane] = 0;
	}

	/**
	 * With the extended menu a retry dialog opens over the paused scene; without it the level
	 * restarts at once.
	 */
	private void handleRetry() {
		if (PublishManager.getInstance().hasExtendedMenu()) {
			// Set before the dialog is shown so the next frame already leaves out the pause menu.
			dialogShowing = true;
			Dialog dialog = new Dialog(GameActivity.getInstance(),
					android.R.style.Theme_Panel);
			dialog.setContentView(LayoutRes.retry_game_dlg);
			dialog.setOnDismissListener(new ExitDismissListener());

			dialog.findViewById(IdRes.dlg_ok_btn)
					.setOnClickListener(new ContinueClickListener(dialog));
			dialog.findViewById(IdRes.dlg_cancel_btn)
					.setOnClickListener(new HomeClickListener(dialog));

			dialog.show();
		} else {
			// The pressed option is released before the level restarts so it does not stay drawn
			// pressed.
			this.optionButtons[hoveredOption].release();
			BattleScene.retryLevel();
		}
	}

	/**
	 * Resumes the scene and restarts the background music chosen in GameConfig.
	 */
	private void handleResume() {
		this.optionButtons[hoveredOption].release();
		BattleScene.resume();
		BattleScene.audio.play(GameConfig.bgmSound);
	}

	/**
	 * With the extended menu this pauses audio and the scene, shows the banner and opens the exit
	 * dialog. Without it the retry counters go up, saved values go back to their defaults and the
	 * cover scene is loaded.
	 */
	private void handleExit() {
		if (PublishManager.getInstance().hasExtendedMenu()) {
			dialogShowing = true;
			BattleScene.audio.pauseAll();
			BannerAds.showBannerAt(0);
			BattleScene.pause();
			Dialog dialog = new Dialog(GameActivity.getInstance(),
					android.R.style.Theme_Panel);
			dialog.setContentView(LayoutRes.exist_game_dlg);
			dialog.setOnDismissListener(new MenuDismissListener());

			dialog.findViewById(IdRes.dlg_ok_btn)
					.setOnClickListener(new RetryClickListener(dialog));
			dialog.findViewById(IdRes.dlg_cancel_btn)
					.setOnClickListener(new ExitClickListener(dialog));

			dialog.show();
		} else {
			this.optionButtons[hoveredOption].release();					
			GameConfig.singleRetry++;
			GameConfig.totalRetry++;
			SaveData.resetDefaults();

			BattleScene.resume();
			BattleScene.switchScene(BattleScene.SCENE_COVER, 1);
		}
	}

	/**
	 * Flips lanesShifted and moves all three lanes to the matching x set. The lanes are built at
	 * lanePositions while the flag starts true, so the first toggle moves them to
	 * altLanePositions.
	 */
	private static void toggleLaneShift() {
		GameScreen.lanesShifted = !GameScreen.lanesShifted;

		if (lanesShifted) {
			laneLeft.setPosition(GameScreen.lanePositions[0],
					0);
			laneMiddle.setPosition(GameScreen.lanePositions[1],
					0);
			laneRight.setPosition(GameScreen.lanePositions[2],
					0);
		} else {
			laneLeft.setPosition(GameScreen.altLanePositions[0],
					0);
			laneMiddle.setPosition(GameScreen.altLanePositions[1], 0);
			laneRight.setPosition(GameScreen.altLanePositions[2], 0);
		}
	}

	/**
	 * Flips the music setting, saves it under musicFlag and matches the button to it: pressed
	 * means off, with audio paused, and released means on, with the background music playing
	 * again.
	 */
	private static void toggleMusic() {
		GameConfig.musicEnabled = !GameConfig.musicEnabled ? true : false;
		// stored as 0 when enabled
		SaveData.writeInt("musicFlag", GameConfig.musicEnabled ? 0 : 1,
				3);

		if (!GameConfig.musicEnabled) {
			BattleScene.audio.pauseAll();
			musicButton.press();
		} else {
			BattleScene.audio.play(GameConfig.bgmSound);
			musicButton.release();
		}
	}

	/**
	 * Flips the sound setting and saves it as 0 when on and 1 when off. The menu click plays only
	 * when sound has just been turned on, so turning it off makes no sound.
	 */
	private static void toggleSound() {
		GameConfig.soundEnabled = !GameConfig.soundEnabled ? true : false;
		SaveData.writeInt("soundFlag", GameConfig.soundEnabled ? 0 : 1,
				3);

		if (!GameConfig.soundEnabled) {
			soundButton.press();
		} else {
			soundButton.release();
			BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
		}
	}

	/**
	 * Pauses audio and the scene, shows the banner and opens the exit dialog, just like the
	 * extended branch of handleExit.
	 */
	private static void showExistDialog() {
		dialogShowing = true;
		BattleScene.audio.pauseAll();
		BannerAds.showBannerAt(0);
		BattleScene.pause();
		Dialog dialog = new Dialog(GameActivity.getInstance(),
				android.R.style.Theme_Panel);
		dialog.setContentView(LayoutRes.exist_game_dlg);
		dialog.setOnDismissListener(new MenuDismissListener());

		dialog.findViewById(IdRes.dlg_ok_btn)
				.setOnClickListener(new RetryClickListener(dialog));
		dialog.findViewById(IdRes.dlg_cancel_btn)
				.setOnClickListener(new ExitClickListener(dialog));

		dialog.show();
	}

	/**
	 * Opens the retry dialog without pausing anything further, just like the extended branch of
	 * handleRetry.
	 */
	private static void showRetryDialog() {
		dialogShowing = true;
		Dialog dialog = new Dialog(GameActivity.getInstance(),
				android.R.style.Theme_Panel);
		dialog.setContentView(LayoutRes.retry_game_dlg);
		dialog.setOnDismissListener(new ExitDismissListener());

		dialog.findViewById(IdRes.dlg_ok_btn)
				.setOnClickListener(new ContinueClickListener(dialog));
		dialog.findViewById(IdRes.dlg_cancel_btn)
				.setOnClickListener(new HomeClickListener(dialog));
		dialog.show();
	}

	/**
	 * Public way to open the leave dialog; it pauses audio and the scene and shows the banner
	 * first, like the exit dialog, but with its own layout and listeners.
	 */
	public static void showLeaveDialog() {
		dialogShowing = true;
		BattleScene.audio.pauseAll();
		BannerAds.showBannerAt(0);
		BattleScene.pause();
		Dialog dialog = new Dialog(GameActivity.getInstance(),
				android.R.style.Theme_Panel);
		dialog.setContentView(LayoutRes.leave_game_dlg);
		dialog.setOnDismissListener(new HomeDismissListener());

		dialog.findViewById(IdRes.dlg_ok_btn)
				.setOnClickListener(new NextClickListener(dialog));
		dialog.findViewById(IdRes.dlg_cancel_btn)
				.setOnClickListener(new QuitClickListener(dialog));

		dialog.show();
	}

	/**
	 * Runs when the in-game menu button is touched: it clears dialogShowing, pauses the scene and
	 * audio and shows the banner, so the next frame draws the pause menu. With the extended menu
	 * it then reloads the music and sound flags, where a stored 0 means enabled, and sets each
	 * toggle to pressed when that setting is off. The guard matters because those two buttons are
	 * only built with the extended menu.
	 */
	public static void restoreSettings() {
		dialogShowing = false;
		BannerAds.showBannerAt(0);
		BattleScene.pause();
		BattleScene.audio.pauseAll();
		if (PublishManager.getInstance().hasExtendedMenu()) {
			int tmNo = SaveData.readInt("musicFlag",
					3);
			if (tmNo != 0) {
				GameConfig.musicEnabled = false;
			} else {
				GameConfig.musicEnabled = true;
			}
			int tsNo = SaveData.readInt("soundFlag",
					3);
			if (tsNo != 0) {
				GameConfig.soundEnabled = false;
			} else {
				GameConfig.soundEnabled = true;
			}
			if (!GameConfig.musicEnabled) {
				musicButton.press();
			} else {
				musicButton.release();
			}
			if (!GameConfig.soundEnabled) {
				soundButton.press();
			} else {
				soundButton.release();
			}
		}	

	}

	/**
	 * Starts true to match the constructor, which places the lanes at lanePositions.
	 */
	private static boolean lanesShifted = true;

	@Override
	public final void onGestureRecognized(String type, int x, int y) {
		if (GameConfig.level != 1
				|| BattleScene.getElapsed() >= 20000L) {
			int spell = -1;
			if (type.equals("fireball")) {
				spell = spellFire;
			} else if (type.equals("ice")) {
				spell = spellIce;
			} else if (type.equals("light")) {
				spell = spellLight;
			}

			if (spell != -1) {
				if (canCast(spell)) {
					showSpellTarget(spell, x, y);
					castSpell(spell);

					lanes[activeLane].release();
					activeLane = noButton;
				}
			}
		}
	}

	/**
	 * Draws in this order: the level banner during the first 2000 of elapsed time, the lane
	 * buttons, three icon counters, the timer bar, the health and mana bars with their numbers,
	 * the pause and toggle icons, and then either the menu button or the pause menu.
	 */
	public final void onDraw(GL10 gl) {
		//Draw the level banner during the first two seconds
		if (BattleScene.getElapsed() < 2000L) {
			gl.glPushMatrix();
			
			gl.glTranslatef(0.0F, ScreenScale.instance.scaleHeight(240) , 0.0F);
			
			// A triangle over time that peaks at elapsed 1000 and is capped at 300, then turned
			// into a vertical scale from 0 to 1, so the banner opens and closes. At elapsed 100 or
			// 1900 the value is 100, giving scale 0.333; from 700 to 1300 it is capped, giving
			// 1.0.
			long alpha = 1000L - Math.abs(1000L - BattleScene.getElapsed());
			long maxAlpha = 300L;
			if (alpha > maxAlpha) alpha = maxAlpha;
			float alphaf = ((float)alpha) / 300.0f;
			
			gl.glScalef(1.0f , alphaf, 1.0f);
			
			// levelBadge is set only on milestone levels, and then the banner gets a taller
			// background (1.5x) plus the skill badge and the level's badge sprite.
			if(levelBadge !=null)
			{
				
				gl.glPushMatrix();
				gl.glScalef(1.0f , 1.5f, 1.0f );
				gl.glTranslatef(0.0F, -panelTop.getHeight() / 2, 0.0F);
				panelBackground.draw(gl);
				gl.glPopMatrix();
				
				gl.glTranslatef(0.0F, ScreenScale.instance.scaleHeight(13), 0.0F);
				gl.glPushMatrix();
				gl.glTranslatef(0.0F, -panelTop.getHeight() / 4, 0.0F);
				panelTop.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.instance.scaleWidth(430),ScreenScale.instance.scaleHeight(3) + panelTop.getHeight() / 4, 0.0F);
				// The digits are rewritten each frame, just before drawing, so the strip always
				// shows the current value.
				updateDigits(GameConfig.level, levelDigits);
				gl.glScalef(1.0F, 1.0F, 1.0F);
				gl.glTranslatef(0.0F, -levelDigits.getRowHeight() / 2, 0.0F);
				levelDigits.draw(gl);
				gl.glPopMatrix();
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.instance.scaleWidth(260), -ScreenScale.instance.scaleHeight(55), 0.0F);
				skillBadge.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.instance.scaleWidth(400), -ScreenScale.instance.scaleHeight(85), 0.0F);
				levelBadge.draw(gl);				
				gl.glPopMatrix();	
			
			
			}else {
				gl.glPushMatrix();
				gl.glTranslatef(0.0F, -panelTop.getHeight() / 2, 0.0F);
				panelBackground.draw(gl);
				panelTop.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.instance.scaleWidth(430),ScreenScale.instance.scaleHeight(3), 0.0F);
				updateDigits(GameConfig.level, levelDigits);
				gl.glScalef(1.0F, 1.0F, 1.0F);
				gl.glTranslatef(0.0F, -levelDigits.getRowHeight() / 2, 0.0F);
				levelDigits.draw(gl);
				gl.glPopMatrix();
			}
			
			gl.glPopMatrix();
		}
		laneLeft.draw(gl);
		laneMiddle.draw(gl);
		laneRight.draw(gl);

		// All three counters share scoreDigits, so each one reloads the strip just before drawing
		// it; the third shows the level again next to lightIcon.
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.instance.scaleWidth(400), ScreenScale.instance.scaleHeight(446), 0);
		fireIcon.draw(gl);
		gl.glTranslatef(fireIcon.getWidth() * 1.1f, ScreenScale.instance.scaleHeight(3), 0);
		updateDigits(GameConfig.gold, scoreDigits);
		gl.glScalef(0.6f, 0.6f, 1);
		scoreDigits.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.instance.scaleWidth(545), ScreenScale.instance.scaleHeight(446), 0);
		gl.glScalef(0.9f, 0.9f, 1);
		attackIcon.draw(gl);
		gl.glTranslatef(attackIcon.getWidth() * 1.1f, ScreenScale.instance.scaleHeight(3), 0);
		updateDigits(GameConfig.magicStone, scoreDigits);
		gl.glScalef(0.68f, 0.68f, 1);
		scoreDigits.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.instance.scaleWidth(645), ScreenScale.instance.scaleHeight(449), 0);
		lightIcon.draw(gl);
		gl.glTranslatef(lightIcon.getWidth(), 0, 0);
		updateDigits(GameConfig.level, scoreDigits);
		gl.glScalef(0.6f, 0.6f, 1);
		scoreDigits.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(hudOffsetX, hudOffsetY, 0);
		hudBar.draw(gl);
		// The fill is shifted right by barStep for each timerBonus unit, so it slides left as
		// timerBonus counts down.
		gl.glTranslatef(barOffsetX + (barStep * timerBonus), barOffsetY, 0);
		hudBarFill.draw(gl);
		gl.glPopMatrix();

		// The common width both bars are stretched to; scaling by this width over a sprite's own
		// width makes that sprite exactly this wide.
		float currentBarWidth = hpBackground.getWidth() - 28f;

		gl.glPushMatrix();
		gl.glTranslatef(hpBarX, hpBarY, 0);
		gl.glScalef(1.0f, 1.0f, 1.0f);

		// Upper row: hpBarFill is drawn full width as a track, and the overlay on top is scaled by
		// getManaRatio out of 1000, so a ratio of 500 covers half the track.
		gl.glPushMatrix();
		gl.glTranslatef(outerOffsetX, outerOffsetY, 0);

		gl.glPushMatrix();
		gl.glScalef(currentBarWidth / hpBarFill.getWidth(), 1, 1);
		hpBarFill.draw(gl);
		gl.glPopMatrix();

		gl.glScalef(PlayerStats.getManaRatio()
				* (currentBarWidth / hpBarOverlay.getWidth()) / 1000f, 1, 1);
		hpBarOverlay.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(innerOffsetX, innerOffsetY, 0);

		gl.glPushMatrix();
		gl.glScalef(currentBarWidth / hpBarFill.getWidth(), 1, 1);
		//Pulse the bar while it runs low
		if (PlayerStats.getWallRatio() < 300){
			// Brightness runs on a 700-long cycle: elapsed % 700 of 0 gives 0.3 + 0.7 = 1.0, and
			// 350 gives 0.3. The tint stays set through the mana bar drawn next.
			float intensity = 0.3f + Math.abs(350 - (BattleScene.getElapsed() % 700)) / 500f;
			gl.glColor4f(intensity, intensity, intensity, 1);
		}
		hpBarFill.draw(gl);
		gl.glPopMatrix();

		// Also out of 1000: a ratio of 250 stretches manaBarFill to a quarter of currentBarWidth.
		float fill = PlayerStats.getWallRatio();
		gl.glScalef(currentBarWidth / manaBarFill.getWidth() * fill / 1000f, 1,1);
		manaBarFill.draw(gl);
		// Resets the tint so the pulse does not carry over to the sprites drawn after it.
		gl.glColor4f(1,1,1,1);
		gl.glPopMatrix();

		hpBackground.draw(gl);

		gl.glPopMatrix();

		gl.glPushMatrix();
		// The translate comes after the scale, so it moves by 0.45 times the strip width and the
		// number ends right at the anchor point.
		gl.glTranslatef(innerOffsetX + 340, hpBarY + 16, 0);
		updateDigits(PlayerStats.getWallHealth(), scoreDigits);
		gl.glScalef(0.45f, 0.45f, 1.0f);
		gl.glTranslatef(-scoreDigits.getWidth(), 0, 0);
		scoreDigits.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(innerOffsetX + 320, hpBarY , 0);
		updateDigits(PlayerStats.getMana(), scoreDigits);
		gl.glScalef(0.4f, 0.4f, 1.0f);
		gl.glTranslatef(-scoreDigits.getWidth(), 0, 0);
		scoreDigits.draw(gl);
		gl.glPopMatrix();

		// The pause icon blinks while mana is not full and a magic stone is available, which is
		// the case where touching it calls refillMana. Colour and alpha run from 1.0 at ms 0 down
		// to 0.5 at ms 500 and back up.
		if (!PlayerStats.isManaFull() && GameConfig.magicStone > 0) {
			long ms = BattleScene.getElapsed() % 1000;
			float baseIntensity = Math.abs(500 - ms) / 1000f;
			gl.glColor4f(0.5f + baseIntensity, 0.5f + baseIntensity, 0.5f + baseIntensity, baseIntensity + 0.5f);
			pauseIcon.draw(gl);
			gl.glColor4f(1,1,1,1);
		} else {
			pauseIcon.draw(gl);
		}

		// Shown only above level 1, the same condition onTouch checks before it reacts to the
		// toggle.
		if (GameConfig.level > 1) {
			toggleButton.draw(gl);
		}

		// During play only the menu button shows; when paused and no dialog is up, the overlay and
		// option buttons show, with music and sound only when the extended menu built them.
		if (!BattleScene.isPaused()) {
			menuButton.draw(gl);
		} else if (!dialogShowing) {
			gl.glPushMatrix();
			pauseOverlay.draw(gl);
			resumeButton.draw(gl);
			retryButton.draw(gl);
			exitButton.draw(gl);

			if (PublishManager.getInstance().hasExtendedMenu()) {
				musicButton.draw(gl);
				soundButton.draw(gl);
			}
			gl.glPopMatrix();
		}

	}

	/**
	 * While playing, a press goes first to the menu button, then the pause icon, then the toggle,
	 * then the lanes; a move steers the armed lane's target, and a lift casts or cancels. While
	 * paused, a press marks an option and a lift on that same option runs it. Most paths return
	 * false; true comes back when no lane is armed or when refillMana returns false.
	 */
	public final boolean onTouch(MotionEvent e, float x, float y, float focusX, float focusY) {
		int pri = e.getAction();

		boolean retVal = false;

		if (!BattleScene.isPaused()) {	
			if (pri == MotionEvent.ACTION_DOWN || pri == MotionEvent.ACTION_POINTER_DOWN) {
				if (menuButton.contains(x, y)) {
					// restoreSettings pauses the scene, so later touches go to the paused branch
					// below.
					restoreSettings();
					return retVal;
				}

				if (pauseIcon.contains(x, y)) {
					// Consumes the touch only when refillMana returns false.
					return PlayerStats.refillMana() ? false : true;
				}

				if (GameConfig.level > 1 && toggleButton.contains(x, y)) {
					lanesShifted = !lanesShifted;

					if (lanesShifted) {
						laneLeft.setPosition(GameScreen.lanePositions[0],
									0);
						laneMiddle.setPosition(GameScreen.lanePositions[1],
									0);
						laneRight.setPosition(GameScreen.lanePositions[2],
									0);
					} else {
						laneLeft.setPosition(GameScreen.altLanePositions[0],
									0);
						laneMiddle.setPosition(GameScreen.altLanePositions[1], 0);
						laneRight.setPosition(GameScreen.altLanePositions[2], 0);
					}
					return retVal;
				}

				// The first lane that both contains the point and can cast becomes armed; it stays
				// pressed and its target stays shown until ACTION_UP.
				for (int i = 0; i < lanes.length; i++) {
					if (lanes[i].contains(x, y) && canCast(i)) {
						activeLane = i;
						lanes[i].press();
						showSpellTarget(activeLane, x, y);
						return retVal;
					}
				}
			} 

			// A second pointer going down is hit-tested at focusX/focusY rather than x/y, and only
			// against the menu button and pause icon.
			if (pri == MotionEvent.ACTION_POINTER_2_DOWN) {
				if (menuButton.contains(focusX, focusY)) {
					restoreSettings();
					return retVal;
				}

				if (pauseIcon.contains(focusX, focusY)) {
					return PlayerStats.refillMana() ? false : true;
				}
			}

			// With no lane armed, moves and lifts end here, so the sentinel is never used as an
			// index into lanes.
			if (activeLane == noButton) {
				return true;
			}

			if (pri == MotionEvent.ACTION_MOVE) {
				// Tracking x is held at scaled 150 or more, so the target never goes further left
				// than that.
				if (x < ScreenScale.instance.scaleWidth(150)) {
					hudController.trackTouch(ScreenScale.instance.scaleWidth(150), y);
				} else {
					hudController.trackTouch(x, y);
				}
			}

			if (pri == MotionEvent.ACTION_UP) {
				// Lifting off the lane's own button casts toward the tracked target; lifting back
				// on the button cancels and clears the preview. Either way the lane is released
				// and disarmed.
				if (!lanes[activeLane].contains(x, y)) {
					if (Tutorial.isMoveStep()) {
						Tutorial.dismiss();
					}

					castSpell(activeLane);
				} else {
					hudController.clearPreview();
				}

				lanes[activeLane].release();
				activeLane = noButton;
			} 			
		} else {
			if (pri == MotionEvent.ACTION_DOWN) {
				for(int i = 0; i < optionButtons.length; i++) {
					if (optionButtons[i].contains(x, y)) {
						hoveredOption = i;
						optionButtons[i].press();
						return retVal;
					}
				}
			}

			// The sentinel check keeps a lift that did not start on an option from indexing
			// optionButtons.
			if (pri == MotionEvent.ACTION_UP && hoveredOption != noButton) {
				if (optionButtons[hoveredOption].contains(x, y)) {
					BannerAds.hideBanner();
					switch(hoveredOption) {
					case 0:
						handleExit();
						break;
					case 1:
						handleResume();
						break;
					case 2:
						handleRetry();
						break;
					case optionMusic:
						toggleMusic();
						break;
					case optionSound:
						toggleSound();
						break;
					default:
						break;
					}
				} else if (hoveredOption < optionMusic
						|| (hoveredOption == optionMusic ? GameConfig.musicEnabled : GameConfig.soundEnabled)) {
					// Lifted elsewhere: the button shows its state again (a toggle stays pressed
					// while off).
					optionButtons[hoveredOption].release();
				}

				// Cleared on every lift so the next lift needs a fresh press on an option.
				hoveredOption = noButton;
			}
		}
		return retVal;
	}

	/**
	 * Resets all lanes to level 0, then fills the stat tables for lane i and slot j from
	 * ResourceMap id i*3+1+j and the upgrade level at statValues[5+i+4j]; lane 1 slot 2, for
	 * example, uses id 6 and index 14. Each value is base plus per-level step times level, and
	 * durations are divided by 1000 with integer division: base 3000, step 500, level 2 gives 4.
	 */
	public final void startLevel() {
		laneLeft.setLevel(0);
		laneMiddle.setLevel(0);
		laneRight.setLevel(0);

		for (int i = 0; i < maxLanes; i++) {
			for(int j = 0; j < maxSlots; j++) {
				int level = GameConfig.statValues[i + 5 + (j * 4)];
				spellPower[i][j] = ResourceMap.getEntry((i * 3) + 1 + j).powers[0] + ResourceMap.getEntry((i * 3) + 1 + j).powers[1] * level;
				spellDuration[i][j] = (ResourceMap.getEntry((i * 3) + 1 + j).durations[0] + ResourceMap.getEntry((i * 3) + 1 + j).durations[1] * level) / 1000;
				spellManaCost[i][j] = ResourceMap.getEntry((i * 3) + 1 + j).manaCosts[0] + ResourceMap.getEntry((i * 3) + 1 + j).manaCosts[1] * level;
			}
			// A lane is enabled only if it has a selected slot and that slot's upgrade level is
			// above zero. Its cooldown starts empty against a max of 10000, so the lane must
			// charge before its first cast.
			if (GameConfig.slotTotals[i] != -1 && GameConfig.statValues[5 + i + GameConfig.slotTotals[i] * 4] > 0) {
				lanes[i].setLevel((i * 3) + 1 + GameConfig.slotTotals[i]);
				cooldownMax[i] = 10000;
				cooldownElapsed[i] = 0;
			} 
		}
		// No lane armed and no option pressed at the start of a level.
		activeLane = noButton;
		hoveredOption = noButton;
		pendingReset = false;	
		maxHealth = PlayerStats.getMaxHealth();
		maxMana = PlayerStats.getMaxMana();
	    
	    // Only these milestone levels get a badge from BowSprites; every other level clears it, so
	    // onDraw uses the plain banner.
	    switch(GameConfig.level){
	    case 10:
	    	levelBadge=BowSprites.getSprites()[1];	    	
	    	break;
	    case 20:
	    	levelBadge=BowSprites.getSprites()[4];	    	
	    	break;
	    case 35:
	    	levelBadge=BowSprites.getSprites()[2];	    	
	    	break;
	    case 50:
	    	levelBadge=BowSprites.getSprites()[5];	    	
	    	break;
	    case 70:
	    	levelBadge=BowSprites.getSprites()[3];	    	
	    	break;
	    case 90:
	    	levelBadge=BowSprites.getSprites()[6];	    	
	    	break;
	    case 110:
	    	levelBadge=BowSprites.getSprites()[7];	    	
	    	break;
	    case 150:
	    	levelBadge=BowSprites.getSprites()[8];	    	
	    	break;
	    case 190:
	    	levelBadge=BowSprites.getSprites()[9];	    	
	    	break;
	    
	    default:
	    	levelBadge = null;
	    	break;	    	
	    }
	    
	}

	/**
	 * Called each frame: it updates swap permission on each enabled lane, works out the timer bar
	 * position, and advances lane cooldowns.
	 */
	public final void updateGame() {
		for (int i = 0; i < 3; i++) {
			if (lanes[i].getLevel() != 0) {
				// Swapping is enabled only while mana covers the lane's current cost.
				if (PlayerStats.getMana() >= spellManaCost[i][GameConfig.slotTotals[i]]) {
					lanes[i].setSwapEnabled(true);
				} else {
					lanes[i].setSwapEnabled(false);
				}
			}
		}
		// Counts down 1000 minus elapsed over WaveSpawner.levelLength and stops at 0; if
		// levelLength were 60, elapsed 30000 would give 1000 - 500 = 500.
		float temp=1.0F * BattleScene.getElapsed();
		timerBonus = (int)(temp / WaveSpawner.levelLength);
		timerBonus = 1000 - timerBonus;
		if (timerBonus < 0) {
			timerBonus = 0;
		}
		for (int i = 0; i < lanes.length; i++) {
			// Only enabled lanes still charging advance; charge is sent per thousand, so 2500 out
			// of 10000 gives 250.
			if (lanes[i].getLevel() != 0 && cooldownElapsed[i] < cooldownMax[i]) {
				cooldownElapsed[i] += BattleScene.getDelta();
				lanes[i].setCharge(cooldownElapsed[i] * 1000 / cooldownMax[i]);
			}
		}
	}
}
