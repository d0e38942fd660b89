/*
 * Builds quad corner arrays from four edge values through fixed lookup tables. fillQuad writes
 * twelve floats as four x,y,z vertices with z always 0, and fillScaledQuad writes eight texture
 * coordinates by dividing pixel edges by the texture size. The new* methods allocate an array of
 * the table's length and delegate to the matching fill method.
 */
package com.caldaza.game.opengl;

public final class QuadMath {

	private static final int ZERO = 0;
	private static final int ONE = 1;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int FOUR = 4;

	/**
	 * Each triple is x, y, z of one corner: (left,top), (left,bottom), (right,bottom),
	 * (right,top), with 0 for z.
	 */
	private static final int[] offsetMap = new int[] { ONE, THREE, ZERO, ONE, FOUR, ZERO, TWO, FOUR, ZERO, TWO, THREE, ZERO };
	/**
	 * Pairs follow the same corner order as offsetMap, so texture and vertex corners line up.
	 */
	private static final int[] scaleMap = new int[] { ONE, THREE, ONE, FOUR, TWO, FOUR, TWO, THREE };

	public static void fillScaledQuad(float left, float right, float top, float bottom, float horizontalPixels, float verticalPixels, float[] array) {

		for (int a = 0; a < scaleMap.length; a++) {
			switch (scaleMap[a]) {
			// 1,3 1,4, 2,4, 2,3
			case ONE: {
				// Turns a pixel edge into a 0..1 texture coordinate, e.g. left 64 over a width of
				// 256 gives 0.25.
				array[a] = left / horizontalPixels;
				break;
			}
			case TWO: {
				array[a] = right / horizontalPixels;
				break;
			}
			case THREE: {
				array[a] = top / verticalPixels;
				break;
			}
			case FOUR: {
				array[a] = bottom / verticalPixels;
				break;
			}
			}
		}
	}

	public static void fillQuad(float left, float right, float top, float bottom, float[] pts) {
		// The target array must hold at least twelve floats.
		for (int a = 0; a < offsetMap.length; a++) {
			switch (offsetMap[a]) {
			case ZERO: {
				pts[a] = 0;
				break;
			}
			case ONE: {
				pts[a] = left;
				break;
			}
			case TWO: {
				pts[a] = right;
				break;
			}
			case THREE: {
				pts[a] = top;
				break;
			}
			case FOUR: {
				pts[a] = bottom;
				break;
			}
			}
		}
	}

	public static float[] newQuad(float left, float right, float top, float bottom) {
		float[] newQuad = new float[offsetMap.length];
		fillQuad(left, right, top, bottom, newQuad);
		return newQuad;
	}

	public static float[] newScaledQuad(float left, float right, float top, float bottom, float horizontalPixels, float verticalPixels) {
		float[] newQuad = new float[scaleMap.length];
		fillScaledQuad(left, right, top, bottom, horizontalPixels, verticalPixels, newQuad);
		return newQuad;
	}

}
