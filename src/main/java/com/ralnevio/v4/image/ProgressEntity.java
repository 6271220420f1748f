/*
 * Multipart body that reports upload progress: reportLength gives the Throttler the total size,
 * and writeTo wraps the output in ProgressOutputStream to count bytes. A null listener means
 * neither reports.
 */
package com.ralnevio.v4.image;

import java.io.IOException;
import java.io.OutputStream;

import com.ralnevio.v4.adapter.Throttler;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressEntity extends MultipartEntity{
  // fields
  private final Throttler listener;

  // constructor
  public ProgressEntity(Throttler listener){
    this.listener=listener;
  }

  // public methods
  public void reportLength(){
    if(listener!=null){
      listener.setValue((int)getContentLength());
    }
  }

  @Override
  public void writeTo(OutputStream out) throws IOException{
    super.writeTo(new ProgressOutputStream(out,listener));
  }
}
