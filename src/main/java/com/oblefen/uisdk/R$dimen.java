package com.oblefen.uisdk;

/**
 * Generated dimension IDs under the 0x7f05 type prefix; values come from the build, not from these
 * names.
 */
public final class R$dimen {
    /**
     * Names, including their spelling, must match the resource definitions exactly or lookups
     * break at build time.
     */
    public static final int activity_content_magin_top=0x7f050007;
    public static final int activity_content_padding=0x7f05000a;
    public static final int activity_content_padding_top=0x7f050009;
    public static final int activity_navi_bar_height=0x7f050006;
    public static final int activity_navi_bar_shadow=0x7f050008;
    public static final int text_size_about=0x7f050005;
    public static final int text_size_large=0x7f050004;
    public static final int text_size_medium=0x7f050003;
    public static final int text_size_small=0x7f050002;
    public static final int navi_bar_img_out_size=0x7f05000c;
    public static final int navi_bar_img_size=0x7f05000b;
}
