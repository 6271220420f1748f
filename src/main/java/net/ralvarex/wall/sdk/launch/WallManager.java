/*
 * Singleton that loads the backend configuration for the wall SDK, checks it, and starts the SDK
 * once WallCore reports it is ready. The constructor initialises at once when a config file
 * exists, or when local mode is on, and the config passes verification. Otherwise loadAd asks
 * ConfigUpdater for a config, and onUpdate finishes initialisation and runs any queued tasks.
 * Context always comes from AppContextHolder.
 */
package net.ralvarex.wall.sdk.launch;

import android.content.Context;

import java.util.Date;

import net.ralvarex.wall.sdk.MyWallActivity;
import net.ralvarex.wall.sdk.task.PendingTaskQueue;
import net.ralvarex.wall.sdk.update.ConfigUpdateListener;
import net.ralvarex.wall.sdk.update.ConfigUpdater;
import net.ralvarex.wall.sdk.util.WallDefaults;
import net.ralvarex.wall.sdk.util.WallPrefs;
import net.ralvarex.wall.sdk.util.WallSettings;

/**
 * Wall 广告 SDK 的管理类, 负责后台配置的加载、校验以及 Wall 服务的启动.
 */
public class WallManager implements ConfigUpdateListener {
	private static WallManager instance = null;

	public SdkConfig sdkConfig = null;

	private WallManager() {
		sdkConfig = new SdkConfig();
		sdkConfig.load();

		if (isConfigPresent() && verifyConfig()) {
			initSdk();
		}
	}

	/**
	 * Synchronized, so concurrent first calls build only one manager and load the configuration
	 * only once.
	 */
	public final static synchronized WallManager getInstance() {
		if (instance == null) {
			instance = new WallManager();
		}
		return instance;
	}

	/**
	 * 初始化 SDK
	 */
	private void initSdk() {
		// Everything here depends on WallCore already being ready; otherwise initSdk does nothing
		// and leaves the work to a later onUpdate.
		if (isReady()) {
			Context context = AppContextHolder.getInstance().getContext();

			startWallService();

			WallCore.getInstance().applyDefaults(WallDefaults.get());

			// The max count is passed to WallCore only when the setting differs from 8000.
			if (WallSettings.getMaxCount().intValue() != 8000) {
				WallCore.getInstance().setMaxCount(WallSettings.getMaxCount());
			}

			// 初始化相关指标
			String channel = WallPrefs.getChannel(context);
			String publisherId = WallPrefs.getPublisherId(context);
			WallCore.getInstance().init(context, channel, publisherId, false);
		}
	}

	/**
	 * 收到配置更新结果时进行相关处理
	 * 
	 * @param result
	 * @param sdkCfg
	 */
	@Override
	public void onUpdate(Boolean result, SdkConfig sdkCfg) {
		if (result) {
			// update the time flag
			WallPrefs.saveUpdateTime(AppContextHolder.getInstance().getContext(), new Date());

			// Runs only when the SDK was not ready before the update. initSdk checks isReady
			// itself, and tasks queued while the SDK was unready are then run in one pass.
			if (isConfigPresent() && !isReady()) {
				verifyConfig();
				initSdk();

				int count = PendingTaskQueue.getInstance().size();
				if (count > 0) {
					PendingTaskQueue.getInstance().runAll();
				}
			}
		}
	}

	public void onClose() {
	}

	/**
	 * 加载广告 offer 数据
	 */
	public void loadAd() {
		// Local mode never fetches a config, and a request already running is not duplicated;
		// passing this as the listener routes the result to onUpdate.
		if (WallSettings.isLocalMode() || ConfigUpdater.getInstance().isUpdating()) {
			return;
		} else {
			Context context = AppContextHolder.getInstance().getContext();
			ConfigUpdater.getInstance().update(context, sdkConfig, this);
		}
	}

	/**
	 * 是否准备好开始工作.
	 */
	public boolean isReady() {
		return WallCore.getInstance().isReady();
	}

	/**
	 * 后台配置是存在的吗?
	 */
	public boolean isConfigPresent() {
		// Local mode counts as present even when no config file exists on disk.
		return (WallSettings.isLocalMode() || (sdkConfig.getConfigFile().exists()));
	}

	/**
	 * 后台配置信息是正确的吗?
	 */
	public boolean verifyConfig() {
		// Returns false when there is no config object; otherwise WallCore decides.
		return (sdkConfig != null) ? WallCore.getInstance().verify(sdkConfig) : false;
	}

	/**
	 * 开始 Wall 服务
	 */
	public void startWallService() {
		if (isReady()) {
			Context context = AppContextHolder.getInstance().getContext();
			String serviceName = WallPrefs.getServiceName(context);
			// A non-empty service name stored in prefs is launched; otherwise MyWallActivity's
			// class name is used.
			if (serviceName != null && serviceName.length() != 0) {
				WallCore.getInstance().launch(context, serviceName);
			} else {
				WallCore.getInstance().launch(context, MyWallActivity.class.getName());
			}
		}
	}

	public boolean isVersionChanged() {
		// Local mode never reports a change. Outside it, a missing VersionInfo, or a version that
		// differs from WallCore's version, counts as changed.
		if (WallSettings.isLocalMode()) {
			return false;
		}

		AppContextHolder.getInstance().getContext();
		
		// 和本地当前版本比较, 看是否一样
		if (VersionInfo.get() == null
				|| (!VersionInfo.get().getVersion().equals(WallCore.getInstance().getVersion()))) {
			return true;
		}

		return false;
	}
}
