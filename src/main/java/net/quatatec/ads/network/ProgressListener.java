package net.quatatec.ads.network;

public interface ProgressListener {
	void onProgress(long total);
}
