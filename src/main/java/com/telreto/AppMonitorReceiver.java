package com.telreto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.notify.Notifier;
import com.telreto.service.AdService;
import com.telreto.util.StringUtils;

import java.util.Date;

/**
 * 监听应用的安装与卸载：下载过的应用装好或卸掉时通知服务器并发出 com.telreto.installed /
 * uninstalled 广播。由 AdService 注册。
 */
public class AppMonitorReceiver extends BroadcastReceiver {

	/** 打开广告服务（开始监听） */
	public static void startMonitorService(Activity activity, int type) {
		Intent intent = new Intent(activity, AdService.class);
		intent.putExtra("type", type);
		activity.startService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		String packageName = intent.getData().getSchemeSpecificPart();
		DbAppDao dao = new DbAppDao(context);
		DbApp app = dao.findAppByPackage(packageName);
		if (app == null) {
			return;
		}
		if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			return;
		}
		String monitorUrl;
		String action;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			app.setState(HttpActivity.STATE_INSTALLED);
			app.setInstalledDate(new Date());
			monitorUrl = app.getInstalledURL();
			action = HttpActivity.ACTION_INSTALLED;
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			app.setState(HttpActivity.STATE_UNINSTALLED);
			monitorUrl = app.getUninstalledURL();
			action = HttpActivity.ACTION_UNINSTALLED;
		} else {
			return;
		}
		dao.save(app);
		if (!StringUtils.isEmpty(monitorUrl)) {
			Notifier.notifyServer(context,
					new Notifier.NotifyParam(app.getId(), monitorUrl, app.getRequestId()));
		}
		Intent state = new Intent(action);
		state.putExtra("url", app.getFileURL());
		context.sendBroadcast(state);
	}
}
