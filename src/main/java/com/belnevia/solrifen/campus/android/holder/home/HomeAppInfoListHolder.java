/*
 * Shows a grid of apps headed by a synthetic "全部" entry that opens the full market list.
 * initViewConfig seeds the list with that entry, starts a background load and sets the click
 * handler. The load runs on ThreadManager's long pool and parses the returned JSON only when the
 * user is logged in. It then hops back to the main thread to rebuild the list and call
 * refreshView. refreshView creates the adapter on first use and afterwards only notifies it, so
 * the list is changed in place rather than swapped.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.MyBaseAdapter;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * 应用中心列表
 */
public class HomeAppInfoListHolder extends BaseViewHolder<AppInfo> {

    private GridView mGridView;
    private ApplistAdapter mApplistAdapter;
    private List<AppInfo> mAppInfoList;
    /**
     * Placeholder whose appId "all" is what both HomeAppInfoHolder and the click handler test for.
     */
    private AppInfo mAll = new AppInfo();


    @Override
    protected int getViewLayout() {
        return R.layout.holder_home_appinfo_list;
    }

    @Override
    protected void initViewConfig() {
        mGridView = (GridView) findViewById(R.id.gv_list);

        if (mAll == null) {
            mAll = new AppInfo();
        }

        if (mAppInfoList == null) {
            mAppInfoList = new ArrayList<>();
        }

        mAll.appId = "all";
        mAll.name = "全部";

        // Until the load finishes, the list holds only this entry.
        mAppInfoList.add(mAll);

        // 请求网络数据
        fullAppInfoList();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map directly to list indices: after a load of five apps the list
                // has six items, and position 0 is the "全部" entry.
                AppInfo clickedItemAppInfo = mAppInfoList.get(position);

                if (clickedItemAppInfo.appId.equals("all")) { // 全部
                    PageHelper.openMarketList();
                } else {
                    ApplicationOpenHelper.openApp(clickedItemAppInfo);
                }
            }
        });
    }

    /**
     * 填充appinfo数据
     */
    private void fullAppInfoList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> loadedList = new ArrayList<>();
                // Being logged out, getting an empty response or getting an empty parse result all
                // leave loadedList empty.
                if (SystemManager.getInstance().isLogin()) { // 登录了
                    String json = new AppProtocol().getGuestApplicationsReturnStr();
                    if (!TextUtils.isEmpty(json)) {
                        List<AppInfo> tempAppInfoList = JSON.parseArray(json, AppInfo.class);

                        if (!CollectionUtils.isEmpty(tempAppInfoList)) {
                            loadedList.addAll(tempAppInfoList);
                        }
                    }
                }

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result keeps the current list untouched, but refreshView still
                        // runs so that the adapter gets created.
                        if (!loadedList.isEmpty()) {
                            // The list is cleared and refilled rather than replaced, so the list
                            // object handed to the adapter stays the one that changes; the "全部"
                            // entry is re-added first.
                            mAppInfoList.clear();
                            mAppInfoList.add(mAll);
                            mAppInfoList.addAll(loadedList);
                        }
                        refreshView();
                    }
                });
            }
        });
    }

    @Override
    public void refreshView() {
        if (mApplistAdapter == null) {
            mApplistAdapter = new ApplistAdapter(mGridView, mAppInfoList);
            mGridView.setAdapter(mApplistAdapter);
        } else {
            mApplistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 自定义适配器
     */
    class ApplistAdapter extends MyBaseAdapter<AppInfo> {

        public ApplistAdapter(AbsListView mListView, List<AppInfo> mData) {
            super(mListView, mData);
        }

        @Override
        public BaseHolder<AppInfo> getHolder() {
            return new HomeAppInfoHolder();
        }
    }

    /**
     * Replaces the contents exactly with the given list; the "全部" entry is kept only if the caller
     * includes it.
     */
    public void setAppInfoList(List<AppInfo> appInfoList) {
        mAppInfoList.clear();
        mAppInfoList.addAll(appInfoList);
        refreshView();
    }
}
