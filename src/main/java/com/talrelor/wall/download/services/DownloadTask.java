package com.talrelor.wall.download.services;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.download.exceptions.InsufficientMemoryException;
import com.talrelor.wall.download.exceptions.MissingFileException;
import com.talrelor.wall.download.logging.DownloadHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads one URL into path + ".tmp" (continuing a paused part with a Range request) and renames
 * it to path when complete. Progress and the outcome go to every DownloadRegistry listener.
 */
public final class DownloadTask extends BackgroundTask implements DownloadState {
	private final Context context;
	final String url;
	final String path;
	private final DownloadTaskExtra extra;
	private final DownloadTaskListener listener;
	private volatile long downloadedSize;
	private volatile long totalSize = -1;
	private volatile Throwable error;
	private volatile boolean deleted;

	DownloadTask(Context context, String url, String path, DownloadTaskExtra extra,
			DownloadTaskListener listener) {
		this.context = context;
		this.url = url;
		this.path = path;
		this.extra = extra;
		this.listener = listener;
	}

	@Override
	public final DownloadTaskExtra getTaskExtra() {
		return extra;
	}

	@Override
	public final long getDownloadedSize() {
		return downloadedSize;
	}

	@Override
	public final long getTotalSize() {
		return totalSize;
	}

	@Override
	public final File getFile() {
		return new File(path);
	}

	@Override
	public final Throwable getError() {
		return error;
	}

	final File getTempFile() {
		return new File(path + ".tmp");
	}

	final void pause() {
		cancelled.set(true);
	}

	final void delete() {
		deleted = true;
		cancelled.set(true);
	}

	final boolean isDeleted() {
		return deleted;
	}

	@Override
	protected final void onPreExecute() {
		listener.onTaskReady(this);
	}

	@Override
	protected final Object doInBackground() {
		DownloadHttpClient client = DownloadHttpClient.newInstance("TalrelorWall");
		try {
			download(client);
		} catch (Throwable e) {
			AppLogger.info("download " + url + " failed: " + e);
			error = e;
		} finally {
			client.close();
		}
		return null;
	}

	private void download(DownloadHttpClient client) throws Exception {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			throw new NetworkErrorException("no network");
		}
		File file = getFile();
		File temp = getTempFile();
		File dir = file.getParentFile();
		if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
			throw new MissingFileException(String.valueOf(dir));
		}
		long start = temp.length();
		HttpGet get = new HttpGet(url);
		if (start > 0) {
			get.addHeader("Range", "bytes=" + start + "-");
		}
		HttpResponse response = client.execute(get);
		int code = response.getStatusLine().getStatusCode();
		if (code == 200) {
			start = 0;
		} else if (code != 206) {
			throw new IOException("HTTP " + code + " for " + url);
		}
		HttpEntity entity = response.getEntity();
		long length = entity.getContentLength();
		if (length > 0) {
			totalSize = start + length;
			if (dir.getUsableSpace() < length) {
				throw new InsufficientMemoryException(length + " bytes needed in " + dir);
			}
		}
		downloadedSize = start;
		InputStream in = entity.getContent();
		FileOutputStream out = new FileOutputStream(temp, start > 0);
		try {
			byte[] buf = new byte[8192];
			long lastPercent = -1;
			int n;
			while (!cancelled.get() && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				downloadedSize += n;
				long percent = totalSize > 0 ? downloadedSize * 100 / totalSize : downloadedSize >> 16;
				if (percent != lastPercent) {
					lastPercent = percent;
					publishProgress(downloadedSize);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		if (cancelled.get()) {
			return;
		}
		if (totalSize > 0 && downloadedSize < totalSize) {
			throw new IOException("connection closed at " + downloadedSize + " of " + totalSize);
		}
		totalSize = downloadedSize;
		if (!temp.isFile() || (file.exists() && !file.delete()) || !temp.renameTo(file)) {
			throw new MissingFileException(temp.getPath());
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		for (DownloadListener l : DownloadRegistry.tasks.values()) {
			l.onDownloadProgress(this);
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		listener.onTaskDone(this);
		for (DownloadListener l : DownloadRegistry.tasks.values()) {
			if (error == null) {
				l.onDownloadComplete(this);
			} else {
				l.onDownloadFailed(this);
			}
		}
	}

	@Override
	protected final void onCancelled() {
		listener.onTaskRemoved(this);
	}
}
