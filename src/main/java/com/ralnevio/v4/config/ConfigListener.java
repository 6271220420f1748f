package com.ralnevio.v4.config;

public interface ConfigListener {
    void onConfigChanged();
}
