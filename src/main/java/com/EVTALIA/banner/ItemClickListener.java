package com.EVTALIA.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击横幅：越狱标志为真的打开链接，否则下载 APK；都报告给服务器
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final GetBanner banner;

	ItemClickListener(GetBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = banner.toNum(position);
		GetBanner.url = banner.urls.get(i);
		GetBanner.appname = banner.appNames.get(i);
		GetBanner.key = banner.keys.get(i);
		if (banner.jailbreakFlags.get(i).booleanValue()) {
			banner.intent.setAction(Intent.ACTION_VIEW);
			banner.intent.setData(Uri.parse(GetBanner.url));
			banner.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			banner.context.startActivity(banner.intent);
		} else {
			banner.downloadApk(GetBanner.url);
		}
		banner.adStats.report(banner.context, GetBanner.appname, GetBanner.key);
	}
}
