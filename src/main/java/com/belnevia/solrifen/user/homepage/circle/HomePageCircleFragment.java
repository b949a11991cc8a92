/*
 * Shows one user's posts in a RecyclerView whose adapter is wrapped so that it can carry a header
 * (the empty-state text and a publish entry) and a footer, and loads them in pages of 10 through
 * the presenter. Paging uses a time cursor: onViewCreated reads the arguments, sets up the refresh
 * layout and the list, then requests the first page with timeValue 0. showUserFreshList treats a
 * cursor of 0 as "replace the list" and any other value as "append". convertDate fills each item's
 * date fields and its show-year and show-date flags by comparing it with the item above it, and
 * nextFreshItem carries that comparison across page boundaries. EventBus events either reload from
 * the top or remove one post in place, and when LoginV6Helper.isAuth() is false at most three
 * posts are kept.
 */
package com.belnevia.solrifen.user.homepage.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.SectionItemDecoration;
import com.belnevia.solrifen.user.adapter.HomePageAdapter;
import com.belnevia.solrifen.user.bean.event.DelFreshEvent;
import com.belnevia.solrifen.user.bean.event.RefreshHomePageTopEvent;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.HomePageCirclePresenter;
import unnamed.ConsultRouter;
import unnamed.ToastUtils;

public class HomePageCircleFragment extends MvpFragment implements HomePageCircleContract.View {

    /**
     * Bundle key for the media flag. newInstance(String) never sets it, so getBoolean returns
     * false.
     */
    public static final String IS_MEDIA = "is_media";
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    TwinklingRefreshWrapper refreshWrapper;

    HomePageAdapter pageAdapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    TextView infoTxt;
    RelativeLayout relativePublish;

    String userId;
    boolean isManager;
    boolean isMedia;
    boolean isMe;
    /**
     * This one instance is passed to HomePageAdapter and read by the decoration callback and the
     * click listener. It is only assigned once, in initPageData, and after that it is cleared and
     * refilled in place.
     */
    List<FreshItem> freshItemList;
    /**
     * Last item of the most recently converted batch. convertDate compares the first item of the
     * next page with it, so a day that continues across a page boundary does not repeat its date
     * label. A null value means there is no item above.
     */
    FreshItem nextFreshItem;
    /**
     * Current year as a string in GMT+8. convertDate compares it with item.year to hide the year
     * label on posts from this year.
     */
    String currentYear;
    /**
     * Paging cursor. A value of 0 asks for the first page; any other value is the timeValue of the
     * last loaded item.
     */
    long timeValue;

    LinearLayoutManager layoutManager;
    HomePageCirclePresenter circlePresenter;

    public static HomePageCircleFragment newInstance(String userId) {
        HomePageCircleFragment fragment = new HomePageCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HomePageCircleFragment newInstance(String userId, boolean isMedia) {
        HomePageCircleFragment fragment = new HomePageCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putBoolean(IS_MEDIA, isMedia);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_circle;
    }

    @Override
    public void inject() {
        circlePresenter = new HomePageCirclePresenter(this);
        mBasePresenter = circlePresenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, userId stays null and isMedia stays false. In that case isMe becomes
        // true only if SystemManager's user id is also null, because TextUtils.equals treats two
        // nulls as equal.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            isMedia = getArguments().getBoolean(IS_MEDIA);
        }
        if (TextUtils.equals(userId, SystemManager.getInstance().getUserId())) {
            isMe = true;
        }
        // initPageData ends by firing the first request, so it must run after the refresh wrapper
        // exists, because showUserFreshList uses that wrapper.
        initRefreshLayout();
        initPageData();
    }

    private void initPageData() {
        // isManager decides whether the publish entry is visible and which empty-state wording is
        // shown.
        isManager = SystemManager.getInstance().isMediaManager(userId);
        currentYear = getCurrentYear();
        freshItemList = new ArrayList<>();

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        //按日期分组
        SectionItemDecoration decoration = new SectionItemDecoration(new SectionItemDecoration.DecorationCallback() {
            @Override
            public FreshItem getFreshItem(int position) {
                // Returns null for any position at or past the end of the list, so the decoration
                // gets no item for rows beyond the posts.
                if (freshItemList.size() <= position) {
                    return null;
                }
                return freshItemList.get(position);
            }
        });
        recyclerView.addItemDecoration(decoration);
        pageAdapter = new HomePageAdapter(mActivity, freshItemList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(pageAdapter);
        pageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When this check returns true the click is consumed and no detail page opens.
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                // Adapter positions count the header rows, so the header count is subtracted to
                // get the list index. For example, with one header, position 1 maps to index 0.
                // The header itself (-1) and footer positions past the list fail the bounds check
                // and are ignored.
                int pointDiv = position - headerAndFooterWrapper.getHeadersCount();
                if ((pointDiv >= 0) && (pointDiv < freshItemList.size())) {
                    FreshItem item = freshItemList.get(pointDiv);
                    if (item != null) {
                        ConsultRouter.openFreshDetail(mActivity, item.freshId);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Inflated with no parent. The view is then added as the wrapper's only header.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_page_circle_header, null, false);
        infoTxt = (TextView) headerView.findViewById(R.id.info_txt);
        relativePublish = (RelativeLayout) headerView.findViewById(R.id.relative_publish);
        relativePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultRouter.openPublish(mActivity, userId);
            }
        });
        headerAndFooterWrapper.addHeaderView(headerView);
        recyclerView.setAdapter(headerAndFooterWrapper);
        if (isManager) {
            relativePublish.setVisibility(View.VISIBLE);
        } else {
            relativePublish.setVisibility(View.GONE);
        }
        //默认加载第一页
        circlePresenter.getUserFreshList(userId, 10, timeValue);
    }

