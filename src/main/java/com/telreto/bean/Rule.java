package com.telreto.bean;

/**
 * 应用详情中的一条积分规则
 */
public class Rule {
}
