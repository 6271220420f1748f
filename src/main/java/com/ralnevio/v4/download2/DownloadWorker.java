/*
 * Downloads one url into a temporary file, renames it to the final path and reports the outcome to
 * a FileInfo listener. setup must run first. download checks the active checker before starting
 * and again before the transfer. It also passes the checker to the HTTP call, so the transfer can
 * see when the owner stops or cancel is called. When resume is set and the file already exists,
 * the listener's answer decides whether the download is skipped.
 */
package com.ralnevio.v4.download2;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.function.Supplier;
import com.ralnevio.v4.image.HttpUtil2;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.sdk.AppContextHolder;

public class DownloadWorker {

	private String url;

	private boolean resume;

	private Predicate<FileInfo> listener = null;
	private Predicate<SpeedSample> progressListener = null;

	Supplier<Boolean> cancelChecker = null;

	/**
	 * Cleared by cancel; WorkerActiveCheck reads it together with the owner's cancelChecker.
	 */
	boolean enabled = true;

	Supplier<Boolean> checker = new WorkerActiveCheck(this);

	public void download() {
		if (!checker.get())
			return;
		FileInfo fi = FilePathUtility.newFileInfo(AppContextHolder.context, url, resume);
		// 避免不必要的下载行为
		if (resume && fi.isFileExists()) {
			// A true answer from the listener ends here; false falls through and downloads the
			// file again.
			if (notifyFinish(fi))
				return;
		}

		String fullPath = fi.getWholePath();
		// Example: final path /x/f.png at 12345 ms gives /x/f.png.12345.temp. The final path only
		// receives a file through the rename after a successful transfer.
		String tempPath = new StringBuilder(String.valueOf(fullPath)).append(".")
				// 使用唯一的临时文件名
				.append(System.currentTimeMillis()).append(".temp").toString();

		if (!checker.get())
			return;

		boolean success = false;
		try {
			// Any exception is logged and leaves success false, so it is reported the same way as
			// a failed transfer.
			success = HttpUtil2.downloadFile(url, null, tempPath,
					progressListener, checker);
		} catch (Exception e) {
			LogTool.logException(e);
		}
		// 发送完成
		if (success) {
			// 从临时文件重命名到正式文件名
			if (FileUtility.renameFile(tempPath, fullPath)) {
				fi.setFileExists(true);
				notifyFinish(fi);
			} else {
				fi.setFileExists(false);
				notifyFinish(fi);
			}
		} else {
			// A failed transfer and a failed rename are both reported with fileExists set to
			// false.
			fi.setFileExists(false);
			notifyFinish(fi);
		}
	}

	public void setup(boolean isAvatar, String url,
			Predicate<FileInfo> listener,
			Predicate<SpeedSample> progressListener,
			Supplier<Boolean> cancelChecker) {
		// isAvatar is stored as resume, which lets an existing file be reused instead of
		// downloaded.
		resume = isAvatar;
		this.url = url;
		this.listener = listener;
		this.progressListener = progressListener;
		this.cancelChecker = cancelChecker;
	}

	protected boolean notifyFinish(FileInfo fi) {
		if (listener != null) {
			// Returns the listener's verdict. With no listener, for example after cancel, it logs
			// and returns true.
			return listener.test(fi);
		}
		LogTool.logDebugForObject(this, "sendMessageFinish:" + hashCode()
				+ ":发送消息：mFinishListener is null:" + fi.getWebUrl());
		return true;
	}

	public void cancel() {
		// With the listeners dropped, a later result is only logged, and clearing enabled makes
		// WorkerActiveCheck report inactive.
		this.listener = null;
		this.progressListener = null;
		enabled = false;
	}

}
