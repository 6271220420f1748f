package net.ralvarex.wall.sdk.util;

/**
 * SDK 的开关设置. 最大条数为 8000 表示未设置, 使用默认值.
 */
public class WallSettings {
	private static Integer maxCount = Integer.valueOf(8000);

	/**
	 * 本地模式不读取也不更新后台配置
	 */
	private static boolean localMode = false;

	public static Integer getMaxCount() {
		return maxCount;
	}

	public static boolean isLocalMode() {
		return localMode;
	}
}
