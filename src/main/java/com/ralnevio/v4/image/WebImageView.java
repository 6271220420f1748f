/*
 * Loads an image from a local path, an asset or a web URL and reports to a WebImageListener
 * through a Handler. prepareImage returns a FileInfo at once for non-web paths and cache hits;
 * otherwise it starts a DownloadTask or DownloadThread. Completion and progress from the
 * downloader come back through ResultCallback and ProgressCallback into deliverResult and
 * deliverProgress, which post messages 0 and 1 to ResultHandler. The url field marks the load in
 * progress, and cancelDownload clears it and stops the old downloader before every new load, so
 * each view drives one download at a time.
 */
package com.ralnevio.v4.image;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.download2.DownloadTask;
import com.ralnevio.v4.download2.DownloadThread;
import com.ralnevio.v4.download2.Downloader;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.sdk.AppContextHolder;

/**
 * 通用网络图像加载类，可处理本地文件, asset文件，网络文件， 管理与图像相关的下载
 */
public class WebImageView{
  // fields
  WebImageListener listener=null;// 结果监听回调
  /**
   * Set by startDownload and cleared by cancelDownload and by ResultHandler when a result arrives.
   */
  String url=null;//记录正在加载的URL
  Downloader downloader=null;
  /** 优先从本地缓存获取图像 */
  private boolean cacheFirst=true;
  /** 保存处理结果的句柄 */
  protected Handler handler=new ResultHandler(this);

  Predicate<FileInfo> imageCallback=new ResultCallback(this);//结果回调函数

  Predicate<SpeedSample> progressCallback=new ProgressCallback(
      this);
  /** 是否在cache miss时自动启动下载 */
  private boolean autoDownload=true;
  /** 用autoDownload参数记录当需要下载但未下载但url*/
  private String pendingUrl=null;
  //1表示用downloadTask，其它值表示用downloadThread
  private int downloadType=1;
  /**
   * Passed to both the cache lookup and the downloader; when false, a cached file is never
   * returned early.
   */
  private boolean useCache=true;

  // constructors
  public WebImageView(){
  }

  public WebImageView(WebImageListener listener){
    this.listener=listener;
  }

  /** 启动下载 */
  private void startDownload(String url){
    // This must run before url is assigned, because cancelDownload clears url.
    cancelDownload(false);
    this.url=url;
    if(downloadType==1){
      downloader=new DownloadTask();
    }else{
      downloader=new DownloadThread();
    }
    downloader.startDownload(useCache,url,imageCallback,progressCallback);
    downloader.startTask();

  }

  // public methods
  /** 获取不固定大小的图像 */
  public FileInfo loadImage(String url){
    // Ready results are sent through the handler as well as returned; when a download is needed or
    // already running, null comes back and the result arrives later.
    FileInfo info=prepareImage(url);
    if(info!=null){
      deliverResult(info);
    }
    return info;
  }

  /** 停止正常进行的任务 */
  public void cancel(){
    cancelDownload(true);
  }

  public void setListener(WebImageListener listener){
    this.listener=listener;
  }

  /**
   *
   * @param notify: 是否通知目前下载的图像已取消
   */
  public void cancelDownload(boolean notify){
    // url is read before being cleared so onFinished can name the cancelled load; nothing is
    // reported if no load was in progress.
    String oldUrl=url;
    url=null;
    pendingUrl=null;
    if(downloader!=null){
      downloader.stopDownload();
      downloader=null;
    }
    if(notify&&oldUrl!=null&&listener!=null){
      listener.onFinished(oldUrl);
    }
  }

  // protected methods
  /**
   * 通过回调结果，显示图像
   */
  protected boolean deliverResult(FileInfo result){
    Message msg=new Message();
    msg.what=0;
    msg.obj=result;
    handler.sendMessage(msg);
    return true;
  }

  /**
   * 收到进度回调信息，显示结果
   * @param info: 操作结果的描述
   */
  protected boolean deliverProgress(SpeedSample info){
    Message msg=new Message();
    msg.what=1;
    msg.obj=info;
    handler.sendMessage(msg);
    return true;
  }

  /**
   * 某一个URL应该是本地path/web/asset文件
   * 对它的处理是，如果是本地文件或已缓存则立即返回，否则先返回null，然后连续回调
   * @param url
   * @return: 本地文件或已缓存文件的信息，否则返回null
   */
  protected FileInfo prepareImage(String url){
    FileInfo result=null;
    pendingUrl=null;
    // The literal string "null" is treated like a null reference.
    if(url==null||url.equals("null")){
      cancelDownload(false);
      LogTool.logErrorForObject(this,"startDownload: null url");
    }else{
      //如果当前已经在下载，则不做任何事情
      if(this.url!=null&&this.url.equals(url)
          &&downloader!=null&&downloader.isRunning(url)){
        LogTool.logDebug("WebImageView:in downloading:"+url);
      }else{
        //不在下载
        Uri uri=Uri.parse(url);
        String scheme=uri.getScheme();
        // Any other scheme, or none at all as in a plain file path, is handled as local.
        boolean isWebUrl=(scheme!=null)
            &&(scheme.equals("http")||scheme.equals("https")
                ||scheme.equals("ftp"));
        if(!isWebUrl){
          //本地文件，立即返回结果
          cancelDownload(false);
          result=new FileInfo();
          result.setWholePath(url);
          // A missing local file still yields a non-null FileInfo, with fileExists set from
          // FileUtility.isFileReady.
          result.setFileExists(FileUtility.isFileReady(url));
          result.setWebUrl(url);
        }else{
          if(cacheFirst){
            //在cache目录下找这个文件
            FileInfo info=FilePathUtility.newFileInfo(AppContextHolder.context,url,useCache);
            if(useCache&&info.isFileExists()){
              // On a cache hit any download of a different URL is stopped before returning early.
              cancelDownload(false);
              return info;
            }
          }
          //缓存中没有找到，则重新启动下载
          cancelDownload(false);
          pendingUrl=url;
          // With autoDownload false nothing is started and null is returned.
          if(autoDownload){
            startDownload(url);
          }
        }
      }
    }
    return result;
  }

  public void setCacheFirst(boolean cacheFirst){
    this.cacheFirst=cacheFirst;
  }

  public void setUseCache(boolean value){
    this.useCache=value;
  }
}
