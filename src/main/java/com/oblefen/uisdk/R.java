package com.oblefen.uisdk;

public final class R {
    /**
     * Generated resource ID table; values are assigned by the Android build tools and change when
     * resources are added, so never persist or hard-code them.
     */
    public static final class anim {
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

    /**
     * Generated color IDs; entries are alphabetical, so neighbouring names need not have neighbouring
     * values.
     */
    public static final class color {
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

    /**
     * Generated dimension IDs under the 0x7f05 type prefix; values come from the build, not from these
     * names.
     */
    public static final class dimen {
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

    /**
     * Generated drawable IDs under the 0x7f02 prefix; gaps in the sequence belong to resources not
     * listed in this class.
     */
    public static final class drawable {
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

    /**
     * Generated view IDs under the 0x7f0b prefix; compare with findViewById results and never store
     * them across builds.
     */
    public static final class id {
        /**
         * LinearLayout1 and linearLayout1 are distinct IDs that differ only in case, with different
         * values.
         */
        public static final int LinearLayout1=0x7f0b0071;
        public static final int RelativeLayout1=0x7f0b000c;
        public static final int birthdaywheel=0x7f0b0055;
        public static final int btnCancel=0x7f0b0048;
        public static final int btnOk=0x7f0b0049;
        public static final int buttonCancel=0x7f0b004d;
        public static final int buttonGo=0x7f0b0025;
        public static final int buttonMore=0x7f0b0062;
        public static final int buttonOk=0x7f0b004e;
        public static final int buttonRefreshPage=0x7f0b002b;
        public static final int buttonSend=0x7f0b0006;
        public static final int day=0x7f0b0058;
        public static final int divide_1=0x7f0b005e;
        public static final int dialog_message=0x7f0b0047;
        public static final int dialog_title=0x7f0b0046;
        public static final int editTextContent=0x7f0b0004;
        public static final int editTextInput=0x7f0b0073;
        public static final int editTextUrl=0x7f0b0024;
        public static final int frameLayoutNaviBarCenter=0x7f0b0017;
        public static final int head_arrowImageView=0x7f0b0067;
        public static final int head_contentLayout=0x7f0b0066;
        public static final int head_lastUpdatedTextView=0x7f0b0069;
        public static final int head_tipsTextView=0x7f0b0068;
        public static final int header=0x7f0b0065;
        public static final int hour=0x7f0b005f;
        public static final int image=0x7f0b0000;
        public static final int imageViewAvatar=0x7f0b0003;
        public static final int imageViewClearText=0x7f0b0074;
        public static final int imageViewClose=0x7f0b006a;
        public static final int imageViewFlag=0x7f0b004a;
        public static final int imageViewIconLeft=0x7f0b0077;
        public static final int imageViewIconRight=0x7f0b007a;
        public static final int imageViewMain=0x7f0b0010;
        public static final int imageViewTime=0x7f0b005a;
        /**
         * imageView, imageView1, textView1 and textView2 are separate entries; a digit suffix does not
         * mean a shared value.
         */
        public static final int imageView=0x7f0b0063;
        public static final int imageView1=0x7f0b0012;
        public static final int layoutContent=0x7f0b0053;
        public static final int linearLayout1=0x7f0b000d;
        public static final int linearLayout2=0x7f0b000e;
        public static final int linearLayout3=0x7f0b000f;
        public static final int linearLayoutDots=0x7f0b001f;
        public static final int linearLayoutError=0x7f0b0029;
        public static final int linearLayoutProgress=0x7f0b0021;
        public static final int linearLayoutTime=0x7f0b0059;
        public static final int linearLayoutUrlControl=0x7f0b0023;
        public static final int linearlayout=0x7f0b0076;
        public static final int listView=0x7f0b0052;
        public static final int loadingDialog=0x7f0b004f;
        public static final int loadingView=0x7f0b0050;
        public static final int month=0x7f0b0057;
        public static final int myGridView=0x7f0b0051;
        public static final int progressBar=0x7f0b0022;
        public static final int progressBarLoading=0x7f0b0028;
        public static final int progressBarMain=0x7f0b0060;
        public static final int relativeLayoutCount=0x7f0b0011;
        public static final int relativeLayoutHint=0x7f0b0026;
        public static final int relativeLayoutNaviBar=0x7f0b0014;
        public static final int relativeLayoutNaviBarLeft=0x7f0b0016;
        public static final int relativeLayoutNaviBarRight=0x7f0b0018;
        public static final int relativeLayoutProgress=0x7f0b007c;
        public static final int relativeLayoutTitleBottom=0x7f0b0019;
        public static final int rightContainer=0x7f0b0079;
        public static final int rotate=0x7f0b0002;
        public static final int save=0x7f0b0001;
        public static final int textView=0x7f0b0064;
        public static final int textViewCount=0x7f0b0013;
        public static final int textViewError=0x7f0b002a;
        public static final int textViewItem=0x7f0b0054;
        public static final int textViewMsg=0x7f0b004c;
        public static final int textViewNaviBarTitle=0x7f0b0015;
        public static final int textViewProgress=0x7f0b007d;
        public static final int textViewSize=0x7f0b0005;
        public static final int textViewSub=0x7f0b0078;
        public static final int textViewTime=0x7f0b005b;
        public static final int textViewLoading=0x7f0b0061;
        public static final int textViewTitle=0x7f0b004b;
        public static final int textView2=0x7f0b005d;
        public static final int textView1=0x7f0b005c;
        public static final int viewGetFocus=0x7f0b0072;
        public static final int viewGroupNaviContent=0x7f0b0020;
        public static final int viewMask=0x7f0b0075;
        public static final int viewPager=0x7f0b001e;
        public static final int webViewMain=0x7f0b0027;
        public static final int year=0x7f0b0056;
        public static final int webImageView=0x7f0b007b;
    }

