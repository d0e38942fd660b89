/*
 * Lists the four screen edges; each constant carries a label and an index equal to its ordinal.
 */
package com.caldaza.game.opengl;

public enum Side {

	Left("Left", 0), Right("Right", 1), Top("Top", 2), Bottom("Bottom", 3);

	private String label;
	private final int index;

	Side(String label, int index) {
		this.index = index;
		this.label = label;
	}

}
