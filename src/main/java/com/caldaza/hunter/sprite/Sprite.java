/*
 * Button-like sprite with normal, pressed and alternate textures, positioned in design units
 * scaled to the screen. press and release swap the current texture only while swapping is enabled
 * and the sprite is visible. setSwapEnabled(false) locks the alternate texture in place. Hit tests
 * use bounds, built from the size taken at construction, and draw scales about the current
 * texture's centre.
 */
package com.caldaza.hunter.sprite;

import android.graphics.RectF;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.hunter.GameTextures;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {

	private SimpleSprite normalTexture, pressedTexture, altTexture,
			currentTexture;
	
	private float x, y;
	private float width, height;
	private float scale;

	boolean swapEnabled = true;
	private boolean pressed = false;
	private boolean visible = true;
	
	private RectF bounds = new RectF();

	/**
	 * Sets only the position and size from the given texture; the texture fields stay unset.
	 */
	private Sprite(int x, int y, SimpleSprite texture) {
		this.x = ScreenScale.screenScale.scaleWidth(x);
		this.y = ScreenScale.screenScale.scaleHeight(y);
		this.width = texture.getWidth();
		this.height = texture.getHeight();
		updateBounds();
	}

	private Sprite(GameTextures textures, int normalTextureId,
			int pressedTextureId, int altTextureId, FitMode mode, float x, float y) {
		this.normalTexture = new SimpleSprite(textures, normalTextureId, mode);
		this.pressedTexture = new SimpleSprite(textures, pressedTextureId, mode);
		this.altTexture = new SimpleSprite(textures, altTextureId, mode);
		this.currentTexture = normalTexture;
		this.x = ScreenScale.screenScale.scaleWidth(x);
		this.y = ScreenScale.screenScale.scaleHeight(y);
		this.width = normalTexture.getWidth();
		this.height = normalTexture.getHeight();
		this.scale = 1;
		updateBounds();
	}

	public Sprite(GameTextures textures, int textureId, int pressedTextureId, FitMode mode,
			float x, float y) {
		// With only a pressed texture given, the alternate texture is the normal one.
		this(textures, textureId, pressedTextureId, textureId, mode, x, y);
	}

	public Sprite(GameTextures textures, int textureId, FitMode mode,
			float x, float y) {
		// All three textures are the same here, so pressing causes no visible change.
		this(textures, textureId, textureId, mode, x, y);
	}

	private void setTextures(SimpleSprite normalTexture,
			SimpleSprite pressedTexture) {
		this.normalTexture = normalTexture;
		this.pressedTexture = pressedTexture;
		this.currentTexture = normalTexture;
	}

	/**
	 * Disabling swaps always shows the alternate texture. Re-enabling restores the normal texture
	 * only if the alternate one is still current.
	 */
	public void setSwapEnabled(boolean enabled) {
		this.swapEnabled = enabled;
		if (swapEnabled) {
			if (currentTexture == altTexture) {
				currentTexture = normalTexture;
			}
		} else {
			currentTexture = altTexture;
		}
	}

	private void setY(float y) {
		this.y = ScreenScale.screenScale.scaleHeight(y);
		updateBounds();
	}

	private void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * width and height are fixed at construction, so setScale and setTexture do not change the hit
	 * area.
	 */
	private void updateBounds() {
		bounds.left = x;
		bounds.right = x + width;
		bounds.top = y;
		bounds.bottom = y + height;
	}

	public final SimpleSprite getTexture() {
		return currentTexture;
	}
	
	public void setScale(float scale){
		this.scale = scale;
	}

	/**
	 * altTexture is left unchanged, so disabling swaps still shows the earlier alternate texture.
	 */
	public final void setTexture(SimpleSprite t) {
		currentTexture = t;
		normalTexture = t;
		pressedTexture = t;
	}

	public void draw(GL10 gl) {
		if (visible){
			gl.glPushMatrix();
			// Translating to the centre, scaling, then translating back makes scale act about the
			// texture's middle instead of its corner.
			gl.glTranslatef(x + currentTexture.getWidth()/2f, y + currentTexture.getHeight()/2f, 0);
			gl.glScalef(scale, scale, 1f);
			gl.glTranslatef(-currentTexture.getWidth()/2f, -currentTexture.getHeight()/2f, 0);
			currentTexture.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * A hidden sprite never reports a hit.
	 */
	public final boolean contains(float x, float y) {
		if (visible){
			return bounds.contains(x, y);
		} else {
			return false;
		}
	}

	public void setPosition(float x, float y) {
		this.x = ScreenScale.screenScale.scaleWidth(x);
		this.y = ScreenScale.screenScale.scaleHeight(y);
		updateBounds();
	}

	public final boolean isPressed() {
		return pressed;
	}
	
	/**
	 * When swapping is disabled or the sprite is hidden, both the pressed flag and the texture
	 * stay as they were.
	 */
	public void press(){
		if (swapEnabled && visible) {
			pressed = true;
			currentTexture = pressedTexture;
		}
	}
	
	public void release(){
		if (swapEnabled && visible) {
			pressed = false;
			currentTexture = normalTexture;
		}
	}

	public final float getX(){
		return this.x;
	}
	
	public final float getY(){
		return this.y;
	}

}
