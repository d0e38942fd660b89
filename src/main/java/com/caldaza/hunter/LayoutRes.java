/*
 * Resource IDs for the eight dialog layouts, covering about, exit, rate, free points, help, leave,
 * retry and settings dialogs, under the 0x7f03 type prefix.
 */
package com.caldaza.hunter;

public final class LayoutRes {

    public static final int about_info_dlg = 0x7f030000;
    public static final int exist_game_dlg = 0x7f030001;
    public static final int game_rate_dlg = 0x7f030002;
    public static final int get_game_point_dlg = 0x7f030003;
    public static final int help_info_dlg = 0x7f030004;
    public static final int leave_game_dlg = 0x7f030005;
    public static final int retry_game_dlg = 0x7f030006;
    public static final int setting_dlg = 0x7f030007;
}
