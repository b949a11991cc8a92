/*
 * Shows one job's details and lets the user open its company, favorite it, or deliver a resume to
 * it. The job id comes from the arguments set by newInstance. onViewCreated asks the presenter
 * made in inject for the detail, and showJobDetail stores it in mJobDetail and fills the bound
 * views. The favorite and deliver handlers require login and a loaded, valid job before calling
 * the presenter. Its callbacks then update mJobDetail and repaint the buttons to match. Delivery
 * takes two steps: a check call first, then a dialog that either submits or opens the resume
 * editor.
 */
package com.belnevia.solrifen.plus.ui.job.jobdetail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.JobDetail;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.common.ResumeContainerActivity;
import com.belnevia.solrifen.plus.ui.job.company.CompanyFragment;
import com.belnevia.solrifen.plus.ui.job.resume.ResumeFragment;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.Locale;

import unnamed.GlideRequests;
import unnamed.JobDetailPresenter;

public class JobDetailFragment extends MvpFragment implements JobDetailContract.View {

    /**
     * Argument key under which newInstance stores the job id and onViewCreated reads it back.
     */
    public static final String JOB_ID = "job";

    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_job_type)
    TextView tvJobType;
    @BindView(R.id.tv_job_info)
    TextView tvJobInfo;
    @BindView(R.id.tv_hire_num)
    TextView tvHireNum;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_job_num)
    TextView tvJobNum;
    @BindView(R.id.tv_job_desc)
    TextView tvJobDesc;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.rl_favorite)
    RelativeLayout rlFavorite;
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    @BindView(R.id.rl_deliver)
    RelativeLayout rlDeliver;


    /**
     * Created in inject and also handed to the base class as mBasePresenter; every server call on
     * this screen goes through it.
     */
    JobDetailPresenter presenter;

    View rootView;


    /**
     * Job id read from the arguments. When it is empty or null, no detail is requested, and the
     * favorite and deliver handlers do nothing past their login check.
     */
    String mJobId;
    /**
     * Null until showJobDetail runs, and the click handlers check for that before acting. The
     * success callbacks change its flags in place, so later clicks see the new state.
     */
    JobDetail mJobDetail;

    /**
     * Puts the job id in the fragment's argument bundle, which is where onViewCreated looks for
     * it.
     */
    public static JobDetailFragment newInstance(String jobId) {
        JobDetailFragment fragment = new JobDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JOB_ID, jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The presenter gets this fragment as its view and answers through the
        // JobDetailContract.View callbacks below.
        presenter = new JobDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        mJobId = getArguments().getString(JOB_ID);

        // An empty id skips the request, which leaves the layout unfilled and mJobDetail null.
        if (!TextUtils.isEmpty(mJobId)) {
            presenter.getJobDetail(mJobId);
        }
    }

    /**
     * Fills every view from the returned detail and keeps the detail for the click handlers. Job
     * type 1 and job type 2 each get their own label and background. Any other value gets the
     * combined label and keeps the layout's default background.
     */
    @Override
    public void showJobDetail(JobDetail jobDetail) {
        mJobDetail = jobDetail;
        tvJobName.setText(jobDetail.getJobName());
        tvSalary.setText(jobDetail.getSalary());

        //工作类型
        if (jobDetail.getJobType() == 1) {
            tvJobType.setText("实习");
            tvJobType.setBackgroundResource(R.drawable.shape_job_practice);
        } else if (jobDetail.getJobType() == 2) {
            tvJobType.setText("全职");
            tvJobType.setBackgroundResource(R.drawable.shape_job_fulltime);
        } else {
            tvJobType.setText("全职/实习");
        }

        tvJobInfo.setText(jobDetail.getCityDistinctDate());

        //招聘人数
        if (jobDetail.getJobHireNumber() == 0) {
            tvHireNum.setText("不限");
        } else {
            tvHireNum.setText(String.valueOf(jobDetail.getJobHireNumber()));
        }

        //每周工作天数
        if (jobDetail.getDaysPerWeek() == 0) {
            tvWorkTime.setText("不限");
        } else {
            tvWorkTime.setText(String.format(Locale.CHINA, "%d天/周", jobDetail.getDaysPerWeek()));
        }

        //单位信息
        tvCompanyName.setText(jobDetail.getCompanyName());
        // Loads the company logo, using default_women both as the placeholder and as the image
        // shown on error.
        GlideRequests.withFragment(JobDetailFragment.this)
                .load(jobDetail.getCompanyLogo())
                .placeholder(R.drawable.default_women)
                .error(R.drawable.default_women)
                .into(ivCompanyLogo);

        //正在招聘
        tvJobNum.setText(String.format(Locale.CHINA, "正在发布的职位%d个", jobDetail.getJobNumber()));

        //职位要求
        tvJobDesc.setText(jobDetail.getJobDesc());

        //是否收藏
        if (jobDetail.isFavoriteState()) {
            rlFavorite.setBackgroundResource(R.drawable.shape_job_favorite);
            ivFavorite.setImageResource(R.drawable.icon_favorite);
        } else {
            rlFavorite.setBackgroundResource(R.drawable.shape_job_unfavorite);
            ivFavorite.setImageResource(R.drawable.icon_unfavorite);
        }

        //职位是否有效
        if (jobDetail.isValidState()) {
            if (jobDetail.isDeliverState()) {
                //已经被投递过
                rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver_already);
                tvDeliver.setText("已投递");
            } else {
                //没有被投递过
                rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver);
                tvDeliver.setText("投递简历");
            }
        } else {
            //已标记为已过期
            rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver_already);
            tvDeliver.setText("已过期");
        }
    }

    /**
     * Opens CompanyFragment inside ContainerActivity, with the company id passed as an extra. It
     * does nothing before the detail has loaded or when the detail has no company id.
     */
    @OnClick(R.id.ll_company)
    public void jumpCompanyDetail() {
        if (mJobDetail != null && !TextUtils.isEmpty(mJobDetail.getCompanyId())) {
            startActivity(ContainerActivity.getIntent(mActivity, CompanyFragment.class)
                    .putExtra("company_id", mJobDetail.getCompanyId()));
        }
    }

    @OnClick(R.id.rl_favorite)
    public void favorite() {
        // A logged-out user is sent to the login page, and nothing else happens.
        if (!SystemManager.getInstance().isLogin()) {
            PageHelper.openLoginPage();
            return;
        }

        // Only a loaded, valid job can be toggled. The stored favorite flag decides whether the
        // presenter removes the favorite or adds it.
        if (!TextUtils.isEmpty(mJobId) && mJobDetail != null && mJobDetail.isValidState()) {
            if (mJobDetail.isFavoriteState()) {
                //删除收藏
                presenter.deleteJob(mJobId);
            } else {
                //收藏该职位
                presenter.favoriteJob(mJobId);
            }
        }
    }

    /**
     * After a successful favorite, the stored flag is updated so that the next click removes it.
     * The button is repainted the same way showJobDetail paints a favorited job.
     */
    @Override
    public void favoriteJobSuccess() {
        alertSuccess("已收藏");

        //改变数据源
        mJobDetail.setFavoriteState(true);

        rlFavorite.setBackgroundResource(R.drawable.shape_job_favorite);
        ivFavorite.setImageResource(R.drawable.icon_favorite);

        //标识上层列表页
        mActivity.setResult(Activity.RESULT_CANCELED);
    }

    /**
     * Does the same as favoriteJobSuccess, but for removal, and sets RESULT_OK where adding sets
     * RESULT_CANCELED. The last setResult before the activity finishes decides what its caller
     * receives.
     */
    @Override
    public void deleteJobSuccess() {
        alertSuccess("已取消收藏");

        //改变数据源
        mJobDetail.setFavoriteState(false);

        rlFavorite.setBackgroundResource(R.drawable.shape_job_unfavorite);
        ivFavorite.setImageResource(R.drawable.icon_unfavorite);

        //标识上层列表页
        mActivity.setResult(Activity.RESULT_OK);
    }


    /**
     * Asks the presenter whether this user may deliver, and the answer comes back in isCanDeliver.
     * The check is skipped for an empty id, a missing detail, an invalid job or one already
     * delivered.
     */
    @OnClick(R.id.rl_deliver)
    public void deliver() {
        if (!SystemManager.getInstance().isLogin()) {
            PageHelper.openLoginPage();
            return;
        }

        if (!TextUtils.isEmpty(mJobId) && mJobDetail != null && mJobDetail.isValidState() && !mJobDetail.isDeliverState()) {
            //检测是否可以投递简历
            presenter.checkIsCanDeliver(mJobId);
        }
    }

    /**
     * Shows a fullscreen dialog from layoutId. Its cancel view only closes it. Its complete_resume
     * view acts by type: 1 submits the delivery for mJobId, and any other value opens
     * ResumeFragment. Every layout passed in must contain both of these ids.
     */
    private void initDialog(int layoutId, final int type) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, layoutId);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.complete_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    presenter.deliverJob(mJobId);
                } else {
                    mActivity.startActivity(ResumeContainerActivity.getIntent(mActivity, ResumeFragment.class));
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Maps the check's result code to an action. Codes 3001 and 3002 open the simple layout, and
     * 3003 opens the completion layout, all with type 0, which leads to the resume editor. Codes
     * 3004 and 3006 show a warning. job_success opens the dialog with type 1, which delivers. Any
     * other code, including null, does nothing.
     */
    @Override
    public void isCanDeliver(String resultCode) {
        if ("3001,write_resume".equals(resultCode)) {
            initDialog(R.layout.layout_job_resume_simple,0);
        } else if ("3002,write_resume_info".equals(resultCode)) {
            initDialog(R.layout.layout_job_resume_simple,0);
        } else if ("3003,write_resume_complete".equals(resultCode)) {
            initDialog(R.layout.layout_job_resume_completion,0);
        } else if ("3004,already_deliver".equals(resultCode)) {
            alertWarn("已经投递过该职位");
        } else if ("3006,job_not_exist".equals(resultCode)) {
            alertWarn("该职位不存在");
        } else if ("job_success".equals(resultCode)) {
            initDialog(R.layout.layout_resume_tip,1);
        }
    }

    /**
     * A non-empty errorMsg is failure text and is shown as a warning. An empty or null one means
     * success, so the stored flag and the button switch to delivered, and after that deliver
     * ignores clicks.
     */
    @Override
    public void showDeliverJobState(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            //投递失败
            alertWarn(errorMsg);
        } else {
            //投递成功
            alertSuccess("投递成功");

            //改变数据源
            mJobDetail.setDeliverState(true);
            rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver_already);
            tvDeliver.setText("已投递");

        }
    }


    /**
     * Layout id supplied to the base class; every id bound to this fragment must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_detail;
    }

}
