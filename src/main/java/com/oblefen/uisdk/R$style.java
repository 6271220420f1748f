package com.oblefen.uisdk;

/**
 * Generated style IDs under the 0x7f07 prefix; a style name may match a color name while the two
 * hold different values.
 */
public final class R$style {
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
