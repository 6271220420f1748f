package com.raltetra.sdk;

public final class R {
}
