package cn.talrozo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralnevio.v4.tools.PackageTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装广告的应用，然后跟踪体验页面，体验 2 分钟后通知服务器
 */
class TalrozoDownloadTask extends AsyncTask<String, Integer, String> {

	/** 体验时长 */
	static final long EXPERIENCE_TIME = 2 * 60 * 1000;

	/** 查看体验页面的间隔 */
	static final long CHECK_INTERVAL = 3 * 1000;

	private final Activity activity;
	private final int aid;
	private final TalrozoAdvs adv;
	private final TalrozoCheckPage checkPage;
	private final Handler handler = new Handler(Looper.getMainLooper());

	TalrozoDownloadTask(Activity activity, int aid, TalrozoAdvs adv,
			TalrozoCheckPage checkPage) {
		this.activity = activity;
		this.aid = aid;
		this.adv = adv;
		this.checkPage = checkPage;
	}

	@Override
	protected void onPreExecute() {
		Toast.makeText(activity, "开始下载 " + adv.getAppname(), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			File dir = new File(activity.getExternalFilesDir(null), "talrozo");
			dir.mkdirs();
			File apk = new File(dir, "talrozo_" + aid + ".apk");
			HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
			con.setConnectTimeout(10000);
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return apk.getAbsolutePath();
		} catch (Exception e) {
			TalrozoLog.v("download", e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (path == null) {
			Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		PackageTool.installApk(activity, path);
		checkPage.start(adv.getComplete_page());
		handler.postDelayed(checkExperience, CHECK_INTERVAL);
	}

	/** TalrozoCheckPage 看到体验页面后记入 exp_page，再体验 2 分钟即通知服务器 */
	private final Runnable checkExperience = new Runnable() {
		@Override
		public void run() {
			String page = adv.getComplete_page();
			String expPage = TalrozoSharedPreferenceUtil.getInstance(activity).getString("exp_page");
			if (page == null || "".equals(page)) {
				return;
			}
			if (!expPage.contains(page)) {
				handler.postDelayed(this, CHECK_INTERVAL);
				return;
			}
			int expcount = (expPage.length() - expPage.replace(page, "").length()) / page.length();
			adv.setExpcount(String.valueOf(expcount));
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Talrozo.getInstance(activity).adComplete(activity, adv.getAid(),
							adv.getToken(), adv.getExpcount());
				}
			}, EXPERIENCE_TIME);
		}
	};
}
