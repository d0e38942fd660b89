/*
 * Integer ids for text strings, grouped under section comments by the feature using them. Values
 * fill 0x7f070000 to 0x7f070028 with no gaps or duplicates, but declaration order differs from
 * value order: app_name is 0x7f070006 though listed first. The dialog and wy_ groups are also out
 * of sequence, so nothing may rely on field order matching numeric order.
 */
package com.caldaza.hunter.resources;

public final class StringIds {

	public static final int app_name = 0x7f070006;

	// 好友分享
	public static final int share_msg = 0x7f070000;
	public static final int share_msg_score = 0x7f070001;
	public static final int share_msg_score_mode = 0x7f070002;
	public static final int share_msg_level = 0x7f070003;
	public static final int share_msg_level_mode = 0x7f070004;
	
	// 游戏内推荐
	public static final int recommend_game_msg = 0x7f070005;
	
	// 免费得游戏币
	public static final int get_free_coin_tip = 0x7f070007;
	public static final int get_free_diamond_tip = 0x7f070008;
	
	// 购买提示
	public static final int buy_coin_sucess_tip = 0x7f070009;
	public static final int buy_diamond_sucess_tip = 0x7f07000a;
	public static final int shop_buy_coin = 0x7f07000b;
	public static final int shop_buy_stone = 0x7f07000c;
	public static final int shop_buy_coin_ppy = 0x7f07000d;
	public static final int shop_buy_stone_ppy = 0x7f07000e;
	
	// 游戏评论提示
	public static final int rate_app_desc = 0x7f07000f;
	public static final int yes_btn_label = 0x7f070010;
	public static final int no_btn_label = 0x7f070011;
	public static final int get_free_game_points_desc = 0x7f070012;

	// 游戏设置
	public static final int game_sets_title = 0x7f070013;
	public static final int game_sets_music = 0x7f070014;
	public static final int game_sets_sound = 0x7f070015;

	// 关于游戏
	public static final int about_game_title = 0x7f070016;
	public static final int about_game_info = 0x7f070017;

	// 游戏帮助
	public static final int help_game_title = 0x7f070018;
	public static final int help_game_info = 0x7f070019;
	
	// dialog
	public static final int dlg_back_btn = 0x7f07001c;
	public static final int dlg_ok_btn = 0x7f07001a;
	public static final int dlg_cancel_btn = 0x7f07001b;

	// 退出游戏
	public static final int exit_game_dlg_title = 0x7f07001d;
	public static final int exit_game_dlg_content = 0x7f07001e;

	// 重新开始游戏
	public static final int retry_game_dlg_title = 0x7f07001f;
	public static final int retry_game_dlg_content = 0x7f070020;

	// 退出游戏地图
	public static final int leave_game_dlg_title = 0x7f070021;
	public static final int leave_game_dlg_content = 0x7f070022;
	
	// Dialog
	public static final int wy_dialog_title_info = 0x7f070026;
	public static final int wy_progress_loading = 0x7f070025;
	public static final int wy_button_cancel = 0x7f070024;
	public static final int wy_button_ok = 0x7f070023;
	public static final int wy_button_buy = 0x7f070027;
	public static final int wy_hint_payment_error = 0x7f070028;
}
