/*
 * Passes bytes to the wrapped stream, keeps a running total, and hands that total to the
 * Throttler's fireIfDue after every write; with a null listener it only counts.
 */
package com.ralnevio.v4.image;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.ralnevio.v4.adapter.Throttler;

public class ProgressOutputStream extends FilterOutputStream{

  //fields
  private final Throttler listener;
  /**
   * An int, so a total past Integer.MAX_VALUE would wrap around.
   */
  private int bytesWritten;

  //constructor
  public ProgressOutputStream(OutputStream out,Throttler listener){
    super(out);
    this.listener=listener;
    this.bytesWritten=0;
  }

  //public methods
  @Override
  public void write(int oneByte) throws IOException{
    out.write(oneByte);
    bytesWritten++;
    if(listener!=null){
      listener.fireIfDue(bytesWritten);//在此处调用回调函数
    }
  }

  @Override
  public void write(byte[] buffer,int offset,int count)
      throws IOException{
    // Overriding the array form forwards whole buffers in one call, where FilterOutputStream's
    // default would write them byte by byte.
    out.write(buffer,offset,count);
    bytesWritten+=count;
    if(listener!=null){
      listener.fireIfDue(bytesWritten);
    }
  }
}
