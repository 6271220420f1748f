package com.raltetra.browser;

public final class R {
}
