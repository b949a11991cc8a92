/*
 * Extends PageConfig so a page entry carries a fragment class alongside its index, tag and title;
 * the class is stored as given and not checked.
 */
package com.module.basis.ui.fragment.impl;

import com.module.basis.ui.fragment.PageConfig;

/**
 * Fragment 页面配置：在 PageConfig 之外带上 Fragment 的类
 */
public class FragmentPageConfig extends PageConfig {
    private Class clazz;

    public FragmentPageConfig(int index, String tag, String title, Class clazz) {
        super(index, tag, title);
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }
}
