/*
 * Shows the detail of one flow task. onCreate reads the task passed in the intent under
 * "cache_data", sets up the key-value and attachment lists, and then asks FlowDetailPresenter for
 * the detail using the task's flowInstanceId and serviceId. The presenter answers through
 * showFlowDetailResult, which fills the header, stores the four service URLs and fills both lists,
 * collapsing a list to its first item when it holds more than one. The task's distribute value
 * then decides whether the screen shows the flow records with a state label or two tabs of
 * unconfirmed and confirmed users. keyValueBeanList and attachmentList are the adapters' backing
 * lists and are only cleared and refilled, never replaced, so notifyDataSetChanged keeps working.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.module.TabEntity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.NoSupportActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.SpacesDecoration;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskAttachmentAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskFlowAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskKeyValueAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowDetailBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowDetailInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.KeyValueBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskAttachmentBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.FlowDetailPresenter;
import unnamed.UrlRouter;

public class MyFlowDetailActivity extends MvpActivity implements MyFlowDetailContract.View {
    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.recyclerview_detail)
    RecyclerView recyclerviewDetail;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rv_flow)
    RecyclerView rvFlow;
    @BindView(R.id.ll_flow)
    LinearLayout llFlow;
    @BindView(R.id.confirm_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.ll_read_confirm)
    LinearLayout llReadConfirm;
    @BindView(R.id.tv_go_service)
    TextView tvGoService;
    @BindView(R.id.ll_no_support)
    RelativeLayout llNoSupport;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachments;
    @BindView(R.id.fl_change)
    FrameLayout flChange;

    private boolean search;
    public static final String SEARCH = "search";
    public static final String FROM = "from";
    /**
     * Task handed in by the caller; getDetail and the service click read its ids, so it must be
     * set before either runs.
     */
    TaskInfo _cur_task;


    private TaskKeyValueAdapter taskKeyValueAdapter;
    /**
     * Backing list of taskKeyValueAdapter, holding either the first entry or all of
     * keyValueBeanoriginalData, depending on the expand state.
     */
    private List<KeyValueBean> keyValueBeanList = new ArrayList<>();
    /**
     * Full key-value list from the last response. setData points it at the response's own list,
     * and expanding copies it back into keyValueBeanList.
     */
    private List<KeyValueBean> keyValueBeanoriginalData = new ArrayList<>();

    private TaskAttachmentAdapter taskAttachmentAdapter;
    /**
     * Backing list of taskAttachmentAdapter; item clicks index into it, so its positions must
     * match what the adapter shows.
     */
    private List<TaskAttachmentBean> attachmentList = new ArrayList<>();
    /**
     * Full attachment list from the last response, used to refill attachmentList when the lists
     * are expanded.
     */
    private List<TaskAttachmentBean> attachmentOriginalData = new ArrayList<>();

    /**
     * Service URLs from the last response's TaskInfo; the service click tries them in the order
     * mobile view, PC view, mobile deal, PC deal.
     */
    private String mobileServiceDealUrl;
    private String pcServiceDealUrl;
    private String mobileServiceViewUrl;
    private String pcServiceViewUrl;
    private FlowDetailPresenter presenter;
    public static final String TASK_LIST = "task_list";
    public static final String POSITION = "position";

    /**
     * ButterKnife.bind must run before initViews because initViews uses the bound views, and
     * getPreDatas must run before getDetail because getDetail reads _cur_task and the presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_task_flow_detail);
        ButterKnife.bind(this);
        getPreDatas();
        initViews();
        getDetail();
    }

    /**
     * When the intent is null, search stays false and _cur_task stays null. The presenter is
     * created with this activity as its view.
     */
    private void getPreDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            search = intent.getBooleanExtra(SEARCH, false);
            _cur_task = (TaskInfo) intent.getSerializableExtra("cache_data");
        }
        presenter = new FlowDetailPresenter(this);
    }

    /**
     * Builds the request map from the cached task's flowInstanceId and serviceId; the answer comes
     * back through showFlowDetailResult or onFlowDetailError.
     */
    private void getDetail() {
        Map<String, String> content = new HashMap<>();
        content.put("flowInstanceId", _cur_task.getFlowInstanceId());
        content.put("serviceId", _cur_task.getServiceId());
        presenter.getFlowDetail(content);
    }
    /**
     * Both adapters are given the activity's backing lists, so later edits to those lists appear
     * after notifyDataSetChanged; each list gets a SpacesDecoration of 20.
     */
    public void initViews() {
        super.initView();
        taskKeyValueAdapter = new TaskKeyValueAdapter(this, keyValueBeanList);
        recyclerviewDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewDetail.setAdapter(taskKeyValueAdapter);
        recyclerviewDetail.addItemDecoration(new SpacesDecoration(20));

        taskAttachmentAdapter = new TaskAttachmentAdapter(attachmentList);
        rvAttachments.setLayoutManager(new LinearLayoutManager(this));
        rvAttachments.setAdapter(taskAttachmentAdapter);
        rvAttachments.addItemDecoration(new SpacesDecoration(20));

        taskAttachmentAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click with an empty URL only shows a toast. Image types open in the photo
                // viewer as a one-item album starting at index 0, and any other type is
                // downloaded.
                String url = attachmentList.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    String type = attachmentList.get(position).getType();
                    // Matching is exact and case-sensitive, so a type of "JPG" goes to the
                    // download branch.
                    if (type.equals("jpg") || type.equals("gif") || type.equals("png") || type.equals("jpeg") || type.equals("bmp")) {
                        List<String> files = new ArrayList<>();
                        files.add(url);
                        PhotoActivity.openPhotoAlbum(MyFlowDetailActivity.this, files, null, 0);
                    } else {
                        CommonUtils.downloadAttachment(MyFlowDetailActivity.this,url,"");
                    }
                } else {
                    Toast.makeText(MyFlowDetailActivity.this,"没有下载地址",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The left bar button closes the screen, and the right button does nothing.
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                finish();
            }

            @Override
            public void onBarRightClick() {
            }
        });
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        // True on KitKat, API 19, and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    /**
     * Shared by the go-service button, the no-support area and the expand label; the first two
     * open the task's service, and the label toggles between collapsed and full lists.
     */
    @OnClick({R.id.tv_go_service, R.id.tv_expand, R.id.ll_no_support})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_service:
            case R.id.ll_no_support:
                // The task's service is looked up among the cached app services by
                // case-insensitive app id and, if found, is recorded as recently used. The first
                // match ends the loop.
                if (!TextUtils.isEmpty(_cur_task.getServiceId())){
                    // 保存到最近使用列表
                    List<AppService> appServices = TeacherVersionUtils.loadCachedAppServices();
                    for (AppService appService : appServices) {
                        if (_cur_task.getServiceId().equalsIgnoreCase(appService.getAppId())) {
                            // 保存到最近使用列表
                            ApplicationOpenHelper.saveRecentUseServiceList(appService);
                            break;
                        }
                    }
                }

                // Uses the first non-empty URL out of mobile view, PC view and mobile deal. Mobile
                // URLs go through UrlRouter, and PC URLs open NoSupportActivity with the URL in
                // the "url" extra. When all three are empty, the PC deal URL is passed on as it
                // is.
                if (!TextUtils.isEmpty(mobileServiceViewUrl)) {
                    UrlRouter.handleMampUrl(this, mobileServiceViewUrl);
                } else if (!TextUtils.isEmpty(pcServiceViewUrl)) {
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceViewUrl);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mobileServiceDealUrl)) {
                    UrlRouter.handleMampUrl(this, mobileServiceDealUrl);
                } else {
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceDealUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_expand:
                // The expand state lives only in the label text. When the label reads "展开全部", this
                // click restores both full lists and sets the label to "收起"; otherwise the lists
                // are collapsed.
                if (TextUtils.equals(tvExpand.getText().toString(), "展开全部")) {
                    keyValueBeanList.clear();
                    keyValueBeanList.addAll(keyValueBeanoriginalData);
                    attachmentList.clear();
                    attachmentList.addAll(attachmentOriginalData);
                    // After expanding, attachments are shown only when the full list has any.
                    if (attachmentList.size()>0){
                        rvAttachments.setVisibility(View.VISIBLE);
                    }else{
                        rvAttachments.setVisibility(View.GONE);
                    }
                    tvExpand.setText("收起");
                } else {
                    // Collapsing keeps the first key-value and hides the attachments. Only when
                    // there are no key-values does it keep the first attachment and show it. For
                    // example, 3 key-values and 2 attachments leave 1 key-value and no attachments
                    // visible; with both lists empty, nothing is kept.
                    keyValueBeanList.clear();
                    attachmentList.clear();
                    if (keyValueBeanoriginalData.size()>0){
                        keyValueBeanList.add(keyValueBeanoriginalData.get(0));
                        rvAttachments.setVisibility(View.GONE);
                    }else if (attachmentOriginalData.size() > 0){
                        attachmentList.add(attachmentOriginalData.get(0));
                        rvAttachments.setVisibility(View.VISIBLE);
                    }
                    tvExpand.setText("展开全部");
                }
                // Both adapters are notified because both backing lists were rebuilt.
                taskAttachmentAdapter.notifyDataSetChanged();
                taskKeyValueAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    private void setData(FlowDetailInfo data) {
        // Clearing first means a repeated result replaces the earlier items instead of appending
        // to them.
        keyValueBeanList.clear();
        attachmentList.clear();

        FlowDetailBean dataInfo = data.getFlowInfo();

        if (dataInfo != null) {
            tvTitle.setText(dataInfo.getSubject());
            tvDate.setText(dataInfo.getCreateTime());
            // The source shows the service name and falls back to the origin name when that is
            // empty.
            tvSource.setText(!TextUtils.isEmpty(dataInfo.getServiceName())?dataInfo.getServiceName():dataInfo.getOriginName());
        }

        TaskInfo taskInfo = data.getTaskInfo();
        if (taskInfo != null) {
            pcServiceDealUrl = taskInfo.getPcServiceDealUrl();
            mobileServiceDealUrl = taskInfo.getMobileServiceDealUrl();
            pcServiceViewUrl = taskInfo.getPcServiceViewUrl();
            mobileServiceViewUrl = taskInfo.getMobileServiceViewUrl();

            // The detail block is hidden only when there are no key-values and the task reports no
            // attachment.
            if (CollectionUtils.isEmpty(taskInfo.getKeyValueInfo()) && !taskInfo.isHasAttachment()) {
                llDetail.setVisibility(View.GONE);
            } else {
                llDetail.setVisibility(View.VISIBLE);

                if (!CollectionUtils.isEmpty(taskInfo.getKeyValueInfo())) {
                    keyValueBeanoriginalData = taskInfo.getKeyValueInfo();//初始化数据

                    // Attachments are loaded in full here. If the key-values collapse below, the
                    // attachment list is hidden rather than trimmed; for example, 2 key-values and
                    // 3 attachments give 1 visible key-value, 3 hidden attachments and the expand
                    // label.
                    if (taskInfo.getAttachments() != null && taskInfo.getAttachments().getDatas() != null && taskInfo.getAttachments().getDatas().size() > 0) {
                        attachmentOriginalData = taskInfo.getAttachments().getDatas();
                        attachmentList.addAll(taskInfo.getAttachments().getDatas());
                        taskAttachmentAdapter.notifyDataSetChanged();
                    }
                    // With more than one key-value, only the first is shown and the expand label
                    // appears. With exactly one, it is shown alone and tvExpand's visibility is
                    // left unchanged.
                    if (keyValueBeanoriginalData.size() > 1) {
                        keyValueBeanList.add(keyValueBeanoriginalData.get(0));
                        tvExpand.setVisibility(View.VISIBLE);
                        rvAttachments.setVisibility(View.GONE);
                        tvExpand.setText("展开全部");
                    } else {
                        keyValueBeanList.addAll(keyValueBeanoriginalData);
                    }
                } else {
                    // Without key-values, the attachments collapse the same way, but the first one
                    // stays visible.
                    attachmentOriginalData = taskInfo.getAttachments().getDatas();
                    if (attachmentOriginalData.size() > 1) {
                        attachmentList.add(attachmentOriginalData.get(0));
                        tvExpand.setVisibility(View.VISIBLE);
                        rvAttachments.setVisibility(View.VISIBLE);
                        tvExpand.setText("展开全部");
                    } else {
                        attachmentList.addAll(attachmentOriginalData);
                    }
                }
                taskAttachmentAdapter.notifyDataSetChanged();
                taskKeyValueAdapter.notifyDataSetChanged();
            }

            // When distribute equals "2", the flow records and their state are shown. Any other
            // value, including an empty one, shows the confirm tabs instead.
            if (!TextUtils.isEmpty(taskInfo.getDistribute()) && TextUtils.equals(taskInfo.getDistribute(), "2")) {
                llReadConfirm.setVisibility(View.GONE);
                if (dataInfo != null) {
                    if (!CollectionUtils.isEmpty(dataInfo.getFlowRecords())) {
                        TaskFlowAdapter adapter = new TaskFlowAdapter(this, dataInfo.getFlowRecords());
                        rvFlow.setLayoutManager(new LinearLayoutManager(this));
                        rvFlow.setAdapter(adapter);
                        llFlow.setVisibility(View.VISIBLE);
                        // Only COMPLETE and ACTIVE set tvState; any other state leaves its text
                        // and colour as they were.
                        if (TextUtils.equals("COMPLETE", dataInfo.getFlowState())) {
                            tvState.setText("已办结");
                            tvState.setTextColor(Color.parseColor("#00C563"));
                        } else if (TextUtils.equals("ACTIVE", dataInfo.getFlowState())) {
                            tvState.setText("未办结");
                            tvState.setTextColor(Color.parseColor("#FFB950"));
                        }
                    } else {
                        llFlow.setVisibility(View.GONE);
                    }
                }
            } else {
                //下发的过程已确认的信息
                llFlow.setVisibility(View.GONE);
                llReadConfirm.setVisibility(View.VISIBLE);
                initTab(taskInfo);
            }

        } else {
            llDetail.setVisibility(View.GONE);
            llFlow.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two fragments: index 0 lists unconfirmed users with "0", and index 1 lists confirmed
     * users with "1", each given the task's flow instance and service ids. They are paired with
     * two tab entries in the same order, CommonTabLayout hosts them in fl_change, and tab 0 starts
     * selected.
     */
    public void initTab(TaskInfo curTask) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        String[] mTabTitles = {"未确认", "已确认"};
        ArrayList<Fragment> mFragments = new ArrayList<>();

        for (int i = 0; i < mTabTitles.length; i++) {
            if (i == 0) {
                mFragments.add(UnReadUserFragment.newInstance("0", curTask.getFlowInstanceId(),curTask.getServiceId()));
            } else {
                if (i == 1) {
                    mFragments.add(ReadUserFragment.newInstance("1", curTask.getFlowInstanceId(),curTask.getServiceId()));
                }
            }
        }

        tabEntities.add(new TabEntity("未确认", 0, 0));
        tabEntities.add(new TabEntity("已确认", 0, 0));
        // Empties the container before the tab layout places its fragments there.
        flChange.removeAllViewsInLayout();

        tabLayout.setTabData(tabEntities, this, R.id.fl_change, mFragments);
        tabLayout.refreshDrawableState();
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void showFlowDetailResult(FlowDetailInfo data) {
        // A non-null result makes the container visible before filling it. A null result leaves
        // the views alone and clears the four URLs.
        if (data!=null){
            rlContainer.setVisibility(View.VISIBLE);
            setData(data);
        }else{
            pcServiceDealUrl = null;
            mobileServiceDealUrl = null;
            pcServiceViewUrl = null;
            mobileServiceViewUrl = null;
        }
    }

    /**
     * Appends the counts to the tab titles; for example, 3 and 5 give "未確認3" and "已确认5". This
     * relies on the tab order initTab sets up, with unconfirmed at index 0 and confirmed at index
     * 1.
     */
    public void setTabNum(int unRead,int read){
        tabLayout.getTitleView(0).setText("未确认"+unRead);
        tabLayout.getTitleView(1).setText("已确认"+read);
    }

    @Override
    public void onFlowDetailError() {

    }

    /**
     * Pager adapter over a fragment list and a parallel title array, where position i returns
     * fragment i and title i.
     */
    class UserPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public UserPageAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titles;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged and rebuild it.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Reports empty only when the list is null, not when it holds no fragments.
         */
        public boolean isEmpty() {
            return fragments == null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The empty override means pages that leave the screen are not detached, as the superclass
         * would otherwise do.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
