/*
 * Contract through which a WebImageView's owner receives results, progress, and the end of a
 * cancelled load.
 */
package com.ralnevio.v4.image;

/**
 * 网络图像加载返回结果
 *
 */
public interface WebImageListener{
  public void onResult(boolean fileExists, String webUrl,
      String filePath, Object data,boolean decodeSuccess);
  
  public void onProgress(int total,int done);
  /**
   * 正常完成或意外停止
   */
  public void onFinished(String url);
}
