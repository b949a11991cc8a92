package com.belnevia.solrifen.user.bean.event;

/**
 * 选择人员的集合改变的事件
 */
public class SelectPersonChangedEvent {
}
