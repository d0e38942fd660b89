/*
 * Shows queued banners one at a time, each fading in, holding while a six-frame progress bar
 * plays, then fading out before the next starts. initialize must run first to build the sprites
 * and the queue. addBanner appends entries and starts the first when none is showing. draw, called
 * once per frame, advances a three-phase state machine and renders the head entry, removing it
 * from the queue only after its fade-out ends. All state lives in static fields shared by every
 * caller.
 */
package com.caldaza.hunter;

import com.caldaza.game.opengl.AlignedSprite;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.Anchor;
import com.caldaza.hunter.sprite.BowSprites;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class StageBanner {

	/**
	 * Values come in runs: slots 01–11 hold 25–35, 12–22 hold 1–11, 23–24 hold 0–1, 25–35 hold
	 * 0–10 and 36–48 hold 12–24. Values repeat across runs, so one value does not identify a
	 * single slot.
	 */
	public static final int  SPRITE_SLOT_01 = 25;
	
	public static final int  SPRITE_SLOT_02 = 26;
	
	public static final int  SPRITE_SLOT_03 = 27;
	
	public static final int  SPRITE_SLOT_04 = 28;
	
	public static final int  SPRITE_SLOT_05 = 29;
	
	public static final int  SPRITE_SLOT_06 = 30;
	
	public static final int  SPRITE_SLOT_07 = 31;
	
	public static final int  SPRITE_SLOT_08 = 32;
	
	public static final int  SPRITE_SLOT_09 = 33;
	
	public static final int  SPRITE_SLOT_10 = 34;
	
	public static final int  SPRITE_SLOT_11 = 35;
	
	public static final int  SPRITE_SLOT_12 = 1;
	
	public static final int  SPRITE_SLOT_13 = 2;
	
	public static final int  SPRITE_SLOT_14 = 3;
	
	public static final int  SPRITE_SLOT_15 = 4;
	
	public static final int  SPRITE_SLOT_16 = 5;
	
	public static final int  SPRITE_SLOT_17 = 6;
	
	public static final int  SPRITE_SLOT_18 = 7;
	
	public static final int  SPRITE_SLOT_19 = 8;
	
	public static final int  SPRITE_SLOT_20 = 9;
	
	public static final int  SPRITE_SLOT_21 = 10;
	
	public static final int  SPRITE_SLOT_22 = 11;
	
	public static final int  SPRITE_SLOT_23 = 0;
	
	public static final int  SPRITE_SLOT_24 = 1;
	
	public static final int  SPRITE_SLOT_25 = 0;
	
	public static final int  SPRITE_SLOT_26 = 1;
	
	public static final int  SPRITE_SLOT_27 = 2;
	
	public static final int  SPRITE_SLOT_28 = 3;
	
	public static final int  SPRITE_SLOT_29 = 4;
	
	public static final int  SPRITE_SLOT_30 = 5;
	
	public static final int  SPRITE_SLOT_31 = 6;
	
	public static final int  SPRITE_SLOT_32 = 7;
	
	public static final int  SPRITE_SLOT_33 = 8;
	
	public static final int  SPRITE_SLOT_34 = 9;
	
	public static final int  SPRITE_SLOT_35 = 10;
	
	public static final int  SPRITE_SLOT_36 = 12;
	
	public static final int  SPRITE_SLOT_37 = 13;
	
	public static final int  SPRITE_SLOT_38 = 14;
	
	public static final int  SPRITE_SLOT_39 = 15;
	
	public static final int  SPRITE_SLOT_40 = 16;
	
	public static final int  SPRITE_SLOT_41 = 17;
	
	public static final int  SPRITE_SLOT_42 = 18;
	
	public static final int  SPRITE_SLOT_43 = 19;
	
	public static final int  SPRITE_SLOT_44 = 20;
	
	public static final int  SPRITE_SLOT_45 = 21;
	
	public static final int  SPRITE_SLOT_46 = 22;
	
	public static final int  SPRITE_SLOT_47 = 23;
	
	public static final int  SPRITE_SLOT_48 = 24;

	private static StageBanner instance;
	
	/**
	 * A first-in, first-out queue of BannerEntry objects. Index 0 is the banner now showing and
	 * stays in the list until draw finishes its fade-out.
	 */
	private static ArrayList banners;
	
	private static SimpleSprite background;
	
	private static SimpleSprite[] monsterSprites;
	
	private static SimpleSprite[] comboSprites;
	
	private static SimpleSprite titleSprite;
	
	private static AlignedSprite progressBar;
	
	private static SimpleSprite iconSprite;
	
	private static SimpleSprite[] characterSprites;
	
	/**
	 * Runs from 0 to 1 and changes by fadeStep once per draw call in phases 0 and 2, without
	 * scaling by frame time.
	 */
	private static float alpha = 0f;
	
	private static int spriteIndex = 0;
	
	private static int bannerMode = 0;
	
	private static float fadeStep = 0;
	
	private static boolean active = false;
	
	private static float frameDelta = 0f;
	
	/**
	 * Hold time summed from BattleScene.getDelta() on each draw; holdDuration and the
	 * divide-by-100 frame pick use these same units.
	 */
	private static float elapsed = 0f;
	
	private static float slideSpeed = 0f;
	
	private static int phase = 0;
	
	private static float holdDuration = 0f;
	
	private static float baseY = 0f;
	
	private static float startY = 0f;
	
	private static float screenHeight = 0f;

	private static final int[] progressFrames = new int[]{ 307, 308, 309, 310, 311, 312 };

	// Banner显示模式
	private static final int MODE_COUNT = 2;
	private static final int MODE_CHARACTER = 0;
	private static final int MODE_MONSTER = 1;
	
	/**
	 * Reads the head of the queue without removing it and restarts the phases at fade-in from
	 * alpha 0. The queue must not be empty, since ArrayList.get(0) throws; both callers ensure
	 * this.
	 */
	private static void startNextBanner () {
		active = true;
		spriteIndex = ((BannerEntry) banners.get(0)).getSpriteIndex();
		bannerMode = ((BannerEntry) banners.get(0)).getMode();
		elapsed = 0f;
		phase = 0;
		alpha = 0f;
		baseY = startY;
	}
	
	/**
	 * Requires initialize first, because banners is null until then. Duplicates are kept and shown
	 * in turn. If nothing is showing, the new entry starts at once; otherwise draw reaches it
	 * after the earlier entries finish.
	 */
	public static void addBanner(int spriteIndex, int mode) {
		banners.add(new BannerEntry (instance, spriteIndex, mode));
		if (active == false) {
			startNextBanner();
		}
	}

	/**
	 * Calling this again replaces the queue and clears active, dropping any pending banners.
	 */
	public static void initialize(GameTextures resources) {
		instance = new StageBanner();
		
		banners = new ArrayList();
		
		background = new SimpleSprite(resources, 488, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		titleSprite = new SimpleSprite(resources, 29, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		iconSprite = new SimpleSprite(resources, 489, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		
		characterSprites = new SimpleSprite[9];
		characterSprites[0] = new SimpleSprite (resources, 495, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[1] = new SimpleSprite (resources, 490, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[2] = new SimpleSprite (resources, 606, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[3] = new SimpleSprite (resources, 487, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[4] = new SimpleSprite (resources, 492, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[5] = new SimpleSprite (resources, 607, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[6] = new SimpleSprite (resources, 491, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[7] = new SimpleSprite (resources, 493, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		characterSprites[8] = new SimpleSprite (resources, 494, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		
		monsterSprites = BowSprites.getSprites();
		comboSprites = new SimpleSprite[4];
		
		comboSprites[0] = new SimpleSprite(resources, 483, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		comboSprites[1] = new SimpleSprite(resources, 484, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		comboSprites[2] = new SimpleSprite(resources, 485, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		comboSprites[3] = new SimpleSprite(resources, 486, com.caldaza.game.opengl.scale.FitMode.FitScreen);
		
		progressBar = new AlignedSprite (resources, progressFrames, FitMode.FitScreen, Anchor.CENTER, Anchor.CENTER);
		active = false;
		screenHeight = ScreenScale.INSTANCE.scaleHeight(480);
		startY = screenHeight - background.getHeight();
		slideSpeed = 0.3f;
		// With frame numbers taken as elapsed / 100, the progress bar's six frames cover only the
		// first 600 units of this 3000-unit hold.
		holdDuration = 3000;
		fadeStep = 0.05f;
	}
	
	/**
	 * frameNumber starts at 7 so that the progress bar stays hidden outside the hold phase.
	 */
	public static void draw (GL10 g) {
		if (active == true) {
			int frameNumber = 7;
			
			// 计算所耗费的时间
			frameDelta = BattleScene.getDelta();
			switch (phase) {
			
				// 首先把条幅显示。
				case 0:
					// Check if the panel has fully imposed on screen
					alpha += fadeStep;
					if (alpha > 1f) {
						phase = 1;
						alpha = 1f;
					}
					break;
	
				// 允许玩家停留一会后移出
				case 1:
					elapsed += frameDelta;
					// One progress-bar frame per 100 units, e.g. elapsed 250 gives frame 2. From
					// 600 on the value is 6 or more and the bar is hidden.
					frameNumber = (int) (elapsed / 100);
					if (elapsed > holdDuration) {
						phase = 2;
					}
					break;
	
				// 移出，消失后显示下一个条幅
				case 2:
					alpha -= fadeStep;
					// Once alpha passes zero, the head is dropped and the next queued banner, if
					// any, restarts at phase 0. The rest of this call still draws, using alpha 0
					// for a new banner or the just-lowered value when the queue is empty.
					if (alpha < 0) {
						active = false;
						banners.remove(0);
						if (!banners.isEmpty()) {
							startNextBanner();
						}
					}
					break;
			}
			
			g.glPushMatrix();
			// All four colour components use alpha, so the banner darkens as well as fading.
			g.glColor4f(alpha, alpha, alpha, alpha);
			g.glTranslatef(ScreenScale.INSTANCE.scaleWidth(400) - background.getWidth()/2, baseY, 0);
			
			background.draw(g);
			
			// 条幅显示的内容由Mode决定。
			switch (bannerMode) {
			
				// Example: spriteIndex 13 shows character 13 / 4 = 3 with combo 13 % 4 = 1.
				// spriteIndex must stay within 0–35 for the nine characters.
				case MODE_CHARACTER:
					g.glPushMatrix();
					g.glTranslatef((background.getWidth() - characterSprites[spriteIndex / 4].getWidth()) / 2, (background.getHeight() - characterSprites[spriteIndex / 4].getHeight()) / 2 + 4, 0);
					characterSprites[spriteIndex / 4].draw(g);
					g.glPopMatrix();
					
					g.glPushMatrix();
					g.glTranslatef(ScreenScale.INSTANCE.scaleWidth(38), ScreenScale.INSTANCE.scaleHeight(43), 0);
					g.glScalef(0.71f, 0.71f, 1f);
					titleSprite.draw(g);
					g.glTranslatef(ScreenScale.INSTANCE.scaleWidth(42), ScreenScale.INSTANCE.scaleHeight(40), 0);
					g.glPopMatrix();
					
					g.glPushMatrix();
					g.glTranslatef(ScreenScale.INSTANCE.scaleWidth(298), ScreenScale.INSTANCE.scaleHeight(80), 0);
					comboSprites[spriteIndex % 4].draw(g);
					g.glPopMatrix();
					break;
					
				// spriteIndex must be at least 1, because Java's % keeps the sign and 0 would give
				// combo index -1. Example: 5 draws monsterSprites[5] with combo 4 % 3 = 1.
				case MODE_MONSTER:
					g.glPushMatrix();
					g.glTranslatef((background.getWidth() - iconSprite.getWidth()) / 2, (background.getHeight() - iconSprite.getHeight()) / 2 + 4, 0);
					iconSprite.draw(g);
					g.glPopMatrix();
					
					g.glPushMatrix();
					g.glTranslatef(ScreenScale.INSTANCE.scaleWidth(45), ScreenScale.INSTANCE.scaleHeight(50), 0);
					monsterSprites[spriteIndex].draw(g);
					g.glPopMatrix();
					
					g.glPushMatrix();
					g.glTranslatef(ScreenScale.INSTANCE.scaleWidth(298), ScreenScale.INSTANCE.scaleHeight(80), 0);
					comboSprites[(spriteIndex - 1) % 3].draw(g);
					g.glPopMatrix();
					break;
			}
			
			if (frameNumber < 6) {
				progressBar.setFrame(frameNumber);
				progressBar.draw(g);
			}
			// OpenGL keeps the current colour, so it is reset to opaque white before popping,
			// which keeps later drawing untinted.
			g.glColor4f(1f, 1f, 1f, 1f);
			g.glPopMatrix();
		}
	}
}
