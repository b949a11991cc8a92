package com.belnevia.solrifen.user.bean.event;

/**
 * 应用消息数量改变事件
 */
public class AMPMsgNumChangeEvent {
}
