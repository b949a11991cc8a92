/*
 * Shows a tribe's members in a five-column grid, lets the user filter them by display name, and
 * lets a manager pick members and expel them with one request. Members are fetched from the IM API
 * in pages of 100, and each full page triggers the next fetch; when the last page arrives, entries
 * whose id is in the host list are dropped. Three lists back three adapters: the full member list,
 * the search results drawn from it, and the delete list of picked entries. The search panel's
 * visibility decides which grid the manage toggle, the delete strip and the expel result act on.
 * Typing schedules a delayed search through a main-looper handler, and every search clears the
 * delete picks.
 */
package com.belnevia.solrifen.campus.im.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.tribe.adapter.TribleDelAdapter;
import com.belnevia.solrifen.campus.im.tribe.adapter.TribleMemberAdapter;
import com.belnevia.solrifen.campus.im.tribe.adapter.TribleMemberItemDelegate;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.MemberCountEvent;
import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AliasDisplayToggle;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;

/**
 * Receives check and uncheck callbacks from both member adapters through onDel, because each
 * adapter is built with this activity as its listener.
 */
public class TribeMembersSimpleActivity extends MvpActivity implements TribleMemberItemDelegate.OnTribeDel {
    /**
     * Message code used both to queue and to cancel the pending search, so only the latest
     * keystroke's request survives.
     */
    public static final int START_SEARCH = 0x3f2;
    /**
     * Bound to the main looper so search() and its view updates run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SEARCH:
                    search();
                    break;
            }
        }
    };
    private RecyclerView headRecyclerView;
    private RecyclerView headDelRecyclerView;
    private RecyclerView searchView;
    /**
     * Bottom bar with the delete button and count badge; it is shown only while the active grid is
     * in edit mode.
     */
    private RelativeLayout rlDel;
    private TribleMemberAdapter adapter;
    /**
     * Full member list, filled page by page in getMemberList; searchList entries are references
     * taken from it.
     */
    private List<TribeUserVo> tribeUserVoList;
    private TribleDelAdapter delAdapter;
    /**
     * Members picked for deletion, filled through onDel; the same objects also sit in the member
     * lists, so removeAll on those lists strips the picks by element equality.
     */
    private List<TribeUserVo> delList;
    private TribleMemberAdapter searchAdapter;
    private List<TribeUserVo> searchList;
    /**
     * Tribe id read from the intent; it is used both for paging members and for the expel request.
     */
    private String tribleId;
    private TitleBar titleBar;
    private IconCenterEditText searchEdit;
    private RelativeLayout relaSearch;
    /**
     * Ids allowed to manage; if the current user is not in it, the manage action is hidden.
     */
    private ArrayList<String> managerList;
    /**
     * Ids of hosts, whose entries are removed from the member grid after the final page loads.
     */
    private ArrayList<String> hostList;
    private TextView tvDel, tvDelNum;

