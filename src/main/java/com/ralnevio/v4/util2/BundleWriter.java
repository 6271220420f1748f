/*
 * Subclasses build a Bundle, and the static helpers store every value as its string form. Numbers
 * equal to MIN_VALUE and null strings are skipped, so they act as unset markers.
 */
package com.ralnevio.v4.util2;

import android.os.Bundle;

public abstract class BundleWriter {

   public abstract Bundle buildBundle();

   public static void putInt(Bundle bundle, String key, int value) {
      if(value > Integer.MIN_VALUE)
         bundle.putString(key, String.valueOf(value));
   }

   public static void putLong(Bundle bundle, String key, long value) {
      if(value > Long.MIN_VALUE)
         bundle.putString(key, String.valueOf(value));
   }

   public static void putString(Bundle bundle, String key, String value) {
      if(value != null)
         bundle.putString(key, value);
   }

   public static void putBoolean(Bundle bundle, String key, boolean value) {
      bundle.putString(key, String.valueOf(value));
   }
}