    private void initRefreshLayout() {
        // onRefresh does nothing because pull-to-refresh is turned off below. Only load-more
        // requests data.
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // A footer at index 0 marks the end of the data: it is added after a short page,
                // or in the limited preview. When it is present, load-more just stops the spinner.
                if (headerAndFooterWrapper.footIsAdded(0)) {
                    refreshLayout.finishLoadmore();
                    return;
                } else {
                    if (!CollectionUtils.isEmpty(freshItemList)) {
                        // Moves the cursor to the last loaded item's timeValue. With an empty list
                        // the cursor keeps its current value.
                        timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
                    }
                    circlePresenter.getUserFreshList(userId, 10, timeValue);
                }
            }
        });
        refreshLayout.setScrollContainer(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Removes the end footer and resets the cursor to 0, so the response replaces the list. The
     * old items stay on screen until that response arrives.
     */
    public void refresh() {
        if (headerAndFooterWrapper.footIsAdded(0)) {
            headerAndFooterWrapper.removeFootView(0);
        }
        timeValue = 0;
        circlePresenter.getUserFreshList(userId, 10, timeValue);
    }

    private String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        // The year is taken in GMT+8 whatever the device's time zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    @Override
    public void showUserFreshList(List<FreshItem> itemList) {
        // The spinner is stopped before the null check, so a null response does not leave it
        // running.
        refreshWrapper.finishRefreshOrLoadMore(false);
        if (itemList == null) {
            return;
        }
        // First-page response: the list and nextFreshItem are cleared, so convertDate treats the
        // first item as the top of the list.
        if (timeValue == 0) {
            nextFreshItem = null;
            freshItemList.clear();
        }
        if (itemList.size() > 0) {
            // convertDate must run before nextFreshItem is moved to this page's last item, because
            // it compares the first new item with the previous page's last item.
            convertDate(itemList);
            nextFreshItem = itemList.get(itemList.size() - 1);
            freshItemList.addAll(itemList);
        }
        refreshWrapper.setLoadMoreEnabledForCount(itemList.size());
        if (CollectionUtils.isEmpty(freshItemList)) {
            infoTxt.setVisibility(View.VISIBLE);
            if (headerAndFooterWrapper.footIsAdded(0)) {
                headerAndFooterWrapper.removeFootView(0);
            }
            if (isManager || isMe) {
                infoTxt.setText("您还没有发过动态");
            } else {
                infoTxt.setText("TA还没有发过动态");
            }
        } else {
            infoTxt.setVisibility(View.GONE);
            if (LoginV6Helper.isAuth()) {
                // A page of fewer than 10 items means there is no more data. For example, 7 items
                // adds the footer. The footIsAdded check keeps it to a single footer at index 0,
                // and onLoadMore relies on that footer.
                if ((itemList.size() < 10) && !headerAndFooterWrapper.footIsAdded(0)) {
                    View topView = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null, false);
                    View view = topView.findViewById(R.id.bottom_tv_ll);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);
                    headerAndFooterWrapper.addFooterView(topView, 0);
                }
            } else {
                //未认证时只展示前三条
                refreshLayout.setAutoLoadMore(false);
                refreshLayout.setEnableLoadmore(false);
                // Keeps only the first three items. The loop copies indices 0, 1 and 2 and breaks
                // at i == 2, so a list of 10 items becomes 3.
                if (freshItemList.size() > 3) {
                    List<FreshItem> freshItems = new ArrayList<>();
                    for (int i = 0; i < freshItemList.size(); i++) {
                        FreshItem item = freshItemList.get(i);
                        freshItems.add(item);
                        if (i == 2) {
                            break;
                        }
                    }
                    freshItemList.clear();
                    freshItemList.addAll(freshItems);
                }
                // In this branch the footer is added whatever the list size.
                View topView = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null, false);
                View view = topView.findViewById(R.id.bottom_tv_ll);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                headerAndFooterWrapper.addFooterView(topView, 0);
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Formats each timeValue as yyyy-MM-dd in the device's default time zone and splits it into
     * year, month and day. It then sets the item's flags: show-year is false when the item shares
     * the year of the item above, and true on a year change only when the item's year differs from
     * currentYear. show-date is false only when year, month and day all match the item above.
     */
    private void convertDate(List<FreshItem> freshList) {
        for (int i = 0; i < freshList.size(); i++) {
            FreshItem item = freshList.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(new Date(item.timeValue));
            String[] dateArray;
            if (dateStr.contains("-")) {
                dateArray = dateStr.split("-");
            } else {
                dateArray = new String[]{dateStr};
            }
            if (dateArray.length == 3) {
                item.year = dateArray[0];
                item.month = dateArray[1];
                item.day = dateArray[2];
            }
            // A post from today or yesterday gets a label as its day. Two consecutive posts from
            // today both hold "今天", so the day comparison below still hides the second one's date.
            if (dateStr.equals(DateUtil.getTodayDate())) {
                item.day = "今天";
                item.isShowToday = true;
                item.isShowYerstoday = false;
            } else if (dateStr.equals(DateUtil.getYesterdayDate())) {
                item.day = "昨天";
                item.isShowYerstoday = true;
                item.isShowToday = false;
            }

            // The first item of a batch is compared with nextFreshItem. When there is no earlier
            // item, the date is always shown and the year only if it is not the current year.
            if (i == 0) {
                if (nextFreshItem == null) {
                    if (currentYear.equals(item.year)) {
                        item.isShowYear = false;
                    } else {
                        item.isShowYear = true;
                    }
                    item.isShowDate = true;
                } else {
                    if (nextFreshItem.year.equals(item.year)) {
                        item.isShowYear = false;
                        if (nextFreshItem.month.equals(item.month)
                                && nextFreshItem.day.equals(item.day)) {
                            item.isShowDate = false;
                        } else {
                            item.isShowDate = true;
                        }
                    } else {
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }
                }
            } else if (i > 0) {
                // Later items are compared with the previous item of the same batch.
                FreshItem topItem = freshList.get(i - 1);
                if (topItem != null) {
                    if (topItem.year.equals(item.year)) {
                        item.isShowYear = false;
                        if (topItem.month.equals(item.month)
                                && (topItem.day.equals(item.day))) {
                            item.isShowDate = false;
                        } else {
                            item.isShowDate = true;
                        }
                    } else {
                        if (currentYear.equals(item.year)) {
                            item.isShowYear = false;
                        } else {
                            item.isShowYear = true;
                        }
                        item.isShowDate = true;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTop(RefreshHomePageTopEvent event){
        // The list is cleared and the view notified at once, so the old posts disappear before the
        // reload. Setting timeValue to 0 makes the response replace the list.
        freshItemList.clear();
        nextFreshItem = null;
        if (headerAndFooterWrapper.footIsAdded(0)) {
            headerAndFooterWrapper.removeFootView(0);
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        timeValue = 0;
        circlePresenter.getUserFreshList(userId, 10, timeValue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delFreshById(DelFreshEvent delEvent) {
        if (delEvent == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(freshItemList)) {
            boolean found = false;
            // Removes only the first matching post. Breaking right after remove avoids the
            // ConcurrentModificationException that continuing the for-each loop would throw.
            for (FreshItem item : freshItemList) {
                if (item != null) {
                    if (TextUtils.equals(delEvent.freshId, item.freshId)) {
                        freshItemList.remove(item);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                return;
            }
            if (CollectionUtils.isEmpty(freshItemList)) {
                infoTxt.setVisibility(View.VISIBLE);
                if (isMe || isManager) {
                    infoTxt.setText("您还没有发过动态");
                } else {
                    infoTxt.setText("TA还没有发过动态");
                }
                if (headerAndFooterWrapper.footIsAdded(0)) {
                    headerAndFooterWrapper.removeFootView(0);
                }
            } else {
                infoTxt.setVisibility(View.GONE);
                // nextFreshItem is cleared so convertDate recomputes every flag from the top of
                // the remaining list. It is then set to the last item so the next page is compared
                // correctly.
                nextFreshItem = null;
                convertDate(freshItemList);
                nextFreshItem = freshItemList.get(freshItemList.size() - 1);
            }
            headerAndFooterWrapper.notifyDataSetChanged();
            // The toast appears only when a post was actually removed.
            ToastUtils.show(mActivity, "删除成功");
        }
    }
}
