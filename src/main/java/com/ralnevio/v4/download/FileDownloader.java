/*
 * Downloads a URL with a blocking HTTP GET into a file called name in the application cache
 * directory, which it gets through AppContextHolder.context. A single shared instance comes from
 * getInstance. The method returns true only when the status is 200 and the whole body was copied.
 * Any other status or any exception returns false, and an exception also deletes the partial file.
 */
package com.ralnevio.v4.download;

import android.content.Context;

import com.oblefen.sdk.AppContextHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class FileDownloader
{
	private static FileDownloader instance = null;

	public static FileDownloader getInstance()
	{
		if (instance == null)
		{
			instance = new FileDownloader();
		}
		return instance;
	}

	public boolean download(String url, String name)
	{
		HttpGet get = null;
		HttpResponse response = null;
		InputStream istream = null;
		FileOutputStream fostream = null;
		BufferedOutputStream bostream = null;
		File file = null;

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpContext context = null;

		get = new HttpGet(url);
		// Connection timeout is 180000 ms (3 minutes) and read timeout is 60000 ms (1 minute).
		httpclient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
		httpclient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 60000);

		context = new BasicHttpContext();

		try
		{
			response = httpclient.execute(get, context);

			int statusCode = response.getStatusLine().getStatusCode();
			// A status other than 200 falls through to return false without creating a file.
			if (statusCode == HttpStatus.SC_OK)
			{
				istream = response.getEntity().getContent();

				Context cx = AppContextHolder.context;

				final File cacheDir = new File(cx.getCacheDir()
						.getAbsolutePath());
				if (!cacheDir.exists())
					cacheDir.mkdirs();

				file = new File(cx.getCacheDir(), name);

				if (!file.exists())
				{
					try
					{
						file.createNewFile();
					}
					catch (IOException e1)
					{
					}
				}
				// An existing file with the same name is overwritten from the start.
				fostream = new FileOutputStream(file);
				bostream = new BufferedOutputStream(fostream);
				byte[] cache = new byte[1024];
				int read;

				while ((read = istream.read(cache)) != -1)
				{
					bostream.write(cache, 0, read);
				}

				// The finally block still runs on this return and closes the buffered stream,
				// which flushes its last bytes to the file.
				return true;
			}
		}
		catch (Exception e)
		{
			try
			{
				// Removes the partly written file after a failure.
				if (file != null && file.exists())
				{
					file.delete();
				}
			}
			finally
			{
				try
				{
					if (istream != null)
						istream.close();
					if (bostream != null)
						bostream.close();
					if (fostream != null)
						fostream.close();
				}
				catch (Exception ee)
				{
				}
			}

		}
		finally
		{
			// Runs on every exit, including the successful return, and swallows close errors.
			try
			{
				if (istream != null)
					istream.close();
				if (bostream != null)
					bostream.close();
				if (fostream != null)
					fostream.close();
			}
			catch (Exception e)
			{
			}
		}

		return false;
	}
}
