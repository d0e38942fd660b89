/*
 * One style id constant, named for a borderless dialog.
 */
package com.caldaza.hunter.resources;

public final class StyleIds {
		public static final int WiGame_Borderless_Dialog = 0x7f080000;
}
