/*
 * Resource IDs for views inside the dialog layouts: OK, back, cancel, yes and no buttons, music
 * and sound check boxes, a description text, an expandable panel and three request entries, all
 * under the 0x7f09 type prefix.
 */
package com.caldaza.hunter;

public final class IdRes {

    public static final int btn_ok = 0x7f09000a;
    public static final int check_box_music = 0x7f09000b;
    public static final int check_box_sound = 0x7f09000c;
    public static final int dlg_back_btn = 0x7f090000;
    public static final int dlg_cancel_btn = 0x7f090002;
    public static final int dlg_ok_btn = 0x7f090001;
    public static final int get_free_desc = 0x7f090005;
    public static final int mode_expand_panel = 0x7f090006;
    public static final int no_btn = 0x7f090004;
    public static final int req_get_coins = 0x7f090007;
    public static final int req_get_diamonds = 0x7f090008;
    public static final int req_next = 0x7f090009;
    public static final int yes_btn = 0x7f090003;
}
