/*
 * Wraps a RecyclerView in a SpringView pull container and a LoadingPager, fetching pages of T
 * through the subclass's doLoadMoreTask into the shared data list shown by a RecyclerViewAdapter.
 * getRootView builds the pager, whose load callback makes the first fetch; initView must already
 * have inflated the list that createLoadView hands back. Pull-down goes through refreshTask,
 * pull-up or scrolling to the end through loadMoreTask; both run loadMoreData in an AsyncTask,
 * post list changes to the main thread and finish in fullLoadData, which builds the adapter once
 * and later updates footer and throttle state. mRefreshData, mActiveLoadMore, loadDataTatal and
 * mLastIndexPage together decide which page loads next and when paging stops.
 */
package com.module.basis.ui.pullrefresh;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.module.basis.R;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.pullrefresh.container.DefaultFooter;
import com.module.basis.ui.pullrefresh.container.DefaultHeader;
import com.module.basis.ui.pullrefresh.container.SpringView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 说明:需要重写getListItemHolder方法实现列表的显示
 */
public abstract class RecyclerListHolder<T> extends BaseListHolder<T> {

    //初始化
    private static final int LISTVIEW_INIT = 0;

    //刷新
    private static final int LISTVIEW_REFRESH = 1;

    //下拉
    private static final int LISTVIEW_DOWNLOAD = 2;
    //列表
    protected RecyclerViewAdapter mAdapter;
    //每次从网络加载的数据量
    private int mDataCount = 10;
    //最后一个数据id
    private String mLastDataId = null;
    //刷新间隔时间
    private long mMinLimitRefreshTime = 2000;
    //总加载多少条数据
    private int loadDataTatal = 0;
    //是否刷新数据
    public boolean mRefreshData = false;
    /**
     * The pull container; initListener gives it its header and footer, and each refresh or
     * load-more ends with onFinishFreshAndLoad on it.
     */
    private SpringView mListRoot;
    private RecyclerView mRecyclerView;
    protected boolean isFirstInit = true;
    protected LinearLayoutManager mLayoutManager;
    private List<OtherViewItem> mOtherItemList;
    /**
     * Uptime in ms recorded when fullLoadData last updated an existing adapter; 0 means no
     * throttle yet, otherwise pulls within mMinLimitRefreshTime of it are ignored.
     */
    private long mLastDataTime;
    /**
     * Set when autoRefreshList showed its message, so refreshTask knows to close the progress
     * dialog.
     */
    private boolean mAutoRefresh;
    /**
     * Size of the latest fetched page, or 0 when loadMoreData decided the last page was reached;
     * fullLoadData reads 0 as the signal to stop load-more.
     */
    private int mCurrentLoadDataCount;
    /**
     * Size of the latest non-null fetch, compared with getLoadDataSize in loadMoreTask to skip
     * fetching after a short page.
     */
    private int mLoadDataSize;
    //1个屏幕大约有多少行数据
    protected int mOneScreentDataSize = 10;
    //position最后一个坐标
    private int mLastVisibleItem;
    //一些不计入到分页里面的item数量
    private double mItemTypeSize = 1f;
    /**
     * Subclass listener that receives every scroll callback after this class has recorded the last
     * visible position.
     */
    private RecyclerView.OnScrollListener mCustomOnScrollListener;
    //滑动到最后自动加载的地方,是否激活加载更多
    private boolean mActiveLoadMore = true;
    /**
     * Page number of the latest request; loadMoreData stops when the computed next page equals it,
     * and a refresh resets it to 1.
     */
    public int mLastIndexPage;
    /**
     * Page state for the pager; resetPageState overwrites it from data, and loadMoreData returns a
     * LOADING value once and then clears it.
     */
    protected LoadingPager.LoadResult mInitLoadResult;
    /**
     * Root inflated by initView; createLoadView hands this same view to the pager as its success
     * content.
     */
    private View mItemView;
    /**
     * Created lazily by startLoadData and reused by later getRootView calls.
     */
    protected LoadingPager mContentView;

    public RecyclerListHolder() {
    }

    public RecyclerListHolder(LoadingPager.LoadResult initLoadResult) {
        mInitLoadResult = initLoadResult;
    }

    /**
     * Returns null for a position past the end of data; the position must not be negative.
     */
    public T getListData(int position) {
        if (position > data.size() - 1) {
            return null;
        }

        return data.get(position);
    }

