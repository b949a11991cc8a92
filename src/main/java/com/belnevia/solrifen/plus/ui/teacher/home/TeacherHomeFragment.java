/*
 * Builds the teacher home screen from several independent data sources. After the view is created,
 * it wires listeners and then asks the presenter for the followed-data items, the menu display
 * items, the hot questions and the pending task count. It also draws the recently used services
 * straight from local storage. The presenter answers through the contract's show methods, and each
 * of these fills one region of the screen. Pull-to-refresh and a recent-use event rerun parts of
 * this loading. The hot questions are kept in a list and shown five at a time, and the change
 * button cycles through those pages.
 */
package com.belnevia.solrifen.plus.ui.teacher.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.model.UserCareData;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.home.adapter.TeacherAppServiceAdapter;
import com.belnevia.solrifen.plus.ui.teacher.home.adapter.UserCareAdapterNew;
import com.belnevia.solrifen.plus.ui.teacher.search.TeacherSearchFragment;
import com.belnevia.solrifen.plus.ui.teacher.service.TeacherAppServiceFragment;
import com.belnevia.solrifen.plus.utils.GridSpacingItemDecoration;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.plus.widget.tagview.TagView;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.solrifen.widget.RefreshLayoutMinAnimation;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.TeacherHomePresenter;
import unnamed.UrlRouter;
import unnamed.ToastUtils;

public class TeacherHomeFragment extends MvpFragment implements View.OnClickListener, TeacherHomeContract.View {

    public static final String TAG = "TeacherHomeFragment";

