package com.telreto.util;

/**
 * 奖励积分监听器
 */
public abstract interface PointsManager$OnPointsAwardListener
{
  public abstract void onAward(boolean isSuccess, int point);
}
