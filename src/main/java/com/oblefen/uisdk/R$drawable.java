package com.oblefen.uisdk;

/**
 * Generated drawable IDs under the 0x7f02 prefix; gaps in the sequence belong to resources not
 * listed in this class.
 */
public final class R$drawable {
    /**
     * Values are not contiguous, so no code should loop over a numeric range to visit drawables.
     */
    public static final int avatar_default=0x7f020003;
    public static final int avatar_failed=0x7f020004;
    public static final int background=0x7f020005;
    public static final int background_h=0x7f020006;
    public static final int background_n=0x7f020007;
    public static final int border=0x7f020008;
    public static final int border_bottom=0x7f020009;
    public static final int border_bottom_h=0x7f02000a;
    public static final int border_bottom_n=0x7f02000b;
    public static final int border_h=0x7f02000c;
    public static final int border_middle=0x7f02000d;
    public static final int border_middle_h=0x7f02000e;
    public static final int border_middle_n=0x7f02000f;
    public static final int border_n=0x7f020010;
    public static final int border_top=0x7f020011;
    public static final int border_top_h=0x7f020012;
    public static final int border_top_n=0x7f020013;
    public static final int btn_remove=0x7f02001e;
    /**
     * Names ending in _h and _n sit beside their base name, but only the resource files decide how
     * they relate.
     */
    public static final int button=0x7f02001f;
    public static final int button_cancel=0x7f020020;
    public static final int button_gray=0x7f020021;
    public static final int button_gray_h=0x7f020022;
    public static final int button_gray_n=0x7f020023;
    public static final int button_h=0x7f020024;
    public static final int button_n=0x7f020025;
    public static final int button_red=0x7f020026;
    public static final int button_red_h=0x7f020027;
    public static final int button_red_n=0x7f020028;
    public static final int button_rounded=0x7f020029;
    public static final int button_rounded2=0x7f02002a;
    public static final int button_rounded2_h=0x7f02002b;
    public static final int button_rounded2_n=0x7f02002c;
    public static final int button_rounded3=0x7f02002d;
    public static final int button_rounded3_h=0x7f02002e;
    public static final int button_rounded3_n=0x7f02002f;
    public static final int button_rounded_h=0x7f020030;
    public static final int button_rounded_n=0x7f020031;
    public static final int button_white=0x7f020032;
    public static final int button_white_h=0x7f020033;
    public static final int button_white_n=0x7f020034;
    public static final int camera_crop_height=0x7f020035;
    public static final int camera_crop_width=0x7f020036;
    public static final int camera_indicator_autocrop=0x7f020037;
    public static final int camera_toolbar_bg=0x7f020038;
    public static final int checkbox=0x7f020039;
    public static final int checkbox_h=0x7f02003a;
    public static final int checkbox_n=0x7f02003b;
    public static final int close=0x7f02003c;
    public static final int crop_button=0x7f02003d;
    public static final int edit_text_bk=0x7f02003e;
    public static final int ic_arrow_right=0x7f020042;
    public static final int icon_arrow_right=0x7f020044;
    public static final int icon_arrow_right_h=0x7f020045;
    public static final int icon_arrow_right_n=0x7f020046;
    public static final int icon_loading=0x7f020047;
    public static final int like_icon=0x7f02004a;
    public static final int listview_selector=0x7f02004b;
    public static final int listview_selector_h=0x7f02004c;
    public static final int listview_selector_n=0x7f02004d;
    /**
     * Suffixes such as _30 are part of the resource name and carry no meaning in code.
     */
    public static final int loading_dot=0x7f02004e;
    public static final int loading_dot_30=0x7f02004f;
    public static final int loading_dot_60=0x7f020050;
    public static final int loading_dot_90=0x7f020051;
    public static final int loading_dot_animation=0x7f020052;
    public static final int loading_dot_animation1=0x7f020053;
    public static final int loading_dot_animation2=0x7f020054;
    public static final int loading_dot_animation3=0x7f020055;
    public static final int menu_dropdown_bk=0x7f020077;
    public static final int modal_dialog_base=0x7f020078;
    public static final int nav_back=0x7f020079;
    public static final int nav_back_h=0x7f02007a;
    public static final int nav_back_n=0x7f02007b;
    public static final int nav_cancel=0x7f02007c;
    public static final int nav_cancel_h=0x7f02007d;
    public static final int nav_cancel_n=0x7f02007e;
    public static final int nav_sure=0x7f02007f;
    public static final int nav_sure_h=0x7f020080;
    public static final int nav_sure_n=0x7f020081;
    public static final int navi_bar=0x7f020082;
    public static final int none=0x7f020083;
    public static final int photo_default=0x7f020085;
    public static final int photo_failed=0x7f020086;
    public static final int progress_bar_drawable=0x7f020088;
    public static final int refresh_arrow=0x7f020089;
    public static final int scrollbar_thumb=0x7f02008b;
    public static final int search_bar_bk=0x7f02008c;
    public static final int search_icon=0x7f02008d;
    public static final int searchbar_bg=0x7f02008e;
    public static final int tabbar=0x7f020097;
    public static final int tabbar_badge=0x7f020098;
    public static final int tabbar_left=0x7f020099;
    public static final int tabbar_left_h=0x7f02009a;
    public static final int tabbar_middle=0x7f02009b;
    public static final int tabbar_middle_h=0x7f02009c;
    public static final int tabbar_right=0x7f02009d;
    public static final int tabbar_right_h=0x7f02009e;
    public static final int toggle=0x7f0200a1;
    public static final int toggle_bg_active=0x7f0200a2;
    public static final int toggle_bg_negtive=0x7f0200a3;
    public static final int viewpager_dot=0x7f0200a8;
    public static final int viewpager_dot_h=0x7f0200a9;
    public static final int viewpager_dot_n=0x7f0200aa;
    public static final int wheel_val=0x7f0200ab;
    public static final int wheel_view_horizon_divider=0x7f0200ac;
    public static final int wheel_view_vertical_divider=0x7f0200ad;
}
