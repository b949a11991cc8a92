/*
 * Shows a paged list of Yiban news in a pull-to-refresh RecyclerView and opens a tapped article in
 * BrowsePageActivity. The refresh and load-more callbacks from TwinklingRefreshWrapper both call
 * getConsultList. The isFresh flag decides whether paging restarts at page 1 and the list is
 * cleared first. Each page of YibanNews is turned into FreshItem rows and appended to
 * freshItemList, the list handed to RecommendAdapter, and then the HeaderAndFooterWrapper around
 * that adapter is notified. A page with fewer than 10 items adds a bottom footer view to mark the
 * end of the list.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.yiban;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.user.bean.YibanNews;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ApiObserver;
import unnamed.ApiManager;

/**
 * description： 易班资讯
 */
public class YibanNewsFragment extends MvpFragment implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    /**
     * True for a pull-to-refresh and false for load-more. It is read inside the response callback,
     * so it holds whichever gesture was set last when the response arrives.
     */
    boolean isFresh = true;
    /**
     * Next page number to request. It is reset to 1 on refresh and incremented after each
     * successful response.
     */
    int pageNum = 1;
    UserApi userApi;
    /**
     * Backing list given to newsAdapter at construction and indexed directly by onItemClick.
     */
    List<FreshItem> freshItemList;
    RecommendAdapter newsAdapter;
    HeaderAndFooterWrapper wrapper;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Set to true by callRefresh once a refresh has been started, and readable through isLoaded.
     */
    boolean isLoaded;


    public static YibanNewsFragment newInstance() {
        return new YibanNewsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData uses the refreshLayout and recyclerView fields, so it runs here, once the
        // fragment's view exists.
        initData();
    }

    private void initData() {
        userApi = ApiManager.getInstance().create(UserApi.class);

        freshItemList = new ArrayList<>();

        // A single-column grid lays the rows out as one vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter = new RecommendAdapter(mActivity, freshItemList, false, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // The adapter is wrapped so footer views can be added. Every later notify goes to this
        // wrapper, because it is what the RecyclerView holds.
        wrapper = new HeaderAndFooterWrapper(newsAdapter);
        recyclerView.setAdapter(wrapper);

        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                getConsultList();
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                getConsultList();
            }
        });
    }

    /**
     * Appends one FreshItem per news entry, copying time, title, image type, image URL, link and
     * author into a FreshResource. It never clears the list; clearing for a refresh happens in
     * getConsultList.
     */
    private void convertData(List<YibanNews> news) {
        if (CollectionUtils.isEmpty(news)) {
            return;
        }

        for (YibanNews item : news) {
            FreshItem freshItem = new FreshItem();
            freshItem.publishTime = item.getCreateTime();
            FreshResource freshResource = new FreshResource();
            // an article row of RecommendAdapter
            freshResource.resourceType = "CONSULT";
            freshResource.title = item.getTitle();
            freshResource.consultImgType = item.getImgType();
            freshResource.consultImg = item.getImgUrl();
            freshResource.localUrl = item.getLinkUrl();
            freshResource.originalAuthor = item.getOriginalAuthor();
            freshItem.reference = freshResource;
            freshItemList.add(freshItem);
        }
    }

    //获取资讯列表
    public void getConsultList() {
        // Page size is fixed at 10. For example, a refresh requests page 1 and leaves pageNum at
        // 2, the next load-more asks for page 2 and leaves 3, and any refresh starts over at 1.
        if (isFresh) {
            pageNum = 1;
        }

        ApiManager.getInstance().makeRequest(userApi.getYibanNewsList(10, pageNum), new ApiObserver<List<YibanNews>>() {
            @Override
            public void onNextDo(List<YibanNews> freshes) {
                // A null body is treated as an empty page, so the size checks below see 0.
                if (freshes == null) {
                    freshes = new ArrayList<>();
                }

                refreshWrapper.setLoadMoreEnabledForCount(freshes.size());

                if (isFresh) {
                    freshItemList.clear();
                    // A full page on refresh means more data may follow, so an end footer left
                    // over from an earlier short list is removed.
                    if (freshes.size() >= 10 && wrapper.footIsAdded(0)) {
                        wrapper.removeFootView(0);
                    }
                }

                pageNum++;

                convertData(freshes);
                wrapper.notifyDataSetChanged();

                // Fewer than 10 results means the last page was reached. The footer is added only
                // when none exists, so repeated short pages do not stack footers. For example, 7
                // items on page 1 adds it once.
                if (freshes.size() < 10 && wrapper.getFootersCount() == 0) {
                    View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout bottomRootLL = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
                    bottomRootLL.setLayoutParams(layoutParams);
                    wrapper.addFootView(bottomView);
                    wrapper.notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Does nothing until refreshLayout has been bound; only then is isLoaded marked true.
     */
    public void callRefresh() {
        if(refreshLayout != null) {
            refreshLayout.startRefresh();
            isLoaded = true;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the tapped row's link, using its title as the page title. Rows without a
        // FreshResource are ignored.
        FreshItem freshItem = freshItemList.get(position);
        if (freshItem != null) {
            FreshResource resource = freshItem.reference;
            if (resource != null) {
                BrowsePageActivity.open(resource.title, resource.localUrl);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false, so long presses are not consumed.
        return false;
    }
}
