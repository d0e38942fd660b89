/*
 * Builds single-stroke gestures in code and feeds them straight to
 * GestureRecognizer.onGesturePerformed, with no overlay drawing. The recognizer loads its
 * templates from RawRes.gestures, and the listener appends each spell name it reports to a list.
 * The test then expects exactly one name per gesture, in the order the gestures were performed.
 */
package com.caldaza.hunter;

import static org.junit.Assert.assertEquals;

import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spell gestures in raw/gestures are told apart by name through the game's recognizer. */
@RunWith(RobolectricTestRunner.class)
public class GestureRecognizerTest {

	/**
	 * This list collects the names the listener reports, in the order it reports them.
	 */
	private final ArrayList<String> recognized = new ArrayList<String>();

	/** One stroke through the given corners, drawn at (x, y) with the given size. */
	private static Gesture stroke(float x, float y, float size, float... corners) {
		ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
		long time = 0;
		// The corners are unit-square pairs, scaled by size and offset by (x, y). Each segment
		// adds 6 points, at fractions 0 to 5/6 of the way, with timestamps 16 ms apart.
		for (int i = 0; i + 3 < corners.length; i += 2) {
			for (int k = 0; k < 6; k++) {
				float f = k / 6f;
				points.add(new GesturePoint(x + size * (corners[i] + (corners[i + 2] - corners[i]) * f),
						y + size * (corners[i + 1] + (corners[i + 3] - corners[i + 1]) * f), time += 16));
			}
		}
		// The last corner is added as a final point, 16 ms after the previous one, because the
		// segment loop leaves it out.
		points.add(new GesturePoint(x + size * corners[corners.length - 2], y + size * corners[corners.length - 1], time + 16));
		Gesture gesture = new Gesture();
		gesture.addStroke(new GestureStroke(points));
		return gesture;
	}

	private static Gesture circle(float x, float y, float size) {
		float[] corners = new float[2 * 21];
		for (int i = 0; i <= 20; i++) {
			// The circle starts at the top (angle -π/2) and goes round in 20 steps of 18 degrees.
			// Point 20 repeats point 0, so the stroke closes.
			double a = -Math.PI / 2 + 2 * Math.PI * i / 20;
			corners[2 * i] = (float) (0.5 + 0.5 * Math.cos(a));
			corners[2 * i + 1] = (float) (0.5 + 0.5 * Math.sin(a));
		}
		return stroke(x, y, size, corners);
	}

	@Test
	public void recognisesEachSpellByName() {
		GestureRecognizer recognizer = new GestureRecognizer(RuntimeEnvironment.getApplication(), RawRes.gestures);
		recognizer.setListener(new SpellGestureListener() {
			@Override
			public void onGestureRecognized(String spellType, int originX, int originY) {
				recognized.add(spellType);
			}
		});

		// Smaller, elsewhere on the screen and sampled more coarsely than the stored strokes.
		recognizer.onGesturePerformed(recognizer.getOverlay(), circle(300, 120, 140));
		recognizer.onGesturePerformed(recognizer.getOverlay(), stroke(500, 200, 90, 0, 0, 0.45f, 1, 1, 0));
		// A Z shape: right along the top, diagonally down to the bottom left, then right along the
		// bottom.
		recognizer.onGesturePerformed(recognizer.getOverlay(), stroke(100, 250, 120, 0, 0, 1, 0, 0, 1, 1, 1));

		assertEquals(java.util.Arrays.asList(SpellGestureListener.SPELL_FIRE, SpellGestureListener.SPELL_ICE,
				SpellGestureListener.SPELL_LIGHTNING), recognized);
	}
}
