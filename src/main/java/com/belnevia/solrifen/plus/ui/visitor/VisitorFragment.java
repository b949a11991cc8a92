/*
 * Lists visitors to a user's profile with a visit count in the title, in one of two modes chosen
 * by the is_media argument. In media mode the presenter is asked for numbered pages of 20, and
 * pageNo advances on each media result. Otherwise each load passes the time value of the last
 * visitor held, starting from 0. Every result flows through notifyVisitList, which appends to two
 * parallel lists so one index addresses the same visit in both. Deletion is confirmed in a dialog
 * that records the index, and that index is removed from both lists when the presenter reports
 * success.
 */
package com.belnevia.solrifen.plus.ui.visitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.Visitor;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.listener.OnDelVisitorHistory;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConsultRouter;
import unnamed.MessageDialog;
import unnamed.NetworkRefreshListener;
import unnamed.ToastUtils;
import unnamed.VisitorPresenter;

public class VisitorFragment extends MvpFragment implements VisitorContract.View, OnDelVisitorHistory {

    public static final String USER_ID = "userId";
    public static final String IS_MEDIA = "is_media";
    String mUserId;
    boolean isMedia;
    VisitorPresenter presenter;
    UserCompleteAdapter userCompleteAdapter;
    /**
     * Raw visits in arrival order; in non-media mode the last element supplies the time value for
     * the next load.
     */
    List<Visitor> mVisitorList;
    /**
     * Built from mVisitorList entry by entry, in the same order, and backs the adapter.
     */
    List<UserComplete> mUserCompleteList;
    private MessageDialog alertDialog;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * True when mUserId equals SystemManager's user id or SystemManager.isMediaManager holds for
     * it; the value is passed to the adapter.
     */
    private boolean isMyVisitor;
    /**
     * Next media page to request; it starts at 1 and is incremented in showMediaVisitorList before
     * the result is shown.
     */
    private int pageNo = 1;
    /**
     * Index chosen in the delete dialog, read back by updateAfterDel when the presenter answers.
     */
    private int position;
    /**
     * Set when a clicked row loses its new flag, so onResume redraws once on return.
     */
    private boolean isNeedRefreshAdapter;
    /**
     * Non-null once the end-of-list footer has been added, which stops it from being added twice.
     */
    LinearLayout mFootView;

