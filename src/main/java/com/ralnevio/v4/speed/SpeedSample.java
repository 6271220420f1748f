/*
 * Records progress as a done/total pair with a timestamp, and derives a rate from a list of such
 * samples over a five-second sliding window. computeSpeed prunes the caller's list in place, so
 * old samples are gone from it after each call.
 */
package com.ralnevio.v4.speed;

import java.util.ArrayList;

public class SpeedSample {
   public long    timeMillis;
   public int     total;
   public int     done;

   public SpeedSample(int total, int done) {
      this.total = total;
      this.done = done;
   }

   public SpeedSample(long total, long done) {
      this.total = (int)total;
      this.done = (int)done;
   }

   /**
    * Drops samples older than five seconds, then divides the done delta between the first and last
    * remaining samples by their gap in seconds. Example: done 1000 then 3500, 2500 ms apart, gives
    * 1000 per second. A null list or fewer than two samples gives 0.
    */
   public static int computeSpeed(ArrayList<SpeedSample> samples) {
      int speed = 0;

      if(samples != null) {
         long        cutoff = System.currentTimeMillis() - 5000;
         ArrayList<Integer>     array = new ArrayList<Integer>();

         for(int i=0; i < samples.size(); ++i) {
            SpeedSample   smp = samples.get(i);

            if(smp.timeMillis < cutoff)
               array.add(i);
         }
         // Removes from the highest index down so earlier removals do not shift later positions,
         // and passes an int so the index overload of remove is used.
         for(int i=array.size()-1; i >= 0; --i)
            samples.remove(array.get(i).intValue());

         int   count = samples.size();
         if(count > 1) {
            SpeedSample   sFrst = samples.get(0), sLast = samples.get(count-1);
            double        sec = (double)(sLast.timeMillis - sFrst.timeMillis)/1000;

            speed = (int)((sLast.done-sFrst.done)/sec);
         }
      }
      return speed;
   }

   public int getPercent() {
      return (int)(done*100f/total);
   }

   @Override
   public String toString() {
      return new StringBuilder().append(getPercent())
                           .append("%: ").append(done)
                           .append("/").append(total).toString();
   }
}
