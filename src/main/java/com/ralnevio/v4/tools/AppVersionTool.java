/*
 * Encodes dotted versions into one long, reads the running app's version, and keeps server update
 * info in a SharedPrefsStore named "version". That info covers the latest and oldest versions, the
 * download url, a description and an ignore marker. saveVersionInfo and saveVersionDescription
 * write the store; checkUpdate reads it back with getLatestVersion, getOldestVersion and the
 * private ignore getters to decide whether to prompt and whether the update is forced.
 * ignoreCurrentVersion records the latest version and the current time so that checkUpdate stays
 * quiet for two days.
 */
package com.ralnevio.v4.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.storage.SharedPrefsStore;

import java.util.HashMap;

public class AppVersionTool {

    /**
     * All keys used below share this one store; each long read here passes -1 as the default for a
     * missing value.
     */
    private static SharedPrefsStore store = new SharedPrefsStore(
        "version");

    /**
     * 编码版本
     * 
     * @param major
     *            主版本号
     * @param minor
     *            次版本号
     * @param revision
     *            小版本号
     * @return 编码在1个整数中的版本号
     */
    public static final long encodeVersion(long major, long minor, long revision) {
        // Major goes to bits 16 and up, minor to bits 8–15, revision to bits 0–7; 4.2.12 gives
        // 4*65536 + 2*256 + 12 = 262668. A minor or revision above 255 spills into the next field,
        // so formatVersion only reverses values whose minor and revision lie in 0–255.
        long ret = major << 16;
        ret += minor << 8;
        ret += revision;
        return ret;
    }

    /**
     * 格式化版本号
     * 
     * @param version
     *            版本号
     * @return 版本号文本
     */
    public static final String formatVersion(long version) {
        // Reverses encodeVersion: for 262668, 262668 >> 16 = 4, (262668 - 262144) >> 8 = 2 and
        // 262668 % 256 = 12, giving "4.2.12".
        long maj = (version >> 16);
        long min = (version - (maj << 16)) >> 8;
        long rev = version % 256;
        String fmt = "%d.%d.%d";
        String ret = String.format(fmt, maj, min, rev);
        return ret;
    }

    /**
     * 获取app版本号，数值
     */
    public static final long getAppVersionCode(Context context) {
        // A missing version name (null) becomes -1 through parseVersionCode.
        String versionName = getAppVersionName( context );
        return parseVersionCode( versionName );
    }

    /**
     * 从版本名字返回版本号
     * @param appVersionName 例如：4.2.12
     * @return 编码版本号
     */
    public static final long parseVersionCode(String appVersionName) {
        long ret = -1;
        // Null input leaves the result at -1.
        if ( appVersionName == null ) {
        } else {
            String [] items = appVersionName.split("\\.");
            int count = items.length;
            // At least a major and a minor part are required; "4" alone yields -1.
            if (count < 2) {
                Log.e("AppVersionTool", "Fail to get version code: no enough number:" + appVersionName);
            } else {
                int major = 0;
                int minor = 0;
                int subMinor = 0;
                // 解析主、次、小版本号
                try {
                    major = Integer.valueOf(items[0]);
                    minor = Integer.valueOf(items[1]);
                    subMinor = count > 2 ? Integer.valueOf(items[2]) : 0;
                } catch (Exception e) {
                    // Any non-numeric part, such as "4.2.beta", makes the whole parse return -1.
                    Log.e("AppVersionTool", "Fail to get version code: exception:" + e + ":" + e.getMessage());
                    return -1;
                }
                ret = encodeVersion(major, minor, subMinor);
            }
        }
        return ret;
    }

    /**
     * 获取APP的版本名字
     * @return 版本名
     */
    public static final String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Stays null when the package lookup fails.
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取验证版本
     * 
     * @return 代表版本的数值，格式：a.b.c，每个位数一个字节
     */
    public static long getLatestVersion() {
        // -1 means no server data has been saved yet; checkUpdate treats any negative value as
        // nothing to offer.
        long ret = store.getLong2("latest_version", -1L);
        return ret;
    }

    /**
     * 返回文本版本号
     * 
     * @param hideUnknown
     *            是否隐藏未知的版本号，如果设置为true，版本号=-1的时候，返回null
     * @return 版本号
     */
    public static String getLatestVersionText(boolean hideUnknown) {
        long version = getLatestVersion();
        // Only negative values are hidden, and only when hideUnknown is true.
        if (hideUnknown && version < 0) {
            return null;
        }
        return formatVersion(version);
    }

