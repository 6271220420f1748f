/*
 * Rate-limits calls to the abstract onFire. fireIfDue lets a call through only when at least
 * interval milliseconds (100 by default) have passed since the last one, or every time when
 * interval is zero or less. fireNow skips the timer.
 */
package com.ralnevio.v4.adapter;

public abstract class Throttler
{
 private long lastRunTime = 0;
 private long interval = 100;
 private int value = 0;
 
 public Throttler()
 {
 }
 
 /**
  * Copies interval and value but not lastRunTime, so the copy fires on its first due check.
  */
 public Throttler(Throttler that)
 {
     this.interval = that.getInterval();
     this.value = that.getValue();
 }
 
 public long getInterval()
 {
     return this.interval;
 }
 
 public void fireIfDue(int amount)
 {
	 if (this.interval <= 0)
	 {
		 onFire(amount, this.value);
		 return;
	 }
	 
     long current = System.currentTimeMillis();
     
     long elapsed = (current - this.lastRunTime);
     
     if (elapsed >= this.interval)
    	 
     {
         this.lastRunTime = current;
         // The first argument gets amount and the second gets the stored value.
         onFire(amount, this.value);
     }
 }
 
 public abstract void onFire(int stepIndex, int totalCount);
 
 public int getValue()
 {
     return this.value;
 }
 
 public void setValue(int value)
 {
     this.value = value;
 }
 
 public void fireNow()
 {
     onFire(this.value, this.value);
 }
}
