package com.telreto.util;

/**
 * 查询积分监听器.通过查询积分接口查询当前用户积分时触发
 */
public abstract interface PointsManager$OnPointsQueryListener
{
  public abstract void onQuery(int point);
}
