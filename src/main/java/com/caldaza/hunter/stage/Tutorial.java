/*
 * Runs a one-time tutorial as static state. update() picks which hint to show from the current
 * scene, level and battle time, and animates the hint's scale and its highlight. draw() renders
 * the current step while the scale is above zero, and onTouch() dismisses or chains hints when the
 * player taps the required control. show() opens a step only if it is still marked unseen, then
 * saves it as shown, so each hint appears once per save. load() must supply the sprites and
 * loadShownFlags() the seen flags before any hint can appear.
 */
package com.caldaza.hunter.stage;

import android.view.MotionEvent;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.hud2.GameScreen;
import com.caldaza.hunter.bow.BowSelectPanel;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static tutorial overlay that shows one hint at a time, each step at most once per save. The step
 * constants also index hintImages, hintHighlights and unseen.
 */
public final class Tutorial {
	public static final int STEP_START = 0, STEP_MOVE = 1, STEP_ATTACK = 2,
		STEP_DEFEND = 3, STEP_SKILL = 4, STEP_ITEM = 5, STEP_BOSS = 6,
		STEP_MENU = 7, STEP_END = 8;
	private static int step; // 提示步骤
	private static long elapsed; // 经过的时间
	private static boolean active; // 是否有提示
	/**
	 * hintScale runs 0..1, growing while a hint is active and shrinking after it ends; targetX and
	 * targetY place the moving highlight, and blinkAlpha fades it.
	 */
	private static float targetX, targetY, blinkAlpha, hintScale = 0;
	/**
	 * Shifts the menu highlight left by tapSide times 60 scaled px; the tab that advances the menu
	 * step is 3 - tapSide.
	 */
	private static int tapSide; // 主界面点击引导面对哪个点
	private static SimpleSprite[] hintImages, hintHighlights;
	/**
	 * Starts all false by Java default, so show() does nothing until loadShownFlags() fills it.
	 */
	private static boolean[] unseen = new boolean[10]; // 此提示是否尚未显示过
	private static boolean dragging; // 是否正在拖动