    /**
     * Views must be bound before initData, which configures the title bar and recycler views that
     * initViews looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_tribe_members_simple);
        SoftKeyboardHideUtil.attach(this);
        initViews();
        initData();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Toggles edit mode on whichever grid is visible: the search grid when the search panel
        // shows, otherwise the full grid. Leaving edit mode unchecks every entry in that grid and
        // empties the delete list.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                if (relaSearch.getVisibility() == View.VISIBLE) {
                    if (searchAdapter != null) {
                        boolean isEditMode = searchAdapter.isEditMode;
                        // isEditMode is read before notifyData flips it, so !isEditMode is the new
                        // state; for example, false becomes true and the label switches to 完成.
                        if (isEditMode) {
                            titleBar.setRightActionName("管理");
                            rlDel.setVisibility(View.GONE);
                            for (TribeUserVo vo : searchList) {
                                vo.isCheck = false;
                            }
                            searchAdapter.notifyDataSetChanged();
                            delList.clear();
                            delAdapter.notifyDataSetChanged();
                        } else {
                            titleBar.setRightActionName("完成");
                            rlDel.setVisibility(View.VISIBLE);
                        }
                        // Runs in both branches so the title count and badge reflect the
                        // just-cleared or unchanged delete list.
                        refreshDelAdapter();
                        searchAdapter.notifyData(!isEditMode);
                    }
                } else {
                    if (adapter != null) {
                        boolean isEditMode = adapter.isEditMode;
                        if (isEditMode) {
                            titleBar.setRightActionName("管理");
                            rlDel.setVisibility(View.GONE);
                            for (TribeUserVo vo : tribeUserVoList) {
                                vo.isCheck = false;
                            }
                            adapter.notifyDataSetChanged();
                            delList.clear();
                            delAdapter.notifyDataSetChanged();
                        } else {
                            titleBar.setRightActionName("完成");
                            rlDel.setVisibility(View.VISIBLE);
                        }
                        refreshDelAdapter();
                        adapter.notifyData(!isEditMode);
                    }
                }
            }
        });
        searchEdit = (IconCenterEditText) findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the queued search and re-queues it 1200 ms out, so
                // filtering runs only after typing pauses.
                mHandler.removeMessages(START_SEARCH);
                mHandler.sendEmptyMessageDelayed(START_SEARCH, 1200);
            }
        });
        rlDel = (RelativeLayout) findViewById(R.id.rl_del);
        headRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        headDelRecyclerView = (RecyclerView) findViewById(R.id.rv_del);
        searchView = (RecyclerView) findViewById(R.id.search_view);
        relaSearch = (RelativeLayout) findViewById(R.id.relative_member_search);
        tvDel = (TextView) findViewById(R.id.tv_del);
        // Asks for confirmation, then sends one expel request carrying the ids of every entry in
        // delList.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createConfirmDialog(TribeMembersSimpleActivity.this, "确定删除该成员？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> ids = new ArrayList<>();
                        for (TribeUserVo vo : delList) {
                            ids.add(vo.id);
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("tribeId", tribleId);
                        params.put("userIds", ids);
                        // On success the deleted entries are removed locally instead of reloading
                        // from the server, so the visible grid and the title count update at once.
                        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.expelTribe(params), new ApiObserver<Object>() {
                            @Override
                            public void onNextDo(Object o) {
                                alertSuccess("删除成功");
                                // While search results are shown, the picks must leave both
                                // searchList and the full list; otherwise they would reappear when
                                // the search is cleared.
                                if (relaSearch.getVisibility() == View.VISIBLE) {
                                    searchList.removeAll(delList);
                                    tribeUserVoList.removeAll(delList);
                                    searchAdapter.notifyDataSetChanged();
                                    adapter.notifyDataSetChanged();
                                    delList.clear();
                                    delAdapter.notifyDataSetChanged();
                                    refreshDelAdapter();
                                    MemberCountEvent memberCountEvent = new MemberCountEvent();
                                    // Posted after every successful deletion so 群资料
                                    // (TribeInfoActivity) reloads the member count.
                                    EventBus.getDefault().post(memberCountEvent);
                                } else {
                                    // Only the full grid is visible here, so searchList is left
                                    // untouched.
                                    tribeUserVoList.removeAll(delList);
                                    adapter.notifyDataSetChanged();
                                    delList.clear();
                                    delAdapter.notifyDataSetChanged();
                                    refreshDelAdapter();
                                    MemberCountEvent memberCountEvent = new MemberCountEvent();
                                    // Posts the same member-count event as the search branch.
                                    EventBus.getDefault().post(memberCountEvent);
                                }

                            }

                            // The local lists are left as they were, so the picks remain selected
                            // and the user can retry.
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                alertWarn("删除失败");
                            }
                        });
                    }
                }).show();
            }
        });
        tvDelNum = (TextView) findViewById(R.id.tv_del_num);
    }

    /**
     * Rewrites the title from the member list's current size and updates the delete badge from
     * delAdapter's item count.
     */
    private void refreshDelAdapter() {
        titleBar.setTitleName("群成员(" + tribeUserVoList.size() + ")");
        // No picks: hide the badge and dim the delete text with the 0x90 alpha colour.
        if (delAdapter.getItemCount() == 0) {
            tvDelNum.setVisibility(View.GONE);
            tvDel.setTextColor(0x90FF4D4D);
        } else if (delAdapter.getItemCount() <= 99) {
            tvDelNum.setVisibility(View.VISIBLE);
            tvDel.setTextColor(0xFFFF4D4D);
            tvDelNum.setText(String.valueOf(delAdapter.getItemCount()));
        } else {
            tvDelNum.setVisibility(View.VISIBLE);
            tvDel.setTextColor(0xFFFF4D4D);
            tvDelNum.setText("99+");
        }
    }

