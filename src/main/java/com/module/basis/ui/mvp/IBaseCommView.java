package com.module.basis.ui.mvp;

import android.support.v4.app.FragmentActivity;

/**
 * MVP 中 View 的公共接口
 */
public interface IBaseCommView {
    /**
     * 初始化界面配置（控件、监听）
     */
    void initViewConfig();

    /**
     * View 所在的页面
     */
    FragmentActivity getPageActivity();
}
