package com.raltetra.browser;

/**
 * Resource IDs for animations; each value is a 32-bit ID whose top byte is the package and next
 * byte the type, so all of these share one type prefix and differ only in the low entry index.
 */
public final class R$anim {
    public static final int activity_anim_back_in = 2130968576;
    public static final int activity_anim_back_out = 2130968577;
    public static final int activity_anim_fade_in = 2130968578;
    public static final int activity_anim_fade_out = 2130968579;
    public static final int activity_anim_fade_still = 2130968580;
    public static final int activity_anim_go_in = 2130968581;
    public static final int activity_anim_go_out = 2130968582;
    public static final int activity_anim_goup_in = 2130968583;
    public static final int activity_anim_goup_out = 2130968584;
    public static final int activity_anim_popdown_in = 2130968585;
    public static final int activity_anim_popdown_out = 2130968586;
    public static final int activity_anim_popup_in = 2130968587;
    public static final int activity_anim_popup_out = 2130968588;
    /**
     * Named without the activity_anim prefix but still an animation ID; passing it where a layout
     * or style ID is expected resolves to a different resource or fails at lookup.
     */
    public static final int alertviewdialog = 2130968589;
    public static final int alertviewdialog_out = 2130968590;
    public static final int dialog_popup_more_hide = 2130968591;
    public static final int dialog_popup_more_show = 2130968592;
}
