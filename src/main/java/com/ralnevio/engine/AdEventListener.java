package com.ralnevio.engine;

/** Told by DownloadClient when its downloading / downloaded lists are fresh. */
public interface AdEventListener {
    void onDownloadingQueryDone(boolean success);

    void onDownloadedQueryDone(boolean success);
}
