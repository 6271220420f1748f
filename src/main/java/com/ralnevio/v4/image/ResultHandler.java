/*
 * Turns messages posted by WebImageView into listener calls: what 0 carries a FileInfo result,
 * what 1 a SpeedSample progress update, and other values are ignored.
 */
package com.ralnevio.v4.image;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.speed.SpeedSample;

class ResultHandler extends Handler{
  // fields
  final WebImageView owner;//宿主

  // constructor
  ResultHandler(WebImageView owner){
    this.owner=owner;
  }

  // public methods
  @Override
  public void handleMessage(Message msg){
    if(msg.what==0){
      // Cleared on every result message, even without a FileInfo or a listener, so a later
      // prepareImage for the same URL no longer counts it as in progress.
      owner.url=null;
      if(msg.obj instanceof FileInfo){
        FileInfo result=(FileInfo)msg.obj;
        if(owner.listener!=null){
          owner.listener.onResult(result.isFileExists(),result.getWebUrl(),
              result.getWholePath(),result.getData(),
              result.isSuccessWhenLoad());
        }
      }
    }else if(msg.what==1){
      if(msg.obj instanceof SpeedSample){
        SpeedSample result=(SpeedSample)msg.obj;
        if(owner.listener!=null){
          owner.listener.onProgress(result.total,result.done);
        }
      }
    }
  }
}
