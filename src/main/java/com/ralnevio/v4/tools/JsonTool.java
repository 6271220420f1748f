package com.ralnevio.v4.tools;

import org.json.JSONObject;

public class JsonTool {

    /**
     * 在json对象中获取给定键名的子对象
     * 
     * @param obj
     *            json对象
     * @param attr
     *            代表子对象的键名
     * @return 对应的json子对象，null表示无数据
     */
    public static JSONObject getJsonObject(JSONObject obj, String attr) {
        if (obj == null) {
            return null;
        }
        JSONObject ret = obj.optJSONObject(attr);
        return ret;
    }

    /**
     * 获取json对象某个属性的字符串值
     * 
     * @param obj
     *            json 对象
     * @param attr
     *            字符串属性的键
     * @return 对应的字符串值
     */
    public static String getJsonString(JSONObject obj, String attr) {
        String ret = null;
        if (obj != null) {
            // With null as the fallback, a missing key returns null instead of "".
            ret = obj.optString(attr, null);
            // "null"字符串也认为是null
            if (ret != null && ret.equals("null")) {
                ret = null;
            }
        }

        return ret;
    }

    /**
     * 获取json对象的某个属性的整数值
     *
     * @param obj json对象
     * @param attr 整数属性键名
     * @return 整数值
     */
    public static long getJsonLong(JSONObject obj, String attr) {
        // Long.MIN_VALUE marks a missing or non-numeric value, so the caller must check for it.
        long ret = Long.MIN_VALUE;
        if (obj != null) {
            ret = obj.optLong(attr, Long.MIN_VALUE);
        }
        return ret;
    }

    public static boolean getJsonBoolean(JSONObject obj, String attr) {
        boolean ret = false;
        if (obj != null) {
            // A missing key or a null object yields false.
            ret = obj.optBoolean(attr);
        }
        return ret;
    }
}
