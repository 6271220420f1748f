package net.ralvarex.wall.sdk.launch;

/**
 * 服务器上最新的配置版本, 由配置更新时记录.
 */
public class VersionInfo {
	private static VersionInfo latest = null;

	private final String version;

	public VersionInfo(String version) {
		this.version = version;
	}

	public static VersionInfo get() {
		return latest;
	}

	public static void set(VersionInfo info) {
		latest = info;
	}

	public String getVersion() {
		return version;
	}
}
