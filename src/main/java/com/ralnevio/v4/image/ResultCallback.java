/*
 * Hands each finished FileInfo from the downloader to the owning WebImageView's deliverResult, so
 * subclass decoding runs there.
 */
package com.ralnevio.v4.image;

import com.ralnevio.v4.file.FileInfo;
import com.ralnevio.v4.function.Predicate;

class ResultCallback implements Predicate<FileInfo>{
  // fields
  final WebImageView owner;//宿主

  // constructor
  ResultCallback(WebImageView owner){
    this.owner=owner;
  }

  // public methods
  @Override
  public boolean test(FileInfo result){
    return owner.deliverResult(result);
  }

}
