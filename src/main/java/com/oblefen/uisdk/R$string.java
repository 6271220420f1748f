package com.oblefen.uisdk;

/**
 * Generated string IDs under the 0x7f06 prefix; the text must be read through Resources, never
 * from this number.
 */
public final class R$string {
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
    public static final int move_and_scale=0x7f06001a;
    public static final int ok=0x7f060004;
    public static final int runningFaceDetection=0x7f060016;
    public static final int savingImage=0x7f060015;
    public static final int sorry_for_error=0x7f06001b;
    public static final int web_image_progress_view_fail_download=0x7f060005;
}
