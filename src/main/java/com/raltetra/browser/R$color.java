package com.raltetra.browser;

/**
 * Color resource IDs; values are not sorted by name, so the entry index carries no meaning beyond
 * identity.
 */
public final class R$color {
    /**
     * An ID, not a color value; resolve it through Resources before painting, or the raw integer
     * is read as an ARGB color.
     */
    public static final int activity_background = 2131230737;
    public static final int activity_content_bk = 2131230735;
    public static final int activity_content_black_bk = 2131230736;
    public static final int activity_main_bk = 2131230738;
    public static final int black = 2131230720;
    public static final int blue = 2131230725;
    public static final int gold = 2131230727;
    public static final int gray = 2131230722;
    public static final int gray_dark = 2131230723;
    public static final int gray_light = 2131230724;
    public static final int list_view_divider_color = 2131230734;
    public static final int red = 2131230726;
    public static final int text = 2131230729;
    public static final int text_dark = 2131230741;
    public static final int text_deep_gray = 2131230740;
    public static final int text_gray = 2131230739;
    public static final int text_gray_light = 2131230733;
    public static final int text_hint = 2131230731;
    public static final int text_name = 2131230730;
    public static final int text_theme = 2131230732;
    public static final int transparent = 2131230728;
    public static final int white = 2131230721;
}
