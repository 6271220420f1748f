package com.oblefen.uisdk;

/**
 * Generated view IDs under the 0x7f0b prefix; compare with findViewById results and never store
 * them across builds.
 */
public final class R$id {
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
