/*
 * Mutable static settings shared across the process; both feature flags start out false.
 */
package com.oblefen.sdk;

public class SdkConfig {
    public static String configKey = "raltetra";

    /**
     * 采用赚积分的配置状态
     */
    public static boolean initialized = false;
    /**
     * 赚积分是否启用
     */
    public static boolean enabled = false;
}
