package com.raltetra.browser;

public final class R {
    /**
     * Resource IDs for animations; each value is a 32-bit ID whose top byte is the package and next
     * byte the type, so all of these share one type prefix and differ only in the low entry index.
     */
    public static final class anim {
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

    /**
     * Empty: no custom attribute IDs exist, so any reference to an R$attr field will not compile.
     */
    public static final class attr {

    }

    /**
     * Color resource IDs; values are not sorted by name, so the entry index carries no meaning beyond
     * identity.
     */
    public static final class color {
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

    /**
     * Dimension resource IDs; the numbers are lookups, not pixel sizes, and must be resolved through
     * Resources to get a size.
     */
    public static final class dimen {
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

    /**
     * Drawable resource IDs; consecutive values follow alphabetical name order, from 2130837504 upward
     * one per entry.
     */
    public static final class drawable {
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

    /**
     * View IDs used with findViewById; each must match an android:id in some layout or lookups return
     * null.
     */
    public static final class id {
        /**
         * Names differing only by case (LinearLayout1 and linearLayout1) are separate IDs with
         * different values.
         */
        public static final int LinearLayout1 = 2131427441;
        public static final int RelativeLayout1 = 2131427340;
        public static final int addetail = 2131427378;
        public static final int back = 2131427396;
        public static final int birthdaywheel = 2131427413;
        public static final int bottom = 2131427388;
        public static final int bottom_layout = 2131427373;
        public static final int btnCancel = 2131427400;
        public static final int btnOk = 2131427401;
        public static final int buttonCancel = 2131427405;
        public static final int buttonCheck = 2131427339;
        public static final int buttonGo = 2131427365;
        public static final int buttonMore = 2131427426;
        public static final int buttonOk = 2131427406;
        public static final int buttonRefreshPage = 2131427371;
        public static final int buttonSend = 2131427334;
        public static final int close = 2131427436;
        public static final int content = 2131427437;
        public static final int day = 2131427416;
        public static final int desc1 = 2131427394;
        public static final int desc2 = 2131427395;
        public static final int dialog_message = 2131427399;
        public static final int dialog_title = 2131427398;
        public static final int divide_1 = 2131427422;
        public static final int down_layout = 2131427376;
        public static final int download = 2131427393;
        public static final int download1 = 2131427377;
        public static final int download2 = 2131427374;
        public static final int editTextContent = 2131427332;
        public static final int editTextInput = 2131427443;
        public static final int editTextUrl = 2131427364;
        public static final int frameLayoutNaviBarCenter = 2131427351;
        public static final int head_arrowImageView = 2131427431;
        public static final int head_contentLayout = 2131427430;
        public static final int head_lastUpdatedTextView = 2131427433;
        public static final int head_tipsTextView = 2131427432;
        public static final int header = 2131427429;
        public static final int hour = 2131427423;
        public static final int icon = 2131427379;
        public static final int image = 2131427328;
        public static final int imageView = 2131427427;
        public static final int imageView1 = 2131427346;
        public static final int imageViewAvatar = 2131427331;
        public static final int imageViewClearText = 2131427444;
        public static final int imageViewClose = 2131427434;
        public static final int imageViewFlag = 2131427402;
        public static final int imageViewIconLeft = 2131427447;
        public static final int imageViewIconRight = 2131427450;
        public static final int imageViewLogo = 2131427336;
        public static final int imageViewMain = 2131427344;
        public static final int imageViewTime = 2131427418;
        public static final int img_layout = 2131427385;
        public static final int introduction = 2131427387;
        public static final int introduction_img = 2131427384;
        public static final int itemAbout = 2131427357;
        public static final int itemCache = 2131427354;
        public static final int itemFeedback = 2131427356;
        public static final int itemVersion = 2131427355;
        /**
         * Declared without an initializer; it is assigned once in the static block below and is final,
         * so that block is its only write.
         */
        public static final int layout;
        public static final int layoutContent = 2131427411;
        public static final int linearLayout1 = 2131427341;
        public static final int linearLayout2 = 2131427342;
        public static final int linearLayout3 = 2131427343;
        public static final int linearLayoutDots = 2131427359;
        public static final int linearLayoutError = 2131427369;
        public static final int linearLayoutProgress = 2131427361;
        public static final int linearLayoutTime = 2131427417;
        public static final int linearLayoutUrlControl = 2131427363;
        public static final int linearLayout_gridtableLayout = 2131427386;
        public static final int linearlayout = 2131427446;
        /**
         * listView and listview are two different IDs; mixing them up finds the wrong view or null.
         */
        public static final int listView = 2131427410;
        public static final int listview = 2131427391;
        public static final int loadingDialog = 2131427407;
        public static final int loadingView = 2131427408;
        public static final int logo = 2131427390;
        public static final int menu_main = 2131427454;
        public static final int menu_refresh = 2131427455;
        public static final int menu_setting = 2131427456;
        public static final int month = 2131427415;
        public static final int myGridView = 2131427409;
        public static final int point1 = 2131427438;
        public static final int point2 = 2131427439;
        public static final int point3 = 2131427440;
        public static final int progressBar = 2131427362;
        public static final int progressBarLoading = 2131427368;
        public static final int progressBarMain = 2131427424;
        public static final int refresh = 2131427397;
        public static final int relativeLayoutCount = 2131427345;
        public static final int relativeLayoutHint = 2131427366;
        public static final int relativeLayoutNaviBar = 2131427348;
        public static final int relativeLayoutNaviBarLeft = 2131427350;
        public static final int relativeLayoutNaviBarRight = 2131427352;
        public static final int relativeLayoutProgress = 2131427452;
        public static final int relativeLayoutTitleBottom = 2131427353;
        public static final int rewardinstruction = 2131427389;
        public static final int rightContainer = 2131427449;
        public static final int rotate = 2131427330;
        public static final int save = 2131427329;
        public static final int size = 2131427381;
        public static final int taskdesc = 2131427383;
        public static final int textView = 2131427428;
        public static final int textView1 = 2131427420;
        public static final int textView2 = 2131427421;
        public static final int textViewAppSlogon = 2131427337;
        public static final int textViewCount = 2131427347;
        public static final int textViewDebugInfo = 2131427338;
        public static final int textViewError = 2131427370;
        public static final int textViewItem = 2131427412;
        public static final int textViewLoading = 2131427425;
        public static final int textViewMsg = 2131427404;
        public static final int textViewNaviBarTitle = 2131427349;
        public static final int textViewProgress = 2131427453;
        public static final int textViewSize = 2131427333;
        public static final int textViewSub = 2131427448;
        public static final int textViewTime = 2131427419;
        public static final int textViewTitle = 2131427403;
        public static final int title = 2131427380;
        public static final int title_line = 2131427435;
        public static final int titlebar = 2131427375;
        public static final int topbar = 2131427372;
        public static final int unit = 2131427392;
        public static final int value = 2131427382;
        public static final int viewGetFocus = 2131427442;
        public static final int viewGroupNaviContent = 2131427360;
        public static final int viewMask = 2131427445;
        public static final int viewPager = 2131427358;
        public static final int webImageView = 2131427451;
        public static final int webViewMain = 2131427367;
        public static final int year = 2131427414;

