package com.telreto.util;

/**
 * 积分重置监听器
 */
public abstract interface PointsManager$OnPointsResetListener
{
  public abstract void onReset(boolean isSuccess);
}
