/*
 * Holds no state: begin pushes one GL matrix that the caller pops itself, and release does
 * nothing.
 */
package com.caldaza.hunter.sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Opens the cover's drawing: begin pushes the matrix, and the cover pops it once its buttons are
 * drawn.
 */
public final class GraphicsHelper {

	public final void begin(GL10 gl) {
		gl.glPushMatrix();
	}

	/**
	 * Nothing is held between frames, so this is safe to call every frame.
	 */
	public final void release() {
	}
}
