package net.ralvarex.wall.sdk;

import android.content.Context;

import net.ralvarex.wall.sdk.launch.AppContextHolder;
import net.ralvarex.wall.sdk.launch.WallCore;
import net.ralvarex.wall.sdk.launch.WallManager;
import net.ralvarex.wall.sdk.task.PendingTaskQueue;
import net.ralvarex.wall.sdk.util.WallPrefs;

/**
 * Wall 广告 SDK 的入口.
 */
public class AdWall {
	private static String userParam = null;

	/**
	 * 设置用来显示 Wall 的 Activity 类名
	 */
	public static void setUserActivity(Context context, String activityName) {
		WallPrefs.saveServiceName(context, activityName);
	}

	/**
	 * 保存应用 id 和密钥, 并从服务器更新配置
	 */
	public static void init(Context context, String appId, String appSecret) {
		AppContextHolder.getInstance().setContext(context);
		WallPrefs.saveApp(context, appId, appSecret);
		WallManager.getInstance().loadAd();
	}

	/**
	 * 设置 Wall 的用户参数, 奖励记在该用户名下
	 */
	public static void setUserParam(String param) {
		userParam = param;
	}

	/**
	 * 打开 Wall; SDK 还没准备好时, 再次请求配置, 等配置更新后打开一次
	 * 
	 * @param context 为 null 时使用 init 时的 Context
	 */
	public static void showAppOffers(Context context) {
		final Context ctx = (context != null) ? context : AppContextHolder.getInstance().getContext();
		if (WallManager.getInstance().isReady()) {
			WallCore.getInstance().showWall(ctx, userParam);
		} else {
			if (PendingTaskQueue.getInstance().size() == 0) {
				PendingTaskQueue.getInstance().add(new Runnable() {
					@Override
					public void run() {
						if (WallManager.getInstance().isReady()) {
							WallCore.getInstance().showWall(ctx, userParam);
						}
					}
				});
			}
			WallManager.getInstance().loadAd();
		}
	}
}
