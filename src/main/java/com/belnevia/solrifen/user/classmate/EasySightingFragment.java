/*
 * Shows a pull-to-refresh, paged feed of posts fetched from `userApi.getYibanYmmsList` in pages of
 * 20, turning each `YibanYmms` into a `FreshItem` displayed through `ClassmateCircleAdapter`
 * inside a `HeaderAndFooterWrapper`. The refresh listener and the response callback share
 * `pageNum`, `isFresh` and `freshItemList`. A refresh resets the page to 1 and replaces the list,
 * while load-more appends the next page. A header is added once the list has items, and a bottom
 * view is added as a footer when a page comes back short or the first load fails. `onViewCreated`
 * must run `init` only after the views are bound and `userApi` is created, because `init` starts
 * the first refresh.
 */
package com.belnevia.solrifen.user.classmate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.YibanImg;
import com.belnevia.solrifen.user.bean.YibanVideo;
import com.belnevia.solrifen.user.bean.YibanYmms;
import com.belnevia.solrifen.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.UrlRouter;

public class EasySightingFragment extends MvpFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    @BindView(R.id.release_circle)
    ImageView releaseCircle;
    @BindView(R.id.classmate_circle_layout)
    RelativeLayout classmateCircleLayout;

    /** 易班推荐页数 */
    int pageNum = 1;
    /** 判断是刷新还是加载更多 */
    boolean isFresh = true;
    /** 易班推荐 Header */
    View yibanHeader;
    /** 易班推荐数据 */
    List<FreshItem> freshItemList;
    ClassmateCircleAdapter adapter;
    /**
     * The header and footer are both addressed at index 0, so the checks before each add or remove
     * keep at most one of each tracked by these calls.
     */
    HeaderAndFooterWrapper wrapper;
    TwinklingRefreshWrapper refreshWrapper;
    UserApi userApi;

    public static EasySightingFragment newInstance() {
        return new EasySightingFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_circle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before `init`, because `init` starts a refresh that issues the first request
        // through this object.
        userApi = ApiManager.getInstance().create(UserApi.class);
        releaseCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openPublishCircle(mActivity);
            }
        });
        init();
    }

    private void init() {
        // Inflated once with no parent and reused on every refresh; the `headIsAdded(0)` check
        // stops it being inserted twice.
        yibanHeader = LayoutInflater.from(mActivity).inflate(R.layout.layout_yiban_recommend_header, null);
        freshItemList = new ArrayList<>();
        // From here on `freshItemList` is only cleared and appended to, never reassigned.
        adapter = new ClassmateCircleAdapter(mActivity, freshItemList, true);
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerDecoration());
        rvList.setAdapter(wrapper);

        refreshWrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // `isFresh` must be set before the request, because the response callback reads it
                // to decide whether to clear the list and which spinner to stop.
                isFresh = true;
                pageNum = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // `pageNum` is left as is: the previous successful response has already advanced
                // it to the next unread page.
                isFresh = false;
                getList();
            }
        });
        // Kicks off the first load so the list fills without a user gesture.
        refresh.startRefresh();
    }

    private void getList() {
        // The page number is read when the request is built, so a response always belongs to the
        // `pageNum` current at call time.
        ApiManager.getInstance().makeRequest(userApi.getYibanYmmsList(20, pageNum), new ApiObserver<List<YibanYmms>>() {
            @Override
            public void onNextDo(List<YibanYmms> yibanYmms) {
                // After `unbind` clears the bound views, `refresh` is null, so a response arriving
                // after the view is gone is dropped.
                if (refresh == null) {
                    return;
                }
                if (yibanYmms == null) {
                    yibanYmms = new ArrayList<>();
                }
                refreshWrapper.finishRefreshOrLoadMore(isFresh);
                // A page shorter than 20 means there is nothing more to load. For example, 13
                // items disables load-more, while exactly 20 keeps it on and may lead to one more
                // request that returns empty.
                if (yibanYmms.size() < 20) {
                    refresh.setEnableLoadmore(false);
                } else {
                    refresh.setEnableLoadmore(true);
                }
                // The page is advanced on every successful response, including short or empty
                // ones.
                pageNum += 1;
                // On refresh the old footer is removed and the list emptied, so page 1 replaces
                // the content instead of being appended to it.
                if (isFresh) {
                    if (wrapper.footIsAdded(0)) {
                        wrapper.removeFootView(0);
                    }
                    freshItemList.clear();
                }
                convertData(yibanYmms);
                if (!CollectionUtils.isEmpty(freshItemList) && !wrapper.headIsAdded(0)) {
                    wrapper.addHeaderView(yibanHeader, 0);
                }
                // The bottom view is added only if no footer exists, so repeated short pages do
                // not stack footers. It has no parent at inflation, so its width is set to the
                // screen width explicitly.
                if (yibanYmms.size() < 20 && wrapper.getFootersCount() == 0) {

                    View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            UIUtils.getScreenWidth(),
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    LinearLayout layoutLl = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
                    layoutLl.setLayoutParams(params);
                    wrapper.addFooterView(bottomView, 0);
                }
                // The wrapper is notified rather than the inner adapter, because header and footer
                // changes shift every position.
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On failure the list, `pageNum` and `isFresh` are left unchanged, so the next
                // pull or load-more retries the same page.
                refreshWrapper.finishRefreshOrLoadMore(isFresh);
                // Only when nothing is shown is the header dropped and the bottom view added as
                // the sole visible row; existing items stay on screen after an error.
                if (CollectionUtils.isEmpty(freshItemList)) {
                    if (wrapper.headIsAdded(0)) {
                        wrapper.removeHeadView(0);
                    }
                    View topView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            UIUtils.getScreenWidth(),
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    LinearLayout layoutLl = (LinearLayout) topView.findViewById(R.id.bottom_root_ll);
                    layoutLl.setLayoutParams(params);

                    wrapper.addFooterView(topView, 0);
                    wrapper.notifyDataSetChanged();
                }
            }
        });
    }

    private void convertData(List<YibanYmms> yibanYmms) {
        // A null or empty page adds nothing.
        if (CollectionUtils.isEmpty(yibanYmms)) {
            return;
        }
        FreshItem item;
        for (YibanYmms ymms : yibanYmms) {
            item = new FreshItem();
            // Every item gets the same struct type, whether it carries images or a video.
            item.freshStructType = "GRAPHIC";
            String imgUrls = "";
            // Image posts join up to the first nine URLs with commas. For example, images a, b and
            // c give "a,b,c", and twelve images keep only indices 0 to 8.
            if (ymms.isImgType()) {
                List<YibanImg> images = ymms.imageList;
                if (!CollectionUtils.isEmpty(images)) {
                    for (int i = 0; i < images.size(); i++) {
                        YibanImg img = images.get(i);
                        if (i == 9) {
                            break;
                        }
                        if (i == 0) {
                            imgUrls += img.imageUrl;
                        } else {
                            imgUrls = imgUrls + "," + img.imageUrl;
                        }
                    }
                    // `imgUrls` is set only when the image list is non-empty; otherwise the item's
                    // image field is left untouched.
                    item.setImgUrls(imgUrls);
                }
                item.setSmallVideoUrl("");
            } else {
                // Non-image posts use only the first video's URL. An empty or null video list
                // leaves the video field unset.
                List<YibanVideo> videos = ymms.videoList;
                if (!CollectionUtils.isEmpty(videos)) {
                    item.setSmallVideoUrl(videos.get(0).videoUrl);
                }
            }

            // The author is rebuilt from the post's own fields, with the role always fixed to
            // "STUDENT".
            UserComplete user = new UserComplete();
            user.setImg(ymms.ybUserhead);
            user.setUserRole("STUDENT");
            user.setName(ymms.ybUsernick);
            user.setAcademy(ymms.ybSchoolname);
            user.setId(ymms.ybUserid);
            item.user = user;
            item.content = ymms.newsTitle;
            item.publishTime = ymms.newsSendtime;
            // Items are appended in the order the server returned them.
            freshItemList.add(item);
        }
    }
}
