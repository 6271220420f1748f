package com.oblefen.uisdk;

public final class R {
}
