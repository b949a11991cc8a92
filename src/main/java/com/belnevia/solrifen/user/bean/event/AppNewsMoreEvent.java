package com.belnevia.solrifen.user.bean.event;

/**
 * 更多应用通知
 */
public class AppNewsMoreEvent {
}
