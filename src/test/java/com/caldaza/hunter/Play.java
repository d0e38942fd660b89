/*
 * Turns each whitespace-separated step of the play property into one call on a GameHost and prints
 * the host's state after it, so the output is a step-by-step log of the session.
 */
package com.caldaza.hunter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on a landscape 800x480 screen (robolectric.properties) and plays the steps given in -Dplay, printing
 * what a player would see after each. Not a test: run it with
 * mvn -q test -Dtest=Play -Dplay="wait:4000 tap:400,300 ..."
 * Steps: wait:MS, tap:X,Y, drag:X,Y,X,Y..., stroke:X,Y,X,Y... (a drawn gesture), back.
 * Coordinates are screen pixels, origin top-left.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() {
		GameHost host = new GameHost();
		System.out.println("start: " + host.state());
		// Without -Dplay the session is a single 4000 ms wait.
		for (String step : System.getProperty("play", "wait:4000").trim().split("\\s+")) {
			// Splitting at the first colon only keeps the numbers together: "drag:1,2,3,4" gives
			// "drag" and "1,2,3,4".
			String[] parts = step.split(":", 2);
			float[] numbers = new float[0];
			if (parts.length > 1) {
				String[] values = parts[1].split(",");
				numbers = new float[values.length];
				for (int i = 0; i < values.length; i++) {
					numbers[i] = Float.parseFloat(values[i]);
				}
			}
			// Numbers are read by position with no count check, so a step such as "tap:5" throws
			// ArrayIndexOutOfBoundsException.
			switch (parts[0]) {
			case "wait":
				// The cast truncates, so wait:2.9 runs 2 ms.
				host.run((long) numbers[0]);
				break;
			case "tap":
				host.tap(numbers[0], numbers[1]);
				break;
			case "drag":
				host.drag(numbers);
				break;
			case "stroke":
				host.stroke(numbers);
				break;
			case "back":
				host.backKey();
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
			}
			System.out.println(step + ": " + host.state());
		}
	}
}
