/*
 * Handles a click on the app detail view's download button. When a start intent exists for the
 * package, the click only launches it. Otherwise it ignores the click while the download label
 * ends in "%", installs an already downloaded file, or reports the click to the calling activity
 * and starts a download. The package name, download URL and version code come from the detail
 * view's detail object, and the label comes from its bottom view.
 */
package com.ralnevio.recommend.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ralnevio.engine.DownloadClient;
import com.ralnevio.engine.EngineConfig;
import com.ralnevio.recommend.util.RecommendLogic;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.util.PBLog;

import java.io.File;
import java.io.IOException;

class AppDetailViewClickListener implements View.OnClickListener{
	final AppDetailView detailView;
	AppDetailViewClickListener(AppDetailView detailViewParam){
		detailView = detailViewParam;
	}
	
	@Override
	public void onClick(View v) {
		// When getStartIntent returns an intent, the click only starts it; all download handling
		// below runs only when it returns null.
		Intent intent = RecommendUtils.getStartIntent(detailView.mContext, detailView.mDetail.getPackname());
		if (intent != null) {
			detailView.mContext.startActivity(intent);
		}else {
			CharSequence mContent = detailView.mBottomView.getDownloadText().getText();
			// Takes the label's last character; Math.max keeps the start at 0 for an empty label,
			// which gives an empty sequence. For "45%" (length 3) this is subSequence(2, 3), which
			// is "%".
			CharSequence compareWord = mContent.subSequence(Math.max(0, detailView.mBottomView.getDownloadText().length() - 1), detailView.mBottomView.getDownloadText().length());
			if ("%".equals(compareWord)) {
				PBLog.i("COCOdetailview "+(String)detailView.mBottomView.getDownloadText().getText());
				return;
			}
			
			//statictics
			String info = RecommendUtils.genRecommendDetailAdInfor(detailView.mDetail);
			if(RecommendUtils.isDownloaded(detailView.mContext , detailView.mDetail.getDownurl())){
				RecommendUtils.sendClickLog(detailView.mContext , info);
				File downloadDir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + EngineConfig.downloadDir);
				// The file name is the URL-decoded last path segment of the download URL, so
				// encoded separators or ".." in it turn into real path parts.
				File downloadFile = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + EngineConfig.downloadDir +
						java.io.File.separator +
						Uri.decode(Uri.parse(detailView.mDetail.getDownurl()).getLastPathSegment()));
				// Installs only when the resolved file stays under the download directory;
				// otherwise it only logs.
				if (isInsideDir(downloadDir, downloadFile)) {
					RecommendUtils.startInstallActivity(detailView.mContext, downloadFile);
				} else {
					PBLog.i("COCOdetailview invalid download file name");
				}
			}else{
				// Sends the package name and a progress of 0 back to the caller with result code
				// 1001; the cast requires mContext to be an Activity.
				Intent intentFinal = new Intent();
				intentFinal.putExtra("packageName", detailView.mDetail.getPackname());
				intentFinal.putExtra("progress", 0);
				((Activity) detailView.mContext).setResult(1001, intentFinal);
				RecommendUtils.sendClickLog(detailView.mContext , info);
					// A label that is still empty is set to progress 0 before the download starts.
					if (detailView.mBottomView.getDownloadText().getText().toString().equals("")) {
						detailView.mBottomView.updateProgress(0);
					}
					RecommendLogic logic = new RecommendLogic();
					// The download runs through DownloadClient with the main handler of a new
					// RecommendLogic, using URL info built from the download URL, package name and
					// version code.
					DownloadClient.getInstance(detailView.mContext, logic.getMainHandler()).download(
							RecommendUtils.genDownloadUrlInfor(detailView.mDetail.getDownurl(),
							detailView.mDetail.getPackname(), detailView.mDetail.getVersionCode()),RecommendUtils.genRecommendDetailAdInfor(detailView.mDetail));
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator stops a sibling such as "dl2" from matching base "dl";
			// canonical paths resolve ".." and links, and an IOException counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