    public static TeacherHomeFragment newInstance() {
        TeacherHomeFragment fragment = new TeacherHomeFragment();
        return fragment;
    }

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.iv_opt_icon)
    ImageView ivOptIcon;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.refresh_layout)
    RefreshLayoutMinAnimation refreshLayoutMinAnimation;
    /**
     * 搜索框区域
     */
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_boya)
    ImageView ivBoya;
    /**
     * 常用应用区域
     */
    @BindView(R.id.tv_my_app_all)
    TextView tvMyAppAll;
    @BindView(R.id.rv_my_app_service)
    RecyclerView rvMyAppService;
    /**
     * 想了解更多区域
     */
    @BindView(R.id.tag_you_want_know)
    TagContainerLayout tagYouWantKnow;
    @BindView(R.id.ll_you_want_know)
    LinearLayout llYouWantKnow;
    @BindView(R.id.tv_change_other)
    TextView tvChangeOther;
    /**
     * 用户关注数据区域
     */
    @BindView(R.id.ll_care_data)
    LinearLayout llCareData;
    @BindView(R.id.rv_user_care)
    RecyclerView rvUserCare;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;

    /**
     * The same instance is also stored in the base class's mBasePresenter by inject().
     */
    TeacherHomePresenter presenter;
    /**
     * Menu items after SystemManager filtering. They are null until showHomeDisplayItem runs, and
     * the options icon click checks for that null before opening any menu.
     */
    ArrayList<HomeDisplayItemInfo> mDisplayItemInfoList;
    /**
     * Private copy of the latest hot questions. It is created once with room for 25 and then
     * cleared and refilled on each reply, so paging always reads the newest list.
     */
    List<HotQuestion> mYouWantKnowList;
    /**
     * Number of pages of mShowNum tags, rounded up: 12 questions give 3 pages, and 10 give 2.
     */
    int mChangeTimes = 0;
    /**
     * Index of the page on screen. It is set to -1 before the first setYouWantKnow call so that
     * the pre-increment there lands on page 0.
     */
    int mChangeCurrentTime = 0;
    /**
     * Number of hot-question tags shown per page.
     */
    int mShowNum = 5;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_home;
    }

    @Override
    public void inject() {
        presenter = new TeacherHomePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {
        // Reloads at most 8 recent services and rebuilds the whole row. The MAIN thread mode keeps
        // these view updates on the UI thread.
        List<AppService> recentUseServiceList = ApplicationOpenHelper.getRecentUseServiceList(8);
        showMyService(recentUseServiceList);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: views and the refresh callback are configured and click listeners
        // attached before initData starts the first load.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // Load-more is off and pull-to-refresh is on. Each refresh reruns initData, so every
        // region is requested again and the services row is rebuilt.
        refreshLayoutMinAnimation.setEnableLoadmore(false);
        refreshLayoutMinAnimation.setEnableRefresh(true);
        refreshLayoutMinAnimation.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initData();
            }
        });
        // The school name is set only once per view creation, so a refresh does not update it.
        tvSchoolName.setText(SystemManager.getInstance().getTenantInfo().name);
    }

    private void initListeners() {
        ivOptIcon.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        ivBoya.setOnClickListener(this);
        tvMyAppAll.setOnClickListener(this);
        tvChangeOther.setOnClickListener(this);
        tagYouWantKnow.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String tagText) {
                // Tapping a tag opens the search screen with the tag text passed as the
                // start_search_key extra.
                if (getActivity() == null) return;
                getActivity().startActivity(ContainerActivity.getIntent(getActivity(),
                        TeacherSearchFragment.class).putExtra("start_search_key", tagText));
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    private void initData() {
        // The four presenter requests are only started here. Their results come back later through
        // the show methods below.
        LoginV6Helper.validate();
        presenter.getUserCareDataNew();
        presenter.getHomeDisplayItem();
        presenter.getYouWantKnow();
        presenter.getUndoTaskCount();
        //显示服务
        List<AppService> appServiceList = ApplicationOpenHelper.getRecentUseServiceList(8);
        showMyService(appServiceList);
        TeacherVersionUtils.requestAppGroupByCategory(presenter, true);
    }

    @Override
    public void showUserCareDataNew(List<UserCareData> dataList) {
        // An empty list hides the whole followed-data section. The list itself must not be null.
        if (!dataList.isEmpty()) {
            llCareData.setVisibility(View.VISIBLE);
            // A new adapter and layout manager replace the old ones on every reply.
            UserCareAdapterNew adapterNew = new UserCareAdapterNew(dataList);
            rvUserCare.setAdapter(adapterNew);
            rvUserCare.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // The divider is added only when no decoration exists yet, so repeated refreshes do
            // not stack dividers.
            if (rvUserCare.getItemDecorationCount() == 0) {
                rvUserCare.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                        .color(getResources().getColor(R.color.page_bg))
                        .sizeResId(R.dimen.item_margin_1)
                        .build());
            }
            // 滚动位置置顶
            scrollView.scrollTo(0, 0);
            // The scroll to the top is repeated 200 ms later through the view's message queue,
            // after the immediate scrollTo call.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 200);
        } else {
            llCareData.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHomeDisplayItem(List<HomeDisplayItemInfo> displayItems) {
        mDisplayItemInfoList = SystemManager.getInstance().getDisplayItems(displayItems);
        // The options icon becomes visible and clickable only once menu items have arrived.
        ivOptIcon.setVisibility(View.VISIBLE);
        ivOptIcon.setClickable(true);
        // The icon choice here matches onClick: a single item opens directly, while two or more
        // open MenuPopActivity.
        if (mDisplayItemInfoList.size() == 1) {
            //只有一个菜单项时显示扫描图标
            ivOptIcon.setImageResource(R.drawable.scan_icon);
        } else {
            ivOptIcon.setImageResource(R.drawable.action_more);
        }
    }

    public void showMyService(List<AppService> list) {
        // Caps the row at 8 entries. subList returns a view of the caller's list, not a copy.
        if (list.size() > 8) {
            list = list.subList(0, 8);
        }
        // Span count 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        rvMyAppService.setLayoutManager(new GridLayoutManager(getNotNullActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        TeacherAppServiceAdapter adapter = new TeacherAppServiceAdapter(list);
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        //给空布局视图设置宽度为屏幕宽度
        View view = LayoutInflater.from(getNotNullActivity()).inflate(R.layout.view_teacher_empty_service, null);
        view.findViewById(R.id.ll_empty).setLayoutParams(
                new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMyAppAll.performClick();
            }
        });
        wrapper.setEmptyView(view);
        rvMyAppService.setAdapter(wrapper);
        // The spacing decoration uses 8 columns and 10 dp, and it is added only once across
        // rebuilds.
        if (rvMyAppService.getItemDecorationCount() == 0) {
            rvMyAppService.addItemDecoration(new GridSpacingItemDecoration(8, UIUtils.dip2px(10), false));
        }
        // The click position indexes this capped list, which is the same list the adapter was
        // given.
        final List<AppService> services = list;
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ApplicationOpenHelper.verifyThenOpenApp(services.get(position), getNotNullActivity());
            }
        });
        // The see-all link is hidden when there are no recent services.
        tvMyAppAll.setVisibility(list.size() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showYouWantKnow(List<HotQuestion> youWantKnowList) {
        // The refresh animation is stopped here whatever the result, and no other method in this
        // class stops it.
        refreshLayoutMinAnimation.finishRefreshing();
        // With no questions, a fixed hint text is shown and the tag section is hidden.
        if (youWantKnowList == null || youWantKnowList.isEmpty()) {
            tvSearch.setText("找服务、查流程都可以问我");
            llYouWantKnow.setVisibility(View.GONE);
        } else {
            // The first question's keyword becomes the search box hint.
            tvSearch.setText(youWantKnowList.get(0).getKeyword());
            llYouWantKnow.setVisibility(View.VISIBLE);
            if (mYouWantKnowList == null) {
                mYouWantKnowList = new ArrayList<>(25);
            } else {
                mYouWantKnowList.clear();
            }
            mYouWantKnowList.addAll(youWantKnowList);
            // This is ceiling division: 12 questions with 5 per page leave a remainder of 2, so 12
            // / 5 + 1 = 3 pages.
            mChangeTimes = (mYouWantKnowList.size() % mShowNum == 0) ?
                    mYouWantKnowList.size() / mShowNum : (mYouWantKnowList.size() / mShowNum) + 1;
            mChangeCurrentTime = -1;
            setYouWantKnow();
        }
    }

    @Override
    public void showUndoTaskDot(int callBackNum) {
        // Forwards the pending count to the host activity, which is cast to HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).refreshWorkTodoMessageSize(callBackNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_opt_icon:
                // A null list means the menu reply has not arrived yet, so a toast is shown and
                // the request is sent again.
                if (mDisplayItemInfoList == null) {
                    ToastUtils.show("获取菜单配置，请稍后...");
                    presenter.getHomeDisplayItem();
                    return;
                }
                if (mDisplayItemInfoList.size() == 1) {
                    MenuPopActivity.handleItemClick(getActivity(),
                            mDisplayItemInfoList.get(0).name,
                            mDisplayItemInfoList.get(0).openUrl);
                } else {
                    // The menu activity is started from the foreground activity rather than from
                    // getActivity().
                    BaseActivity context = BaseActivity.getForegroundActivity();
                    Intent intent = new Intent(context, MenuPopActivity.class);
                    intent.putParcelableArrayListExtra("HomeDisplayItemInfo", mDisplayItemInfoList);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_search:
                Intent intent = ContainerActivity.getIntent(getNotNullActivity(), TeacherSearchFragment.class);
                startActivity(intent);
                break;
            case R.id.iv_boya:
                //点击BOya
                UrlRouter.openBoya(getNotNullActivity());
                break;
            case R.id.tv_change_other:
                // This guard also prevents a modulo by zero in setYouWantKnow, because
                // mChangeTimes stays 0 until a non-empty list arrives.
                if (mYouWantKnowList != null && mYouWantKnowList.size() > 0) {
                    setYouWantKnow();
                }
                break;
            case R.id.tv_my_app_all:
                Intent appServiceIntent = ContainerActivity.getIntent(getNotNullActivity(), TeacherAppServiceFragment.class);
                startActivity(appServiceIntent);
                break;
        }
    }

    private void setYouWantKnow() {
        // Advances to the next page and wraps around. With 12 questions in 3 pages, the tags shown
        // are indexes 0–4, then 5–9, then 10–11, then 0–4 again.
        mChangeCurrentTime = ++mChangeCurrentTime % mChangeTimes;
        int startIndex = mChangeCurrentTime * mShowNum;
        // The last page is clipped to the list size, so it may hold fewer than mShowNum tags.
        int endIndex = Math.min(startIndex + mShowNum, mYouWantKnowList.size());
        List<HotQuestion> hotQuestionList = mYouWantKnowList.subList(startIndex, endIndex);
        tagYouWantKnow.setHotTags(hotQuestionList);
        //滑动到底部
        scrollView.smoothScrollTo(0, scrollView.getHeight());
    }
}
