package com.belnevia.solrifen.plus.ui.job.sxjl;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeIntern;
import com.belnevia.solrifen.plus.ui.job.ResumePeriodFragment;

import java.util.List;

import unnamed.SxjlPresenter;

/**
 * Adds or edits one entry of the resume section "实习经历" (section 3): 公司名称, 职位名称,
 * start and end month and a description. Saving sends the whole entry; an edited entry keeps its
 * sequence number and is refreshed from the server's copy. The form itself is
 * {@link ResumePeriodFragment}.
 */
public class SxjlFragment extends ResumePeriodFragment<ResumeIntern> implements SxjlContract.View {

    SxjlPresenter presenter;

    /**
     * Use newInstance so the entry travels in the arguments bundle.
     */
    public SxjlFragment() {
    }

    /** A null entry opens an empty form for a new one. */
    public static SxjlFragment newInstance(ResumeIntern data) {
        return withData(new SxjlFragment(), data);
    }

    @Override
    public void inject() {
        presenter = new SxjlPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    protected String getSectionTitle() {
        return "实习经历";
    }

    @Override
    protected String getNameLabel() {
        return "公司名称";
    }

    @Override
    protected String getSecondLabel() {
        return "职位名称";
    }

    @Override
    protected String getSectionId() {
        return "3";
    }

    @Override
    protected String getItemKey() {
        return "intern";
    }

    @Override
    protected String getNameKey() {
        return "company";
    }

    @Override
    protected String getSecondKey() {
        return "job";
    }

    @Override
    protected String getSeqNum(ResumeIntern data) {
        return data.getSeqNum();
    }

    @Override
    protected String getName(ResumeIntern data) {
        return data.getCompany();
    }

    @Override
    protected String getSecond(ResumeIntern data) {
        return data.getJob();
    }

    @Override
    protected String getStartTime(ResumeIntern data) {
        return data.getStartTime();
    }

    @Override
    protected String getEndTime(ResumeIntern data) {
        return data.getEndTime();
    }

    @Override
    protected void update(JsonObject params) {
        presenter.update(params);
    }

    @Override
    protected void onFormReady() {
        if (!TextUtils.isEmpty(seqNum)) {
            presenter.getIntern();
        }
    }

    @Override
    public void initIntern(List<ResumeIntern> interns) {
        // Refreshes the edited entry from the server's copy, matched by its sequence number.
        if (interns == null || TextUtils.isEmpty(seqNum) || etName == null) {
            return;
        }
        for (ResumeIntern intern : interns) {
            if (intern != null && seqNum.equals(intern.getSeqNum())) {
                mData = intern;
                fillViews();
                break;
            }
        }
    }
}
