/*
 * Integer id constants, one per colour name, valued consecutively from 0x7f050000 to 0x7f050006 in
 * declaration order.
 */
package com.caldaza.hunter.resources;

public final class ColorIds {

	public static final int white = 0x7f050000;

	public static final int blue = 0x7f050001;

	public static final int ltblue = 0x7f050002;

	public static final int red = 0x7f050003;

	public static final int black = 0x7f050004;

	public static final int ltblack = 0x7f050005;

	public static final int hint_color = 0x7f050006;
}
