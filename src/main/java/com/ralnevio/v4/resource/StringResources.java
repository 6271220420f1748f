package com.ralnevio.v4.resource;

public class StringResources {
    public static final String NO_SDCARD_TIP = "未检测到SD卡，无法下载";
}
