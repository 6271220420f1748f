package com.ralnevio.v4.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.oblefen.sdk.SdkConfig;

import java.io.File;

public class FilePathUtility
{
	private static boolean storageMounted = false;
	private static String urlPrefix = "http://";
	
	/**
	 * Overwrites the static flag on each call; only MEDIA_MOUNTED counts, so read-only storage
	 * falls back to internal files.
	 */
	public static boolean updateStorageMounted(Context context)
	{
		String stat = Environment.getExternalStorageState();
		storageMounted = false;
		if(stat.equals(Environment.MEDIA_MOUNTED)){
			storageMounted = true;
		}
		return storageMounted;
	}

	public static String stripAssetPrefix(String fileWebUrl)
	{
		return fileWebUrl == null ? null : fileWebUrl.replace("file:///android_asset/", "");
	}

	public static String getFilesRoot(Context context)
	{
		return context.getFilesDir() + "/";
	}
	
	/**
	 * 通过网址生成网址相对应的本地文件路径
	 */
	public static String getCachePath(Context context, String fileWebUrl, boolean createDir)
	{
		return getCacheFilePath(context, fileWebUrl, createDir, 0);
	}

	/**
	 * 获取网址的缓存信息
	 */
	public static FileInfo newFileInfo(Context context, String fileWebUrl, boolean createDir)
	{
		// getCachePath always gets true here, so the cache directory is created whatever createDir
		// is. createDir only decides whether existence is checked, and false reports the file as
		// absent.
		String wholePath = getCachePath(context, fileWebUrl, true);
		FileInfo fileInfo = new FileInfo();
		fileInfo.setWholePath(wholePath);
		
		if(createDir){
			fileInfo.setFileExists(FileUtility.isFileReady(wholePath));
		}else{
			fileInfo.setFileExists(false);
		}
		
		fileInfo.setWebUrl(fileWebUrl);
		return fileInfo;
	}

	public static boolean isAssetPath(String assetWebUrl)
	{
		return assetWebUrl != null && assetWebUrl.indexOf("file:///android_asset/") == 0;
	}

	public static String getCacheDir(Context context)
	{
		String cacheRoot = getCacheRoot(context);
		return cacheRoot + "cache/";
	}

	public static String getCacheFilePath(Context context, String fileWebUrl, boolean createDir,
			int firstLevelDirNameLength)
	{
		String dirPath = getCacheDir(context);
		String hashStr = FileUtility.getStringMd5(fileWebUrl);
		String filePath = null;
		// A positive length splits the cache into subfolders named by the hash prefix: with 2 and
		// hash "ab12…", the file goes to cache/ab/ab12….cache. The length must not exceed the
		// 32-character hash.
		if (firstLevelDirNameLength > 0)
		{
			String firstLevelDirName = hashStr.substring(0, firstLevelDirNameLength);
			dirPath = dirPath + firstLevelDirName + "/";
			filePath = dirPath + hashStr+".cache";
		}
		else
		{
			filePath = dirPath + hashStr+".cache";
		}
		// mkdirs runs on the directory, not the file, and its result is ignored.
		if (createDir)
		{
			File dir = new File(dirPath);
			dir.mkdirs();
		}
		return filePath;
	}

	public static String getCacheRoot(Context context)
	{
		if (updateStorageMounted(context))
		{
			return getExternalCacheRoot(context);
		}
		else
		{
			return getFilesRoot(context);
		}
	}

	public static String getExternalCacheRoot(Context context)
	{
		File extDir = Environment.getExternalStorageDirectory();
		
		String dirPath = extDir.getAbsolutePath();
		dirPath = dirPath + "/"+ SdkConfig.configKey +"/";
		return dirPath;
	}

	public static String getAssetUrl(String assetLocalPath){
		return "file:///android_asset/" + assetLocalPath;
	}

	public static boolean isLocalPath(String localPath) {
		boolean result = false;
		if(localPath == null || localPath.length() == 0){
			return result;
		}
		
		char ch = localPath.charAt(0);
		if(ch == '/' || ch == '\\'){
			result = true;
		}else if(localPath.indexOf("file://") == 0 || localPath.indexOf("content://") == 0){
			result = true;
		}
		
		return result;
	}
	
	public static boolean isHttpUrl(String httpUrl){
		// The scheme can appear anywhere in the string, not only at the start.
		return httpUrl != null && (httpUrl.indexOf("http://") >= 0 || httpUrl.indexOf("https://") >= 0);
	}
	
	public static String toNetworkUrl(String localPathOrNetworkUrl) {
		
		if(localPathOrNetworkUrl == null || isLocalPath(localPathOrNetworkUrl) || isHttpUrl(localPathOrNetworkUrl) || urlPrefix == null){
			return localPathOrNetworkUrl;
		}
		
		return urlPrefix + localPathOrNetworkUrl;
	}
	
	public static String getLocalCachePath2(Context context, String networkUrlOrLocalPath, boolean fileOperationAuthorized){
		if(networkUrlOrLocalPath == null){
			Log.d("FilePathUtility", "getLocalCachePath(): null parameter");
			return null;
		}
		
		if(FilePathUtility.isAssetPath(networkUrlOrLocalPath)){
			return networkUrlOrLocalPath;
		}
		
		if(networkUrlOrLocalPath.startsWith("/")){
			Log.d("FilePathUtility", "getLocalCachePath: pathOrURL is a loacal path");
			return networkUrlOrLocalPath;
		}
		
		String localPath = FilePathUtility.getCachePath(context, FilePathUtility.toNetworkUrl(networkUrlOrLocalPath), fileOperationAuthorized);
		
		Log.d("FilePathUtility", "getLocalCachePath: " + networkUrlOrLocalPath + " " + localPath);
		return localPath;
	}
}
