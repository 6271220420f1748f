package net.quatatec.ads;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.quatatec.ads.util.AdsLog;

final class AppInfoWebViewClient extends WebViewClient {
	
	final AdsAppInfoWebView view;
	
	AppInfoWebViewClient(AdsAppInfoWebView v) {
		this.view = v;
	}
	
	@Override
	public final void onReceivedError(WebView web, int el, String des, String fu) {
		if(view.tryTimes < 2) {
			view.tryTimes++;
			view.loadOffersUrl();
		} else {
			view.webView.loadData("", "text/html", "utf-8");
			new AlertDialog.Builder(view.context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("失败")
					.setMessage("连接应用墙失败，可能是网络发生错误，请重试或者稍后再试。")
					.setPositiveButton("重试", new AppInfoRetryListener(this))
					.setNegativeButton("取消", new AppInfoCancelListener(this)).show();
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdsLog.e("PGS.ADS", "URL = ["+url+"]");
		String host = Uri.parse(url).getHost();
		if(host != null && (host.equalsIgnoreCase("api.offerwall.example") || host.toLowerCase().endsWith(".api.offerwall.example"))) {
			if(url.toLowerCase().indexOf("requestinstall") >= 0) {
				AdsLog.e("PGS.ADS", "RequestInstall URL = ["+url+"]");
				RequestInstallThread thread = new RequestInstallThread(this, url);
		    	thread.start(); //新开一个线程下载文件上传数据
			} else {
				AdsLog.e("PGS.ADS", "Open redirecting URL = ["+url+"]");
				view.loadUrl(url);
			}
		} else {
			AdsLog.e("PGS.ADS", "Opening URL in new browser = ["+url+"]");
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				this.view.startActivity(i);
			} catch (ActivityNotFoundException e) {
				AdsLog.e("PGS.ADS", "No activity to open URL = ["+url+"]");
			}
		}
		return true;
	}
}