        static {
            layout = 2131427335;
        }
    }

    /**
     * Integer resource IDs; the single entry is a lookup key, not the duration itself.
     */
    public static final class integer {
        /**
         * Resolve with getInteger before using as a duration; the raw ID is far too large to be
         * milliseconds.
         */
        public static final int activity_anim_duration = 2131296256;
    }

    /**
     * Layout resource IDs for setContentView or inflation; values run consecutively from 2130903040 by
     * name.
     */
    public static final class layout {
        public static final int activity_crop_image = 2130903040;
        public static final int activity_input_base = 2130903041;
        /**
         * Final but uninitialized here; the static block below sets it, filling the slot between
         * activity_input_base and activity_main.
         */
        public static final int activity_limei_adwall;
        public static final int activity_main = 2130903043;
        public static final int activity_main_tab_host = 2130903044;
        public static final int activity_main_tab_host_indicator = 2130903045;
        public static final int activity_navi_bar = 2130903046;
        public static final int activity_setting = 2130903047;
        public static final int activity_template = 2130903048;
        public static final int activity_viewpager = 2130903049;
        public static final int activity_web_show = 2130903050;
        public static final int activity_webview_base = 2130903051;
        public static final int ad_detail_layout = 2130903052;
        public static final int ad_wall_layout = 2130903053;
        public static final int adwall_item = 2130903054;
        public static final int adwall_topbar = 2130903055;
        public static final int dialog_alertview = 2130903056;
        public static final int dialog_input = 2130903057;
        public static final int dialog_loading = 2130903058;
        public static final int dialog_my_grid_view = 2130903059;
        public static final int dialog_pop_up_center = 2130903060;
        public static final int dialog_pop_up_more = 2130903061;
        public static final int dialog_pop_up_text_item = 2130903062;
        public static final int dialog_select_birthday = 2130903063;
        public static final int dialog_select_hour_and_day = 2130903064;
        public static final int dialog_select_hour_and_day2 = 2130903065;
        public static final int list_view_footer_get_more = 2130903066;
        public static final int my_grid_view_icon = 2130903067;
        public static final int pullfresh_view_head = 2130903068;
        public static final int rewardintro = 2130903069;
        public static final int search_view = 2130903070;
        public static final int view_linear_composite = 2130903071;
        public static final int view_pullable_listview_header = 2130903072;
        public static final int web_image_progress_view = 2130903073;

