/*
 * Collects device and environment details, such as identifiers, network, screen size, location,
 * locale and ad source. It serializes them as one flat JSON object, which ActionRequest and
 * ConversionEvent embed under "device_info". The setters only store values. toString writes every
 * field on each call, in a fixed order, with the camelCase field names turned into snake_case
 * keys.
 */
package com.talrelor.wall.model;

import java.util.Locale;

public final class DeviceInfo2 {
    private String imei;
    private String mac;
    private String imsi;
    private String ip;
    private String platform;
    private String sdkVersion;
    private String deviceBrand;
    private String osVersion;
    /**
     * The coordinates are floats that default to 0, so an unset location is written as 0.000000.
     */
    private float longitude;
    private float latitude;
    private String networkingMode;
    /**
     * Screen dimensions default to 0 and are written as bare integers.
     */
    private int deviceWidth;
    private int deviceHeight;
    private String language;
    private String countryCode;
    private String timezone;
    /**
     * Written under the key "ad_source"; it starts empty like the other strings.
     */
    private String adSource;
    private String model;
    
    /**
     * All string fields start as "" so none print as "null". The one exception is platform, which
     * defaults to "android" and can be changed through setPlatform.
     */
    public DeviceInfo2() {
        this.imei = "";
        this.mac = "";
        this.imsi = "";
        this.ip = "";
        this.platform = "android";
        this.sdkVersion = "";
        this.deviceBrand = "";
        this.osVersion = "";
        this.networkingMode = "";
        this.language = "";
        this.countryCode = "";
        this.timezone = "";
        this.model = "";
        this.adSource = "";
    }

    public final void setAdSource(String adSource) {
        this.adSource = adSource;
    }
    public final void setLatitude(float latitude) {
        this.latitude = latitude;
    }
    public final void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }
    public final void setImei(String imei) {
        this.imei = imei;
    }
    public final void setLongitude(float longitude) {
        this.longitude = longitude;
    }
    public final void setDeviceHeight(int deviceHeight) {
        this.deviceHeight = deviceHeight;
    }
    public final void setMac(String mac) {
        this.mac = mac;
    }
    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }
    public final void setIp(String ip) {
        this.ip = ip;
    }
    public final void setPlatform(String platform) {
        this.platform = platform;
    }
    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    public final void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }
    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    public final void setNetworkingMode(String networkingMode) {
        this.networkingMode = networkingMode;
    }
    public final void setLanguage(String language) {
        this.language = language;
    }
    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }
    public final void setModel(String model) {
        this.model = model;
    }
    
    /**
     * Strings are wrapped in quotes, while the coordinates and dimensions are left bare. No
     * escaping is done, so a value that contains a quote or backslash is copied into the output as
     * it is.
     */
    @Override
    public final String toString() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append(String.format("\"imei\":\"%s\",", this.imei));
        json.append(String.format("\"mac\":\"%s\",", this.mac));
        json.append(String.format("\"imsi\":\"%s\",", this.imsi));
        json.append(String.format("\"ip\":\"%s\",", this.ip));
        // With the default left in place, this writes "platform":"android".
        json.append(String.format("\"platform\":\"%s\",", this.platform));
        json.append(String.format("\"sdk_version\":\"%s\",", this.sdkVersion));
        json.append(String.format("\"device_brand\":\"%s\",", this.deviceBrand));
        json.append(String.format("\"os_version\":\"%s\",", this.osVersion));
        // %f is formatted with Locale.US, so the number is always written with a decimal point,
        // as 1.500000. It also always shows six decimal places.
        json.append(String.format(Locale.US, "\"latitude\":%f,", this.latitude));
        // The float widens to double before it is formatted. For example, 116.4f is written as
        // 116.400002, because the widened value is 116.40000152… and six places are kept.
        json.append(String.format(Locale.US, "\"longitude\":%f,", this.longitude));
        json.append(String.format("\"networking_mode\":\"%s\",", this.networkingMode));
        // Width and height come out as plain integers, for example "device_width":1080.
        json.append(String.format("\"device_width\":%d,", this.deviceWidth));
        json.append(String.format("\"device_height\":%d,", this.deviceHeight));
        json.append(String.format("\"language\":\"%s\",", this.language));
        json.append(String.format("\"country_code\":\"%s\",", this.countryCode));
        json.append(String.format("\"timezone\":\"%s\",", this.timezone));
        json.append(String.format("\"ad_source\":\"%s\",", this.adSource));
        // model is the last key, so it is written without a trailing comma.
        json.append(String.format("\"model\":\"%s\"", this.model));
        json.append("}");
        return json.toString();
    }

}
