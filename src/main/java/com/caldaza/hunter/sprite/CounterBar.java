/*
 * Draws a counter bar: a coin icon with its value, an optional pending cost shown in green over a
 * tab background, an optional bonus icon and an optional panel, all placed at a screen-scaled
 * position. increment raises the value and sets flashTimer to 500, and each draw fades the bar in
 * as it lowers that timer by BattleScene.getDelta. setValue(-1) switches the bonus icon on. bounds
 * covers only the coin icon and is used for hit tests.
 */
package com.caldaza.hunter.sprite;

import android.graphics.RectF;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.DigitWriter;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.stage.UpgradeScreen;

import javax.microedition.khronos.opengles.GL10;

public final class CounterBar {

	private SimpleSprite coinIcon;
	private SimpleSprite panel;
	private SimpleSprite bonusIcon;
	private GameTextures context;
	private float x, y;
	private RectF bounds;
	private int value;
	private int pendingValue;
	private int flashTimer;
	private int maxCount;
	private boolean showPanel;
	private boolean blinking;

	private static StripSprite ticker;
	private int[] digitBuffer = new int[10];

	/**
	 * writeDigits returns a start index, and the code treats the digits as filling the 10-slot
	 * buffer from there to its end. Copying them to the front lets setIndices read length digits
	 * from index 0. For example, if 42 gives start 8, length is 2 and slots 8 and 9 move to 0 and
	 * 1.
	 */
	private void shiftDigits(int value, StripSprite o) {
		int start = DigitWriter.writeDigits(value, digitBuffer);
		int length = digitBuffer.length - start;
		
		System.arraycopy(digitBuffer, start, digitBuffer, 0, length);
		o.setIndices(digitBuffer, length);
	}
	
	private void setIcon(int resId){
		coinIcon = new SimpleSprite(context, resId, FitMode.FitScreen);
	}

	/**
	 * x1 and y1 are in design units and are scaled to screen units here. ticker is static, so
	 * every instance shares the strip that the most recently built bar assigned.
	 */
	public CounterBar(GameTextures textures, int iconId, float x1, float y1,
			int max) {
		context = textures;
		coinIcon = new SimpleSprite(textures, iconId, FitMode.FitScreen);
		panel = new SimpleSprite(textures, 341, FitMode.FitScreen);
		bonusIcon = new SimpleSprite(textures, 337,
				FitMode.FitScreen);
		ticker = new StripSprite(textures, 590);
		this.maxCount = max;
		this.x = ScreenScale.screenScale.scaleWidth(x1);
		this.y = ScreenScale.screenScale.scaleHeight(y1);
		value = 0;
		pendingValue = 0;
		flashTimer = 0;
		showPanel = false;
		blinking = false;

		bounds = new RectF();
		bounds.left = this.x;
		bounds.right = this.x + coinIcon.getWidth();
		bounds.top = this.y;
		bounds.bottom = this.y + coinIcon.getHeight();
	}

	private void updateBounds() {
		bounds.left = this.x;
		bounds.right = this.x + coinIcon.getWidth();
		bounds.top = this.y;
		bounds.bottom = this.y + coinIcon.getHeight();
	}

	private int getPendingValue() {
		return pendingValue;
	}

	private RectF getBounds() {
		return bounds;
	}
	
	private void stopBlink(){
		blinking = false;
	}

	public final int getValue() {
		return value;
	}

	public final void setPendingValue(int cost) {
		pendingValue = cost;
	}

	public final void draw(GL10 gl) {
		// Alpha is (500 - flashTimer) / 500. Right after increment the timer is 500, so alpha is
		// 0. At 250 the alpha is 0.5, and it reaches 1 once the timer is at 0.
		gl.glColor4f(1, 1, 1, (500f - flashTimer) / 500f);
		gl.glPushMatrix();
		// Everything drawn below this point is placed relative to the bar's top-left corner.
		gl.glTranslatef(bounds.left, bounds.top, 0);
		coinIcon.draw(gl);
		// Draw number
		if (value > 0) {
			gl.glPushMatrix();
			// The digits end at 58 design units across. Translating back by the ticker's width
			// right-aligns the number so that it ends at that point.
			gl.glTranslatef(ScreenScale.screenScale.scaleWidth(58),
					ScreenScale.screenScale.scaleHeight(7), 0);
			shiftDigits(value, ticker);
			gl.glTranslatef(-ticker.getWidth(), 0, 0);
			ticker.draw(gl);
			gl.glPopMatrix();
		}

		// The pending cost sits lower, at 42, with the tab background drawn just left of the
		// digits. The colour goes back to white before the pop.
		if (pendingValue > 0) {
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.screenScale.scaleWidth(58),
					ScreenScale.screenScale.scaleHeight(42), 0);
			ticker.setStartIndex(pendingValue);
			gl.glTranslatef(-ticker.getWidth(), 0, 0);
			gl.glColor4f(0, 1, 0, 1);
			ticker.draw(gl);
			gl.glTranslatef(-UpgradeScreen.tabBackground.getWidth(), 0, 0);
			UpgradeScreen.tabBackground.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}

		if (blinking){
			bonusIcon.draw(gl);
		}

		if (showPanel) {
			panel.draw(gl);
		}
		gl.glPopMatrix();
		gl.glColor4f(1, 1, 1, 1);
		// The timer drops after the frame is drawn and can go below zero. isFlashing treats any
		// value of 0 or less as finished.
		if (flashTimer > 0) {
			flashTimer -= BattleScene.getDelta();
		}
	}

	public final boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}

	/**
	 * -1 marks the bonus state and shows bonusIcon. Any other value hides it.
	 */
	public final void setValue(int v) {
		this.value = v;
		if (this.value != -1){
			blinking = false;
		} else {
			blinking = true;
			
		}
	}

	public final boolean isFull() {
		return (value >= maxCount);
	}

	public final boolean isFlashing() {
		return (flashTimer > 0);
	}

	public final void showPanel() {
		showPanel = true;
	}

	public final void hidePanel() {
		showPanel = false;
	}

	/**
	 * Going through setValue clears the bonus state. The timer is then reset to 500, which
	 * restarts the fade-in.
	 */
	public final void increment() {
		setValue(value + 1);
		flashTimer = 500;
	}
}
