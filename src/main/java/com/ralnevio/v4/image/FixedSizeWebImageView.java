/*
 * Extends the base loader so each delivered file is first decoded into a Bitmap, which travels in
 * the FileInfo data to the handler, or the result is marked failed. setSize switches decoding to a
 * sampled target size; otherwise decodeSampledBitmap gets -1 for both sides. Asset paths go
 * through the asset loader first and fall back to path decoding when that returns null.
 */
package com.ralnevio.v4.image;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.tools.BitmapUtil;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.sdk.AppContextHolder;

public class FixedSizeWebImageView extends WebImageView{
  // fields
  /** 是否固定大小*/
  private boolean fixedSize=false;
  /**
   * Stays -1 until setSize runs and is only read when fixedSize is true.
   */
  private int width=-1;
  private int height=-1;
  /**
   * When true, the decoded bitmap passes through applyTransform before the null check, so the
   * check sees the transformed result.
   */
  private boolean transform=false;
  /** 是否解码图像，如果此值为false，则不进行解码*/
  private boolean decodeEnabled=true;

  // constructors
  public FixedSizeWebImageView(){
  }

  public FixedSizeWebImageView(WebImageListener listener){
    super(listener);
  }

  // public methods
  public void setSize(int width,int height){
    // The sizes are not checked here and go straight to decodeSampledBitmap.
    this.fixedSize=true;
    this.width=width;
    this.height=height;
  }

  /**
   * 先解码图像再发送结果，解码失败时把结果标记为失败
   */
  @Override
  protected boolean deliverResult(FileInfo result){
    // The message is sent on both branches, so the listener always hears back; only the success
    // flag and the return value differ.
    boolean ok=false;
    Message msg=new Message();
    msg.what=0;
    msg.obj=result;
    if(!this.decodeBitmap(result)){
      result.setSuccessWhenLoad(false);
      handler.sendMessage(msg);
    }else{
      handler.sendMessage(msg);
      ok=true;
    }

    return ok;
  }

  /**
   * 把result源文件转换成Bitmap文件
   * @param result: 结果文件
   * @return：结果处理是否正确
   */
  public boolean decodeBitmap(FileInfo result){
    // With decoding off, a null result or a missing file, nothing is decoded and true is returned,
    // so deliverResult treats it as success.
    if(decodeEnabled&&(result!=null)&&result.isFileExists()){
      Bitmap bitmap=null;
      String path=result.getWholePath();
      if(FilePathUtility.isAssetPath(path)){
        bitmap=BitmapUtil.loadAssetBitmap(AppContextHolder.context,
            path);
      }
      if(bitmap==null){
        if(fixedSize){
          bitmap=BitmapUtil.decodeSampledBitmap(path,width,height);
        }else{
          bitmap=BitmapUtil.decodeSampledBitmap(path,-1,-1);
        }
      }
      if(transform){
        bitmap=BitmapUtil.applyTransform(bitmap);
      }
      if(bitmap==null){
        result.setSuccessWhenLoad(false);
        LogTool.logErrorForObject(this,
            "Fail to load image:"+result.getWholePath());
        return false;
      }else{
        // ResultHandler later hands this Bitmap to onResult as its data argument.
        result.setData(bitmap);
      }
    }
    return true;
  }
}