    /**
     * 每次从网络加载的数据量
     */
    public void setDataCount(int dataCount) {
        mDataCount = dataCount;
    }

    /**
     * 刷新限制时间,刷新的间隔时间,默认2000毫秒
     */
    public void setmMinLimitRefreshTime(long minLimitRefreshTime) {
        mMinLimitRefreshTime = minLimitRefreshTime;
    }

    /**
     * Second and later calls detach the pager from its former parent first, since an Android view
     * can have only one parent; the layout params then make it fill a RelativeLayout.
     */
    @Override
    public View getRootView() {
        startLoadData();
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(layoutParams);
        return mContentView;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each other item adds to mItemTypeSize, the count of rows outside paging that the end-of-list
     * check allows for; listeners are wired only after both views are found.
     */
    @Override
    public View initView() {
        mItemView = inflateView(R.layout.basis_module_recycle_list);
        mListRoot = mItemView.findViewById(R.id.sv_list_root);
        mRecyclerView = mItemView.findViewById(R.id.rv_list);
        mOtherItemList = getOtherItemList();
        if (mOtherItemList != null) {
            mItemTypeSize += mOtherItemList.size();
        }
        initListener();
        return mItemView;
    }

    /**
     * Maps data through check to ERROR, EMPTY or SUCCESSED; an empty list still counts as success
     * when other items exist, since those rows have content to show. Does nothing before
     * startLoadData creates the pager.
     */
    public void resetPageState() {
        if (mContentView != null) {
            mInitLoadResult = check(data);
            if (mInitLoadResult == LoadingPager.LoadResult.EMPTY && mOtherItemList != null) {//有其他item界面
                mInitLoadResult = LoadingPager.LoadResult.SUCCESSED;
            }
            mContentView.resetPageState(mInitLoadResult);
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefreshList(boolean showMsg) {
        if (showMsg) {
            mAutoRefresh = true;
            MessageManager.showMessage("加载数据...");
        }
        // Clearing the last id and loaded total makes loadMoreData start again from page 1;
        // mRefreshData true makes it clear data before adding the new page and blocks load-more
        // meanwhile, and load-more is re-enabled after an earlier last-page stop.
        mLastDataId = null;
        loadDataTatal = 0;
        mRefreshData = true;
        mActiveLoadMore = true;

        refreshTask();
        // The footer goes back to its non-auto state; before fullLoadData has built the adapter
        // there is nothing to update.
        if (mAdapter != null) {
            mAdapter.showFooterView(false);
        }
    }

    public void autoRefreshList() {
        autoRefreshList(true);
    }

    protected void initListener() {
        // Give.TOP is set when pull-up is disabled or automatic, so only the manual pull-up case
        // keeps the container's default give.
        if (!isEnableDownPull() || (isEnableDownPull() && isEnableAutoDownPull())) {
            mListRoot.setGive(SpringView.Give.TOP);
        }
        mListRoot.setType(SpringView.Type.FOLLOW);
        mListRoot.setHeader(new DefaultHeader(mListRoot.getContext()));
        //拉到最底部自动加载更多
        if (isEnableDownPull()) {
            // A footer exists only with pull-up enabled, and it is hidden when scrolling to the
            // end triggers loading instead of dragging.
            DefaultFooter footer = new DefaultFooter(mListRoot.getContext());
            mListRoot.setFooter(footer);
            if (isEnableDownPull() && isEnableAutoDownPull()) {
                footer.hidden();
            }
        }

        setListView(mRecyclerView);

        mListRoot.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull within mMinLimitRefreshTime of the last load, e.g. 1500 ms after it with
                // the 2000 ms default, just closes the header and clears mRefreshData instead of
                // fetching; mLastDataTime of 0 never throttles.
                if (mLastDataTime != 0 && (SystemClock.uptimeMillis() - mLastDataTime) <= mMinLimitRefreshTime) {//刷新过快
                    mListRoot.onFinishFreshAndLoad(true);
                    mRefreshData = false;
                } else {
                    autoRefreshList(false);
                }
            }

            @Override
            public void onLoadmore() {
                // Same throttle for pull-up: the footer closes without loading.
                if (mLastDataTime != 0 && (SystemClock.uptimeMillis() - mLastDataTime) <= mMinLimitRefreshTime) {//刷新过快
                    mListRoot.onFinishFreshAndLoad(false);
                } else {
                    loadMoreTask();
                }
            }
        });

        // If neither layout flag is set, no layout manager is created here.
        if (isLinerLayout()) {
            mLayoutManager = new LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.VERTICAL, false);
        } else if (isGridLayout()) {
            //设置RecyclerView布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), getItemCount());
            //设置头部和底部局单独一行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // The footer row spans all getItemCount() columns (the abstract column count, not
                // the adapter size), so with 3 columns the footer gets span 3 and every other row
                // span 1.
                @Override
                public int getSpanSize(int position) {
                    int viewType = mAdapter.getItemViewType(position);
                    if (viewType == RecyclerViewAdapter.TYPE_FOOTER) {
                        return getItemCount();
                    } else {
                        return 1;
                    }
                }
            });
            mLayoutManager = gridLayoutManager;
        }
        mRecyclerView.setPadding(getLeftPadding(), getTopPadding(), getRightPadding(), getBottomPadding());
        // Spacing uses the page background colour; orientation is VERTICAL for linear lists and
        // HORIZONTAL otherwise, and the column count is passed only for grids.
        SpaceItemDecoration divider = new SpaceItemDecoration(UIUtils.getContext(), isLinerLayout() ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL
                , UIUtils.getColor(R.color.page_bg), getSpacing(), isGridLayout() ? getItemCount() : 0, drawTopDecoration());
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCustomOnScrollListener = getCustomOnScrollListener();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("dy" + dy);
                }
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager != null) {
                    // mLastVisibleItem is read both by the end-of-list check and by fullLoadData's
                    // notifyItemChanged.
                    mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }
                if (mCustomOnScrollListener != null) {
                    mCustomOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs before the subclass listener sees the state change.
                onRecyclerViewStateChanged(newState);
                if (mCustomOnScrollListener != null) {
                    mCustomOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
        // When children handle their own clicks, no row touch listener is added and onItemClick is
        // not called from here; long clicks are ignored.
        if (!childNeedClick()) {
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    RecyclerListHolder.this.onItemClick(view, position);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }

    /**
     * 列表显示自定义拖动监听滑动事件
     */
    protected abstract RecyclerView.OnScrollListener getCustomOnScrollListener();

    /**
     * Null or empty data never triggers loading.
     */
    private void onRecyclerViewStateChanged(int newState) {
        if (data == null || data.size() <= 0) {
            return;
        }
        //是否需要自动滑动
        if (isEnableDownPull() && isEnableAutoDownPull()) {
            //设置状态改变不是滚动停止
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null && data != null) {
                // Fires only when scrolling has come to rest and the last visible position plus
                // mItemTypeSize equals the adapter size. Example with no other items: 10 rows plus
                // footer make 11 items and mItemTypeSize is 1, so it fires once position 10, the
                // footer, is visible. Lists shorter than mOneScreentDataSize never auto-load.
                if ((mLastVisibleItem) + mItemTypeSize == mAdapter.getItemCount() && mOneScreentDataSize != 0 && data.size() >= mOneScreentDataSize) {
                    loadingRecyclerView(LISTVIEW_DOWNLOAD);
                }
            }
        }
    }

    /**
     * 是否开启下拉滑动自动加载更多数据
     */
    protected abstract boolean isEnableAutoDownPull();

    /**
     * 加载更多数据
     */
    public void loadingRecyclerView(int isLoad) {
        // Without network it only shows a warning. INIT and REFRESH codes do nothing here; any
        // other code loads more unless a refresh is running or reaching the last page has switched
        // load-more off.
        if (!BasisApplication.isNet()) {
            MessageManager.showMessage("当前网络不可用", MessageManager.SingleMessageType.WARNING);
            return;
        }
        if (mListRoot == null) {
            return;
        }
        switch (isLoad) {
            case LISTVIEW_INIT: {// 初始化
            }
            break;
            case LISTVIEW_REFRESH: {// 刷新
            }
            break;
            case LISTVIEW_DOWNLOAD:
            default: {// 滚动到底部
                if (mRefreshData || !activeLoadMore()) {
                    return;
                }
                // The footer is shown in its auto-loading state before the background fetch
                // starts.
                mAdapter.showFooterView(true);
                loadMoreTask();
            }
            break;
        }
    }

    /**
     * 加载更过数据
     */
    protected void loadMoreTask() {
        // While refreshing or after the last page, the pending pull-up is closed and the footer
        // hidden so the UI does not stay in a loading state.
        if (mRefreshData || !activeLoadMore()) {
            mListRoot.onFinishFreshAndLoad(false);
            mAdapter.hiddenFooter();
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // getLoadDataSize of -1, the default, always fetches; with a real page size, e.g.
                // 20, a previous fetch of 12 items marks the end and no request is made, though
                // onPostExecute still runs.
                if (getLoadDataSize() == -1 || mLoadDataSize >= getLoadDataSize()) {
                    // The last id is taken from the current data only when empty; a failure such
                    // as empty data is printed in debug mode and ignored.
                    if (TextUtils.isEmpty(mLastDataId)) {
                        try {
                            mLastDataId = getDataItemId(data.get(data.size() - 1));
                        } catch (Exception e) {
                            if (LogUtil.DEBUG_MODE) {
                                e.printStackTrace();
                            }
                        }
                    }
                    loadMoreData();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the fetch; fullLoadData(false) takes the load-more
                // branch.
                mListRoot.onFinishFreshAndLoad(false);
                fullLoadData(false);
            }
        }.execute();
    }

    /**
     * 获取集合里面的唯一id
     * 示例（用于区别用户 return data.getUser().getUserId()）
     */
    protected abstract String getDataItemId(T data);

    /**
     * 是否可以激活加载。true为慢慢滑动到最后自动加载更多数据
     *
     * @return true 可以加载
     */
    protected boolean activeLoadMore() {
        return mActiveLoadMore;
    }

    /**
     * 加载更多之后的数据
     */
    protected LoadingPager.LoadResult loadMoreData() {
        int currentIndex;
        if (!mRefreshData) {
            // Pages are counted in tens from loadDataTatal: 0 to 9 loaded items give page 1, 25
            // give page 3.
            currentIndex = loadDataTatal < 10 ? 1 : loadDataTatal / 10 + 1;
            if (mRefreshData) {
                currentIndex = 1;
            } else {
                // A total of 1 to 9 items with non-empty data means the first page was short, so
                // there is no next page; the count is zeroed so fullLoadData stops load-more, and
                // null is returned.
                if (loadDataTatal != 0 && loadDataTatal < 10 && (data.size() != 0)) {
                    mCurrentLoadDataCount = 0;
                    return null;
                }//最后一页
                // Asking again for the page just loaded means that page was not full: e.g. 25
                // items after page 3 recompute to page 3, so loading ends.
                if (mLastIndexPage != 0 && mLastIndexPage == currentIndex && (data.size() != 0)) {//加载的最后一页
                    mCurrentLoadDataCount = 0;
                    return null;
                }
            }
            mLastIndexPage = currentIndex;
        } else {
            // A refresh always restarts at page 1.
            mLastIndexPage = 1;
        }
        // doLoadMoreTask runs on the calling thread; a null result leaves data and loadDataTatal
        // untouched.
        List<T> list = doLoadMoreTask(mLastIndexPage);
        mCurrentLoadDataCount = list == null ? 0 : list.size();
        if (list != null) {
            mLoadDataSize = list.size();
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i("HotFragment_NBWGBH_refresh");
            }
            if (list.size() != 0) {
                // The id of the last fetched item becomes mLastDataId for the next request.
                mLastDataId = getDataItemId(list.get(list.size() - 1));
            }
            // The refresh flag is captured now because refreshTask and refreshWidthOutHeader clear
            // mRefreshData later, possibly before this runnable runs, and data must be cleared
            // only for a refresh.
            final boolean refresh = mRefreshData;
            final List<T> loaded = list;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (refresh) {
                        if (data != null) {
                            data.clear();
                        }
                    }
                    data.addAll(loaded);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The total grows here on the worker thread while the list itself changes on the main
            // thread, so the page arithmetic uses this counter rather than data.size().
            loadDataTatal += list.size();
        }

        // Only a plain load without other items reports a real page state; refreshes and lists
        // with other items report SUCCESSED. Otherwise a LOADING initial result is returned once
        // and cleared, and later loads report check(list), so a null list gives ERROR and an empty
        // one EMPTY.
        if (!mRefreshData && mOtherItemList == null) {
            if (mInitLoadResult == LoadingPager.LoadResult.LOADING) {
                LoadingPager.LoadResult loadResult = mInitLoadResult;
                mInitLoadResult = null;
                return loadResult;
            } else {
                //不是刷新页面
                return check(list);
            }
        } else {
            return LoadingPager.LoadResult.SUCCESSED;
        }
    }

    /**
     * 检测数据状态 （成功的话需要显示list，失败的话显示空白页或者加载失败页面）和子线程中
     *
     * @return result
     */
    protected LoadingPager.LoadResult check(Object obj) {
        // Any non-null object that is not an empty List counts as success.
        if (obj == null) {
            return LoadingPager.LoadResult.ERROR;
        } else if (obj instanceof List && ((List) obj).size() == 0) {
            return LoadingPager.LoadResult.EMPTY;
        } else {
            return LoadingPager.LoadResult.SUCCESSED;
        }
    }

    /**
     * 在子线程里面执行加载操作
     *
     * @param index 加载更多的页数
     * @return 获取到的数据
     */
    protected abstract List doLoadMoreTask(int index);

    /**
     * The first call only builds and attaches the adapter, with its footer enabled only when both
     * pull flags are on, and leaves mLastDataTime at 0 so the next pull is not throttled. Later
     * calls update the UI on the main thread and restart the throttle window.
     */
    protected void fullLoadData(final boolean refreshFlag) {
        if (data == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new RecyclerViewAdapter<List<T>>(data, isEnableDownPull() && isEnableAutoDownPull(), mOtherItemList) {
                @Override
                protected RecyclerView.ViewHolder getItemViewHolder() {
                    // Each new item row gets a fresh holder from getListItemHolder linked back to
                    // this list; a null holder yields a null ViewHolder.
                    BaseViewHolder viewHolder = getListItemHolder();
                    if (viewHolder != null) {
                        viewHolder.setListViewHolder(RecyclerListHolder.this);
                        return viewHolder.getViewHolder();
                    }
                    return null;
                }
            };
            mAdapter.setPullCustomView(getPullCustomView());
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mLastDataTime = 0;
        } else {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!refreshFlag) {
                        // A zero count from loadMoreData marks the last page: load-more stays off
                        // until autoRefreshList turns it back on, and the footer is hidden.
                        if (mCurrentLoadDataCount == 0) {
                            //最后一页
                            mActiveLoadMore = false;
                            mAdapter.hiddenFooter();
                        } else {
                            mAdapter.showFooterView(false);
                        }
                        // Only the row at mLastVisibleItem is redrawn here; when a page arrived,
                        // loadMoreData's posted runnable already announced the new rows with
                        // notifyDataSetChanged.
                        mAdapter.notifyItemChanged(mLastVisibleItem);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Set right away on the calling thread, before the posted runnable runs.
            mLastDataTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshTask() {
        // Relies on mRefreshData already being true, as autoRefreshList sets it, so that
        // loadMoreData fetches page 1 and replaces data.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mLastDataId = null;
                loadMoreData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (mAutoRefresh) {
                    MessageManager.closeProgressDialog();
                }
                // After the fetch, the pager state is recomputed from data and the adapter
                // refreshed.
                resetPageState();
                fullLoadData(true);
                //200 毫秒后设置刷新完成
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshData = false;
                    }
                }, 200);
                mListRoot.onFinishFreshAndLoad(true);
            }
        }.execute();
    }

    /**
     * 刷新数据 不刷新头部
     */
    public void refreshWidthOutHeader() {
        // Same page-1 reload as autoRefreshList, but it neither closes the SpringView header nor
        // resets the page state or the load-more flag, and it clears mRefreshData as soon as the
        // fetch returns.
        mLastDataId = null;
        loadDataTatal = 0;
        mRefreshData = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mLastDataId = null;
                loadMoreData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                fullLoadData(true);

                mRefreshData = false;
            }
        }.execute();
    }

    /**
     * Returns false before the pager exists.
     */
    protected boolean isEmptyOrErrorState() {
        if (mContentView != null) {
            return mContentView.isEmptyOrErrorState();
        }

        return false;
    }

    /**
     * The pager calls load for data and createLoadView for the list: load resets the cursor and
     * fetches, createLoadView builds the adapter and returns the view from initView. Null from the
     * subclass's empty, error or loading view factories falls back to the pager's defaults.
     */
    private void startLoadData() {
        if (mContentView == null) {
            mContentView = new LoadingPager(UIUtils.getContext()) {
                @Override
                public LoadingPager.LoadResult load() {
                    mLastDataId = null;
                    isFirstInit = true;
                    return loadMoreData();
                }

                @Override
                public View createLoadView() {
                    isFirstInit = false;
                    fullLoadData(true);
                    return mItemView;
                }

                @Override
                public View createEmptyView() {
                    View emptyView = RecyclerListHolder.this.createEmptyView();
                    if (emptyView != null) {
                        return emptyView;
                    }
                    return super.createEmptyView();
                }

                @Override
                public View createErrorView() {
                    View errorView = RecyclerListHolder.this.createErrorView();
                    if (errorView != null) {
                        return errorView;
                    }
                    return super.createErrorView();
                }

                @Override
                public View createLoadingView() {
                    View loadingView = RecyclerListHolder.this.createLoadingView();
                    if (loadingView != null) {
                        return loadingView;
                    }
                    return super.createLoadingView();
                }

                @Override
                public boolean isShowLoadingBackBtn() {
                    return false;
                }

            };
            // Without other items the pager runs its own load cycle through show; with other items
            // those rows are shown at once and a refresh with a message fetches the data.
            if (mOtherItemList == null || mOtherItemList.size() == 0) {
                mContentView.show();
            } else {
                isFirstInit = false;
                resetPageState();
                fullLoadData(true);
                autoRefreshList();
            }
        } else {
            // Later calls reuse the pager and only detach it so getRootView can attach it again.
            removeSelfFromParent(mContentView);
        }
    }

    /**
     * 当请求出错或空页面的，重新显示加载界面
     * 会回调到列表view中，执行load方法
     */
    protected void reloadPage() {
        if (mContentView != null) {
            mContentView.show();
        }
    }

    private void removeSelfFromParent(View v) {
        if (v != null) {
            ViewParent parent = v.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) parent;
                p.removeView(v);
            }
        }

    }

    /**
     * Converts an adapter position into a data index by subtracting the other-item count, e.g.
     * with 2 other items position 5 removes data[3] and notifies position 5. The position must lie
     * after the other items, or the index is negative.
     */
    public void removeNotOtherItem(int position) {
        int otherSize = mOtherItemList == null || mOtherItemList.size() == 0 ? 0 : mOtherItemList.size();
        int tmpPosition = position - otherSize;
        data.remove(tmpPosition);
        mAdapter.notifyItemRemoved(tmpPosition + otherSize);
    }

    /**
     * item是否需要点击
     */
    public boolean childNeedClick() {
        // Returning true leaves out the row touch listener that initListener would add.
        return false;
    }

    protected abstract boolean isLinerLayout();

    protected abstract boolean isGridLayout();

    /**
     * Used as the grid column count and as the footer's span.
     */
    protected abstract int getItemCount();

    protected abstract BaseViewHolder getListItemHolder();

    protected abstract boolean isEnableDownPull();

    protected abstract boolean isEnableUpPush();

    /**
     * 返回加载数据的一页数量
     *
     * @return 一页数量
     */
    protected int getLoadDataSize() {
        // -1 means no known page size, so loadMoreTask never stops fetching because of a short
        // page.
        return -1;
    }

    /**
     * 设置其他item项
     *
     * @return 知道数据加载位置那一页的数据显示其他item
     */
    protected abstract List<OtherViewItem> getOtherItemList();

    /**
     * 设置列表padding
     *
     * @return int
     */
    protected abstract int getLeftPadding();

    protected abstract int getTopPadding();

    protected abstract int getRightPadding();

    protected abstract int getBottomPadding();

    protected abstract int getSpacing();

    protected abstract boolean drawTopDecoration();

    protected ItemTypeInfo[] getListOtherItems() {
        return null;
    }

    ;

    public void onItemClick(View view, int position) {

    }

    ;

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    ;

    protected View getPullCustomView() {
        return null;
    }

    ;

    /**
     * Hook called in initListener before the layout manager, decoration and listeners are set.
     */
    protected void setListView(RecyclerView listView) {

    }

    ;

    protected View createEmptyView() {
        return null;
    }

    protected View createErrorView() {
        return null;
    }

    protected View createLoadingView() {
        return null;
    }


}
