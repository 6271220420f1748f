package com.raltetra.sdk;

public final class R$style {
    public static final int AppTheme = 0x7f070000;
}
