/*
 * Forwards transfer events for one WebDownloader.download call to that downloader, which turns
 * them into JavaScript calls on the page tagged with the project id. Each progress event adds a
 * SpeedSample to the list made for this download and passes on the speed computed over that whole
 * list. On completion it removes the URL's task, renames the cache file to the target path, and
 * reports success or an error code.
 */
package com.ralnevio.v4.download3;

import android.app.Activity;

import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.http.HttpCallback;
import com.ralnevio.v4.speed.SpeedSample;
import com.oblefen.uisdk.activity.webview.WebViewController;

import java.io.File;

class WebDownloadCallback extends HttpCallback
{
	final WebDownloader outer;
	
	private final Activity activity;
	private final WebViewController webView;
	private final String url;
	private final java.lang.String projectId;
	private final java.lang.String path;
	private final java.util.ArrayList loadingRecords;
	private final java.lang.String apkPath;
	
	WebDownloadCallback(final WebDownloader outer, final Activity activity, final WebViewController webViewController, final java.lang.String url, final java.lang.String projectId, final java.lang.String path, final java.util.ArrayList loadingRecords, final java.lang.String apkPath)
	{
		super();
		
		this.outer = outer;
		
		this.activity = activity;
		this.webView = webViewController;
		
		this.url = url;
		this.projectId = projectId;
		this.path = path;
		this.loadingRecords = loadingRecords;
		this.apkPath = apkPath;
	}


	/**
	 * The task is removed first, so the map drops the URL whichever branch follows. A failed
	 * rename deletes the cache file and reports code 1100 to the page.
	 */
	public void onFileDownloaded(File file)
	{
		this.outer.downloadTasks.remove(this.url);
		
		boolean ok = FileUtility.renameFile(this.path, this.apkPath);
		if (!ok) // 文件保存失败
		{
			FileUtility.deletePath(this.path);

			this.outer.notifyDownloadError(this.activity, this.webView, this.projectId, this.url, 1100, "文件保存失败", null);
		}
		else
		{
			this.outer.notifyDownloadSuccess(this.activity, this.webView, this.projectId, this.url, this.apkPath, true);
		}
	}
	
	
	/**
	 * Only strMsg reaches the page, as the error detail with code 1101; the Throwable and errorNo
	 * are dropped.
	 */
	@Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		this.outer.downloadTasks.remove(this.url);
		FileUtility.deletePath(this.path);
		
		this.outer.notifyDownloadError(this.activity, this.webView, this.projectId, this.url, 1101, "文件下载失败", strMsg);
    }
	
	
    /**
     * One sample is appended per event, so computeSpeed sees every sample since the transfer
     * began. The int speed is widened to long for notifyDownloadProgress.
     */
    @Override
    public void onLoading(long totalBytes, long downloadedBytes)
    {
    	SpeedSample speedSample = new SpeedSample(totalBytes, downloadedBytes);
    	speedSample.timeMillis = System.currentTimeMillis();
		
		this.loadingRecords.add(speedSample);
		int speed = SpeedSample.computeSpeed(this.loadingRecords);
		
		this.outer.notifyDownloadProgress(this.activity, this.webView, this.projectId, totalBytes, downloadedBytes, speed);
    }
    
    
    /**
     * Passes the original download URL, not the cache path.
     */
    @Override
    public void onStart()
    {
    	this.outer.notifyDownloadStart(this.activity, this.webView, this.projectId, this.url);
    }
    
    
    @Override
    public void onSuccess(Object t)
    {
    	this.onFileDownloaded((File) t);
    }
}
