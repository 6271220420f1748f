/*
 * Hands each progress sample from the downloader to the owning WebImageView's deliverProgress and
 * passes its return value back.
 */
package com.ralnevio.v4.image;

import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.speed.SpeedSample;

class ProgressCallback implements Predicate<SpeedSample>{
  // fields
  final WebImageView owner;//宿主

  // constructor
  ProgressCallback(WebImageView owner){
    this.owner=owner;
  }

  // public methods
  @Override
  public boolean test(SpeedSample result){
    return owner.deliverProgress(result);
  }
}
