/*
 * Integer ids for individual views: dialog buttons, settings checkboxes, download and event
 * panels, and image views. Values run from 0x7f090000 to 0x7f090022 with no gaps or duplicates.
 * The first block follows declaration order, while the wy_ block is listed out of numeric order.
 */
package com.caldaza.hunter.resources;

public final class ViewIds {
	
	/**
	 * dlg_back_btn, dlg_ok_btn and dlg_cancel_btn reuse StringIds names with different values, so
	 * the class name must be given to tell them apart.
	 */
	public static final int dlg_back_btn = 0x7f090000;

	public static final int dlg_ok_btn = 0x7f090001;

	public static final int dlg_cancel_btn = 0x7f090002;

	public static final int yes_btn = 0x7f090003;

	public static final int no_btn = 0x7f090004;

	public static final int get_free_desc = 0x7f090005;

	public static final int mode_expand_panel = 0x7f090006;

	public static final int req_get_coins = 0x7f090007;

	public static final int req_get_diamonds = 0x7f090008;

	public static final int req_next = 0x7f090009;

	public static final int btn_ok = 0x7f09000a;

	public static final int check_box_music = 0x7f09000b;

	public static final int check_box_sound = 0x7f09000c;

	public static final int down_progress_info = 0x7f09000d;

	public static final int down_progress_bar = 0x7f09000e;

	public static final int down_title = 0x7f09000f;

	public static final int panel_download = 0x7f090010;

	public static final int event_info = 0x7f090011;

	public static final int event_title = 0x7f090012;

	public static final int panel_event = 0x7f090013;

	public static final int banner = 0x7f090014;
	
	public static final int panel_image = 0x7f090015;
	
	public static final int image = 0x7f090016;
	
	// Dialog	
	public static final int wy_btn_cancel = 0x7f090022;
	public static final int wy_btn_download = 0x7f090021;
	public static final int wy_web = 0x7f090020;
	public static final int wy_button_panel = 0x7f09001c;
	public static final int wy_panel_hint = 0x7f090017;
	public static final int wy_b_cancel = 0x7f09001d;
	public static final int wy_b_buy = 0x7f09001e;
	public static final int wy_tv_hint = 0x7f090018;
	public static final int wy_tv_tips = 0x7f090019;
	public static final int wy_tv_progress_hint = 0x7f09001b;
	public static final int wy_progress_panel = 0x7f09001a;
	public static final int wy_ll_progress_panel = 0x7f09001f;
}
