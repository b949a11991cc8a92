/*
 * Shows the signed-in user's list of blocked users and lets them unblock users one at a time.
 * executePageLogic sets up the shared blackList and its adapter, then getBlackList makes two
 * chained requests: it first fetches the blocked ids of type USER, then fetches the user records
 * for those ids into blackList. A long press saves the row index and opens a reused action sheet;
 * picking its item sends a removal request for that row's user and, on success, updates the list,
 * title, empty view and removedBlackNum, then posts a BlackEvent. A DoBlackListEvent reloads the
 * list, and leaving the screen returns removedBlackNum to the caller.
 */
package com.belnevia.solrifen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.BlackListAdapter;
import com.belnevia.solrifen.plus.model.BlackEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.event.DoBlackListEvent;
import com.belnevia.solrifen.widget.MultiStyleDividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ConsultRouter;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Extra key under which the number of users unblocked on this screen is returned to the
     * calling activity.
     */
    public static final String REMOVED_BLACK_NUM = "removedBlackNum";
    private TextView title;
    private View noBlackListBg;
    private RecyclerView blackListRecyclerView;
    private BlackListAdapter blackListAdapter;
    private List<UserComplete> blackList;
    private ActionSheetDialog sheetDialog;
    /**
     * Row index from the last long press, read later by the action sheet's click handler to find
     * which user to unblock.
     */
    private int currentLongClickBlackIndex;
    /**
     * Counts only successful removals, so a failed request leaves it unchanged.
     */
    private int removedBlackNum = 0;

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.blacklist_title);
        ImageView iv_backwards = (ImageView) findViewById(R.id.iv_back);
        iv_backwards.setOnClickListener(this);

        noBlackListBg = findViewById(R.id.no_black_list_bg);
        blackListRecyclerView = (RecyclerView) findViewById(R.id.black_list_recycler_view);
        blackListRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
        // A one-column grid, so rows stack like a plain vertical list.
        blackListRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        blackListRecyclerView.setNestedScrollingEnabled(false);
        blackListRecyclerView.setScrollContainer(false);
    }

    /**
     * initData uses blackListRecyclerView, so initView must already have run before this.
     */
    @Override
    public void executePageLogic() {
        initData();
        initRefreshLayout();
        getBlackList();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes blackList directly, because the adapter was built on that same list
        // object.
        UserComplete item = blackList.get(position);
        if (item != null)
            ConsultRouter.openUserHomePage(this, item.getId(), item.getUserRole());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Saved before the dialog opens because the sheet's listener takes no position of its own.
        currentLongClickBlackIndex = position;
        // The sheet is built once, on the first long press, and reused for every later press.
        if (sheetDialog == null) {
            initSheetDialog();
        }
        sheetDialog.showDialog();
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                Intent data = new Intent();
                data.putExtra(REMOVED_BLACK_NUM, removedBlackNum);
                // The count is returned on the toolbar back button here and on the system back key
                // below, so either exit gives the same result.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(REMOVED_BLACK_NUM, removedBlackNum);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private void initSheetDialog() {
        sheetDialog = new ActionSheetDialog(this).builder();
        sheetDialog.addSheetItem("移出", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //发送网络请求
                final UserComplete selectedUser = blackList.get(currentLongClickBlackIndex);
                if (selectedUser == null) return;

                List<String> userList = new ArrayList<>();
                userList.add(selectedUser.getId());
                Map<String, Object> params = new HashMap<>();
                // The API takes a list of ids, so a single id is wrapped in a one-item list.
                params.put("userIds", userList);
                params.put("shieldType", "USER");
                ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.removeBlackList(params)
                        , new ApiObserver<Object>() {
                            @Override
                            public void onNextDo(Object o) {
                                blackList.remove(selectedUser);
                                removedBlackNum++;
                                blackListAdapter.notifyDataSetChanged();
                                Toast.makeText(BlackListActivity.this, "已移除黑名单", Toast.LENGTH_SHORT).show();
                                // If this was the last entry, toggleEmptyPage shows the empty
                                // background and resets the title; the title call after it then
                                // sets the same text again with size 0.
                                toggleEmptyPage();
                                title(blackList.size());
                                // Lets other screens that subscribe to BlackEvent know that a user
                                // has been unblocked.
                                EventBus.getDefault().post(new BlackEvent());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Toast.makeText(BlackListActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        sheetDialog.setSheetItems();
    }

    private void initData() {
        blackList = new ArrayList<>();
        blackListAdapter = new BlackListAdapter(BlackListActivity.this, blackList);
        blackListAdapter.setOnItemClickListener(this);
        blackListRecyclerView.setAdapter(blackListAdapter);
        title(0);
    }

    /**
     * Puts the count in the title only when it is positive: 3 gives "黑名单 (3)", while 0 gives just
     * "黑名单".
     */
    private void title(int listSize) {
        if (listSize > 0) {
            // The fixed locale keeps the digits formatted the same whatever the device's language
            // is.
            title.setText(String.format(Locale.CHINA, "黑名单 (%d)", listSize));
        } else {
            title.setText("黑名单");
        }
    }

    private void initRefreshLayout() {
        final TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableOverScroll(true);
        // Pull-to-refresh and load-more are both turned off; only the overscroll bounce is left
        // on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
    }

    private void getBlackList() {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getBlackList("USER")
                , new ApiObserver<List<String>>() {
                    @Override
                    public void onNextDo(List<String> strings) {
                        // A null reply leaves the current list and view as they are.
                        if (strings == null) return;
                        // With no blocked ids, the second request is skipped and the empty page is
                        // shown at once.
                        if (strings.size() == 0) {
                            blackList.clear();
                            blackListAdapter.notifyDataSetChanged();
                            toggleEmptyPage();
                            return;
                        }
                        // Joins the ids with commas and splits them back into a String[]; for
                        // example ["a","b"] becomes "a,b" and then {"a","b"}, which is sent as
                        // userIds.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < strings.size(); i++) {
                            if (i != 0) sb.append(",");
                            sb.append(strings.get(i));
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("userIds", sb.toString().split(","));
                        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfoList(params)
                                , new ApiObserver<List<UserComplete>>() {
                                    @Override
                                    public void onNextDo(List<UserComplete> userCompletes) {
                                        if (userCompletes == null) return;
                                        if (userCompletes.size() > 0) {
                                            // Replacing the list contents in place keeps the
                                            // adapter bound to the same list object;
                                            // toggleEmptyPage then calls notifyDataSetChanged for
                                            // the filled case.
                                            blackList.clear();
                                            blackList.addAll(userCompletes);
                                        } else {
                                            blackList.clear();
                                            blackListAdapter.notifyDataSetChanged();
                                        }
                                        toggleEmptyPage();
                                        title(userCompletes.size());
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(BlackListActivity.this, "获取黑名单失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Switches between the empty background and the list based on blackList, so call it only after
     * blackList has been updated.
     */
    private void toggleEmptyPage() {
        if (blackList.size() == 0) {
            title(0);
            noBlackListBg.setVisibility(View.VISIBLE);
            blackListRecyclerView.setVisibility(View.GONE);
        } else {
            noBlackListBg.setVisibility(View.GONE);
            blackListRecyclerView.setVisibility(View.VISIBLE);
            blackListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread because getBlackList's callbacks change views and blackList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doBlackList(DoBlackListEvent blackListEvent) {
        getBlackList();
    }

    @Override
    public BaseFragment createFragment(int sectionNumber, boolean mBottomNavigation) {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
}
