/*
 * A spell button drawn on top of Sprite. setLevel picks the button image. setCharge feeds a 0-1000
 * charge into the ring and, the first time it reaches 1000, starts a flash and a sound. draw
 * layers the pulsing ready icon, the flash copies, the button, an optional glow with spark, and
 * the ring. drawX and drawY hold the button's centre, which updatePosition must refresh whenever
 * the position changes; setPosition does this, and the ring follows the same centre.
 */
package com.caldaza.hunter.sprite;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.resource.ResourceMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Skill button: a level icon with a charge ring, a pulsing icon when fully charged, and a flash
 * when charge first fills.
 */
public final class SkillButton extends Sprite {

	private SimpleSprite sparkTexture;
	private SimpleSprite glowTexture;
	private SimpleSprite iconTexture;
	private ProgressRing ring;
	private GameTextures context;
	private float lastX, lastY;
	private float drawX, drawY;
	private float iconScale;
	private float pulseAlpha;
	private float time;
	private boolean active;
	private float flashTimer;
	/**
	 * Ring segments shown for a full charge.
	 */
	private final int maxValue = 300;
	private boolean highlighted;
	private int level;
	
	public SkillButton(GameTextures textures, FitMode fit, float x) {
		super(textures, ResourceMap.getId(0), fit, x, 0);
		iconScale = 1f;
		active = false;
		highlighted = false;
		flashTimer = 0f;
		context = textures;
		level = 0;
		glowTexture = new SimpleSprite(context, 354, FitMode.KeepRatio);
		sparkTexture = new SimpleSprite(context, 355, FitMode.KeepRatio);
		// The ring has to exist before updatePosition, which places it.
		ring = new ProgressRing(textures.getTexture(356));
		iconTexture = new SimpleSprite(textures, 349, FitMode.KeepRatio);
		this.pulseAlpha = 0;
		updatePosition();
	}

	private void drawIcon(GL10 gl, float scale, float alpha) {
		gl.glPushMatrix();
		gl.glTranslatef(drawX, drawY, 0);
		gl.glScalef(scale, scale, 1);
		gl.glTranslatef(-iconTexture.getWidth() / 2f, -iconTexture.getHeight() / 2f, 0);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		iconTexture.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}

	/**
	 * drawX and drawY are the centre of the current texture in screen units; the ring and icons
	 * are centred there.
	 */
	private void updatePosition() {
		// Uses the current texture's size, so the centre reflects the image set at the time of the
		// call.
		drawX = (float) getTexture().getWidth() / 2 + getX();
		drawY = (float) getTexture().getHeight() / 2 + getY();
		lastX = drawX;
		lastY = drawY;
		ring.x = lastX;
		ring.y = lastY;
	}
	
	@Override
	public final void setScale(float iconScale){
		// Keeps the icon and ring scale in step with the button's own, so press and release grow
		// or shrink all three.
		this.iconScale = iconScale;
		ring.iconScale = iconScale;
		super.setScale(iconScale);
	}
	
	public final void setLevel(int lv){
		// A new sprite is built on every call, and the ring shows 0 until the next setCharge.
		super.setTexture(new SimpleSprite(context, ResourceMap.getId(lv), FitMode.KeepRatio));
		level = lv;
		ring.setCount(0);
	}

	@Override
	public final void draw(GL10 gl) {
		
		time += (float)BattleScene.getDelta();
		// time%1000 is 0 to 999, so this runs 1.0, down to 0.5, back to 1.0 every 1000 ms.
		pulseAlpha = 0.5f+(Math.abs(time%1000-500)/1000f);
		float alpha, scale;

		// The outer push and pop keep every translate and scale in this method from reaching later
		// drawing.
		gl.glPushMatrix();
		
		// While charged, the ready icon pulses between half and full alpha.
		if (active){
			gl.glPushMatrix();
			gl.glTranslatef(drawX, drawY, 0);
			gl.glScalef(iconScale, iconScale, 1);
			gl.glTranslatef(-iconTexture.getWidth() / 2f, -iconTexture.getHeight() / 2f, 0);
			gl.glColor4f(pulseAlpha, pulseAlpha, pulseAlpha, pulseAlpha);
			iconTexture.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}

		// Four copies lag 100 ms apart, each growing as it fades: at flashTimer 1000 the first is
		// at iconScale with alpha 1, and by 500 its alpha is 0.
		if (flashTimer > 0) {
			// At flashTimer 600, the first copy draws at iconScale + 0.33 with alpha 0.2 and the
			// second at iconScale + 0.25 with alpha 0.4. The scales of the later copies are held
			// at 1.0 or more.
			drawIcon(gl, (1000f - flashTimer) / 1200f + iconScale,
					(flashTimer - 500f) / 500f);
			scale = (900f - flashTimer) / 1200f + iconScale;
			drawIcon(gl, ((scale < 1.0f) ? 1.0f : scale),
					(flashTimer - 400f) / 500f);
			scale = (800f - flashTimer) / 1200f + iconScale;
			drawIcon(gl, ((scale < 1.0f) ? 1.0f : scale),
					(flashTimer - 300f) / 500f);
			scale = (700f - flashTimer) / 1200f + iconScale;
			drawIcon(gl, ((scale < 1.0f) ? 1.0f : scale),
					(flashTimer - 200f) / 500f);
			// The timer counts down after drawing, so the flash keeps drawing until it reaches 0,
			// about 1000 ms after setCharge started it.
			flashTimer -= (float)BattleScene.getDelta();
		}
		
		super.draw(gl);

		if (highlighted) {
			gl.glPushMatrix();
			gl.glTranslatef(drawX - glowTexture.getWidth()/2f, drawY - glowTexture.getHeight()/2f,
					0);
			glowTexture.draw(gl);
			// Triangle wave over 1000 ms from 1 down to 0 and back, put on green and blue so the
			// spark shifts toward red.
			alpha = (Math.abs(500L-BattleScene.getElapsed()%1000L)) / 500f;
			gl.glColor4f(1, alpha, alpha, 1);
			// The spark is offset by 5, 15 from the glow's corner.
			gl.glTranslatef(5, 15, 0);
			sparkTexture.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}

		ring.draw(gl);

		gl.glPopMatrix();
	}

	public final void setHighlighted(boolean enabled){
		highlighted = enabled;
	}

	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		updatePosition();
	}

	// value is a charge out of 1000; the ring shows it scaled to maxValue segments
	public final void setCharge(int value) {
		// Only the first value at or over 1000 starts the flash and sound; any value below 1000
		// clears active and releases the button.
		if (value >= 1000) {
			if (!active) {
				active = true;
				flashTimer = 1000;
				BattleScene.audio.play(SoundEffects.SFX_SKILL_READY);
			}
			value = 1000;
		} else if (value < 0) {
			value = 0;
		}
		
		if (value < 1000) {
			active = false;
			// Every charge below 1000 releases the button, resetting its scale to 1.0 even while
			// it is held.
			release();
		}
		
		// Integer scaling to ring segments: 500 gives 150, 1000 gives 300.
		ring.setCount(value*maxValue/1000);
	}

	@Override
	public final void press() {
		super.press();
		// Applies even when the base press was ignored.
		setScale(1.1f);
	}
	
	@Override
	public final void release() {
		super.release();
		// Undoes the 1.1 scale that press applies.
		setScale(1.0f);
	}

	public final boolean isHighlighted() {
		return highlighted;
	}
	
	public final int getLevel(){
		return level;
	}

	/**
	 * True while the lane is disabled: swaps are off, so it shows its alternate image and ignores
	 * presses.
	 */
	public final boolean updateBounds() {
		return !swapEnabled;
	}

}
