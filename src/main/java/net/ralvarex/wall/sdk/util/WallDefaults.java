package net.ralvarex.wall.sdk.util;

/**
 * Wall 的默认参数.
 */
public class WallDefaults {
	private static final WallDefaults DEFAULTS = new WallDefaults();

	/**
	 * Wall 页面最多显示的 offer 条数
	 */
	public final int maxCount = 20;

	public static WallDefaults get() {
		return DEFAULTS;
	}
}
