/*
 * Integer ids for images, consecutive from 0x7f020000 to 0x7f02000d in declaration order. The last
 * eight, prefixed wy_dialog, cover a dialog's background, button states and progress background.
 */
package com.caldaza.hunter.resources;

public final class DrawableIds {

	public static final int button_style = 0x7f020000;

	public static final int button_style_focused = 0x7f020001;

	public static final int button_style_normal = 0x7f020002;

	public static final int button_style_pressed = 0x7f020003;

	public static final int dlg_bg1 = 0x7f020004;

	// 游戏图标
	public static final int icon = 0x7f020005;
	public static final int wy_dialog_bg = 0x7f020006;
	public static final int wy_dialog_button = 0x7f020007;
	public static final int wy_dialog_button_blue = 0x7f020008;
	public static final int wy_dialog_button_focused = 0x7f020009;
	public static final int wy_dialog_button_normal = 0x7f02000a;
	public static final int wy_dialog_button_normal_blue = 0x7f02000b;
	public static final int wy_dialog_button_pressed = 0x7f02000c;
	public static final int wy_dialog_progress_bg = 0x7f02000d;
}