        static {
            activity_limei_adwall = 2130903042;
        }
    }

    /**
     * Menu resource IDs for inflating options menus; only one menu exists.
     */
    public static final class menu {
        /**
         * Its items use the menu_main, menu_refresh and menu_setting IDs from R$id.
         */
        public static final int menu_web_show = 2131361792;
    }

    /**
     * String resource IDs; fetch text with getString, since the integer itself is not text.
     */
    public static final class string {
        /**
         * The upper-case entries are keys for error messages; the constant names are resource names,
         * not the error codes themselves.
         */
        public static final int ERROR_CODE_API_VERSION_ERROR = 2131099753;
        public static final int ERROR_CODE_NEED_LOGIN = 2131099756;
        public static final int ERROR_CODE_NOT_JSON = 2131099755;
        public static final int ERROR_CODE_NULL = 2131099751;
        public static final int ERROR_CODE_NULL_DATA = 2131099754;
        /**
         * "RESPONESE" is spelled this way in the name; lookups by name must match it.
         */
        public static final int ERROR_CODE_NULL_RESPONESE = 2131099752;
        public static final int INVALID_PARAMS_SCOPE = 2131099759;
        public static final int INVALID_PARAMS_TYPE = 2131099758;
        public static final int MISSING_PARAMS = 2131099757;
        public static final int action_settings = 2131099650;
        public static final int alert_msg_sim = 2131099662;
        public static final int alert_msg_sim_absent = 2131099664;
        public static final int alert_msg_sim_simulate = 2131099666;
        public static final int alert_msg_sim_unknown = 2131099668;
        public static final int alert_title_sim = 2131099661;
        public static final int alert_title_sim_absent = 2131099663;
        public static final int alert_title_sim_simulate = 2131099665;
        public static final int alert_title_sim_unknown = 2131099667;
        public static final int api_error = 2131099749;
        public static final int api_print_error = 2131099750;
        public static final int app_name = 2131099648;
        public static final int app_slogon = 2131099760;
        public static final int app_version_alertview_cancel = 2131099747;
        public static final int app_version_alertview_must_update_msg = 2131099744;
        public static final int app_version_alertview_new_version_msg = 2131099745;
        public static final int app_version_alertview_new_version_title = 2131099743;
        public static final int app_version_alertview_ok = 2131099746;
        public static final int app_version_get_error = 2131099748;
        public static final int cancel = 2131099651;
        public static final int change_photo_from_album = 2131099655;
        public static final int change_photo_from_camera = 2131099654;
        public static final int crop_discard_text = 2131099672;
        public static final int crop_rotate_text = 2131099673;
        public static final int crop_save_text = 2131099671;
        public static final int debug_info = 2131099742;
        public static final int dialog_choose_time_not_limited = 2131099660;
        public static final int douban = 2131099715;
        public static final int dropbox = 2131099725;
        public static final int email = 2131099710;
        public static final int evernote = 2131099717;
        public static final int facebook = 2131099706;
        public static final int finish = 2131099676;
        public static final int flickr = 2131099723;
        public static final int foursquare = 2131099720;
        /**
         * The "inavailable" spelling recurs in every *_client_inavailable entry and is part of each
         * name.
         */
        public static final int google_plus_client_inavailable = 2131099694;
        public static final int googleplus = 2131099719;
        public static final int hello_world = 2131099649;
        public static final int instagram = 2131099727;
        public static final int instagram_client_inavailable = 2131099697;
        public static final int invite_short_url = 2131099764;
        public static final int kaixin = 2131099709;
        public static final int line = 2131099731;
        public static final int line_client_inavailable = 2131099699;
        public static final int linkedin = 2131099718;
        public static final int list_friends = 2131099684;
        public static final int listview_pullfresh_done = 2131099658;
        public static final int listview_pullfresh_refreshing = 2131099657;
        public static final int listview_pullfresh_release_to_refresh = 2131099656;
        public static final int listview_pullfresh_tip = 2131099659;
        public static final int market = 2131099761;
        public static final int menu_about = 2131099740;
        public static final int menu_main = 2131099738;
        public static final int menu_refresh = 2131099739;
        public static final int menu_setting = 2131099741;
        public static final int mingdao = 2131099730;
        public static final int mingdao_share_content = 2131099734;
        public static final int move_and_scale = 2131099674;
        public static final int multi_share = 2131099680;
        public static final int neteasemicroblog = 2131099714;
        public static final int ok = 2131099652;
        public static final int pinterest = 2131099722;
        public static final int pinterest_client_inavailable = 2131099696;
        public static final int pull_to_refresh = 2131099686;
        public static final int qq = 2131099721;
        public static final int qq_client_inavailable = 2131099695;
        public static final int qzone = 2131099702;
        public static final int refreshing = 2131099688;
        public static final int release_to_refresh = 2131099687;
        public static final int renren = 2131099708;
        public static final int runningFaceDetection = 2131099670;
        public static final int savingImage = 2131099669;
        public static final int select_one_plat_at_least = 2131099683;
        public static final int shake2share = 2131099689;
        public static final int share = 2131099679;
        public static final int share_canceled = 2131099682;
        public static final int share_completed = 2131099681;
        public static final int share_failed = 2131099685;
        public static final int share_to = 2131099678;
        public static final int share_to_mingdao = 2131099735;
        public static final int share_to_qq = 2131099733;
        public static final int share_to_qzone = 2131099732;
        public static final int share_to_qzone_default = 2131099736;
        public static final int sharing = 2131099677;
        public static final int shortmessage = 2131099711;
        public static final int sinaweibo = 2131099700;
        /**
         * site_id, site_tag and invite_short_url are configuration values held as strings; read them
         * with getString and convert as needed.
         */
        public static final int site_id = 2131099762;
        public static final int site_tag = 2131099763;
        public static final int sohumicroblog = 2131099712;
        public static final int sohusuishenkan = 2131099713;
        public static final int sorry_for_error = 2131099675;
        public static final int tencentweibo = 2131099701;
        public static final int tumblr = 2131099724;
        public static final int twitter = 2131099707;
        public static final int use_login_button = 2131099737;
        public static final int vkontakte = 2131099726;
        public static final int web_image_progress_view_fail_download = 2131099653;
        public static final int website = 2131099691;
        public static final int wechat = 2131099703;
        public static final int wechat_client_inavailable = 2131099693;
        public static final int wechatfavorite = 2131099705;
        public static final int wechatmoments = 2131099704;
        public static final int weibo_oauth_regiseter = 2131099690;
        public static final int weibo_upload_content = 2131099692;
        public static final int yixin = 2131099728;
        public static final int yixin_client_inavailable = 2131099698;
        public static final int yixinmoments = 2131099729;
        public static final int youdao = 2131099716;
    }

    /**
     * Style and theme resource IDs; theme IDs must be applied before content views are inflated to
     * take effect.
     */
    public static final class style {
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
}
