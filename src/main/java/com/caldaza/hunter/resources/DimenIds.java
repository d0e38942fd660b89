/*
 * Two font-size id constants with consecutive values in one range.
 */
package com.caldaza.hunter.resources;

public final class DimenIds {

	public static final int normal_font_size = 0x7f060000;

	public static final int big_font_size = 0x7f060001;
}