    /**
     * Generated integer resource ID; the number is a handle, not the duration itself, which must be
     * read through Resources.
     */
    public static final class integer {
        /**
         * Passing this ID directly as a millisecond count gives a wrong duration; resolve it with
         * getInteger first.
         */
        public static final int activity_anim_duration=0x7f090000;
    }

    /**
     * Generated layout IDs under the 0x7f03 prefix; gaps correspond to layouts not listed here.
     */
    public static final class layout {
        public static final int activity_crop_image=0x7f030000;
        public static final int activity_input_base=0x7f030001;
        public static final int activity_main_tab_host=0x7f030004;
        public static final int activity_main_tab_host_indicator=0x7f030005;
        public static final int activity_navi_bar=0x7f030006;
        public static final int activity_template=0x7f030008;
        public static final int activity_viewpager=0x7f030009;
        public static final int activity_webview_base=0x7f03000b;
        public static final int dialog_alertview=0x7f030010;
        public static final int dialog_input=0x7f030011;
        public static final int dialog_loading=0x7f030012;
        public static final int dialog_my_grid_view=0x7f030013;
        public static final int dialog_pop_up_center=0x7f030014;
        public static final int dialog_pop_up_more=0x7f030015;
        public static final int dialog_pop_up_text_item=0x7f030016;
        public static final int dialog_select_birthday=0x7f030017;
        public static final int dialog_select_hour_and_day=0x7f030018;
        public static final int dialog_select_hour_and_day2=0x7f030019;
        public static final int list_view_footer_get_more=0x7f03001a;
        public static final int my_grid_view_icon=0x7f03001b;
        public static final int pullfresh_view_head=0x7f03001c;
        public static final int search_view=0x7f03001e;
        public static final int view_linear_composite=0x7f03001f;
        public static final int view_pullable_listview_header=0x7f030020;
        public static final int web_image_progress_view=0x7f030021;
    }

    /**
     * Generated string IDs under the 0x7f06 prefix; the text must be read through Resources, never
     * from this number.
     */
    public static final class string {
        /**
         * Each alert_msg entry sits beside a matching alert_title entry with its own value, but the
         * two are still separate IDs.
         */
        public static final int alert_msg_sim=0x7f06000e;
        public static final int alert_msg_sim_absent=0x7f060010;
        public static final int alert_msg_sim_simulate=0x7f060012;
        public static final int alert_msg_sim_unknown=0x7f060014;
        public static final int alert_title_sim=0x7f06000d;
        public static final int alert_title_sim_absent=0x7f06000f;
        public static final int alert_title_sim_simulate=0x7f060011;
        public static final int alert_title_sim_unknown=0x7f060013;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060003;
        public static final int change_photo_from_album=0x7f060007;
        public static final int change_photo_from_camera=0x7f060006;
        public static final int crop_discard_text=0x7f060018;
        public static final int crop_rotate_text=0x7f060019;
        public static final int crop_save_text=0x7f060017;
        public static final int dialog_choose_time_not_limited=0x7f06000c;
        public static final int listview_pullfresh_done=0x7f06000a;
        public static final int listview_pullfresh_refreshing=0x7f060009;
        public static final int listview_pullfresh_release_to_refresh=0x7f060008;
        public static final int listview_pullfresh_tip=0x7f06000b;
        public static final int listview_pullfresh_pull_to_refresh=0x7f060075;
        public static final int move_and_scale=0x7f06001a;
        public static final int ok=0x7f060004;
        public static final int runningFaceDetection=0x7f060016;
        public static final int savingImage=0x7f060015;
        public static final int sorry_for_error=0x7f06001b;
        public static final int web_image_progress_view_fail_download=0x7f060005;
    }

    /**
     * Generated style IDs under the 0x7f07 prefix; a style name may match a color name while the two
     * hold different values.
     */
    public static final class style {
        /**
         * Style inheritance is defined only in the resource files; the order of values implies no
         * parent relation.
         */
        public static final int ActivityTheme=0x7f070018;
        public static final int AppBaseTheme=0x7f070006;
        public static final int AppTheme=0x7f070000;
        public static final int Theme_SimpleNoTitle=0x7f070017;
        public static final int activity=0x7f070019;
        public static final int activity_content=0x7f07001a;
        public static final int alertViewDialog=0x7f070003;
        public static final int button=0x7f070007;
        public static final int button_cancel=0x7f07000b;
        public static final int button_gray=0x7f07000a;
        public static final int button_red=0x7f070009;
        public static final int button_rounded=0x7f07000c;
        public static final int button_rounded3=0x7f07000d;
        public static final int button_white=0x7f070008;
        public static final int dialog=0x7f070001;
        public static final int dialogBoard=0x7f070002;
        public static final int dialog_popup_center=0x7f070004;
        public static final int dialog_popup_more=0x7f070005;
        public static final int editText=0x7f07000e;
        public static final int listView=0x7f070015;
        public static final int scrollView=0x7f070016;
        public static final int text=0x7f07000f;
        public static final int text_gray_light=0x7f070013;
        public static final int text_hint=0x7f070011;
        public static final int text_name=0x7f070010;
        public static final int text_theme=0x7f070012;
        public static final int toggleButton=0x7f070014;
    }
}
