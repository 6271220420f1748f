package com.telreto;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.AppDetail;
import com.telreto.bean.DetailParams;
import com.telreto.bean.IntentData;
import com.telreto.bean.ResultBean;
import com.telreto.util.DeviceManager;
import com.telreto.util.MyLogger;
import com.telreto.util.Notifier;
import com.telreto.util.PointsManager;
import com.telreto.util.ResultUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用详情：从 detailUrl 取详情（AppDetail），下载按钮交给广告服务，并跟随下载、安装的状态。
 * intent extra data（IntentData）。
 */
public class AppDetailActivity extends HttpActivity implements HttpActivity.AdServiceListener {
	private IntentData data;
	private AppDetail detail;
	private ImageView icon;
	private TextView name, info, points, intro, rule;
	private Button downloadBtn;
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		data = (IntentData) getIntent().getSerializableExtra("data");
		state = data.getState();
		super.onCreate(savedInstanceState);
		titleBarLayout.setBackgroundColor(Color.parseColor(data.getBackground()));
		titleBarLayout.setVisibility(View.VISIBLE);
		setOnAdServiceListener(this);
		updateButton("");
	}

	@Override
	protected void setTitle(TextView tv) {
		tv.setText("应用详情");
	}

	@Override
	protected ViewGroup getContentView() {
		RelativeLayout content = new RelativeLayout(this);
		content.setBackgroundColor(Color.WHITE);
		downloadBtn = new Button(this);
		downloadBtn.setTextColor(Color.WHITE);
		downloadBtn.setBackgroundColor(Color.parseColor(data.getBackground()));
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download();
			}
		});
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, dipToPx(48));
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnParams.setMargins(dipToPx(10), dipToPx(5), dipToPx(10), dipToPx(5));
		downloadBtn.setId(View.generateViewId());
		content.addView(downloadBtn, btnParams);

		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setPadding(dipToPx(10), dipToPx(10), dipToPx(10), dipToPx(10));
		LinearLayout head = new LinearLayout(this);
		head.setGravity(Gravity.CENTER_VERTICAL);
		icon = new ImageView(this);
		head.addView(icon, new LinearLayout.LayoutParams(dipToPx(60), dipToPx(60)));
		LinearLayout headText = new LinearLayout(this);
		headText.setOrientation(LinearLayout.VERTICAL);
		headText.setPadding(dipToPx(10), 0, 0, 0);
		name = addText(headText, 18, "#333333");
		info = addText(headText, 13, "#999999");
		points = addText(headText, 14, "#ff6600");
		head.addView(headText);
		body.addView(head);
		rule = addText(body, 14, "#333333");
		intro = addText(body, 14, "#666666");
		ScrollView scroll = new ScrollView(this);
		scroll.addView(body);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollParams.addRule(RelativeLayout.ABOVE, downloadBtn.getId());
		content.addView(scroll, scrollParams);
		return content;
	}

	private TextView addText(LinearLayout parent, int size, String color) {
		TextView tv = new TextView(this);
		tv.setTextSize(size);
		tv.setTextColor(Color.parseColor(color));
		tv.setPadding(0, dipToPx(3), 0, dipToPx(3));
		parent.addView(tv);
		return tv;
	}

	@Override
	protected void onRequest() {
		DetailParams params = new DetailParams();
		params.setId(data.getAppId());
		params.setSpaceId(PointsManager.getSpaceID());
		params.setDevice(DeviceManager.getInstance().getDeviceInfo(this));
		try {
			post(data.getDetailUrl(), new JSONObject(new Gson().toJson(params)), true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(String result, int position) {
		ResultBean bean = ResultUtil.getResult(result);
		if (!bean.isSuccess()) {
			showErrorHint("加载失败");
			return;
		}
		detail = new Gson().fromJson(bean.getData(), AppDetail.class);
		mImageFetcher.loadImage(detail.getIconURL(), icon);
		name.setText(detail.getName());
		info.setText(detail.getSize() + "  " + detail.getDownloadCount() + "次下载");
		points.setText("+" + detail.getPoints());
		rule.setText(detail.getRule());
		intro.setText(detail.getIntro());
	}

	@Override
	protected void onFailure() {
		showErrorHint("加载失败");
	}

	/** 交给广告服务下载安装（已下载的直接安装） */
	private void download() {
		if (state == STATE_INSTALLED || state == STATE_DOWNLOADING || state == STATE_COMPLETED) {
			return;
		}
		AdServer adServer = new AdServer();
		adServer.setId(data.getId());
		adServer.setRequestId(data.getRequestId());
		Advertisement ad = new Advertisement();
		ad.setId(data.getAppId());
		ad.setAppName(detail != null ? detail.getName() : null);
		ad.setFileURL(data.getFileURL());
		ad.setMonitorDownloadedURL(data.getDownloadAppURL());
		ad.setMonitorInstalledAppURL(data.getInstalledAppURL());
		ad.setMonitorUninstalledAppURL(data.getUninstalledAppURL());
		ad.setMonitorActivatedAppURL(data.getActivatedAppURL());
		adServer.setAdvert(ad);
		MyLogger.jLog().d("download " + data.getFileURL());
		new Notifier(this, adServer).startAdService();
		state = STATE_START_DOWNLOAD;
		updateButton("");
	}

	private void updateButton(String percent) {
		switch (state) {
		case STATE_ERROR:
			downloadBtn.setText("下载失败，重试");
			break;
		case STATE_DOWNLOADED:
			downloadBtn.setText("安装");
			break;
		case STATE_INSTALLED:
			downloadBtn.setText("已安装");
			break;
		case STATE_DOWNLOADING:
			downloadBtn.setText("下载中 " + percent);
			break;
		case STATE_COMPLETED:
			downloadBtn.setText("已完成");
			break;
		case STATE_START_DOWNLOAD:
			downloadBtn.setText("等待下载");
			break;
		default:
			downloadBtn.setText("免费下载");
			break;
		}
	}

	private void onState(String url, int newState, String percent) {
		if (data.getFileURL().equals(url)) {
			state = newState;
			updateButton(percent);
		}
	}

	@Override
	public void onDownloading(String url, float percent) {
		onState(url, STATE_DOWNLOADING, String.format("%.2f", percent) + "%");
	}

	@Override
	public void onDownloadFinish(String url) {
		onState(url, STATE_DOWNLOADED, "");
	}

	@Override
	public void onInstalledFinish(String url) {
		onState(url, STATE_INSTALLED, "");
	}

	@Override
	public void onUninstalledFinish(String url) {
		onState(url, STATE_DEFAULT, "");
	}

	@Override
	public void onError(String url) {
		onState(url, STATE_ERROR, "");
	}
}
