package com.telreto.util;

/**
 * 消费积分监听器.
 */
public abstract interface PointsManager$OnPointsSpendListener
{
  public abstract void onSpend(boolean isSuccess, int point);
}
