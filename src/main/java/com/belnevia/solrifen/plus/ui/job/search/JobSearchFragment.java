/*
 * Shows a job search screen with a keyword box and city, industry, category and job-type filters,
 * listing results 20 per page. Starting filters arrive as fragment arguments and are copied into
 * both the labels and the filter fields. The first page is requested once the view exists. Each
 * filter change, submitted keyword or cleared box asks the presenter for page 1, and load-more
 * asks for the next page. Results come back through showJobs, which either replaces or appends to
 * the one shared job list, while city, industry and category are picked on separate screens read
 * back in onActivityResult.
 */
package com.belnevia.solrifen.plus.ui.job.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Industry;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.model.JobCategory;
import com.belnevia.solrifen.plus.model.PickItem;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.job.adpter.JobItemAdapter;
import com.belnevia.solrifen.plus.ui.job.category.CategoryFragment;
import com.belnevia.solrifen.plus.ui.job.city.CityFragment;
import com.belnevia.solrifen.plus.ui.job.industry.IndustryFragment;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.JobSearchPresenter;
import unnamed.NetworkRefreshListener;

/**
 * Acts as the view side of the search contract: the presenter created in inject calls back into
 * showJobs with each page of results.
 */
public class JobSearchFragment extends MvpFragment implements View.OnClickListener,
        JobSearchContract.View {

    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.et_search) IconCenterEditText etSearch;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.tv_city) TextView tvCity;
    @BindView(R.id.tv_industry) TextView tvIndustry;
    @BindView(R.id.tv_category) TextView tvCategory;
    @BindView(R.id.tv_job_type) TextView tvJobType;

    @BindView(R.id.rv_job) RecyclerView rvJob;
    @BindView(R.id.no_more_divider) View noMoreDivider;
    @BindView(R.id.tv_no_more) TextView tvNoMore;
    @BindView(R.id.twink_refresh) TwinklingRefreshLayout twinkRefresh;

    /**
     * Argument keys written by newInstance and read back in onViewCreated; city, industry and
     * category each travel as a pair of comma-separated names and ids at matching positions.
     */
    public static final String KEYWORD = "keyword";
    public static final String CITY_NAMES = "city_names";
    public static final String CITY_IDS = "city_ids";
    public static final String INDUSTRY_NAMES = "industry_names";
    public static final String INDUSTRY_IDS = "industry_ids";
    public static final String CATEGORY_NAMES = "category_names";
    public static final String CATEGORY_IDS = "category_ids";
    public static final String JOB_TYPE = "job_type";

    /**
     * Any argument may be null; a null or empty value leaves that filter unset and its label at
     * the layout default.
     */
    public static JobSearchFragment newInstance(@Nullable String keyword, @Nullable String cityNames, @Nullable String cityIds,
                                                @Nullable String industryNames, @Nullable String industryIds,
                                                @Nullable String categoryNames, @Nullable String categoryIds,
                                                @Nullable String jobType) {
        JobSearchFragment fragment = new JobSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        bundle.putString(CITY_NAMES, cityNames);
        bundle.putString(CITY_IDS, cityIds);
        bundle.putString(INDUSTRY_NAMES, industryNames);
        bundle.putString(INDUSTRY_IDS, industryIds);
        bundle.putString(CATEGORY_NAMES, categoryNames);
        bundle.putString(CATEGORY_IDS, categoryIds);
        bundle.putString(JOB_TYPE, jobType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * picker screen returned.
     */
    public static final int REQUEST_CITY = 16;
    public static final int REQUEST_INDUSTRY = 17;
    public static final int REQUEST_CATEGORY = 18;

    InputMethodManager imm;
    /**
     * Current search state sent with every getJobs call; each is null until set from the arguments
     * or a picker, and the id fields hold comma-separated ids exactly as received.
     */
    String keyWord;
    String cityIds;
    String industryIds;
    String categoryIds;
    String jobType;

    /**
     * Single list shared by reference with jobAdapter, so clearing or appending to it and then
     * notifying the adapter changes what is shown; its size also drives the load-more page number.
     */
    List<Job> mJobList;
    JobItemAdapter jobAdapter;
    boolean isCodeRefresh;
    private boolean clearData;// 是否清空数据
    ArrayList<PickItem> jobTypeList;


    /**
     * Current picks, handed to the picker screens as their starting selection and replaced by
     * whatever list they return; null until set.
     */
    ArrayList<Region> chooseRegionList;
    ArrayList<Industry> chooseIndustryList;
    ArrayList<JobCategory> chooseJobCategoryList;
    JobSearchPresenter presenter;
    /**
     * Raw copies of the arguments, used only while initViews sets up the starting state.
     */
    String mIntentKeyword;
    String mIntentCityNames;
    String mIntentCityIds;
    String mIntentIndustryNames;
    String mIntentIndustryIds;
    String mIntentCategoryNames;
    String mIntentCategoryIds;
    String mIntentJobType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_search;
    }

    @Override
    public void inject() {
        presenter = new JobSearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is assumed non-null, so the fragment must be made through newInstance;
        // initViews runs before initData so the first page request already carries the filters
        // from the arguments.
        mIntentKeyword = getArguments().getString(KEYWORD);
        mIntentCityNames = getArguments().getString(CITY_NAMES);
        mIntentCityIds = getArguments().getString(CITY_IDS);
        mIntentIndustryNames = getArguments().getString(INDUSTRY_NAMES);
        mIntentIndustryIds = getArguments().getString(INDUSTRY_IDS);
        mIntentCategoryNames = getArguments().getString(CATEGORY_NAMES);
        mIntentCategoryIds = getArguments().getString(CATEGORY_IDS);
        mIntentJobType = getArguments().getString(JOB_TYPE);

        initViews();
        initData();
    }

    private void initViews() {

        if(!TextUtils.isEmpty(mIntentKeyword)) {
            etSearch.setText(mIntentKeyword);
            keyWord = mIntentKeyword;
        }
        if(!TextUtils.isEmpty(mIntentJobType)) {
            jobType = mIntentJobType;
            // Ids 0, 1 and 2 map to the same three labels as jobTypeList in initData; any other id
            // is still used as the filter but leaves the label unchanged.
            if ("0".equals(mIntentJobType)) {
                tvJobType.setText("不限");
            } else if ("1".equals(mIntentJobType)) {
                tvJobType.setText("实习");
            } else if ("2".equals(mIntentJobType)) {
                tvJobType.setText("全职");
            }
        }

        if(!TextUtils.isEmpty(mIntentCityIds) && !TextUtils.isEmpty(mIntentCityNames)) {
            tvCity.setText(mIntentCityNames);
            cityIds = mIntentCityIds;
            // Ids and names are paired by index, e.g. ids "3,7" and names "A,B" give regions (3,
            // A) and (7, B); if the counts differ no list is built, though the label and ids are
            // still set.
            String[] ids = mIntentCityIds.split(",");
            String[] names = mIntentCityNames.split(",");
            if(ids.length == names.length) {
                chooseRegionList = new ArrayList<Region>(ids.length);
                for (int i = 0; i < ids.length; i++) {
                    chooseRegionList.add(new Region(ids[i], names[i], true));
                }
            }
        }

        if(!TextUtils.isEmpty(mIntentIndustryIds) && !TextUtils.isEmpty(mIntentIndustryNames)) {
            tvIndustry.setText(mIntentIndustryNames);
            industryIds = mIntentIndustryIds;
            String[] ids = mIntentIndustryIds.split(",");
            String[] names = mIntentIndustryNames.split(",");
            // Same index pairing as for cities.
            if(ids.length == names.length) {
                chooseIndustryList = new ArrayList<Industry>(ids.length);
                for (int i = 0; i < ids.length; i++) {
                    chooseIndustryList.add(new Industry(ids[i], names[i]));
                }
            }
        }

        if(!TextUtils.isEmpty(mIntentCategoryIds) && !TextUtils.isEmpty(mIntentCategoryNames)) {
            tvCategory.setText(mIntentCategoryNames);
            categoryIds = mIntentCategoryIds;
            String[] ids = mIntentCategoryIds.split(",");
            String[] names = mIntentCategoryNames.split(",");
            // Same index pairing as for cities.
            if(ids.length == names.length) {
                chooseJobCategoryList = new ArrayList<JobCategory>(ids.length);
                for (int i = 0; i < ids.length; i++) {
                    chooseJobCategoryList.add(new JobCategory(ids[i], names[i], true));
                }
            }
        }

        // Pull-to-refresh stays off except during a refresh started by code: search and the
        // keyboard search action enable it just before startRefresh, and showJobs disables it
        // again.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                if (isCodeRefresh) {
                    isCodeRefresh = false;
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Next page number from rows already loaded at 20 per page, e.g. 40 rows gives
                // page 40 / 20 + 1 = 3. The keyword is the one last searched, so text typed but not
                // yet submitted does not change the search whose next page this is.
                presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, mJobList.size() / 20 + 1);
            }
        });

        ivClose.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        tvJobType.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isCodeRefresh = true;
                    twinkRefresh.setEnableRefresh(true);
                    twinkRefresh.startRefresh();

                    // Old results are cleared and the list hidden before the request; showJobs
                    // makes the list visible again when page 1 arrives.
                    mJobList.clear();
                    if (rvJob.getAdapter() != null) {
                        rvJob.getAdapter().notifyDataSetChanged();
                        rvJob.setVisibility(View.GONE);
                    }
                    etSearch.clearFocus();
                    // The keyword is read and trimmed only here, on submit, and this stored value
                    // is what load-more reuses.
                    keyWord = etSearch.getText().toString().trim();
                    presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, 1);
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // Clearing the box drops the keyword and reloads page 1 with the other filters
                // kept.
                keyWord = "";
                search();
            }
        });
    }

    private void initData() {
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The job list is created before the first page request below, because showJobs appends to
        // it.
        mJobList = new ArrayList<>(20);

        // Options in display order; the picker's selected row is used directly as an index into
        // this list.
        jobTypeList = new ArrayList<>(3);
        jobTypeList.add(new PickItem("0", "不限"));
        jobTypeList.add(new PickItem("1", "实习"));
        jobTypeList.add(new PickItem("2", "全职"));

        // First load: page 1 with whatever filters the arguments supplied.
        presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, 1);
    }

    OptionsPickerView<PickItem> jobTypePickerView;//选择工作类型

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:// 清空输入框
                etSearch.setText("");
                break;
            case R.id.tv_city:// 选择城市
                // The current selection, possibly null, goes out under filter_result_list; the
                // result comes back under the same key, with ids under filter_result_ids.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class).putParcelableArrayListExtra("filter_result_list", chooseRegionList), REQUEST_CITY);
                break;
            case R.id.tv_industry:// 选择行业
                startActivityForResult(ContainerActivity.getIntent(getContext(), IndustryFragment.class).putParcelableArrayListExtra("filter_result_list", chooseIndustryList), REQUEST_INDUSTRY);
                break;
            case R.id.tv_category:// 选择职位类别
                startActivityForResult(ContainerActivity.getIntent(getContext(), CategoryFragment.class).putParcelableArrayListExtra("filter_result_list", chooseJobCategoryList), REQUEST_CATEGORY);
                break;

            case R.id.tv_job_type:// 选择工作类型
                // Built on the first tap and reused after, so its option list and listener stay
                // the same for the life of the fragment.
                if (jobTypePickerView == null) {
                    jobTypePickerView = new OptionsPickerView<>(getContext());
                    jobTypePickerView.setPicker(jobTypeList);
                    jobTypePickerView.setCyclic(false);
                    jobTypePickerView.setCancelable(true);
                    jobTypePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is the chosen row, e.g. row 2 gives id "2" and its label;
                            // for id "0" the option's own name is replaced by a combined label.
                            tvJobType.setText(jobTypeList.get(options1).getName());
                            jobType = jobTypeList.get(options1).getId();
                            if ("0".equalsIgnoreCase(jobType)) {
                                tvJobType.setText("全职/实习");
                            }
                            search();
                        }
                    });
                }
                jobTypePickerView.show();
                break;
        }
    }

    /**
     * 开始搜索
     */
    public void search() {
        // clearData makes the next showJobs replace the list instead of appending, so page 1 of a
        // new search does not pile onto old rows.
        clearData = true;
        isCodeRefresh = true;
        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.startRefresh();
        presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, 1);
    }

    @Override
    public void showJobs(List<Job> appDetailVoList) {
        // 隐藏键盘
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        etSearch.clearFocus();
        // 搜索结果
        rvJob.setVisibility(View.VISIBLE);

        // Must come before the add below; otherwise a new search's first page would be appended to
        // the previous results.
        if (clearData) {
            mJobList.clear();
            clearData = false;
        }
        // The first results build the adapter once, wrapped in EmptyWrapper so an empty list shows
        // the empty layout; later results reuse it and notify the wrapper that rvJob holds.
        if (jobAdapter == null) {
            mJobList.addAll(appDetailVoList);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes mJobList directly because the adapter was built on this
                    // same list; only the job id goes to the detail screen.
                    Job job = mJobList.get(position);
                    startActivity(ContainerActivity.getIntent(mActivity, JobDetailFragment.class).putExtra("job", job.getId()));
                }
            });
            EmptyWrapper emptyWrapper = new EmptyWrapper(jobAdapter);
            emptyWrapper.setEmptyView(R.layout.item_contact_empty_job_search);
            rvJob.setAdapter(emptyWrapper);
            // Vertical scrolling of the list itself is turned off.
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.contact_divider)).sizeResId(R.dimen.contact_divider).marginResId(R.dimen.contact_space, R.dimen.contact_space).build());
        } else {
            mJobList.addAll(appDetailVoList);
            rvJob.getAdapter().notifyDataSetChanged();
        }

        // 刷新逻辑
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
                twinkRefresh.setEnableRefresh(false);
            }
        }, 200);
        twinkRefresh.finishLoadmore();
        // A full page of 20 means more may follow, so load-more stays on; a page of 13, for
        // example, turns it off.
        twinkRefresh.setEnableLoadmore(appDetailVoList.size() < 20 ? false : true);

        boolean noMore = appDetailVoList.size() < 20;
        // The end-of-list marker shows only when the last page was short and at least one job is
        // listed, so an empty result shows no marker.
        tvNoMore.setVisibility(noMore && mJobList.size() != 0 ? View.VISIBLE : View.GONE);
        noMoreDivider.setVisibility(noMore && mJobList.size() != 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker closed without RESULT_OK changes nothing; with RESULT_OK, data is assumed
        // non-null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY) {// 城市地区返回
                // Ids are stored exactly as returned rather than rebuilt from the list, and are
                // null if the extra is absent.
                cityIds = data.getStringExtra("filter_result_ids");
                chooseRegionList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseRegionList != null && chooseRegionList.size() > 0) {
                    // Names are joined with a comma after each and the last comma cut off, e.g.
                    // regions A and B give "A,B," then "A,B"; a null or empty list restores the
                    // default label.
                    String citys = "";
                    for (Region r : chooseRegionList) {
                        citys += r.getRegionName() + ",";
                    }
                    tvCity.setText(citys.substring(0, citys.length() - 1));
                } else {
                    tvCity.setText("城市");
                }
                // 地点更改之后自动刷新
                search();

            } else if (requestCode == REQUEST_INDUSTRY) {// 行业返回
                industryIds = data.getStringExtra("filter_result_ids");
                chooseIndustryList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseIndustryList != null && chooseIndustryList.size() > 0) {
                    String industrys = "";
                    for (Industry i : chooseIndustryList) {
                        industrys += i.getIndustryName() + ",";
                    }
                    tvIndustry.setText(industrys.substring(0, industrys.length() - 1));
                } else {
                    tvIndustry.setText("行业");
                }
                // As with cities, any industry change reloads page 1.
                search();
            } else if (requestCode == REQUEST_CATEGORY) {// 职位类别返回
                categoryIds = data.getStringExtra("filter_result_ids");
                chooseJobCategoryList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseJobCategoryList != null && chooseJobCategoryList.size() > 0) {
                    String categorys = "";
                    for (JobCategory i : chooseJobCategoryList) {
                        categorys += i.getCategoryName() + ",";
                    }
                    categorys = categorys.substring(0, categorys.length() - 1);
                    // When the only pick is the unrestricted option, the default category label is
                    // shown instead of that option's name.
                    if ("不限".equals(categorys)) {
                        categorys = "职位";
                    }
                    tvCategory.setText(categorys);
                } else {
                    tvCategory.setText("职位");
                }
                search();
            }

        }
    }
}
