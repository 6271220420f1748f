package com.oblefen.uisdk.view.freshandfooter;

/**
 * 底部加载视图的宿主
 */
public interface FooterHost {
}
