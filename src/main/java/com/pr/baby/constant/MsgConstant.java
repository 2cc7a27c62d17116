package com.pr.baby.constant;

/**
 * 消息常量接口（目前没有代码用到其中的常量）
 */
public interface MsgConstant {
}
