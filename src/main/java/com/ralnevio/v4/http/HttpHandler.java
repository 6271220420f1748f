package com.ralnevio.v4.http;

/**
 * Handle of a request started by net.tsz.afinal.f, kept by the caller for the running download.
 */
public class HttpHandler<T>
{
}
