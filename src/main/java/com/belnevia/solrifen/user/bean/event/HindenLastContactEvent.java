package com.belnevia.solrifen.user.bean.event;

/**
 * 主页溢出“最后一个联系人”不显示的事件
 */
public class HindenLastContactEvent {
}
