/*
 * Callback with the standard onActivityResult arguments, passed on to a listener.
 */
package com.module.basis.comm.publicclazz;

import android.content.Intent;

/**
 * 页面结果回调，由 BaseActivity.onActivityResult 转发
 */
public interface CallActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
