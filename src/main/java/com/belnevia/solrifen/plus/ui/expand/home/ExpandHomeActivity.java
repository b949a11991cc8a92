/*
 * Shows home entries from ExpandApi in a ViewPager, loaded 10 at a time and filtered by gender,
 * above a row of avatars of users returned by getLastNotesUserList. onCreate binds views, builds
 * the pager and starts both requests under a progress dialog, which each home-list response or
 * error closes. Reaching the last page asks for the next batch at offset list.size(). A
 * RefreshExpandHomeEvent, handled on the main thread, rebuilds the pager with a new list and
 * adapter and reloads from offset 0 with the event's gender. The static gender field carries the
 * current filter between these calls.
 */
package com.belnevia.solrifen.plus.ui.expand.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.ui.message.MessageManager;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.ExpandHomeBean;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.model.RefreshExpandHomeEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandStickerFragmnet;
import com.belnevia.solrifen.plus.ui.expand.home.adapter.ExpandPageAdapter;
import com.belnevia.solrifen.widget.HeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.UrlRouter;

/**
 * 扩列主界面
 */
public class ExpandHomeActivity extends MvpActivity implements View.OnClickListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.my_tie)
    TextView myTie;
    @BindView(R.id.expand_tie)
    TextView expandTie;

    /**
     * Built in initViewPager over list; it is replaced, not reused, on every refresh.
     */
    ExpandPageAdapter pageAdapter;

    ExpandApi expandApi;

    List<ExpandHomeBean> list;

    /**
     * Users behind the avatar row; getExpandTieList refills it in place.
     */
    List<ExpandUser> expandUsers;
    @BindView(R.id.flow_layout_expand)
    HeadLayout flowLayoutExpand;
    @BindView(R.id.relative_expand)
    RelativeLayout relativeExpand;
    @BindView(R.id.user_backimg)
    ImageView userBackimg;

    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Current gender filter, shared by all instances because it is static; empty at class load,
     * replaced by each refresh event and set to null in onDestroy.
     */
    public static String gender = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);

        setContentView(R.layout.activity_expand_home);
        ButterKnife.bind(this);

        expandApi = ApiManager.getInstance().create(ExpandApi.class);
        expandUsers = new ArrayList<>();
        initListener();
        initViewPager();
        MessageManager.showProgressDialog();
        //获取头部用户列表
        getExpandTieList();
        //获取首页列表
        getHomeList(gender, 0, false);
        getExpandTieList();
    }

    private void initListener() {
        myTie.setOnClickListener(this);
        expandTie.setOnClickListener(this);
    }

    /**
     * Requests up to 10 entries starting at offset for genderValue; refresh marks a reload from
     * onRefreshHome, which changes what happens on an empty or non-empty result.
     */
    private void getHomeList(final String genderValue, int offset, final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("gender", genderValue);
        map.put("offset", offset);
        map.put("limit", 10);
        ApiManager.getInstance().makeRequest(expandApi.getHomeList(map), new ApiObserver<List<ExpandHomeBean>>() {
            @Override
            public void onNextDo(List<ExpandHomeBean> bean) {
                MessageManager.closeProgressDialog();
                // An empty page means there is nothing more to show. On a refresh the user is
                // warned with the MALE or FEMALE message, other gender values get no message, and
                // the placeholder image stays visible.
                if (CollectionUtils.isEmpty(bean)) {
                    if (refresh) {
                        if (TextUtils.equals(genderValue, "MALE")) {
                            alertWarn("汉纸已经被你扩列光啦");
                        } else if (TextUtils.equals(genderValue, "FEMALE")) {
                            alertWarn("妹纸已经被你扩列光啦");
                        }
                    }
                    pageAdapter.notifyDataSetChanged();
                    return;
                }
                // Non-empty data hides the placeholder that initViewPager made visible, then
                // appends, so paging grows the same list.
                userBackimg.setVisibility(View.GONE);
                list.addAll(bean);
                pageAdapter.notifyDataSetChanged();
                //刷新成功，显示当前出现的第一个
                if (refresh) {
                    // After a refresh the pager may still sit on an old position, so it jumps back
                    // to the first new entry.
                    viewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Errors only close the dialog; list and pager stay as they were.
                MessageManager.closeProgressDialog();
            }
        });
    }

    /**
     * 获取帖子用户列表
     */
    private void getExpandTieList() {
        ApiManager.getInstance().makeRequest(expandApi.getLastNotesUserList(), new ApiObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> bean) {
                // Clearing before adding replaces the previous users instead of appending
                // duplicates.
                expandUsers.clear();
                expandUsers.addAll(bean);
                initExpandTie();
            }
        });
    }

    private void initViewPager() {
        // The placeholder shows until the first non-empty page arrives.
        userBackimg.setVisibility(View.VISIBLE);
        // A fresh list and adapter are made on each call; the previous adapter and its pages are
        // dropped.
        list = new ArrayList<>();
        pageAdapter = new ExpandPageAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pageAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        // Removing the old listener first keeps repeated calls from stacking listeners that would
        // each request the next page.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: after a first load of 10 entries, selecting position 9 requests offset
                // 10, limit 10; no progress dialog is shown for these loads.
                if (position == list.size() - 1) {

                    getHomeList(gender, list.size(), false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initExpandTie() {
        // Skips when there are no users or the avatar row is not bound.
        if (CollectionUtils.isEmpty(expandUsers) || flowLayoutExpand == null) {
            return;
        }
        List<String> userList = new ArrayList<>();
        for (ExpandUser expandUser : expandUsers) {
            // A null avatar becomes an empty string, so the URL list keeps one entry per user in
            // the same order.
            userList.add(expandUser.getAvatar() == null ? "" : expandUser.getAvatar());
        }
        flowLayoutExpand.setAvatarListListener(userList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHome(RefreshExpandHomeEvent event) {
        MessageManager.showProgressDialog();
        // Empties the list the current adapter was built with, before initViewPager replaces both.
        list.clear();
        initViewPager();
        // gender is set before the request, so later paging in onPageSelected uses the new filter
        // too.
        gender = event.getGender();
        getHomeList(gender, 0, true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.expand_tie) {
            startActivity(
                    ContainerActivity.getIntent(ExpandHomeActivity.this, ExpandStickerFragmnet.class));
        } else if (view.getId() == R.id.my_tie) {
            // Opens the current user's own page through UrlRouter with type 1.
            UrlRouter.openExpandHomeWithType(this, SystemManager.getInstance().getUserId(), 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gender = null;
    }

    @Override
    public boolean isNeedEventBus() {
        // Returns true because onRefreshHome is a @Subscribe method that must receive
        // RefreshExpandHomeEvent.
        return true;
    }
}
