package com.oblefen.uisdk;

/**
 * Generated layout IDs under the 0x7f03 prefix; gaps correspond to layouts not listed here.
 */
public final class R$layout {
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
