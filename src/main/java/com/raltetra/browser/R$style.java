package com.raltetra.browser;

/**
 * Style and theme resource IDs; theme IDs must be applied before content views are inflated to
 * take effect.
 */
public final class R$style {
    public static final int ActivityTheme = 2131165208;
    public static final int AppBaseTheme = 2131165190;
    /**
     * AppTheme has the lowest ID of the block, 2131165184, and so is the first style entry.
     */
    public static final int AppTheme = 2131165184;
    public static final int BaseScrollView = 2131165211;
    public static final int Theme_SimpleNoTitle = 2131165207;
    public static final int activity = 2131165209;
    public static final int activity_content = 2131165210;
    public static final int alertViewDialog = 2131165187;
    public static final int button = 2131165191;
    public static final int button_cancel = 2131165195;
    public static final int button_gray = 2131165194;
    public static final int button_red = 2131165193;
    public static final int button_rounded = 2131165196;
    public static final int button_rounded3 = 2131165197;
    public static final int button_white = 2131165192;
    /**
     * The lowercase dialog, dialogBoard and dialog_popup_* are separate styles from
     * alertViewDialog; each has its own ID.
     */
    public static final int dialog = 2131165185;
    public static final int dialogBoard = 2131165186;
    public static final int dialog_popup_center = 2131165188;
    public static final int dialog_popup_more = 2131165189;
    public static final int editText = 2131165198;
    public static final int listView = 2131165205;
    public static final int scrollView = 2131165206;
    public static final int text = 2131165199;
    public static final int text_gray_light = 2131165203;
    public static final int text_hint = 2131165201;
    public static final int text_name = 2131165200;
    public static final int text_theme = 2131165202;
    public static final int toggleButton = 2131165204;
}