    /**
     * Reads the launch extras, then builds the three adapters before starting the first page
     * fetch, because the fetch callback writes into tribeUserVoList and notifies adapter.
     */
    private void initData() {
        String memberCount = "";
        Intent intent = getIntent();
        if (intent != null) {
            tribleId = intent.getStringExtra("tribe_id");
            managerList = intent.getStringArrayListExtra("manager_list");
            hostList = intent.getStringArrayListExtra("host_list");
            memberCount = intent.getStringExtra("count");
        }

        // Shows the count passed in by the caller until refreshDelAdapter first runs and
        // recomputes it from the loaded list; if the intent is absent, the count is blank.
        titleBar.setTitleName("群成员(" + memberCount + ")");

        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // With a null manager list, the right action keeps its layout default.
        if (managerList != null) {
            if (!managerList.contains(loginUserInfo.id)) {
                titleBar.setRightActionShow(false);
            }
        }

        tribeUserVoList = new ArrayList<>();
        adapter = new TribleMemberAdapter(this, tribeUserVoList, managerList, this);
        // Five avatars per row; the search grid below uses the same span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        headRecyclerView.setLayoutManager(gridLayoutManager);
        headRecyclerView.setAdapter(adapter);

        // Horizontal strip of picked members; tapping one there unpicks it.
        delList = new ArrayList<>();
        delAdapter = new TribleDelAdapter(this, delList);
        delAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside 0 to size-1, such as a stale holder's NO_POSITION.
                if (position < 0 || position > delList.size() - 1) {
                    return;
                }
                TribeUserVo t = delList.get(position);
                // Removed from delList by object, then the matching entry in the visible grid is
                // found by id and unchecked, so the grid checkbox and the strip stay in step.
                delList.remove(t);
                delAdapter.notifyDataSetChanged();
                if (relaSearch.getVisibility() == View.VISIBLE) {
                    for (TribeUserVo model : searchList) {
                        if (TextUtils.equals(t.id, model.id)) {
                            model.isCheck = false;
                            break;
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                    refreshDelAdapter();
                } else {
                    for (TribeUserVo model : tribeUserVoList) {
                        if (TextUtils.equals(t.id, model.id)) {
                            model.isCheck = false;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    refreshDelAdapter();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The horizontal layout lets picks scroll sideways as the list grows.
        headDelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headDelRecyclerView.setAdapter(delAdapter);

        // Filled only by search(); its entries are the same objects as in tribeUserVoList, so
        // check state is shared between the two grids.
        searchList = new ArrayList<>();
        searchAdapter = new TribleMemberAdapter(this, searchList, managerList, this);
        GridLayoutManager gridLayoutManagers = new GridLayoutManager(this, 5);
        searchView.setLayoutManager(gridLayoutManagers);
        searchView.setAdapter(searchAdapter);

        // Starts paging at offset 0; later pages are requested from the callback.
        getMemberList(0);
    }

    /**
     * Requests up to 100 members starting at offset and appends them. A full page of exactly 100
     * triggers the next call with offset equal to the members loaded so far (for example, 100 then
     * 200), and a shorter page ends paging.
     */
    private void getMemberList(int offset) {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeMembers(tribleId, offset, 100), new ApiObserver<List<TribeUserVo>>() {
            @Override
            public void onNextDo(List<TribeUserVo> list) {
                // A null or empty page is turned into an empty list, which counts as the last
                // page.
                if (CollectionUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                tribeUserVoList.addAll(list);

                // This holds for any page of at most 100 members; a larger page is still appended
                // but is not notified here.
                if (list.size() <= 100) {
                    adapter.notifyDataSetChanged();
                }

                // Host removal waits until paging stops, then scans the whole accumulated list, so
                // hosts from any page are removed.
                if (list.size() < 100) {
                    if (hostList != null && !hostList.isEmpty()) {
                        List<TribeUserVo> hostMembers = new ArrayList<>();
                        for (TribeUserVo vo : tribeUserVoList) {
                            if (hostList.contains(vo.id)) {
                                hostMembers.add(vo);
                            }
                        }

                        if (!hostMembers.isEmpty()) {
                            tribeUserVoList.removeAll(hostMembers);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Recursive paging: the next offset is the running total, so pages come in
                    // order and each loaded member is counted once.
                    getMemberList(tribeUserVoList.size());
                }
            }

            // Refreshes the grid so any pages appended before the failure are shown; paging stops
            // here.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called by either member adapter when an entry's checkbox changes; it keeps delList, the
     * strip and the badge in step with the grid.
     */
    @Override
    public void onDel(TribeUserVo t, boolean chedked) {
        if (chedked) {
            delList.add(t);
        } else {
            delList.remove(t);
        }
        delAdapter.notifyDataSetChanged();
        // Keeps the newest pick visible at the end of the horizontal strip.
        headDelRecyclerView.scrollToPosition(delList.size() - 1);
        refreshDelAdapter();
    }

    /**
     * Runs from the handler after the 1200 ms debounce, then waits another 120 ms before
     * filtering.
     */
    public void search() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String keyword = searchEdit.getText().toString().trim();
                // Every check state is reset, because switching grids also empties delList below.
                for (TribeUserVo vo : tribeUserVoList) {
                    vo.isCheck = false;
                }
                if (TextUtils.isEmpty(keyword)) {
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                    relaSearch.setVisibility(View.GONE);
                    headRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    searchList.clear();
                    // The alias setting is read once, so every member is matched against the same
                    // kind of display name; matching is a case-sensitive substring test on the
                    // trimmed keyword.
                    boolean isAliasDisplay = AliasDisplayToggle.isAliasDisplay();
                    for (TribeUserVo model : tribeUserVoList) {
                        if (model.getDisplayName(isAliasDisplay).contains(keyword)) {
                            searchList.add(model);
                        }
                    }

                    // Warns about zero matches but still shows the empty search panel in place of
                    // the full grid.
                    if (searchList.size() == 0) {
                        alertWarn("没有搜索结果");
                    }
                    searchAdapter.notifyDataSetChanged();
                    relaSearch.setVisibility(View.VISIBLE);
                    headRecyclerView.setVisibility(View.GONE);
                }
                // Runs for both the empty and the non-empty keyword, so the full grid always
                // redraws with the cleared checks and the badge returns to its zero state.
                adapter.notifyDataSetChanged();
                delList.clear();
                delAdapter.notifyDataSetChanged();
                refreshDelAdapter();
            }
        }, 120);
    }
}
