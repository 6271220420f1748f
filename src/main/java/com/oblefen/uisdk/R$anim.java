package com.oblefen.uisdk;

/**
 * Generated resource ID table; values are assigned by the Android build tools and change when
 * resources are added, so never persist or hard-code them.
 */
public final class R$anim {
    /**
     * IDs in this class share the 0x7f04 prefix, marking the animation resource type in this
     * package.
     */
    public static final int activity_anim_back_in=0x7f040000;
    public static final int activity_anim_back_out=0x7f040001;
    public static final int activity_anim_fade_in=0x7f040002;
    public static final int activity_anim_fade_out=0x7f040003;
    public static final int activity_anim_fade_still=0x7f040004;
    public static final int activity_anim_go_in=0x7f040005;
    public static final int activity_anim_go_out=0x7f040006;
    public static final int activity_anim_goup_in=0x7f040007;
    public static final int activity_anim_goup_out=0x7f040008;
    public static final int activity_anim_popdown_in=0x7f040009;
    public static final int activity_anim_popdown_out=0x7f04000a;
    public static final int activity_anim_popup_in=0x7f04000b;
    public static final int activity_anim_popup_out=0x7f04000c;
    public static final int alertviewdialog=0x7f04000d;
    public static final int alertviewdialog_out=0x7f04000e;
    public static final int dialog_popup_more_hide=0x7f04000f;
    public static final int dialog_popup_more_show=0x7f040010;
}