    /**
     * 保存新版本信息
     * 
     * @param latestVersion
     *            最新版本
     * @param oldestVersion
     *            最低版本
     * @param latestUrl
     *            APP升级地址
     * @param oldestExpiredTime
     *            最低版本的有效期截至时间
     * @return 是否保存成功
     */
    public static boolean saveVersionInfo(long latestVersion, long oldestVersion,
        String latestUrl, long oldestExpiredTime) {
        LogTool.logError("AppVersionTool: new version: ("
            + latestVersion + "," + oldestVersion + ")");
        // All four values are handed to the store in one putAll call, and its result is returned.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("latest_version", latestVersion);
        map.put("oldest_version", oldestVersion);
        if (latestUrl != null) {
            // Surrounding whitespace is trimmed; a null url is stored as null.
            latestUrl = latestUrl.trim();
        }
        map.put("latest_url", latestUrl);
        map.put("oldest_expire_timestamp", oldestExpiredTime);
        return store.putAll(map);
    }

    /**
     * 检查版本更新
     * 
     * @param curVersion
     *            当前版本
     * @param activity 当前活动窗口上下文，可空
     * @param ignoreChecks
     *            是否忽略忽略检查
     * @param callback
     *            回调对象，条件true=强制更新
     * @return 是否需要更新
     */
    public static boolean checkUpdate(long curVersion, Activity activity,
        boolean ignoreChecks, Predicate<Boolean> callback) {

        // Decision order: no server data, then already up to date, then below the oldest supported
        // version (forced), else optional unless ignored recently. Returns true whenever an update
        // is offered, after passing the forced flag to callback if it is non-null.
        long latestVersion = getLatestVersion();
        // 服务器无数据返回
        if (latestVersion < 0) {
            LogTool.logDebug("lastest_version < 0");
            return false;
        }
        else {
            // 没有新版本
            if (curVersion >= latestVersion) {
                LogTool.logDebug("curVersion >= lastest_version");
                // Only a manual check (ignoreChecks true) tells the user that the app is current.
                if (ignoreChecks) {
                    ToastUtils.showToast("已是最新版本v"
                        + formatVersion(curVersion));
                }
                return false;
            }
            else {
                // 当前时刻
                long now = System.currentTimeMillis();
                // Defaults to -1 when unsaved, so no version counts as too old and every update is
                // optional.
                long oldestVersion = getOldestVersion();
                boolean checkOk = false;
                boolean required = false;
                // 条件1： 版本太低
                if (curVersion < oldestVersion) {
                    // 版本太低，不能忽略，必须强制更新
                    checkOk = true;
                    required = true;
                }
                else if (curVersion >= oldestVersion
                    && curVersion < latestVersion) {
                    // A manual check always offers the optional update, bypassing the ignore
                    // marker.
                    if (ignoreChecks) {
                        // 用户手动触发
                        checkOk = true;
                        required = false;
                    }
                    else {
                        // 是否忽略本版本
                        long ignoreVersion = getIgnoredVersion();
                        long ignoreTime = getIgnoreTime();
                        // 忽略2天
                        if (ignoreVersion >= latestVersion && ((now - ignoreTime) < 1.728E8F)) {
                            checkOk = false;
                        }
                        else {
                            checkOk = true;
                        }
                    }
                }

                if (checkOk) {
                    if (callback != null) {
                        // The argument is the forced flag; the callback's own return value is not
                        // used.
                        callback.test(required);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存版本描述信息
     * 
     * @param description
     *            描述信息
     * @return 是否保存成功
     */
    public static boolean saveVersionDescription(String description) {
        // Null is refused and leaves any stored description as it is.
        if (description == null) {
            return false;
        }
        return store.putString("latest_version_description", description);
    }

    /**
     * 获取最低兼容版本
     * 
     * @return 代表版本的数值，格式：a.b.c，每个位数一个字节
     */
    public static long getOldestVersion() {
        long ver = store.getLong2("oldest_version", -1L);
        return ver;
    }

    /**
     * 返回最新版本的下载url
     * 
     * @return 最新版本url，可能返回null
     */
    public static String getLatestUrl() {
        String latestUrl = store.getString2("latest_url");
        // An empty stored url is reported as null, so callers need only check for null.
        if (latestUrl == null || latestUrl.length() == 0) {
            latestUrl = null;
        }
        return latestUrl;
    }

    /**
     * 获取最新版本的描述信息
     * 
     * @return 可能为null
     */
    public static String getLatestDescription() {
        String desc = store.getString2("latest_version_description");
        return desc;
    }

    /**
     * 保存被忽略版本号
     */
    public static void ignoreCurrentVersion() {
        HashMap<String, Object> map = new HashMap<>(2);
        // Stores the server's latest version, not the running one, so a newer release saved later
        // is not covered by this ignore.
        map.put("ignore_version", getLatestVersion());
        map.put("ignore_time", System.currentTimeMillis());
        store.putAll(map);
    }

    /**
     * 获取被忽略的版本号
     * 
     * @return 被忽略的版本号
     */
    private static long getIgnoredVersion() {
        long ret = store.getLong2("ignore_version", -1L);
        return ret;
    }

    /**
     * 查询上次忽略版本的时间
     * 
     * @return 上次忽略本版本的时间
     */
    private static long getIgnoreTime() {
        long ret = store.getLong2("ignore_time", -1L);
        return ret;
    }
}
