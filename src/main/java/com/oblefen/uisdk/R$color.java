package com.oblefen.uisdk;

/**
 * Generated color IDs; entries are alphabetical, so neighbouring names need not have neighbouring
 * values.
 */
public final class R$color {
    /**
     * The 0x7f08 prefix marks the color type; the lowest 16 bits are the index within that type.
     */
    public static final int activity_background=0x7f080011;
    public static final int activity_content_bk=0x7f08000f;
    public static final int activity_content_black_bk=0x7f080010;
    public static final int black=0x7f080000;
    public static final int blue=0x7f080005;
    public static final int gold=0x7f080007;
    public static final int gray=0x7f080002;
    public static final int gray_dark=0x7f080003;
    public static final int gray_light=0x7f080004;
    public static final int list_view_divider_color=0x7f08000e;
    public static final int red=0x7f080006;
    public static final int text=0x7f080009;
    public static final int text_gray_light=0x7f08000d;
    public static final int text_hint=0x7f08000b;
    public static final int text_name=0x7f08000a;
    public static final int text_theme=0x7f08000c;
    public static final int transparent=0x7f080008;
    public static final int white=0x7f080001;
}