	public static void draw(GL10 gl) {
		// Drawing goes on after dismissal until the scale reaches 0, so a dismissed hint shrinks
		// away instead of vanishing.
		if (hintScale > 0) {
			switch (step) {
			case STEP_START:
				// The start highlight appears only once the hint has fully grown.
				if (active && hintScale >= 1) { // 高光
					gl.glPushMatrix();
					gl.glTranslatef(ScreenScale.instance.scaleWidth(135), 0, 0);
					gl.glColor4f(blinkAlpha, blinkAlpha, blinkAlpha, blinkAlpha);
					hintHighlights[step].draw(gl);
					gl.glColor4f(1, 1, 1, 1);
					gl.glPopMatrix();
				}
				gl.glPushMatrix(); // 提示图
				gl.glTranslatef(ScreenScale.instance.scaleWidth(450),
						ScreenScale.instance.scaleHeight(240), 0);
				// Translate to the anchor, scale, then shift back by half the size, so the hint
				// grows about its own center; the other cases repeat this pattern.
				gl.glScalef(hintScale, hintScale, 1);
				gl.glTranslatef(-hintImages[step].getWidth() / 2,
						-hintImages[step].getHeight() / 2, 0);
				hintImages[step].draw(gl);
				gl.glPopMatrix();
				break;
			case STEP_MOVE:
				if (active) { // 高光
					gl.glPushMatrix();
					gl.glTranslatef(targetX, targetY, 0);
					gl.glColor4f(blinkAlpha, blinkAlpha, blinkAlpha, blinkAlpha);
					hintHighlights[step].draw(gl);
					gl.glColor4f(1, 1, 1, 1);
					gl.glPopMatrix();
				}
				gl.glPushMatrix(); // 提示图
				gl.glTranslatef(ScreenScale.instance.scaleWidth(400),
						ScreenScale.instance.scaleHeight(380), 0);
				gl.glScalef(hintScale, hintScale, 1);
				gl.glTranslatef(-hintImages[step].getWidth() / 2,
						-hintImages[step].getHeight() / 2, 0);
				hintImages[step].draw(gl);
				gl.glPopMatrix();
				break;
			case STEP_ATTACK:
			case STEP_DEFEND:
				if (active) { // 高光
					gl.glPushMatrix();
					gl.glTranslatef(targetX, targetY, 0);
					hintHighlights[step].draw(gl);
					gl.glPopMatrix();
				}
				gl.glPushMatrix(); // 提示图
				gl.glTranslatef(ScreenScale.instance.scaleWidth(400),
						ScreenScale.instance.scaleHeight(240), 0);
				gl.glScalef(hintScale, hintScale, 1);
				gl.glTranslatef(-hintImages[step].getWidth() / 2,
						-hintImages[step].getHeight() / 2, 0);
				hintImages[step].draw(gl);
				gl.glPopMatrix();
				break;
			case STEP_SKILL:
			case STEP_ITEM:
			case STEP_BOSS:
				if (active) { // 高光
					// Drawn with no translation, unlike the highlights of the other steps.
					hintHighlights[step].draw(gl);
				}
				gl.glPushMatrix(); // 提示图
				gl.glTranslatef(ScreenScale.instance.scaleWidth(500), ScreenScale
						.instance.scaleHeight(240), 0);
				gl.glScalef(hintScale, hintScale, 1);
				gl.glTranslatef(-hintImages[step].getWidth() / 2,
						-hintImages[step].getHeight() / 2, 0);
				hintImages[step].draw(gl);
				gl.glPopMatrix();
				break;
			case STEP_MENU:
			case STEP_END:
				if (active) { // 高光
					gl.glPushMatrix();
					// For example, tapSide 1 shifts the highlight 60 scaled px left.
					gl.glTranslatef(-tapSide
							* ScreenScale.instance.scaleWidth(60), 0, 0);
					hintHighlights[step].draw(gl);
					gl.glPopMatrix();
				}
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.instance.scaleWidth(550), ScreenScale
						.instance.scaleHeight(240), 0);
				gl.glScalef(hintScale, hintScale, 1);
				gl.glTranslatef(-hintImages[step].getWidth() / 2,
						-hintImages[step].getHeight() / 2, 0);
				hintImages[step].draw(gl);
				gl.glPopMatrix();
			default:
				break;
			}
		}
	}

	public static void dismiss() {
		active = false;
		// Winds the battle clock back by the time the hint was up, so timed events resume as if
		// play had paused; e.g. battle time 13600 after a 3000 ms hint becomes 10600.
		BattleScene.setElapsed(BattleScene.getElapsed() - elapsed); // 解除暂停
	}

	public static boolean isActive() {
		return active;
	}

	public static boolean isMoveStep() {
		return active && step == STEP_MOVE;
	}

	/**
	 * Returns false when a press misses the step's required target or comes too early, and when a
	 * move event in the move step is not part of a drag; every other case returns true, including
	 * when no hint is active.
	 */
	public static boolean onTouch(MotionEvent e, float touchX, float touchY) {
		if (active) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (step) {
				case STEP_START: // 提示开始，1秒后任意点消失
				case STEP_ATTACK: // 提示攻击，1秒后任意点消失
					if (elapsed > 1000) {
						dismiss();
						return true;
					}
					return false;
				case STEP_MOVE: // 提示移动，点到左侧可拖动
					// Neither this press nor the matching release below calls dismiss(); they only
					// set and clear dragging.
					if (GameScreen.getLaneLeft().contains(touchX, touchY)) {
						dragging = true;
						return true;
					}
					return false;
				case STEP_DEFEND: // 提示防卫，点暂停消失
					if (GameScreen.getPauseIcon().contains(touchX, touchY)) {
						dismiss();
						return true;
					}
					return false;
				case STEP_SKILL: // 提示技能，点第一个标签消失,打开物品提示
					if (BowSelectPanel.getTabSlots()[0].contains(touchX,
							touchY)) {
						dismiss();
						// show() opens the next step only if it is still unseen, so the chain can
						// stop early.
						show(STEP_ITEM);
						return true;
					}
					return false;
				case STEP_ITEM: // 提示物品，点第二格消失
					if (BowSelectPanel.getBowSlots()[1].contains(touchX,
							touchY)) {
						dismiss();
						show(STEP_BOSS);
						return true;
					}
					return false;
				case STEP_BOSS: // 提示BOSS，按下出发按钮
					// A press on the start button is accepted, but the hint is dismissed only on a
					// release over it, below.
					if (BowSelectPanel.getStartButton()
							.contains(touchX, touchY)) {
						return true;
					}
					return false;
				case STEP_MENU: // 提示主界面，点对侧标签消失,打开结束提示
					// For example, tapSide 1 requires tab 2.
					if (BowSelectPanel.getTabSlots()[3 - tapSide].contains(
							touchX, touchY)) {
						dismiss();
						show(STEP_END);
						return true;
					}

					return false;
				case STEP_END: // 提示结束，点第二格消失
					if (BowSelectPanel.getMagicSlots(3 - tapSide)[1]
							.contains(touchX, touchY)) {
						dismiss();
						return true;
					}
					return false;
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				switch (step) {
				case STEP_MOVE:
					if (!dragging) {
						return false;
					}
					break;
				default:
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				switch (step) {
				case STEP_MOVE: // 提示移动，放开消失
					if (dragging) {
						dragging = false;
						return true;
					}
					break;
				case STEP_BOSS: // 提示BOSS，点出发消失
					if (BowSelectPanel.getStartButton()
							.contains(touchX, touchY)) {
						dismiss();
						return true;
					}
					break;
				default:
					return true;
				}
				break;
			}
			return true;
		}
		return true;
	}

	public static void reset() {
		// hintScale is left alone, so a visible hint shrinks away over the next updates.
		elapsed = 0;
		active = false;
		dragging = false;
	}

	private static void show(int hintStep) {
		if (unseen[hintStep] == true) {
			step = hintStep;
			active = true;
			elapsed = 0;
			unseen[hintStep] = false;
			// Stores the step as shown under the same key loadShownFlags() reads.
			SaveData.writeInt("help" + hintStep, 1, 3);
		}
	}

	/**
	 * Must run before draw(); entry i of each array is the hint image or highlight for step i.
	 */
	public static void load(GameTextures gt) {
		hintImages = new SimpleSprite[9];
		hintImages[0] = new SimpleSprite(gt, 240,
				FitMode.FitScreen);
		hintImages[1] = new SimpleSprite(gt, 241,
				FitMode.FitScreen);
		hintImages[2] = new SimpleSprite(gt, 242,
				FitMode.FitScreen);
		hintImages[3] = new SimpleSprite(gt, 243,
				FitMode.FitScreen);
		hintImages[4] = new SimpleSprite(gt, 244,
				FitMode.FitScreen);
		hintImages[5] = new SimpleSprite(gt, 245,
				FitMode.FitScreen);
		hintImages[6] = new SimpleSprite(gt, 246,
				FitMode.FitScreen);
		hintImages[7] = new SimpleSprite(gt, 247,
				FitMode.FitScreen);
		hintImages[8] = new SimpleSprite(gt, 248,
				FitMode.FitScreen);

		hintHighlights = new SimpleSprite[9];
		hintHighlights[0] = new SimpleSprite(gt, 234,
				FitMode.FitScreen);
		hintHighlights[1] = new SimpleSprite(gt, 249,
				FitMode.FitScreen);
		hintHighlights[2] = new SimpleSprite(gt, 233,
				FitMode.FitScreen);
		hintHighlights[3] = new SimpleSprite(gt, 232,
				FitMode.FitScreen);
		hintHighlights[4] = new SimpleSprite(gt, 235,
				FitMode.FitScreen);
		hintHighlights[5] = new SimpleSprite(gt, 236,
				FitMode.FitScreen);
		hintHighlights[6] = new SimpleSprite(gt, 237,
				FitMode.FitScreen);
		hintHighlights[7] = new SimpleSprite(gt, 238,
				FitMode.FitScreen);
		hintHighlights[8] = new SimpleSprite(gt, 239,
				FitMode.FitScreen);
		hintScale = 0;
		elapsed = 0;
		active = false;
	}

	public static void update() {
		// No hint is scheduled while a scene change is pending.
		if (BattleScene.currentScene == BattleScene.targetScene) {
			switch (BattleScene.currentScene) {
			case 1:
				if (GameConfig.level == 1) {
					// Each threshold opens its hint only when none is active, so a hint left up
					// delays the next one. Because show() sets active, at most one hint opens per
					// update.
					if (BattleScene.getElapsed() > 2000 && !active) {
						show(STEP_START); // 提示开始，；2秒后
					}
					if (BattleScene.getElapsed() > 10600 && !active) {
						show(STEP_MOVE); // 提示移动，；10.6秒后
					}
					if (BattleScene.getElapsed() > 15000 && !active) {
						show(STEP_ATTACK); // 提示攻击，；15秒后
					}
					if (BattleScene.getElapsed() > 16000 && !active) {
						show(STEP_DEFEND); // 提示防卫，；16秒后
					}
				}
				break;
			case 2:
				if (GameConfig.level == 11 && !active) {
					show(STEP_SKILL); // 提示技能提示
				}
				break;
			}
		}
		if (!active) {
			if (hintScale > 0) {
				// Takes 200 ms to go from 1 to 0; e.g. a 16 ms delta removes 0.08. The scale may
				// end slightly below 0, which draw() treats as hidden.
				hintScale -= BattleScene.getDelta() / 200.0f; // 提示图动画
			}
		} else {
			// Counts only while a hint is active, from 0 at show().
			elapsed += BattleScene.getDelta();
			if (hintScale < 1) {
				hintScale += BattleScene.getDelta() / 200.0f; // 提示图动画
			}
			if (hintScale > 1) {
				hintScale = 1;
			}
			switch (step) {
			case STEP_START: // 高光每800毫秒闪烁一次
				// Ranges 0..0.4; e.g. elapsed 0 gives 0.4 and 400 gives 0.
				blinkAlpha = Math.abs((elapsed % 800) - 400) / 1000.0f;
				break;
			case STEP_MOVE: // 高光由起点滑向终点，每1.5秒循环一次
				// Each 1500 ms cycle fades in at the start point, slides for 900 ms, then fades
				// out at the end point.
				if ((elapsed % 1500) < 300) { // 300毫秒出现
					blinkAlpha = (float) (elapsed % 1500) / 300;
					targetX = ScreenScale.instance.scaleWidth(250);
					targetY = ScreenScale.instance.scaleHeight(-85);
				} else if ((elapsed % 1500) >= 1200) { // 300毫秒消失
					blinkAlpha = (float) (1500 - (elapsed % 1500)) / 300;
					targetX = ScreenScale.instance.scaleWidth(440);
					targetY = ScreenScale.instance.scaleHeight(165);
				} else {// 900毫秒滑行
					blinkAlpha = 1;
					// per runs 0..1; for example 750 ms into the cycle gives per 0.5, x 345, y
					// 40.
					float per = (float) ((elapsed % 1500) - 300) / 900;
					targetX = ScreenScale.instance
							.scaleWidth(250 + per * (440 - 250));
					targetY = ScreenScale.instance
							.scaleHeight(-85 + per * (165 + 85));
				}
				break;
			case STEP_ATTACK: // 高光左右小幅移动
			{
				long length = 400;
				long cycleTime = (elapsed % length);
				// Integer sawtooth: cycleTime 0..399 gives 0..13, so x steps 355..368 and snaps back
				// every 400 ms.
				long speed = 7 * cycleTime / (length / 2);
				long x = 355 + speed;
				targetX = ScreenScale.instance.scaleWidth(x);
				targetY = ScreenScale.instance.scaleHeight(420);
			}
				break;
			case STEP_DEFEND: // 高光上下小幅移动
			{
				long length = 400;
				long cycleTime = (elapsed % length);
				// Same 0..13 sawtooth as the attack step, applied to y: 380..393 at x 38.
				long speed = 7 * cycleTime / (length / 2);
				targetX = ScreenScale.instance.scaleWidth(38);
				targetY = ScreenScale.instance.scaleHeight(380 + speed);
			}
				break;
			}
		}
	}

	public static void loadShownFlags() {
		for (int i = 0; i < unseen.length; i++) {
			int shown = SaveData.readInt("help" + i, 3);
			// A nonzero stored value means the hint was already shown; the keys match those show()
			// writes.
			if (shown != 0) {
				unseen[i] = false;
			} else {
				unseen[i] = true;
			}

		}
	}

	/**
	 * tapSide is stored even when the menu hint was already seen and show() does nothing.
	 */
	public static void setTapSide(int side) { // 通知主界面向哪点击
		show(STEP_MENU);
		tapSide = side;
	}
}
