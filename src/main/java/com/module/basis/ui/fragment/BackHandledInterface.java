package com.module.basis.ui.fragment;

/**
 * 宿主 Activity 实现：记录当前选中的 Fragment，返回键先交给它处理
 */
public interface BackHandledInterface {
    void setSelectedFragment(BaseFragment selectedFragment);
}
