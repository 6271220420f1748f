package com.ralnevio.v4.http;

/**
 * Callback of an HTTP request made through net.tsz.afinal.f. Every method is called on the main
 * thread; the ones a caller does not override do nothing.
 */
public class HttpCallback<T>
{
	public void onStart()
	{
	}
	
	
	public void onLoading(long count, long current)
	{
	}
	
	
	public void onSuccess(T t)
	{
	}
	
	
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
	}
}
