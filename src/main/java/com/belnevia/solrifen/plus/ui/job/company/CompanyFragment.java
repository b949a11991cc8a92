/*
 * Shows a company's profile and its list of published jobs, loaded page by page through
 * CompanyPresenter. The flow is: newInstance stores the id, initData asks for the company,
 * showCompany fills the header and requests job page 1, and each showPublishJobs call appends a
 * page. After that, load-more requests the next page only while the last page was full. Tapping a
 * job opens its detail screen, and tapping the address opens the map with the whole CompanyDetail.
 */
package com.belnevia.solrifen.plus.ui.job.company;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CompanyDetail;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.job.adpter.JobItemAdapter;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.solrifen.plus.ui.job.map.LocationMapActivity;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.CompanyPresenter;
import unnamed.ImageLoader;
import unnamed.NetworkRefreshListener;

public class CompanyFragment extends MvpFragment implements CompanyContract.View {

    /**
     * Argument key under which newInstance stores the company id and initData reads it back.
     */
    public static final String COMPANY_ID = "company_id";
    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @BindView(R.id.rv_job)
    RecyclerView rvJob;
    @BindView(R.id.ll_map_address)
    LinearLayout llMapAddress;
    @BindView(R.id.ll_stage)
    LinearLayout llStage;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.no_more_divider)
    View noMoreDivider;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.tv_expand_all)
    TextView tvExpandAll;
    @BindView(R.id.tv_profile_flag)
    TextView tvProfileFlag;
    @BindView(R.id.tv_job_num)
    TextView tvJobNum;
    @BindView(R.id.tv_profile)
    TextView tvProfile;
    /**
     * Accumulates every page of jobs received so far; its size also sets the next page number to
     * request.
     */
    List<Job> mJobList;
    /**
     * Stays null until the first page arrives; showPublishJobs uses that null to tell the first
     * page from later ones.
     */
    JobItemAdapter jobAdapter;
    CompanyDetail mCompanyDetail;
    CompanyPresenter presenter;
    
    public static CompanyFragment newInstance(String companyId) {
        CompanyFragment fragment = new CompanyFragment();
        Bundle arguments = new Bundle();
        arguments.putString(COMPANY_ID, companyId);
        fragment.setArguments(arguments);
        return fragment;
    }
    
    @Override
    public void inject() {
        // Also stored in mBasePresenter, the presenter field inherited from MvpFragment.
        presenter = new CompanyPresenter(this);
        mBasePresenter = presenter;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_company;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        
    }
    
    private void initViews() {
        // Load-more starts disabled and is turned on only by showPublishJobs once a full page of
        // 20 jobs has arrived.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (mCompanyDetail != null) {
                    // The page number assumes 20 jobs per page: with 20 jobs loaded this asks for
                    // page 2, and with 40 it asks for page 3. Before the company has loaded,
                    // nothing is requested.
                    presenter.getPublishJobs(mCompanyDetail.getId(), mJobList.size() / 20 + 1);
                }
            }
        });
        // Disabling both inner views stops taps on the profile text from toggling it; expansion
        // goes only through expandAll, which calls performClick directly.
        expandTextView.findViewById(R.id.expandable_text).setEnabled(false);
        expandTextView.findViewById(R.id.expand_collapse).setEnabled(false);
        CommonUtils.tintCompoundDrawables(tvExpandAll, ColorStateList.valueOf(Color.parseColor("#52B4B7")));
    }
    
    private void initData() {
        mJobList = new ArrayList<>(20);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance; an empty id sends no request and leaves the page unfilled.
        String companyId = getArguments().getString(COMPANY_ID);
        if (!TextUtils.isEmpty(companyId)) {
            presenter.getCompany(companyId);
        }
    }
    
    @Override
    public void showCompany(CompanyDetail company) {
        // Kept for the load-more listener and the map click, which both do nothing useful until
        // this has run.
        mCompanyDetail = company;
        ImageLoader.withFragment(this)
                .load(company.getLogo())
                .placeholder(R.drawable.default_women)
                .error(R.drawable.default_women)
                .into(ivCompanyLogo);
        tvCompanyName.setText(company.getCompany());
        tvAddress.setText(company.getFullAddress());
        tvProperty.setText(company.getCompanyProperty());
        tvScale.setText(company.getCompanyScale());
        tvIndustry.setText(company.getCompanyIndustry());
        // The finance stage row is hidden entirely when the stage is null or empty, rather than
        // shown blank.
        if (!TextUtils.isEmpty(company.getFinanceStage())) {
            llStage.setVisibility(View.VISIBLE);
            tvStage.setText(company.getFinanceStage());
        } else {
            llStage.setVisibility(View.GONE);
        }
        expandTextView.setText(company.getProfile());
        // %d needs an integer from getJobNumber; the number is wrapped in a font tag so that
        // Html.fromHtml draws it in the teal accent color.
        tvJobNum.setText(Html.fromHtml(String.format(Locale.CHINA, "发布中的职位<font color=#52B4B7>%d</font>个", company.getJobNumber())));
        // Jobs need the company id, so page 1 is requested only after the company itself has
        // loaded.
        presenter.getPublishJobs(company.getId(), 1);
    }
    
    @Override
    public void showPublishJobs(List<Job> jobList) {
        // The first page builds the adapter, wrapper, layout manager and divider once, so repeat
        // calls do not stack extra dividers.
        if (jobAdapter == null) {
            mJobList.addAll(jobList);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes mJobList, the same list the adapter draws, and only the
                    // job id is passed to the detail screen.
                    Job job = mJobList.get(position);
                    startActivity(ContainerActivity.getIntent(getActivity(), JobDetailFragment.class)
                            .putExtra("job", job.getId()));
                }
            });
            // The wrapper shows the empty-search layout in place of rows when mJobList is empty.
            EmptyWrapper emptyWrapper = new EmptyWrapper<>(jobAdapter);
            emptyWrapper.setEmptyView(R.layout.item_contact_empty_job_search);
            rvJob.setAdapter(emptyWrapper);
            // Vertical scrolling is turned off for the list itself, so it never scrolls on its
            // own; the enclosing views handle scrolling.
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            mJobList.addAll(jobList);
            // The attached adapter is the EmptyWrapper, so the wrapper is notified and refreshes
            // both the rows and the empty view.
            rvJob.getAdapter().notifyDataSetChanged();
        }
        twinkRefresh.finishLoadmore();
        // A short page marks the end: 20 jobs keep load-more on, and 19 turn it off.
        twinkRefresh.setEnableLoadmore(jobList.size() >= 20);
        // The "no more" footer shows only after a short page when some jobs exist. For example, a
        // first page of 12 shows it, and a first page of 0 hides it, leaving the empty view alone.
        int visibility = (jobList.size() >= 20 || mJobList.size() == 0) ? View.GONE : View.VISIBLE;
        tvNoMore.setVisibility(visibility);
        noMoreDivider.setVisibility(visibility);
    }
    
    @OnClick(R.id.tv_expand_all)
    public void expandAll() {
        // The click goes straight to the toggle view, so it still expands even though initViews
        // disabled it.
        expandTextView.findViewById(R.id.expand_collapse).performClick();
        expandTextView.findViewById(R.id.gradient_hover).setVisibility(View.GONE);
        tvExpandAll.setVisibility(View.GONE);
    }
    
    @OnClick(R.id.ll_map_address)
    public void location2Map() {
        // The whole CompanyDetail travels in the intent, so it must stay Parcelable or
        // Serializable; before showCompany runs, the extra is null.
        startActivity(new Intent(getActivity(), LocationMapActivity.class).putExtra("company", mCompanyDetail));
    }
}
