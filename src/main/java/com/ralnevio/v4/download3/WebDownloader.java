/*
 * Downloads a file for a page shown in a WebViewController and reports each stage to that page's
 * JavaScript as onDownloadStart, onDownloadProgress, onDownloadSuccess or onDownloadError. Each
 * call leads with the project id read from the URL. A shared instance holds in-flight tasks keyed
 * by URL, and WebDownloadCallback removes them when a transfer ends. Finished files move from a
 * cache path to a path carrying the URL's extension and are handed to the package installer.
 */
package com.ralnevio.v4.download3;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.http.HttpHandler;
import com.ralnevio.v4.image.HttpUtil2;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.tools.JsTool;
import com.ralnevio.v4.tools.LogTool;
import com.ralnevio.v4.tools.PackageTool;
import com.ralnevio.v4.tools.ToastUtils;
import com.oblefen.sdk.AppContextHolder;
import com.oblefen.sdk.SdkConfig;
import com.oblefen.uisdk.activity.webview.WebViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.f;

public class WebDownloader
{
	/**
	 * Shared instance; the implicit public constructor still allows other instances, each with its
	 * own task map.
	 */
	public static WebDownloader instance = new WebDownloader();
	
	/**
	 * Keyed by file URL; a later download of the same URL replaces the earlier entry.
	 */
	HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>(50);
	
	
	public static String getDownloadPath(String fileUrl)
	{
		String path = FilePathUtility.getCacheFilePath(AppContextHolder.context, fileUrl, true, 3);
		return path;
	}
	

	@SuppressWarnings("rawtypes")
	private void putTask(String fileUrl, HttpHandler<File> callback)
	{
		DownloadTask task = new DownloadTask(fileUrl, callback);
		this.downloadTasks.put(fileUrl, task);
	}
	
	
	/**
	 * The extension comes from FileUtility.getFileExtension on the URL rather than a fixed "apk".
	 * Example: if it returns "apk", a cache path ending in "x.cache" becomes "x.apk".
	 */
	public static String getApkPath(String fileUrl)
	{
		String path = FilePathUtility.getCacheFilePath(AppContextHolder.context, fileUrl, true, 3);
		String ext = FileUtility.getFileExtension(fileUrl);
		path = path.replace(".cache", "." + ext);
		
		return path;
	}
	

	/**
	 * JavaScript arguments arrive in the order projectId, total bytes, downloaded bytes, speed,
	 * with the numbers boxed as Long. Each event is also logged under the "download" tag.
	 */
	void notifyDownloadProgress(Activity activity, WebViewController webViewController, String projectId, long totalBytes, long downloadedBytes, long speed)
	{
		LogTool.logDebugWithTag("download", projectId + ":下载进度：" + downloadedBytes + "/" + totalBytes);
		
		WebView webView = webViewController.webView;
		ArrayList<Object> args = new ArrayList<Object>();
		args.add(projectId);
		args.add(Long.valueOf(totalBytes));
		args.add(Long.valueOf(downloadedBytes));
		args.add(Long.valueOf(speed));
		JsTool.callJs(webView, "onDownloadProgress", args);
	}
	
	
	void notifyDownloadStart(Activity activity, WebViewController webViewController, String projectId, String fileUrl)
	{
		WebView webView = webViewController.webView;
		ArrayList<Object> args = new ArrayList<Object>();
		args.add(projectId);
		args.add(fileUrl);
		JsTool.callJs(webView, "onDownloadStart", args);
	}
	
	
	/**
	 * errorDetail is passed to the page as is, so it arrives as null for the save and install
	 * failures.
	 */
	final void notifyDownloadError(Activity activity, WebViewController webViewController, String projectId, String fileUrl, int errorCode, String errorMessage, String errorDetail)
	{
		LogTool.logDebug("文件下载错误：" + errorCode + ":" + errorMessage + ":" + errorDetail);
		
		WebView webView = webViewController.webView;
		ArrayList<Object> args = new ArrayList<Object>();
		args.add(projectId);
		args.add(Integer.valueOf(errorCode));
		args.add(errorMessage);
		args.add(errorDetail);
		JsTool.callJs(webView, "onDownloadError", args);
	}
	
	
	/**
	 * The page gets onDownloadSuccess only when installApk returns true. On failure it gets
	 * onDownloadError with code 11003 instead, so exactly one of the two fires. The toast text
	 * follows the same "op_show" rule used for downloads.
	 */
	void notifyDownloadSuccess(Activity activity, WebViewController webViewController, String projectId, String fileUrl, String apkPath, boolean fromDownloadedFile)
	{
		LogTool.logDebug("文件保存成功：" + fromDownloadedFile + ":" + fileUrl + " -> " + apkPath);
		
		Bundle bundle = HttpUtil2.decodeUrl(fileUrl);
		String hint = null;
		if (bundle != null)
		{
			hint = bundle.getString("op_show");
		}
		hint = hint != null ? hint : "下载成功，请安装应用并试玩";
		ToastUtils.showToast(hint);
		
		boolean result = PackageTool.installApk(activity, apkPath);
		if (!result)
		{
			notifyDownloadError(activity, webViewController, projectId, fileUrl, 11003, "apk文件安装失败", null);
			LogTool.logError("apk文件安装失败：" + apkPath);
		}
		else
		{
			WebView webView = webViewController.webView;
			ArrayList<Object> args = new ArrayList<Object>();
			args.add(projectId);
			args.add(apkPath);
			args.add(Boolean.valueOf(fromDownloadedFile));
			JsTool.callJs(webView, "onDownloadSuccess", args);
		}
	}
	
	
	/**
	 * Returns false only for a null URL. The project id is read from the "project_id" parameter
	 * decoded from the URL before anything else.
	 */
	public boolean download(Activity activity, WebViewController webViewController, String fileUrl, long timeoutSeconds)
	{
		boolean result = false;
		
		if (fileUrl != null)
		{
			Bundle bundle = HttpUtil2.decodeUrl(fileUrl);
			String projectId = bundle.getString("project_id");
			String apkPath = getApkPath(fileUrl);
			
			// Same reuse rule as AppDownloader. A reused file goes straight to
			// notifyDownloadSuccess with fromDownloadedFile false, and no onDownloadStart is sent.
			if (!SdkConfig.enabled && !SdkConfig.initialized && FileUtility.isFileReady(apkPath)) // 文件已下载
			{
				this.notifyDownloadSuccess(activity, webViewController, projectId, fileUrl, apkPath, false);
				result = true;
			}
			else // 需要下载
			{
				
				String path = getDownloadPath(fileUrl);
				ArrayList<SpeedSample> loadingRecords = new ArrayList<SpeedSample>(20);

				
				f downloader = new f();
				
				@SuppressWarnings("unchecked")
				HttpHandler<File> handler = downloader.a(
					fileUrl,
					path,
					true,
					new WebDownloadCallback(this, activity, webViewController, fileUrl, projectId, path, loadingRecords, apkPath));
				
				putTask(fileUrl, handler);
				result = true;
			}
		}
		
		return result;
	}
}
