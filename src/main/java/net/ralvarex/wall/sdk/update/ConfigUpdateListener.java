package net.ralvarex.wall.sdk.update;

import net.ralvarex.wall.sdk.launch.SdkConfig;

/**
 * 配置更新结果的回调, 在主线程调用.
 */
public interface ConfigUpdateListener {
	void onUpdate(Boolean result, SdkConfig sdkCfg);
}
