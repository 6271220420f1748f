package net.tsz.afinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.v4.http.HttpCallback;
import com.ralnevio.v4.http.HttpHandler;
import com.ralnevio.v4.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the "afinal" HTTP client (FinalHttp) that the code names net.tsz.afinal.f, which no
 * registry serves: downloads to a file (with resume and progress) and form POSTs, on
 * HttpURLConnection. Each request runs on its own thread; callbacks arrive on the main thread,
 * onStart on the calling thread.
 */
public class f
{
	private static final int TIMEOUT = 15000;
	private static final long PROGRESS_INTERVAL = 200;
	
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	
	
	public f()
	{
	}
	
	
	/** The context and the flag are taken in the callers' form; this stand-in needs neither. */
	public f(Context context, boolean flag)
	{
	}
	
	
	/** Downloads url to target; with resume, an existing partial file is continued with a Range request. */
	public HttpHandler<File> a(final String url, final String target, final boolean resume, final HttpCallback<File> callback)
	{
		HttpHandler<File> handler = new HttpHandler<File>();
		if (callback != null)
		{
			callback.onStart();
		}
		new Thread("afinal-download")
		{
			public void run()
			{
				download(url, target, resume, callback);
			}
		}.start();
		return handler;
	}
	
	
	/** POSTs params as a form; the response body reaches callback.onSuccess as a String. */
	public void a(final String url, final RequestParams params, final HttpCallback<? super String> callback)
	{
		if (callback != null)
		{
			callback.onStart();
		}
		new Thread("afinal-post")
		{
			public void run()
			{
				try
				{
					final String body = post(url, params);
					post(new Runnable()
					{
						public void run()
						{
							if (callback != null)
							{
								callback.onSuccess(body);
							}
						}
					});
				}
				catch (HttpStatusException e)
				{
					failure(callback, e, e.status, e.getMessage());
				}
				catch (IOException e)
				{
					failure(callback, e, 0, e.toString());
				}
			}
		}.start();
	}
	
	
	/** POSTs params as a form on the calling thread; returns the response body, or null when the request fails. */
	public Object a(String url, RequestParams params)
	{
		try
		{
			return post(url, params);
		}
		catch (IOException e)
		{
			return null;
		}
	}
	
	
	private void download(String url, String target, boolean resume, final HttpCallback<File> callback)
	{
		final File file = new File(target);
		HttpURLConnection conn = null;
		try
		{
			long start = resume && file.isFile() ? file.length() : 0;
			conn = open(url);
			if (start > 0)
			{
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int status = conn.getResponseCode();
			if (status == 416 && start > 0) // the whole file is already here
			{
				success(callback, file);
				return;
			}
			if (status >= 300)
			{
				throw new HttpStatusException(status, conn.getResponseMessage());
			}
			boolean append = status == 206;
			long done = append ? start : 0;
			long length = conn.getContentLengthLong();
			final long total = length < 0 ? -1 : done + length;
			File dir = file.getParentFile();
			if (dir != null && !dir.exists())
			{
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try
			{
				byte[] buf = new byte[8192];
				long last = 0;
				int n;
				while ((n = in.read(buf)) != -1)
				{
					out.write(buf, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (now - last >= PROGRESS_INTERVAL)
					{
						last = now;
						loading(callback, total, done);
					}
				}
			}
			finally
			{
				out.close();
				in.close();
			}
			loading(callback, total < 0 ? done : total, done);
			success(callback, file);
		}
		catch (HttpStatusException e)
		{
			failure(callback, e, e.status, e.getMessage());
		}
		catch (IOException e)
		{
			failure(callback, e, 0, e.toString());
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
	
	
	private String post(String url, RequestParams params) throws IOException
	{
		HttpURLConnection conn = open(url);
		try
		{
			byte[] body = (params == null ? "" : params.toString()).getBytes("UTF-8");
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			if (status >= 300)
			{
				throw new HttpStatusException(status, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1)
				{
					bytes.write(buf, 0, n);
				}
				return bytes.toString("UTF-8");
			}
			finally
			{
				in.close();
			}
		}
		finally
		{
			conn.disconnect();
		}
	}
	
	
	private static HttpURLConnection open(String url) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}
	
	
	private void loading(final HttpCallback<File> callback, final long total, final long current)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (callback != null)
				{
					callback.onLoading(total, current);
				}
			}
		});
	}
	
	
	private void success(final HttpCallback<File> callback, final File file)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (callback != null)
				{
					callback.onSuccess(file);
				}
			}
		});
	}
	
	
	private void failure(final HttpCallback<?> callback, final Throwable t, final int status, final String message)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (callback != null)
				{
					callback.onFailure(t, status, message);
				}
			}
		});
	}
	
	
	private void post(Runnable r)
	{
		mainHandler.post(r);
	}
	
	
	private static class HttpStatusException extends IOException
	{
		final int status;
		
		HttpStatusException(int status, String message)
		{
			super(status + " " + message);
			this.status = status;
		}
	}
}
