/*
 * Keeps the list's items in one ArrayList owned by the holder and builds the root view once
 * through initView. setData copies new items into that same list instance and then calls
 * refreshAdapter, so anything holding the list by reference sees the new contents.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;

import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Holder 的基类：持有数据集合，构造时调用 initView 创建列表界面
 *
 * @param <T> 列表项数据类型
 */
public abstract class BaseListHolder<T> {
    /**
     * 列表数据
     */
    protected List<T> data = new ArrayList<>();
    /**
     * initView 返回的界面
     */
    protected View mRootView;

    public BaseListHolder() {
        // 在父类构造中调用，子类字段初始化之前运行
        mRootView = initView();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 替换全部数据并刷新列表
     */
    public void setData(List<T> list) {
        // data is protected and a subclass may have set it to null; it is recreated here before
        // use.
        if (data == null) {
            data = new ArrayList<>();
        }
        // When the held list itself is passed, clear is skipped, because clearing it would also
        // empty the source before addAll. A null list simply empties the data.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        refreshAdapter();
    }

    public View getRootView() {
        return mRootView;
    }

    protected View inflateView(int resId) {
        // Inflates with the application context and no parent, so layout params on the XML root
        // are not applied.
        return View.inflate(UIUtils.getContext(), resId, null);
    }

    /**
     * 创建列表界面
     */
    public abstract View initView();

    /**
     * 刷新适配器
     */
    public abstract void refreshAdapter();

    /**
     * 刷新界面
     */
    public abstract void refreshView();
}
