package com.raltetra.browser;

/**
 * Drawable resource IDs; consecutive values follow alphabetical name order, from 2130837504 upward
 * one per entry.
 */
public final class R$drawable {
    /**
     * Each value is only valid inside this package's own resource table; passing it to another
     * package's Resources returns a different drawable or none.
     */
    public static final int auth_follow_cb_chd = 2130837504;
    public static final int auth_follow_cb_unc = 2130837505;
    public static final int auth_title_back = 2130837506;
    public static final int avatar_default = 2130837507;
    public static final int avatar_failed = 2130837508;
    /**
     * The plain, _h and _n triples recur below; the plain entry is a separate resource from its _h
     * and _n siblings, and all three must exist for their IDs to resolve.
     */
    public static final int background = 2130837509;
    public static final int background_h = 2130837510;
    public static final int background_n = 2130837511;
    public static final int border = 2130837512;
    public static final int border_bottom = 2130837513;
    public static final int border_bottom_h = 2130837514;
    public static final int border_bottom_n = 2130837515;
    public static final int border_h = 2130837516;
    public static final int border_middle = 2130837517;
    public static final int border_middle_h = 2130837518;
    public static final int border_middle_n = 2130837519;
    public static final int border_n = 2130837520;
    public static final int border_top = 2130837521;
    public static final int border_top_h = 2130837522;
    public static final int border_top_n = 2130837523;
    /**
     * The "borders_" names are distinct from the "border_" entries above; the two families have
     * unrelated IDs.
     */
    public static final int borders_bottom = 2130837524;
    public static final int borders_bottom_h = 2130837525;
    public static final int borders_middle = 2130837526;
    public static final int borders_middle_h = 2130837527;
    public static final int borders_single = 2130837528;
    public static final int borders_single_h = 2130837529;
    public static final int borders_top = 2130837530;
    public static final int borders_top_h = 2130837531;
    public static final int btn_back_nor = 2130837532;
    public static final int btn_cancel_back = 2130837533;
    public static final int btn_remove = 2130837534;
    public static final int button = 2130837535;
    public static final int button_cancel = 2130837536;
    public static final int button_gray = 2130837537;
    public static final int button_gray_h = 2130837538;
    public static final int button_gray_n = 2130837539;
    public static final int button_h = 2130837540;
    public static final int button_n = 2130837541;
    public static final int button_red = 2130837542;
    public static final int button_red_h = 2130837543;
    public static final int button_red_n = 2130837544;
    public static final int button_rounded = 2130837545;
    public static final int button_rounded2 = 2130837546;
    public static final int button_rounded2_h = 2130837547;
    public static final int button_rounded2_n = 2130837548;
    public static final int button_rounded3 = 2130837549;
    public static final int button_rounded3_h = 2130837550;
    public static final int button_rounded3_n = 2130837551;
    public static final int button_rounded_h = 2130837552;
    public static final int button_rounded_n = 2130837553;
    public static final int button_white = 2130837554;
    public static final int button_white_h = 2130837555;
    public static final int button_white_n = 2130837556;
    public static final int camera_crop_height = 2130837557;
    public static final int camera_crop_width = 2130837558;
    public static final int camera_indicator_autocrop = 2130837559;
    public static final int camera_toolbar_bg = 2130837560;
    public static final int checkbox = 2130837561;
    public static final int checkbox_h = 2130837562;
    public static final int checkbox_n = 2130837563;
    public static final int close = 2130837564;
    public static final int crop_button = 2130837565;
    public static final int edit_text_bk = 2130837566;
    public static final int edittext_back = 2130837567;
    public static final int gray_point = 2130837568;
    public static final int ic_action_search = 2130837569;
    public static final int ic_arrow_right = 2130837570;
    public static final int ic_launcher = 2130837571;
    public static final int icon_arrow_right = 2130837572;
    public static final int icon_arrow_right_h = 2130837573;
    public static final int icon_arrow_right_n = 2130837574;
    public static final int icon_loading = 2130837575;
    public static final int icon_loading_jfq = 2130837576;
    public static final int img_cancel = 2130837577;
    public static final int like_icon = 2130837578;
    public static final int listview_selector = 2130837579;
    public static final int listview_selector_h = 2130837580;
    public static final int listview_selector_n = 2130837581;
    public static final int loading_dot = 2130837582;
    public static final int loading_dot_30 = 2130837583;
    public static final int loading_dot_60 = 2130837584;
    public static final int loading_dot_90 = 2130837585;
    public static final int loading_dot_animation = 2130837586;
    public static final int loading_dot_animation1 = 2130837587;
    public static final int loading_dot_animation2 = 2130837588;
    public static final int loading_dot_animation3 = 2130837589;
    /**
     * The logo_ entries form a run of platform icons with consecutive IDs; renaming one shifts
     * every later ID in the table when it is regenerated.
     */
    public static final int logo = 2130837590;
    public static final int logo_douban = 2130837591;
    public static final int logo_dropbox = 2130837592;
    public static final int logo_email = 2130837593;
    public static final int logo_evernote = 2130837594;
    public static final int logo_facebook = 2130837595;
    public static final int logo_flickr = 2130837596;
    public static final int logo_foursquare = 2130837597;
    public static final int logo_googleplus = 2130837598;
    public static final int logo_instagram = 2130837599;
    public static final int logo_kaixin = 2130837600;
    public static final int logo_line = 2130837601;
    public static final int logo_linkedin = 2130837602;
    public static final int logo_mingdao = 2130837603;
    public static final int logo_neteasemicroblog = 2130837604;
    public static final int logo_pinterest = 2130837605;
    public static final int logo_qq = 2130837606;
    public static final int logo_qzone = 2130837607;
    public static final int logo_renren = 2130837608;
    public static final int logo_shortmessage = 2130837609;
    public static final int logo_sinaweibo = 2130837610;
    public static final int logo_sohumicroblog = 2130837611;
    public static final int logo_sohusuishenkan = 2130837612;
    public static final int logo_tencentweibo = 2130837613;
    public static final int logo_tumblr = 2130837614;
    public static final int logo_twitter = 2130837615;
    public static final int logo_vkontakte = 2130837616;
    public static final int logo_wechat = 2130837617;
    public static final int logo_wechatfavorite = 2130837618;
    public static final int logo_wechatmoments = 2130837619;
    public static final int logo_yixin = 2130837620;
    public static final int logo_yixinmoments = 2130837621;
    public static final int logo_youdao = 2130837622;
    public static final int menu_dropdown_bk = 2130837623;
    public static final int modal_dialog_base = 2130837624;
    public static final int nav_back = 2130837625;
    public static final int nav_back_h = 2130837626;
    public static final int nav_back_n = 2130837627;
    public static final int nav_cancel = 2130837628;
    public static final int nav_cancel_h = 2130837629;
    public static final int nav_cancel_n = 2130837630;
    public static final int nav_sure = 2130837631;
    public static final int nav_sure_h = 2130837632;
    public static final int nav_sure_n = 2130837633;
    public static final int navi_bar = 2130837634;
    public static final int none = 2130837635;
    public static final int o2o_wall_shortcut = 2130837636;
    public static final int photo_default = 2130837637;
    public static final int photo_failed = 2130837638;
    public static final int pin = 2130837639;
    public static final int progress_bar_drawable = 2130837640;
    public static final int refresh_arrow = 2130837641;
    public static final int scroll_thumb = 2130837642;
    public static final int scrollbar_thumb = 2130837643;
    public static final int search_bar_bk = 2130837644;
    public static final int search_icon = 2130837645;
    public static final int searchbar_bg = 2130837646;
    public static final int share_vp_back = 2130837647;
    /**
     * The ssdk_ prefix is part of the name; code looking these up by name string must include it.
     */
    public static final int ssdk_auth_title_back = 2130837648;
    public static final int ssdk_back_arr = 2130837649;
    public static final int ssdk_logo = 2130837650;
    public static final int ssdk_oks_ptr_ptr = 2130837651;
    public static final int ssdk_oks_shake_to_share_back = 2130837652;
    public static final int ssdk_oks_yaoyiyao = 2130837653;
    public static final int ssdk_title_div = 2130837654;
    public static final int tabbar = 2130837655;
    public static final int tabbar_badge = 2130837656;
    public static final int tabbar_left = 2130837657;
    public static final int tabbar_left_h = 2130837658;
    public static final int tabbar_middle = 2130837659;
    public static final int tabbar_middle_h = 2130837660;
    public static final int tabbar_right = 2130837661;
    public static final int tabbar_right_h = 2130837662;
    public static final int title_back = 2130837663;
    public static final int title_shadow = 2130837664;
    public static final int toggle = 2130837665;
    public static final int toggle_bg_active = 2130837666;
    public static final int toggle_bg_negtive = 2130837667;
    public static final int transition_border_bottom = 2130837668;
    public static final int transition_border_middle = 2130837669;
    public static final int transition_border_single = 2130837670;
    public static final int transition_border_top = 2130837671;
    public static final int viewpager_dot = 2130837672;
    public static final int viewpager_dot_h = 2130837673;
    public static final int viewpager_dot_n = 2130837674;
    public static final int wheel_val = 2130837675;
    public static final int wheel_view_horizon_divider = 2130837676;
    public static final int wheel_view_vertical_divider = 2130837677;
    public static final int white_point = 2130837678;
}
