/*
 * Abstract base for on-screen elements. Subclasses supply update, onTouch and drawContent. draw
 * wraps drawContent with a uniform alpha and a scale about the screen centre, shifted by offsetX
 * and offsetY. screenWidth and screenHeight are static and shared by every element.
 */
package com.caldaza.hunter.sprite;

import android.view.MotionEvent;

import com.caldaza.game.opengl.scale.ScreenScale;

import javax.microedition.khronos.opengles.GL10;

public abstract class Element {

	
	static public final int TOUCH_DOWN = 0;
	static public final int TOUCH_MOVE = 1;
	static public final int TOUCH_UP = 2;
	static public final int TOUCH_CANCEL = 3;
	
	public float alpha = 1;
	public float scale = 1;
	public float offsetX = 0;
	public float offsetY = 0;
	public static float screenWidth, screenHeight;
	
	static private float toScreenX(float x){
		return ScreenScale.screenScale.scaleWidth(x);
	}
	
	static private float toScreenY(float y){
		return ScreenScale.screenScale.scaleHeight(y);
	}
	
	static private void initScreenSize(){
		// Scales the 800 by 480 design size to the current screen.
		screenWidth = ScreenScale.screenScale.scaleWidth(800f);
		screenHeight = ScreenScale.screenScale.scaleHeight(480f);
	}
	
	private void reset(){
		offsetX = 0;
		offsetY = 0;
		scale = 1;
		alpha = 1;
	}

	public abstract void update();
	abstract public boolean onTouch(MotionEvent e, float x1, float y1, float x2, float y2);
	abstract public void drawContent(GL10 gl);
	
	final public void draw(GL10 gl){
		gl.glPushMatrix();
		// Moves to the screen centre plus the offset, scales, then moves back. The result is that
		// scale shrinks or grows the content about the centre. At 0.5, a point at the origin ends
		// up a quarter of the screen in from the left and top.
		gl.glTranslatef(offsetX + screenWidth/2, offsetY + screenHeight/2, 0);
		gl.glScalef(scale, scale, 1f);
		gl.glTranslatef(-screenWidth/2, -screenHeight/2, 0);
		// Every channel is multiplied by alpha, so the colour darkens as the element fades.
		gl.glColor4f(alpha, alpha, alpha, alpha);
		drawContent(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}
}
