package com.telreto.bean;

import java.io.Serializable;

/**
 * 页面参数（广告数据中的 page）
 */
public class Page implements Serializable {
}
