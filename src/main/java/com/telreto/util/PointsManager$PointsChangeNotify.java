package com.telreto.util;

/**
 * 积分监听器,监听当前用户积分的变化
 */
public abstract interface PointsManager$PointsChangeNotify
{
  public abstract void onPointBalanceChange(int pointBalance);
}
