/*
 * Resource IDs for the app's text strings: app name, about, help, exit, leave and retry dialog
 * titles and contents, button labels, settings labels, shop and free-reward tips, share messages
 * and rating text. Every value carries the 0x7f07 prefix for the string type.
 */
package com.caldaza.hunter;

public final class StringRes {

    public static final int about_game_info = 0x7f070017;
    public static final int about_game_title = 0x7f070016;
    public static final int app_name = 0x7f070006;
    public static final int buy_coin_sucess_tip = 0x7f070009;
    public static final int buy_diamond_sucess_tip = 0x7f07000a;
    /**
     * IdRes defines dlg_back_btn, dlg_cancel_btn and dlg_ok_btn too, with different values; these
     * are string IDs, not view IDs, so the two sets cannot be swapped.
     */
    public static final int dlg_back_btn = 0x7f07001c;
    public static final int dlg_cancel_btn = 0x7f07001b;
    public static final int dlg_ok_btn = 0x7f07001a;
    public static final int exit_game_dlg_content = 0x7f07001e;
    public static final int exit_game_dlg_title = 0x7f07001d;
    public static final int game_sets_music = 0x7f070014;
    public static final int game_sets_sound = 0x7f070015;
    public static final int game_sets_title = 0x7f070013;
    public static final int get_free_coin_tip = 0x7f070007;
    public static final int get_free_diamond_tip = 0x7f070008;
    public static final int get_free_game_points_desc = 0x7f070012;
    public static final int help_game_info = 0x7f070019;
    public static final int help_game_title = 0x7f070018;
    public static final int leave_game_dlg_content = 0x7f070022;
    public static final int leave_game_dlg_title = 0x7f070021;
    public static final int no_btn_label = 0x7f070011;
    public static final int rate_app_desc = 0x7f07000f;
    public static final int recommend_game_msg = 0x7f070005;
    public static final int retry_game_dlg_content = 0x7f070020;
    public static final int retry_game_dlg_title = 0x7f07001f;
    /**
     * The share message comes in plain, score and level forms, and the score and level forms each
     * have a mode variant.
     */
    public static final int share_msg = 0x7f070000;
    public static final int share_msg_level = 0x7f070003;
    public static final int share_msg_level_mode = 0x7f070004;
    public static final int share_msg_score = 0x7f070001;
    public static final int share_msg_score_mode = 0x7f070002;
    public static final int shop_buy_coin = 0x7f07000b;
    public static final int shop_buy_coin_ppy = 0x7f07000d;
    public static final int shop_buy_stone = 0x7f07000c;
    public static final int shop_buy_stone_ppy = 0x7f07000e;
    public static final int yes_btn_label = 0x7f070010;
}
