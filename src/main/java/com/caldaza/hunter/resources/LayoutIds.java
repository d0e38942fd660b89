/*
 * Integer ids named for dialogs, notifications and other screens, thirteen consecutive values from
 * 0x7f030000 to 0x7f03000c in declaration order. As compile-time constants they are inlined into
 * code that uses them, so renumbering needs those users rebuilt.
 */
package com.caldaza.hunter.resources;

public final class LayoutIds {
	public static final int about_info_dlg = 0x7f030000;

	public static final int exist_game_dlg = 0x7f030001;

	public static final int game_rate_dlg = 0x7f030002;

	public static final int get_game_point_dlg = 0x7f030003;

	public static final int help_info_dlg = 0x7f030004;

	public static final int leave_game_dlg = 0x7f030005;

	public static final int retry_game_dlg = 0x7f030006;

	public static final int setting_dlg = 0x7f030007;

	public static final int wy_activity_purchase_dialog = 0x7f030008;

	public static final int wy_panel_progress = 0x7f030009;

	public static final int wy_sdk_notification = 0x7f03000a;

	public static final int wy_simple_browser_activity = 0x7f03000b;

	public static final int wy_universal_notification = 0x7f03000c;
}
