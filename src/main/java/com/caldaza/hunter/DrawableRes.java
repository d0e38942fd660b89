/*
 * Resource IDs for drawables: a button style with focused, normal and pressed variants, a dialog
 * background and the app icon.
 */
package com.caldaza.hunter;

public final class DrawableRes {

    public static final int button_style = 0x7f020000;
    public static final int button_style_focused = 0x7f020001;
    public static final int button_style_normal = 0x7f020002;
    public static final int button_style_pressed = 0x7f020003;
    public static final int dlg_bg1 = 0x7f020004;
    public static final int icon = 0x7f020005;

}
