/*
 * Downloads an APK from a URL into a cache path, shows a horizontal progress dialog while it runs,
 * and hands the finished file to the package installer. The constructor shows the dialog at once,
 * so download is meant to follow on the same instance. download, or the FileDownloadCallback it
 * creates, dismisses the dialog when the work is skipped, refused or ended. Running transfers sit
 * in downloadTasks keyed by URL. The callback removes the entry when a transfer ends, renames the
 * cache file to the APK path, and calls back into onDownloadSuccess or notifyDownloadError.
 */
package com.ralnevio.v4.download3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.http.HttpHandler;
import com.ralnevio.v4.image.HttpUtil2;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.tools.LogTool;
import com.ralnevio.v4.tools.PackageTool;
import com.ralnevio.v4.tools.ToastUtils;
import com.oblefen.sdk.AppContextHolder;
import com.oblefen.sdk.SdkConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.f;

public class AppDownloader
{
	public Activity activity;
	public ProgressDialog progressDialog;
	/**
	 * Set by FileDownloadCallback.onLoading on its first call, so setMax runs once with the total
	 * size from that first event.
	 */
	public boolean progressShown = false;

	/**
	 * Keyed by file URL, so a second download of the same URL replaces the earlier entry.
	 */
	HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>(50);
	
	
	/**
	 * The dialog is shown here, before any download starts, so the activity must be able to show a
	 * dialog at construction time.
	 */
	public AppDownloader(Activity activity)
	{
		this.activity = activity;
		
		showProgressDialog(activity);
	}
	
	
	/**
	 * Uses the same getCacheFilePath arguments as getApkPath, so the two paths differ only in the
	 * extension swap done there.
	 */
	public static String getDownloadPath(String fileUrl)
	{
		String path = FilePathUtility.getCacheFilePath(AppContextHolder.context, fileUrl, true, 3);
		return path;
	}
	

	/**
	 * Not cancelable, so the user cannot close it with back; only the dismiss calls in download
	 * and the callback remove it.
	 */
	private void showProgressDialog(Activity activity)
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("下载中…");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	
	/**
	 * Empty hook reached from FileDownloadCallback.onStart.
	 */
	final void onDownloadStart(String fileUrl)
	{
	}
	
	
	/**
	 * errorCode, errorMessage and errorDetail all go to the log, but only errorMessage reaches the
	 * toast; a null errorDetail is logged as "null".
	 */
	final void notifyDownloadError(String fileUrl, int errorCode, String errorMessage, String errorDetail)
	{
		LogTool.logDebug("文件下载错误：" + errorCode + ":" + errorMessage + ":" + errorDetail);
		
		ToastUtils.showToast("发生错误" + errorMessage + "，请重新下载安装。");
	}
	
	
	@SuppressWarnings("rawtypes")
	private void putTask(String fileUrl, HttpHandler<File> callback)
	{
		DownloadTask task = new DownloadTask(fileUrl, callback);
		this.downloadTasks.put(fileUrl, task);
	}
	
	
	final void onDownloadSuccess(String fileUrl, String apkPath, boolean fromDownloadedFile)
	{
		LogTool.logDebug("文件保存成功：" + fromDownloadedFile + ":" + fileUrl + " -> " + apkPath);
		
		// An "op_show" parameter decoded from the download URL overrides the default toast text;
		// when the URL yields no bundle or no such key, the default is used.
		Bundle bundle = HttpUtil2.decodeUrl(fileUrl);
		String hint = null;
		if (bundle != null)
		{
			hint = bundle.getString("op_show");
		}
		hint = hint != null ? hint : "下载成功，请安装应用并试玩";
		ToastUtils.showToast(hint);
		
		// An install failure is reported with code 11003 through the same path as download errors.
		boolean result = PackageTool.installApk(activity, apkPath);
		if (!result)
		{
			notifyDownloadError(fileUrl, 11003, "apk文件安装失败", null);
			LogTool.logError("apk文件安装失败：" + apkPath);
		}
	}
	
	
	
	/**
	 * Returns true when an install was started from an already-saved file or a transfer was
	 * queued, and false only for a null URL, which also closes the dialog.
	 */
	public boolean download(String fileUrl)
	{
		boolean result = false;
		
		if (fileUrl != null)
		{
			String apkPath = getApkPath(fileUrl);
			// A saved APK is reused only when both SdkConfig flags are false and the file is
			// ready; otherwise it is fetched again even if the file exists.
			if (!SdkConfig.enabled && !SdkConfig.initialized && FileUtility.isFileReady(apkPath)) // 文件已下载
			{
				progressDialog.dismiss();
				onDownloadSuccess(fileUrl, apkPath, false);
				
				result = true;
			}
			else // 需要下载
			{
				String path = getDownloadPath(fileUrl);
				ArrayList<SpeedSample> loadingRecords = new ArrayList<SpeedSample>(20);
				
				// f.a gets the URL, the cache path, a boolean flag and the callback; the handler
				// it returns is stored under the URL.
				f downloader = new f();
				
				@SuppressWarnings("unchecked")
				HttpHandler<File> handler = downloader.a(
					fileUrl,
					path,
					true,
					new FileDownloadCallback(this, fileUrl, path, loadingRecords, apkPath));
				
				putTask(fileUrl, handler);
				result = true;
			}
		}
		else
		{
			progressDialog.dismiss();
		}
		
		return result;
	}
	
	
	/**
	 * Example: a cache path ending in "x.cache" becomes "x.apk". replace swaps every ".cache" in
	 * the path, and a path without one comes back unchanged.
	 */
	public static String getApkPath(String fileUrl)
	{
		String path = FilePathUtility.getCacheFilePath(AppContextHolder.context, fileUrl, true, 3);
		String ext = "apk";
		path = path.replace(".cache", "." + ext);
		
		return path;
	}
}
