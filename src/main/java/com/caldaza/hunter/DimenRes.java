/*
 * Resource IDs for the normal and big font-size dimensions, under the 0x7f06 type prefix.
 */
package com.caldaza.hunter;

public final class DimenRes {

    public static final int big_font_size = 0x7f060001;
    public static final int normal_font_size = 0x7f060000;
}
