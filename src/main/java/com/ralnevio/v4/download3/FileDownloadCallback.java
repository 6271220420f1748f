/*
 * Receives transfer events for one AppDownloader.download call and relays them to that downloader.
 * It drives the shared progress dialog and records speed samples. On completion it removes the
 * URL's task, moves the cache file to the APK path, and reports success or an error code.
 */
package com.ralnevio.v4.download3;

import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.http.HttpCallback;
import com.ralnevio.v4.speed.SpeedSample;

import java.io.File;

class FileDownloadCallback extends HttpCallback
{
	final AppDownloader outer;
	
	private final String url;
	private final java.lang.String path;
	private final java.util.ArrayList loadingRecords;
	private final java.lang.String apkPath;
	
	FileDownloadCallback(final AppDownloader outer, final java.lang.String url, final java.lang.String path, final java.util.ArrayList loadingRecords, final java.lang.String apkPath)
	{
		super();
		this.outer = outer;
		this.url = url;
		this.path = path;
		this.loadingRecords = loadingRecords;
		this.apkPath = apkPath;
	}


	/**
	 * The dialog is dismissed and the task removed before the rename, so both happen whichever
	 * branch follows. If the rename fails, the cache file is deleted and code 1100 is reported.
	 */
	public void onFileDownloaded(File file)
	{
		this.outer.progressDialog.dismiss();
		this.outer.downloadTasks.remove(this.url);
		
		boolean ok = FileUtility.renameFile(this.path, this.apkPath);
		if (!ok) // 文件保存失败
		{
			FileUtility.deletePath(this.path);

			this.outer.notifyDownloadError(this.url, 1100, "文件保存失败", null);
		}
		else
		{
			this.outer.onDownloadSuccess(this.url, this.apkPath, true);
		}
	}
	
	
	/**
	 * Reports code 1101 with strMsg as the detail; the Throwable and errorNo are not passed on.
	 * The partial cache file is deleted first.
	 */
	@Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		this.outer.progressDialog.dismiss();
		this.outer.downloadTasks.remove(this.url);
		FileUtility.deletePath(this.path);
		
		this.outer.notifyDownloadError(this.url, 1101, "文件下载失败", strMsg);
    }
	
	
    /**
     * The maximum comes only from the first call's total. Both values are cast to int, so byte
     * counts above 2,147,483,647 do not fit.
     */
    @Override
    public void onLoading(long total, long current)
    {
    	if (!this.outer.progressShown)
    	{
    		this.outer.progressDialog.setMax((int) total);
    		this.outer.progressShown = true;
    	}
    	
    	this.outer.progressDialog.setProgress((int) current);
    	
    	SpeedSample ss = new SpeedSample(total, current);
		ss.timeMillis = System.currentTimeMillis();
		
		this.loadingRecords.add(ss);
    }
    
    
    @Override
    public void onStart()
    {
    	this.outer.onDownloadStart(this.url);
    }
    
    
    /**
     * The File result is not read by onFileDownloaded, which works from the stored path and
     * apkPath instead.
     */
    @Override
    public void onSuccess(Object t)
    {
    	this.onFileDownloaded((File) t);
    }
}
