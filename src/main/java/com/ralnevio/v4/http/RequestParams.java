package com.ralnevio.v4.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a POST made through net.tsz.afinal.f.
 */
public class RequestParams
{
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
	
	
	public RequestParams()
	{
	}
	
	
	public RequestParams(String key, String value)
	{
		put(key, value);
	}
	
	
	public void put(String key, String value)
	{
		if (key != null && value != null)
		{
			params.put(key, value);
		}
	}
	
	
	/** The fields as an application/x-www-form-urlencoded body. */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> e : params.entrySet())
			{
				if (sb.length() > 0)
				{
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
