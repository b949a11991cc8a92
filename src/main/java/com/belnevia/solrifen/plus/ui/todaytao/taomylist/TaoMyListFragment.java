/*
 * Shows the current user's own listed items in a pull-to-refresh list, paged twenty at a time,
 * with each page after the first keyed by the publish timestamp of the last item already loaded.
 * The presenter is asked for pages and answers through the contract callbacks. Those callbacks
 * fill the shared mTodayTaoList, which the adapter, its click handlers and the event handlers all
 * read by position or by wid. Delete, take-off-shelf and pin actions go to the presenter after a
 * confirmation dialog; pinning first fetches the score and only then offers to spend it. Event bus
 * messages from other screens either patch one item in place or start a full refresh.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taomylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.todaytao.taomylist.adapter.TaoMyListAdapter;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.MyTaoEditEvent;
import com.belnevia.solrifen.user.bean.event.PolishSuccessEvent;
import com.belnevia.solrifen.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.solrifen.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MessageDialog;
import unnamed.NetworkRefreshListener;
import unnamed.TaoMyListPresenter;
import unnamed.UrlRouter;

public class TaoMyListFragment extends MvpFragment implements TaoMyListContract.View {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Created in inject and also assigned to mBasePresenter, so the base class and this fragment
     * share one presenter instance.
     */
    TaoMyListPresenter presenter;
    TaoMyListAdapter taoMyListAdapter;
    /**
     * Single backing list for the adapter; every position-based callback indexes into it, so it
     * must stay in step with what the adapter shows.
     */
    List<TodayTao> mTodayTaoList;
    /**
     * Wraps the adapter to show an empty-state view when the list is empty and a "no more data"
     * footer after a short last page.
     */
    HeaderAndFooterWrapper mEmptyWrapper;

    /**
     * wid of the item chosen for pinning, kept between the score request and the confirm click in
     * showScore.
     */
    String mPolishWid;
    /**
     * Tells showMyTaoList whether the incoming page replaces the list (refresh) or is appended
     * (load more).
     */
    boolean isRefreshData = false;

    public static TaoMyListFragment newInstance() {
        return new TaoMyListFragment();
    }


    @Override
    public void inject() {
        presenter = new TaoMyListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_my_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initData, so the list and first request are set up after the network check.
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        // Load more starts disabled; with the list still empty, onLoadMore could not read a last
        // timestamp, so showMyTaoList only enables it after a full page arrives.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // Cursor for the next page is the last loaded item's timestamp; this needs a
                // non-empty list, which the size-20 gate in showMyTaoList ensures.
                long timestamp = mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp();
                presenter.getMyTaoList(timestamp);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                // A zero timestamp requests the first page; showMyTaoList then clears the old rows
                // because isRefreshData is true.
                presenter.getMyTaoList(0);
            }
        });
    }

    private void initData() {
        // Created before the first request so showMyTaoList can add to it; isRefreshData is false
        // here, so the first page is simply appended.
        mTodayTaoList = new ArrayList<>(20);
        presenter.getMyTaoList(0);
    }

    @Override
    public void showMyTaoList(List<TodayTao> items) {
        // Hides the wave progress the base class shows (isNeedWaveProgress returns true).
        closeWaveProgress();

        if (isRefreshData) {
            mTodayTaoList.clear();
        }
        mTodayTaoList.addAll(items);

        // The adapter, wrapper, layout manager and divider are built only on the first result;
        // later results just notify, which avoids stacking a second item decoration.
        if (taoMyListAdapter == null) {
            taoMyListAdapter = new TaoMyListAdapter(this, mTodayTaoList);
            taoMyListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UrlRouter.openTaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            taoMyListAdapter.setActionOptListener(new TaoMyListAdapter.ActionOptListener() {
                @Override
                public void onRePublish(int position) {
                    UrlRouter.openTaoPublish(getActivity(), mTodayTaoList.get(position));
                }

                @Override
                public void onDel(int position) {
                    new MessageDialog(getActivity())
                            .initDialog()
                            .setCancelable(false)
                            .setMessage("确定删除该下架商品吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removal from the list happens later in delTaoSuccess, once
                                    // the presenter reports success.
                                    presenter.delTao(mTodayTaoList.get(position));
                                }
                            })
                            .show();
                }

                @Override
                public void onPolish(int position) {
                    // Remembered here because the score check is asynchronous and the pin request
                    // is sent from the showScore dialog.
                    mPolishWid = mTodayTaoList.get(position).getWid();
                    presenter.getScore();
                }

                @Override
                public void onEdit(int position) {
                    UrlRouter.openTaoPublish(getActivity(), mTodayTaoList.get(position));
                }

                @Override
                public void onMoreOpt(int position) {
                    new ActionSheetDialog(getActivity())
                            .builder().setTitle("更多操作")
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    ShareUtils.shareTodayTao(getActivity(), mTodayTaoList.get(position));
                                }
                            })
                            .addSheetItem("下架商品", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new MessageDialog(getActivity())
                                            .initDialog()
                                            .setCancelable(false)
                                            .setTitle("商品下架")
                                            .setMessage("确定把该商品下架吗？\n多分享可以增加曝光率哦~")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.outShelf(mTodayTaoList.get(position));
                                                }
                                            })
                                            .show();
                                }
                            })
                            .show();
                }
            });

            // The empty view is set on the wrapper, and the wrapper, not taoMyListAdapter, is what
            // the RecyclerView gets; later notifications go through rvItems.getAdapter().
            mEmptyWrapper = new HeaderAndFooterWrapper(taoMyListAdapter);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View rootView = inflater.inflate(R.layout.item_tao_empty_my_list, null, false);
            ((TextView) rootView.findViewById(R.id.tv_info)).setText("还在等什么，快去发布吧~");
            rootView.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null item opens the publish screen for a new listing rather than an edit.
                    UrlRouter.openTaoPublish(getActivity(), (TodayTao) null);
                }
            });
            mEmptyWrapper.setEmptyView(rootView);
            rvItems.setAdapter(mEmptyWrapper);

            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_10)
                    .build());
        } else {
            rvItems.getAdapter().notifyDataSetChanged();
        }

        // Both indicators are closed, since the same callback answers refresh and load-more
        // requests.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A page of fewer than 20 items is treated as the last one; for example, 20 items allows
        // another load, 13 stops it.
        twinkRefresh.setEnableLoadmore(items.size() >= 20);

        // Adds the "no more data" footer once: the list has rows, this page was short, and no
        // footer exists yet. A page of 13 after 20 loaded adds it; a later short page does not add
        // a second one.
        if (mTodayTaoList.size() > 0 && items.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
            LinearLayout llFooterView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            ((TextView) llFooterView.findViewById(R.id.tv_no_more)).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout)llFooterView.findViewById(R.id.bottom_root_ll)).setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(llFooterView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (items.size() >= 20) {
            // A full page means more may follow, so any footer is dropped.
            mEmptyWrapper.removeFootView(0);
        }
    }

    @Override
    public void delTaoSuccess(TodayTao todayTao) {
        // Removes by object equality, so the same instance held in the list must be passed in.
        this.mTodayTaoList.remove(todayTao);
        // When the last row goes, the footer is removed so the wrapper's empty view is shown
        // alone.
        if(mTodayTaoList.size() == 0 && mEmptyWrapper != null) mEmptyWrapper.removeFootView(0);
        if (rvItems.getAdapter() != null) {
            rvItems.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showPolishSuccess() {
        alertSuccess("置顶商品成功");
        // Pinning reorders items on the server, so the whole first page is reloaded instead of
        // patching one row.
        this.isRefreshData = true;
        presenter.getMyTaoList(0);
        EventBus.getDefault().post(new PolishSuccessEvent());
    }

    @Override
    public void outShelfSuccess(TodayTao todayTao) {
        // Marks the same list instance the presenter was given, so the row changes without
        // reloading.
        todayTao.setStatus("OUT_SHELVES");
        rvItems.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showScore(int score) {
        // A score of 6 or more lets the user confirm the pin; below that, the dialog offers the
        // rules page instead.
        if (score >= 6) {
            new MessageDialog(getActivity())
                    .initDialog()
                    .setCancelable(false)
                    .setMessage("你需要花费6个今币\n才能进行置顶商品哦~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.polishTao(mPolishWid);
                        }
                    })
                    .show();
        } else {
            new MessageDialog(getActivity())
                    .initDialog()
                    .setCancelable(false)
                    .setMessage("你当前今币余额不足\n置顶商品需要花费6个今币")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("如何赚今币", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.openCoinRules();
                        }
                    })
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoEditSucess(MyTaoEditEvent eventBusCars) {
        TodayTao todayTao = eventBusCars.getTodayTao();
        // Option 2 is handled like a successful delete and option 1 like taking the item off the
        // shelf; other values are ignored. Matching for option 1 is by wid, so the event may carry
        // a different instance than the list holds.
        if (eventBusCars.getOption() == 2) {
            delTaoSuccess(todayTao);
        } else if (eventBusCars.getOption() == 1) {
            for (TodayTao temp : mTodayTaoList) {
                if (temp.getWid().equals(todayTao.getWid())) {
                    temp.setStatus("OUT_SHELVES");
                    if (rvItems.getAdapter() != null) {
                        rvItems.getAdapter().notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccessEvent(PublishTaoSuccessEvent eventBusCars) {
        // States 1 and 2 start a full refresh. Any other state updates the matching item in place.
        if (eventBusCars.getState() == 1 || eventBusCars.getState() == 2) {
            twinkRefresh.startRefresh();
            return;
        }
        TodayTao todayTao = eventBusCars.getTodayTao();
        if (todayTao == null) return;
        for (TodayTao daShangAdapter : mTodayTaoList) {
            if (daShangAdapter.getWid().equals(todayTao.getWid())) {
                // An item that was off the shelf is not patched; the list is reloaded instead.
                if (TextUtils.equals(daShangAdapter.getStatus(), "OUT_SHELVES")) {
                    twinkRefresh.startRefresh();
                    return;
                }
                daShangAdapter.setTitle(todayTao.getTitle());
                daShangAdapter.setDescr(todayTao.getDescr());
                daShangAdapter.setImgUrls(todayTao.getImgUrls());
                daShangAdapter.setOldPrice(todayTao.getOldPrice());
                daShangAdapter.setPrice(todayTao.getPrice());
                daShangAdapter.setStatus(todayTao.getStatus());
                daShangAdapter.setVideoUrl(todayTao.getVideoUrl());
                // The adapter caches per-item data, so it must be cleared after the fields change
                // or the row keeps showing old values.
                daShangAdapter.clearAdapter();//更新了适配器数据源，需要重置adapter 中数据
                if (rvItems.getAdapter() != null) {
                    rvItems.getAdapter().notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent event) {
        // Several screens may post share events; only one from this fragment's own activity shows
        // the toast.
        if (event.getActivity() == getActivity()) {
            alertSuccess("分享成功");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 with RESULT_OK both count as a successful share; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    alertSuccess("分享成功");
                    break;
            }
        }
    }


    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }
}
