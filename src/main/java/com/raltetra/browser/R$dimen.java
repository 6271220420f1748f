package com.raltetra.browser;

/**
 * Dimension resource IDs; the numbers are lookups, not pixel sizes, and must be resolved through
 * Resources to get a size.
 */
public final class R$dimen {
    /**
     * The spelling "magin" is part of the field name; resource files and code must use it exactly
     * as written.
     */
    public static final int activity_content_magin_top = 2131034119;
    public static final int activity_content_padding = 2131034122;
    public static final int activity_content_padding_top = 2131034121;
    public static final int activity_horizontal_margin = 2131034112;
    public static final int activity_navi_bar_height = 2131034118;
    public static final int activity_navi_bar_shadow = 2131034120;
    public static final int activity_vertical_margin = 2131034113;
    public static final int default_menu_height = 2131034128;
    public static final int navi_bar_img_out_size = 2131034124;
    public static final int navi_bar_img_size = 2131034123;
    public static final int padding_large = 2131034127;
    public static final int padding_medium = 2131034126;
    public static final int padding_small = 2131034125;
    public static final int text_size_about = 2131034117;
    public static final int text_size_large = 2131034116;
    public static final int text_size_medium = 2131034115;
    public static final int text_size_small = 2131034114;
}
