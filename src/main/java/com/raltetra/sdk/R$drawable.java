package com.raltetra.sdk;

public final class R$drawable {
    public static final int ic_action_search = 0x7f020041;
    public static final int ic_launcher = 0x7f020043;
}