    public static VisitorFragment newInstance(String userId) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VisitorFragment newInstance(String userId, boolean isMedia) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        bundle.putBoolean(IS_MEDIA, isMedia);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new VisitorPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Pull-to-refresh is off; only loading more at the bottom is used.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(true);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With nothing loaded, the gesture just ends without a request.
                if (mVisitorList.size() > 0) {
                    if (isMedia){
                        presenter.getMediaVisitorList(mUserId, pageNo, 20);
                    }else {
                        // For example, if the last visitor held has time value 1700, the next
                        // request passes 1700.
                        presenter.getVisitorList(mUserId, mVisitorList.get(mVisitorList.size() - 1).getTimeValue());
                    }
                } else {
                    twinkRefresh.finishLoadmore();
                }
            }
        });
    }

    private void initData() {
        mVisitorList = new ArrayList<>(20);
        mUserCompleteList = new ArrayList<>(20);
        // A missing user id falls back to "0"; a missing is_media flag reads as false, as with the
        // one-argument newInstance.
        mUserId = getArguments().getString(USER_ID, "0");
        isMedia = getArguments().getBoolean(IS_MEDIA);
        if (TextUtils.equals(SystemManager.getInstance().getUserId(), mUserId)
                || SystemManager.getInstance().isMediaManager(mUserId)) {
            isMyVisitor = true;
        } else {
            isMyVisitor = false;
        }
        if (isMedia){
            presenter.getMediaStatistic(mUserId);
            presenter.getMediaVisitorList(mUserId, pageNo, 20);
        }else {
            presenter.getStatistic(mUserId);
            // 0L is passed as the starting time value for the first load.
            presenter.getVisitorList(mUserId, 0L);
        }
    }

    @Override
    public void showStatistic(Statistic statistic) {
        // The title stays unchanged for a zero count; e.g. 12 visits gives 来访(12).
        if (statistic.getVisit() > 0) {
            titleBar.setTitleName(String.format(Locale.CHINA, "来访(%d)", statistic.getVisit()));
        }
    }

    @Override
    public void showVisitorList(List<Visitor> visitorList, long readTime) {
        notifyVisitList(visitorList, readTime);
    }

    private void notifyVisitList(List<Visitor> visitorList, long readTime) {
        closeWaveProgress();

        // Both lists grow in the same call and order, keeping their indexes aligned.
        mVisitorList.addAll(visitorList);
        if (userCompleteAdapter == null) {
            for (Visitor visitor : visitorList) {
                if (isMedia){
                    // Media visits are never marked new, so readTime is unused in this mode.
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(false).setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                }else {
                    // A row is new only when a read time was given and the visit is later; e.g.
                    // readTime 1000 marks a visit with time value 1500 as new and one with 900 as
                    // not new, and readTime -1 marks none.
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(readTime != -1 && visitor.getTimeValue() > readTime).setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                }
            }

            userCompleteAdapter = new UserCompleteAdapter(this, mUserCompleteList);
            userCompleteAdapter.setVisitor(true, isMyVisitor, this);
            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    UserComplete userComplete = mUserCompleteList.get(pos);
                    // Rows whose id is empty or equals "default" in any case only show a toast and
                    // open nothing.
                    if ("default".equalsIgnoreCase(userComplete.getId()) || TextUtils.isEmpty(userComplete.getId())) {
                        ToastUtils.showToast("默认用户");
                        return;
                    }
                    // The flag is cleared on the shared row object now, but the redraw waits for
                    // onResume.
                    if (userComplete.isCustomIsNew()) {
                        userComplete.setCustomIsNew(false);
                        isNeedRefreshAdapter = true;
                    }
                    ConsultRouter.openUserDetail(mActivity, userComplete.getId(), userComplete.getUserRole());
                }
            });

            EmptyWrapper emptyWrapper = new EmptyWrapper(userCompleteAdapter);
            emptyWrapper.setEmptyView(R.layout.item_contact_empty_visitor);
            rvUser.setAdapter(emptyWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            for (Visitor visitor : visitorList) {
                if (isMedia){
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(false).setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                }else {
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(readTime != -1 && visitor.getTimeValue() > readTime).setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                }
            }

            rvUser.getAdapter().notifyDataSetChanged();
        }

        //加载更多收尾
        twinkRefresh.finishLoadmore();
        // A page shorter than 20 is taken as the last one, so load-more is switched off; e.g. 20
        // items keeps it on and 19 turns it off.
        twinkRefresh.setEnableLoadmore(visitorList.size() >= 20);

        // At the end of a non-empty list, the current adapter is wrapped once more with a footer
        // row; from then on rvUser.getAdapter() returns that outer wrapper, which receives later
        // notifications.
        if (mUserCompleteList.size() > 0 && visitorList.size() < 20 && mFootView == null) {
            HeaderAndFooterWrapper mWrapper = new HeaderAndFooterWrapper(rvUser.getAdapter());
            mFootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data,null);
            TextView mTvLoadMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
            mTvLoadMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            mTvLoadMore.setText(UIUtils.getString(R.string.visitor_latest_month));
            mWrapper.addFootView(mFootView);
            rvUser.setAdapter(mWrapper);
        }
    }

    @Override
    public void delHistorySuccess() {
        updateAfterDel();
    }

    private void updateAfterDel() {
        // Both bounds checks skip an index that no longer exists; the user row is removed before
        // the visitor check, and the list is redrawn only when both removals happen.
        if (position >= mUserCompleteList.size()) {
            return;
        }
        mUserCompleteList.remove(position);
        if (position >= mVisitorList.size()) {
            return;
        }
        alertSuccess("清除成功");
        mVisitorList.remove(position);
        rvUser.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void delHistoryFail(String msg) {
        alertWarn(msg);
    }

    @Override
    public void delVisitorHistory(int pos) {
        alertDialog = new MessageDialog(mActivity);
        alertDialog.prepare();
        alertDialog.setTitle("清除记录");
        alertDialog.setMessage("消费1今币可清除访问记录\n确定要清除吗?");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the request so the success callback knows which row to remove.
                position = pos;
                Visitor visitor = mVisitorList.get(pos);
                if (visitor != null) {
                    // Media visits are deleted by visiting id, and other visits by user id plus
                    // the visit's time value.
                    if (isMedia) {
                        presenter.delMediaVisit(visitor.getVisitingId());
                    }else {
                        presenter.delVisitorHistory(mUserId, visitor.getTimeValue());
                    }
                }
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();
    }

    @Override
    public void showVisitResult() {
        updateAfterDel();
    }

    @Override
    public void showMediaVisitorList(List<Visitor> mediaVisitorList) {
        // Advanced before showing, so the next load-more asks for the following page.
        pageNo++;
        notifyVisitList(mediaVisitorList, 0L);
    }

    @Override
    public void showMediaStatistic(long statistic) {
        if (statistic > 0) {
            titleBar.setTitleName(String.format(Locale.CHINA, "来访(%d)", statistic));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_list;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers resuming before the first list arrives.
        if (isNeedRefreshAdapter && rvUser.getAdapter() != null) {
            rvUser.getAdapter().notifyDataSetChanged();
            isNeedRefreshAdapter = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the confirmation dialog if one was ever created.
        if (alertDialog != null) alertDialog.dismiss();
    }
}
