package com.raltetra.browser;

/**
 * String resource IDs; fetch text with getString, since the integer itself is not text.
 */
public final class R$string {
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
