package com.ralnevio.ads;

import com.ralnevio.v4.moregame.UrlRequestParams;

/** The ad request: the parameter set and endpoint of UrlRequestParams. */
public class AdRequest extends UrlRequestParams {
}
