/*
 * Static file helpers: recursive size and deletion, size formatting, MD5 of files and strings as
 * lowercase hex, asset checks and reading through AppContextHolder.context, stream and file
 * copying with optional progress and cancellation, and moves that fall back to copy and delete.
 * copyFile builds on createParentDirs and copyStream and deletes its target when it fails.
 * deletePath hands off through deleteFile to deleteDirectory or deleteSingleFile, which call each
 * other recursively. Most helpers report failure by returning false or null and log or swallow the
 * exception. copyStreamWithProgress instead lets IOExceptions through.
 */
package com.ralnevio.v4.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.function.Supplier;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.sdk.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtility
{
	private static final char[] hexDigits = "0123456789abcdef".toCharArray();
	
	// 递归计算文件夹大小
	public static long getFileSize(File f)
	{
		long size = 0;
		// Sums the lengths of all plain files below a directory by recursion; a plain file returns
		// its own length, and directories add nothing themselves.
		if (f.isDirectory())
		{
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++)
			{
				size = size + getFileSize(flist[i]);
			}
		}
		else
		{
			size = f.length();
		}
		return size;
	}

	// 转换文件大小
	public static String formatSize(long fileS)
	{
		// Returns only the number, with two decimals and no unit; each unit is used while the
		// value is below 1024 of it. For example, 1536 bytes gives 1536/1024 = 1.5, formatted
		// "1.50" (KB implied), and 0 gives an empty string.
		java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");

		String fileSizeFinal = "";
		if (fileS == 0)
		{

		}
		else if (fileS < 1024)
		{
			fileSizeFinal = df.format((double) fileS) + "";
		}
		else if (fileS < 1048576)
		{
			fileSizeFinal = df.format((double) fileS / 1024) + "";
		}
		else if (fileS < 1073741824)
		{
			fileSizeFinal = df.format((double) fileS / 1048576) + "";
		}
		else
		{
			fileSizeFinal = df.format((double) fileS / 1073741824) + "";
		}
		return fileSizeFinal;
	}

	protected static String readStreamAsString(InputStream is) throws IOException
	{
		StringBuilder fileData = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
		String line = null;
		// readLine strips line endings and lines are joined with no separator, so "a\nb" comes
		// back as "ab". The reader uses the platform default charset.
		while ((line = reader.readLine()) != null)
		{
			fileData.append(line);
		}

		return fileData.toString();
	}

	public static String getFileMd5(String fileName)
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(fileName);

			byte[] buffer = new byte[1024];
			int numRead = 0;
			// Feeds the file to the digest in 1 KB chunks; any exception, including a missing
			// file, gives null. A result has 32 lowercase hex characters.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			while ((numRead = in.read(buffer)) > 0)
			{
				md5.update(buffer, 0, numRead);
			}
			in.close();
			String error = toHex(md5.digest());
			return error;
		}
		catch (Exception e)
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ex)
				{
				}
			}
		}
		return null;
	}

	public static String toHex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking before the shift keeps the sign bit out, so byte 0xA5 gives index 10 and
			// then 5, appending "a5".
			sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[bytes[i] & 0xf]);
		}
		return sb.toString();
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable()
	{
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageWriteable = false;
		boolean mExternalStorageAvailable = false;
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		}
		else
		{
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		// True only for MEDIA_MOUNTED; read-only media and every other state give false.
		return mExternalStorageWriteable && mExternalStorageAvailable;
	}

	public static boolean assetExists(Context context, String assetAttachedLocalPath)
	{
		assetAttachedLocalPath = FilePathUtility.stripAssetPrefix(assetAttachedLocalPath);
		
		boolean result = true;
		AssetManager am = context.getAssets();
		try {
			// Tests for the asset by opening it; any IOException, including a missing asset,
			// returns false.
			InputStream in = am.open(assetAttachedLocalPath);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	public static boolean copyStream(InputStream instream, OutputStream outstream)
	{
		boolean result = false;
		try{
			int bytesRead = 0;
			int alreadyRead = 0;
			byte[] buffer2 = new byte[1024];
			// Copies in 1 KB chunks until read returns 0 or -1. Neither stream is closed here, so
			// callers must close them.
			while ((bytesRead = instream.read(buffer2)) > 0) {
				outstream.write(buffer2, 0, bytesRead);
				alreadyRead += bytesRead;
			}
			// An empty source counts as failure, so copying a zero-byte file reports false.
			result = (alreadyRead != 0);
		}catch (IOException e) {
			LogTool.logException(e);
		}
		return result;
	}
	
	public static boolean copyStreamWithProgress(InputStream instream, OutputStream outstream,
			int fileLength, Predicate<SpeedSample> slistener, Supplier<Boolean> cond)
			throws IOException {
		boolean result = false;
		int alreadyRead = 0;
		byte[] buffer2 = new byte[1024];
		// cond is checked before the first read, after each read, after each write and at the end
		// of each loop, so cancelling stops the copy within one 1 KB chunk. After each written
		// chunk slistener gets a sample with the expected length and the running total; its return
		// value is ignored.
		if (cond == null || cond.get()) {
			do {
				int bytesRead = instream.read(buffer2);
				if (bytesRead <= 0 || (cond != null && !cond.get())) {
					break;
				}
				outstream.write(buffer2, 0, bytesRead);
				alreadyRead += bytesRead;
				
				if (cond != null && !cond.get()) {
					break;
				}
				
				if (slistener != null) {
					slistener.test(new SpeedSample(fileLength, alreadyRead));
				}
			} while (cond == null || cond.get());
		}
		
		// A length of -1 means unknown, and then any data counts as success. Otherwise the bytes
		// copied must equal fileLength exactly, so a copy of a 4096-byte file cancelled at 2048
		// returns false.
		if (alreadyRead > 0 &&  fileLength == -1) {
			return true;
		} else if (alreadyRead == fileLength) {
			return true;
		}
		return result;
	}

	// 单个文件
	public static boolean copyFile(String srcFile, String destFile)
	{
		boolean done = false;
		File file = new File(srcFile);
		if (!file.exists())
		{
			LogTool.logErrorWithTag("FileUtility", "CopyFile: file is not exist:" + srcFile);
			return false;
		}

		if (!file.canRead())
		{
			LogTool.logErrorWithTag("FileUtility", "CopyFile: Fail to read file:" + srcFile);
			return false;
		}

		// Creates the destination's parent directories before the file is opened.
		if (!createParentDirs(destFile))
		{
			LogTool.logErrorWithTag("FileUtility", "CopyFile: Can't creat directory for file:" + destFile);
			return false;
		}
		
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(file);
			fos = new FileOutputStream(destFile);
			done = copyStream(fis, fos);
		} catch (FileNotFoundException e) {
			Log.d("FileUtility",e.getMessage());
			
		}
		
		if (fis != null)
		{
			try {
				fis.close();
			} catch (IOException e) {
			}
		}

		if (fos != null)
		{
			try {
				fos.close();
			} catch (IOException e) {
			}
		}
		// Any failure, including an empty source, deletes the destination so no partial copy is
		// left.
		if (!done)
		{
			deletePath(destFile);
		}
		return done;
	}

	public static boolean moveFile(String oldPath, String newPath, boolean copyWhenCannotRename)
	{
		boolean result = false;

		File oldFile = new File(oldPath);
		// java.io.File.renameTo fails across file systems, and then the copy path runs if
		// copyWhenCannotRename allows it.
		if (oldFile.renameTo(new File(newPath)))
		{
			result = true;
		}
		else if (copyWhenCannotRename)
		{
			result = copyFile(oldPath, newPath);
			if (result)
			{
				// The source is deleted only after a successful copy.
				FileUtility.deleteSingleFile(oldPath);
			}
		}
		return result;
	}
	
	public static String getStringMd5(String str)
	{
		if (str == null)
		{
			return "";
		}
		else
		{
			try
			{
				MessageDigest md = MessageDigest.getInstance("MD5");
				// getBytes uses the platform default charset, so for non-ASCII text the hash
				// depends on it. Null input and a missing MD5 algorithm return an empty string.
				md.update(str.getBytes());
				return FileUtility.toHex(md.digest());
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			return "";
		}
	}

	protected static boolean deleteFile(File f)
	{
		if (f == null)
			return false;
		boolean flag = false;
		// 目录
		if (f.isDirectory())
		{
			flag = deleteDirectory(f.getPath());
		}
		else
		// 文件
		{
			flag = deleteSingleFile(f.getPath());
		}
		return flag;
	}

	public static boolean renameFile(String oldName, String newName)
	{
		// Has no copy fallback, so it fails wherever renameTo fails.
		return moveFile(oldName, newName, false);
	}

	public static long getFilePathSize(String filePath)
	{
		File f = new File(filePath);
		return getFileSize(f);
	}

	public static boolean ensureParentDirectory(File dir)
	{
		// Any path that is not an existing directory, including a file not yet created, is
		// replaced by its parent before mkdirs.
		if (!dir.isDirectory())
		{
			dir = dir.getParentFile();
		}

		if (!dir.exists())
		{
			return dir.mkdirs();
		}

		return true;
	}

	public static boolean deletePath(String path)
	{
		if (path != null)
			return deleteFile(new File(path));
		else
		{
			return false;
		}
	}

	public static boolean isFileReady(String wholePath)
	{
		if (wholePath == null)
			return false;
		boolean fileExists = false;
		// 如果是asset
		if(FilePathUtility.isAssetPath(wholePath)){
			fileExists = FileUtility.assetExists(AppContextHolder.context, wholePath);
		}else{
			File file = new File(wholePath);
			// A zero-length file counts as not ready, so an empty cache entry is treated as
			// missing.
			fileExists = file.exists() && file.length() > 0;
		}
		
		return fileExists;
	}

	public static boolean createParentDirs(String fileWholePath)
	{
		File file = new File(fileWholePath);
		return ensureParentDirectory(file);
	}

	public static String getFileExtension(String wholeFileName)
	{
		String extent = null;
		if (wholeFileName != null)
		{
			try
			{
				// Cuts the query at the first "?" before finding the last dot, so "b.PNG?x=1"
				// gives "png"; no dot or a trailing dot gives null.
				int lastPos = wholeFileName.indexOf("?");
				if (lastPos >= 0){
					wholeFileName = wholeFileName.substring(0, lastPos);
				}
				lastPos = wholeFileName.lastIndexOf(".");
				if (lastPos >= 0)
				{
					extent = wholeFileName.substring(lastPos + 1, wholeFileName.length());
					extent = extent.toLowerCase();
				}
				
				if(extent != null && extent.length() == 0){
					extent = null;
				}
			}
			catch (Exception e)
			{
			}
		}
		return extent;
	}

	public static String readAssetAsString(String assetFile)
	{
		String contents = null;
		if (assetFile != null)
		{
			// Removes the asset prefix wherever it appears; if the global context is null this
			// logs and returns null.
			if (assetFile.indexOf("file:///android_asset/") >= 0)
			{
				assetFile = assetFile.replace("file:///android_asset/", "");
			}

			if (AppContextHolder.context == null)
			{
				LogTool.logErrorWithTag("FileUtility", "Global Context is null");
			}
			else
			{
				AssetManager am = AppContextHolder.context.getAssets();
				InputStream is = null;
				try
				{
					is = am.open(assetFile);
					contents = readStreamAsString(is);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

		}
		return contents;
	}

	private static boolean deleteDirectory(String sPath)
	{
		boolean flag = false;
		File dirFile = new File(sPath);
		File[] files = dirFile.listFiles();
		// 逐个删除目录下文件及目录，再删除目录本身
		if (files != null)
		{
			boolean allDeleted = true;
			for (int i = 0; i < files.length; i++)
			{
				if (!deleteFile(files[i]))
				{
					allDeleted = false;
				}
			}
			// The directory is deleted even after a child fails to delete. The result is true only
			// when every child and the directory itself were deleted, and a path that listFiles
			// cannot list returns false.
			if (dirFile.delete())
			{
				flag = allDeleted;
			}
		}
		return flag;
	}

	private static boolean deleteSingleFile(String sPath)
	{
		boolean flag = false;
		File file = new File(sPath);
		try
		{
			// Returns false, not an exception, when the file is missing or cannot be deleted.
			flag = file.delete();
		}
		catch (Exception e)
		{
		}
		return flag;
	}

}
