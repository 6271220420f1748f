package com.ralnevio.listener;

public interface StringCallback {
    void onResult(String result);
}
