package com.module.basis.ui.message;

/**
 * 消息框按钮的点击动作
 */
public abstract class MyRunnable implements Runnable {
}
