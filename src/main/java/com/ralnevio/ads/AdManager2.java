package com.ralnevio.ads;

/** Handle the caller passes to each ad; the ads keep it but ask nothing of it. */
public class AdManager2 {
}
