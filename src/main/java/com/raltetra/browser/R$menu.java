package com.raltetra.browser;

/**
 * Menu resource IDs for inflating options menus; only one menu exists.
 */
public final class R$menu {
    /**
     * Its items use the menu_main, menu_refresh and menu_setting IDs from R$id.
     */
    public static final int menu_web_show = 2131361792;
}
