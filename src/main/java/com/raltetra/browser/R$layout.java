package com.raltetra.browser;

/**
 * Layout resource IDs for setContentView or inflation; values run consecutively from 2130903040 by
 * name.
 */
public final class R$layout {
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
