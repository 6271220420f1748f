package com.raltetra.browser;

/**
 * View IDs used with findViewById; each must match an android:id in some layout or lookups return
 * null.
 */
public final class R$id {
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
