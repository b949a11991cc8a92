package com.belnevia.solrifen.plus.ui.job.xmjy;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeProject;
import com.belnevia.solrifen.plus.ui.job.ResumePeriodFragment;

import unnamed.XmjyPresenter;

/**
 * Adds or edits one entry of the resume section "项目经验" (section 5): 项目名称,
 * start and end month and a description. Saving sends the whole entry; an edited entry keeps its
 * sequence number. The form itself is {@link ResumePeriodFragment}.
 */
public class XmjyFragment extends ResumePeriodFragment<ResumeProject> implements XmjyContract.View {

    XmjyPresenter presenter;

    /**
     * Use newInstance so the entry travels in the arguments bundle.
     */
    public XmjyFragment() {
    }

    /** A null entry opens an empty form for a new one. */
    public static XmjyFragment newInstance(ResumeProject data) {
        return withData(new XmjyFragment(), data);
    }

    @Override
    public void inject() {
        presenter = new XmjyPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    protected String getSectionTitle() {
        return "项目经验";
    }

    @Override
    protected String getNameLabel() {
        return "项目名称";
    }

    @Override
    protected String getSectionId() {
        return "5";
    }

    @Override
    protected String getItemKey() {
        return "project";
    }

    @Override
    protected String getSeqNum(ResumeProject data) {
        return data.getSeqNum();
    }

    @Override
    protected String getName(ResumeProject data) {
        return data.getName();
    }

    @Override
    protected String getStartTime(ResumeProject data) {
        return data.getStartTime();
    }

    @Override
    protected String getEndTime(ResumeProject data) {
        return data.getEndTime();
    }

    @Override
    protected void update(JsonObject params) {
        presenter.update(params);
    }
}
