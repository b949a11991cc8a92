package com.belnevia.solrifen.user.bean.event;

/**
 * 申请话题成功的事件
 */
public class ApplyTopicSuccessEvent {
}
