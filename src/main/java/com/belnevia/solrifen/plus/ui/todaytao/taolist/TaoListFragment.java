/*
 * Builds a page that shows a poster banner, a category grid, up to three maker shops and a paged
 * item list, all inside one NestedScrollView with pull-to-refresh and load-more. The presenter is
 * created in inject and sent requests from initData and the refresh listener; results come back
 * through the TaoListContract.View callbacks below. mTodayTaoList is the shared backing list of
 * the item adapter, and isRefreshData tells showTaoList whether a response replaces or extends it.
 * Three EventBus handlers on the main thread reload the list or change single items after edits
 * made on other screens.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MakerCard;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter.TaoCategoryAdapter;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter.TaoListAdapter;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter.TaoMakerShopAdapter;
import com.belnevia.solrifen.plus.utils.BannerImageLoader;
import com.belnevia.solrifen.plus.utils.GridMakerShopItemDecoration;
import com.belnevia.solrifen.plus.utils.GridSpacingItemDecoration;
import com.belnevia.solrifen.user.bean.event.MyTaoEditEvent;
import com.belnevia.solrifen.user.bean.event.PolishSuccessEvent;
import com.belnevia.solrifen.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CommonUtils;
import unnamed.ImageRequestOptions;
import unnamed.NetworkRefreshListener;
import unnamed.RoundCornerTransform;
import unnamed.TaoListPresenter;
import unnamed.UrlRouter;

public class TaoListFragment extends MvpFragment implements TaoListContract.View {
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_shops)
    LinearLayout llShops;
    @BindView(R.id.rv_shops)
    RecyclerView rvShops;

    @BindView(R.id.linear_banner)
    LinearLayout linearBanner;
    @BindView(R.id.tv_tao_title)
    TextView tvTaoTitle;
    @BindView(R.id.rv_tao_category)
    RecyclerView rvTaoCategory;
    @BindView(R.id.view_tao_divider)
    View viewTaoDivider;
    @BindView(R.id.tv_shop_more)
    TextView tvShopMore;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.rl_publish_tip)
    RelativeLayout rlPublishTip;
    @BindView(R.id.iv_p1)
    ImageView ivP1;
    @BindView(R.id.iv_p2)
    ImageView ivP2;
    @BindView(R.id.iv_p3)
    ImageView ivP3;
    @BindView(R.id.iv_p_tip)
    ImageView ivPTip;

    /**
     * Backing list handed to TaoListAdapter, so it must be changed in place and never reassigned;
     * a refresh clears it, load-more appends to it, and its last item's public timestamp is the
     * cursor for the next page.
     */
    List<TodayTao> mTodayTaoList;
    TaoListAdapter taoListAdapter;
    /**
     * Wraps taoListAdapter to add the empty view and the "no more data" footer; this wrapper, not
     * taoListAdapter, is the adapter set on rvItems, so change notifications go through it.
     */
    HeaderAndFooterWrapper mEmptyWrapper;

    TaoListPresenter presenter;
    /**
     * True while the pending showTaoList result should replace the list (pull-to-refresh), false
     * when it should append (load-more); the first load runs with false, which appends to an empty
     * list and gives the same result.
     */
    boolean isRefreshData = false;

    public static TaoListFragment newInstance() {
        return new TaoListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_list;
    }

    @Override
    public void inject() {
        // The same presenter is also stored in mBasePresenter, the field held by the MvpFragment
        // base.
        this.presenter = new TaoListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs last, so requests start only after the refresh listener, dialog and click
        // handlers are in place; it also creates mTodayTaoList, which onLoadMore reads.
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh reloads the banner and the first page (timestamp 0) but not categories
                // or shops; isRefreshData is set before the request so showTaoList clears the old
                // items.
                presenter.refreshBanner();
                isRefreshData = true;
                presenter.getTaoList(null, 0L);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With nothing loaded there is no last item to take a cursor from, so the
                // load-more spinner is ended at once.
                if (mTodayTaoList.isEmpty()) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                isRefreshData = false;
                // Cursor paging by time: with 20 items loaded, the public timestamp of item 19
                // asks for the page that follows it.
                presenter.getTaoList(null, mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp());
            }
        });

        // The welcome dialog shows only when this flag check returns true; its publish button
        // dismisses the dialog before opening the publish page.
        if (CommonUtils.getAndClearFlag("_FIRST_OPEN_TODAY_TAO", true)) {
            final Dialog firstOpenDialog = DialogUtils.createCancelableDialog(getActivity(), R.layout.layout_first_open_today_tao);
            firstOpenDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstOpenDialog.dismiss();
                }
            });
            ((TextView) firstOpenDialog.findViewById(R.id.tv_title)).setText(Html.fromHtml(getString(R.string.today_tao_dialog_tip)));
            ((TextView) firstOpenDialog.findViewById(R.id.tv_desc)).setText(Html.fromHtml(getString(R.string.today_tao_desc)));
            firstOpenDialog.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstOpenDialog.dismiss();
                    jump2TaoPublish();
                }
            });
            firstOpenDialog.show();
        }

        // Sets the publish hint state for first display; showTaoList calls it again after each
        // list result.
        tipAnimation();

        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2TaoPublish();
            }
        });

        tvShopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openTodayShopList(getNotNullActivity());
            }
        });
    }

    private void tipAnimation() {
        // When the flag check passes, the hint is shown and its four images animated, with tip_y
        // on the pointer and tip_y_scale on the three others; otherwise the hint is hidden.
        if (CommonUtils.getAndClearFlag("_FIRST_PUBLISH_TODAY_TAO", false)) {
            rlPublishTip.setVisibility(View.VISIBLE);

            ivPTip.clearAnimation();
            ivP1.clearAnimation();
            ivP2.clearAnimation();
            ivP3.clearAnimation();

            // Each view gets its own inflated Animator because setTarget gives an Animator only
            // one target at a time.
            Animator animatorTip = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y);
            animatorTip.setTarget(ivPTip);
            animatorTip.start();

            Animator animatorP1 = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y_scale);
            animatorP1.setTarget(ivP1);
            animatorP1.start();

            Animator animatorP2 = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y_scale);
            animatorP2.setTarget(ivP2);
            animatorP2.start();

            Animator animatorP3 = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y_scale);
            animatorP3.setTarget(ivP3);
            animatorP3.start();
        } else {
            rlPublishTip.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Starting capacity 20 matches the page size that showTaoList uses to decide whether more
        // pages exist.
        mTodayTaoList = new ArrayList<>(20);
        presenter.getTaoCategory();
        // The banner to load is chosen by the tenant's taoBannerId.
        presenter.getBanner(SystemManager.getInstance().getTenantInfo().taoBannerId);
        presenter.getMakerShops();
        // The first page is asked for with a zero timestamp, the same call the refresh listener
        // makes.
        presenter.getTaoList(null, 0L);
    }

    public void jump2TaoPublish() {
        // Resets the first-publish flag, then stops and hides the hint if it is showing, before
        // the publish page opens.
        CommonUtils.resetFlag("_FIRST_PUBLISH_TODAY_TAO");
        if (rlPublishTip.getVisibility() == View.VISIBLE) {
            ivPTip.clearAnimation();
            ivP1.clearAnimation();
            ivP2.clearAnimation();
            ivP3.clearAnimation();
            rlPublishTip.setVisibility(View.GONE);
        }
        UrlRouter.openTaoPublish(getActivity(), null);
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play is tied to onStart/onStop so the banner only cycles while the fragment is
        // started.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void showBanner(final List<Poster> posters) {
        // A null or empty poster list hides both the banner container and the banner and leaves
        // the banner unconfigured.
        if (null == posters || posters.isEmpty()) {
            linearBanner.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            return;
        } else {
            linearBanner.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
        }

        BannerViewPager bannerViewPager = banner.findViewById(R.id.bannerViewPager);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
        params.leftMargin = UIUtils.dip2px(20);
        params.rightMargin = UIUtils.dip2px(20);
        bannerViewPager.setPageMargin(UIUtils.dip2px(10));
        // With two or more posters the pager does not clip its children, so neighbouring pages
        // show inside the 20dp side margins, 10dp apart; a single poster keeps clipping on.
        bannerViewPager.setClipChildren(posters.size() < 2);

        ImageRequestOptions imageRequestOptions = new ImageRequestOptions().centerCrop().transform(new RoundCornerTransform(12));
        // Style 0, a 3000 ms delay, and images loaded center-cropped with corners rounded by 12.
        banner.setBannerStyle(0)
                .setImageLoader(new BannerImageLoader(imageRequestOptions))
                .setImages(posters)
                .setDelayTime(3000).isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Guards against a click position past the list end and against null
                        // entries in the poster list.
                        if (position >= posters.size()) return;
                        Poster poster = posters.get(position);
                        if (poster == null) return;
                        UrlRouter.openLinkForPage(getActivity(), poster.getLinkUrl(), poster.getDescr());
                    }
                })
                .start();
    }

    @Override
    public void showTaoList(final List<TodayTao> todayTaoLists) {
        closeWaveProgress();
        // On refresh the page scrolls to the top and the old rows are cleared and notified before
        // the new page is appended.
        if (isRefreshData) {
            nsv.scrollTo(0, 0);
            mTodayTaoList.clear();
            if (rvItems.getAdapter() != null)
                rvItems.getAdapter().notifyDataSetChanged();
        }
        // oldSize is taken before addAll so the insert range starts at the first new row, e.g. 20
        // existing and 15 new gives notifyItemRangeInserted(20, 15).
        int oldSize = mTodayTaoList.size();
        mTodayTaoList.addAll(todayTaoLists);
        // The adapter chain is built only on the first result; the layout manager below refuses
        // vertical scrolling so the outer NestedScrollView scrolls the whole page.
        if (taoListAdapter == null) {
            taoListAdapter = new TaoListAdapter(this, mTodayTaoList);
            taoListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes mTodayTaoList directly, and the item's wid picks the
                    // detail page.
                    UrlRouter.openTaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper(taoListAdapter);
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tao_empty_list, null, false);
            emptyView.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump2TaoPublish();
                }
            });

            mEmptyWrapper.setEmptyView(emptyView);
            rvItems.setAdapter(mEmptyWrapper);
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.page_bg))
                    .sizeResId(R.dimen.item_margin_1)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            // If the list is still empty after appending, footer 0 is removed so only the empty
            // view remains.
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            // rvItems' adapter is mEmptyWrapper, so the insert notice passes through the wrapper.
            rvItems.getAdapter().notifyItemRangeInserted(oldSize, todayTaoLists.size());
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();

        // A full page of 20 or more keeps load-more enabled; a shorter page means the end was
        // reached.
        twinkRefresh.setEnableLoadmore(todayTaoLists.size() >= 20);

        // The "no more data" footer is added once, only when items exist, the last page was short
        // and no footer is present; a later full page removes it again, e.g. 20 then 7 adds it and
        // a refresh returning 20 removes it.
        if (mTodayTaoList.size() > 0 && todayTaoLists.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
            LinearLayout footView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);

            TextView tvNoMore = footView.findViewById(R.id.tv_no_more);
            // The footer text is stretched to the full screen width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            tvNoMore.setLayoutParams(params);

            LinearLayout bottom_root_ll = footView.findViewById(R.id.bottom_root_ll);
            bottom_root_ll.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(footView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (todayTaoLists.size() >= 20) {
            mEmptyWrapper.removeFootView(0);
        }

        // An empty list hides the floating publish button and its hint, leaving the empty view's
        // own publish button.
        if (mTodayTaoList.size() == 0) {
            ivPublish.setVisibility(View.GONE);
            rlPublishTip.setVisibility(View.GONE);
        } else {
            ivPublish.setVisibility(View.VISIBLE);
            tipAnimation();
        }
    }

    @Override
    public void showTaoCategory(final List<TaoCategory> taoCategories) {
        // Five columns with vertical scrolling refused and nested scrolling off, so the grid lays
        // out at full height and scrolls with the page.
        rvTaoCategory.setNestedScrollingEnabled(false);
        rvTaoCategory.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        TaoCategoryAdapter taoCategoryAdapter = new TaoCategoryAdapter(this, taoCategories);
        taoCategoryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click passes the whole TaoCategory at that position to the category list page.
                UrlRouter.openTaoCategoryList(getActivity(), taoCategories.get(position));
            }
        });
        rvTaoCategory.setAdapter(taoCategoryAdapter);
    }

    @Override
    public void showMakerShops(MakerCard makerCard) {
        // No shops hides the shop block, the list title and the divider; otherwise at most the
        // first three shops are shown.
        final List<MakerCard.MakerShop> shops = makerCard.getMakerCardProductVoList();
        if (shops == null || shops.isEmpty()) {
            llShops.setVisibility(View.GONE);
            tvTaoTitle.setVisibility(View.GONE);
            viewTaoDivider.setVisibility(View.GONE);
        } else {
            llShops.setVisibility(View.VISIBLE);
            tvTaoTitle.setVisibility(View.VISIBLE);
            viewTaoDivider.setVisibility(View.VISIBLE);

            List<MakerCard.MakerShop> subShops = shops;
            if (subShops.size() > 3) {
                subShops = subShops.subList(0, Math.min(3, subShops.size()));
            }
            TaoMakerShopAdapter taoMakerShopAdapter = new TaoMakerShopAdapter(subShops, this);
            // Final copy of the trimmed list for the anonymous click listener, so positions map
            // onto the shown shops only.
            final List<MakerCard.MakerShop> finalSubShops = subShops;
            taoMakerShopAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UrlRouter.openMakerDetail(getNotNullActivity(), finalSubShops.get(position).getProductId());
                }
            });

            // The layout depends on the count: one shop takes one column, two sit side by side
            // with 5dp spacing.
            if (subShops.size() == 1) {
                rvShops.setLayoutManager(new GridLayoutManager(getNotNullActivity(), 1));
            } else if (subShops.size() == 2) {
                rvShops.setLayoutManager(new GridLayoutManager(getNotNullActivity(), 2, LinearLayoutManager.VERTICAL, false));
                rvShops.addItemDecoration(new GridSpacingItemDecoration(2, UIUtils.dip2px(5), false));
            } else if (subShops.size() == 3) {
                // With three shops the grid runs horizontally in two rows; item 0 spans both rows
                // as a tall first column, and items 1 and 2 stack in the second column.
                GridLayoutManager manager = new GridLayoutManager(getNotNullActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int pos) {
                        if (pos == 0) return 2;
                        else return 1;
                    }
                });
                rvShops.setLayoutManager(manager);
                rvShops.addItemDecoration(new GridMakerShopItemDecoration(UIUtils.dip2px(5)));
            }

            rvShops.setAdapter(taoMakerShopAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolishSuccess(PolishSuccessEvent polishSuccessEvent) {
        // After a polish event the page scrolls to the top and a refresh is started, so the
        // refresh listener reloads the banner and the first page.
        nsv.scrollTo(0, 0);
        twinkRefresh.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoEditSucess(MyTaoEditEvent event) {
        // Option 2 removes the item; the match relies on TodayTao equality, and since its index is
        // unknown the whole list is notified; an emptied list also drops footer 0.
        if (event.getOption() == 2) {
            mTodayTaoList.remove(event.getTodayTao());
            if (mTodayTaoList.size() == 0)
                mEmptyWrapper.removeFootView(0);
            rvItems.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccess(PublishTaoSuccessEvent publishTaoSuccessEvent) {
        // States 1 and 2 reload the list through a refresh; any other state updates a single item
        // in place.
        if (publishTaoSuccessEvent.getState() == 1 || publishTaoSuccessEvent.getState() == 2) {
            nsv.scrollTo(0, 0);
            twinkRefresh.startRefresh();
        } else {//更新某条数据
            TodayTao todayTao = publishTaoSuccessEvent.getTodayTao();
            if (todayTao == null) return;
            // The item is matched by wid; its shown fields are copied from the event, clearAdapter
            // is called on it, and the loop stops at the first match, so nothing changes when no
            // item matches.
            for (TodayTao t : mTodayTaoList) {
                if (t.getWid().equals(todayTao.getWid())) {
                    t.setTitle(todayTao.getTitle());
                    t.setDescr(todayTao.getDescr());
                    t.setImgUrls(todayTao.getImgUrls());
                    t.setOldPrice(todayTao.getOldPrice());
                    t.setPrice(todayTao.getPrice());
                    t.setStatus(todayTao.getStatus());
                    t.setVideoUrl(todayTao.getVideoUrl());
                    t.clearAdapter();
                    if (rvItems.getAdapter() != null) rvItems.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
