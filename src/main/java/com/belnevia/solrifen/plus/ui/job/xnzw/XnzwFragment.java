package com.belnevia.solrifen.plus.ui.job.xnzw;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeCampusDuty;
import com.belnevia.solrifen.plus.ui.job.ResumePeriodFragment;

import unnamed.XnzwPresenter;

/**
 * Adds or edits one entry of the resume section "校内职务" (section 6): 担任职务,
 * start and end month and a description. Saving sends the whole entry; an edited entry keeps its
 * sequence number. The form itself is {@link ResumePeriodFragment}.
 */
public class XnzwFragment extends ResumePeriodFragment<ResumeCampusDuty> implements XnzwContract.View {

    XnzwPresenter presenter;

    /**
     * Use newInstance so the entry travels in the arguments bundle.
     */
    public XnzwFragment() {
    }

    /** A null entry opens an empty form for a new one. */
    public static XnzwFragment newInstance(ResumeCampusDuty data) {
        return withData(new XnzwFragment(), data);
    }

    @Override
    public void inject() {
        presenter = new XnzwPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    protected String getSectionTitle() {
        return "校内职务";
    }

    @Override
    protected String getNameLabel() {
        return "担任职务";
    }

    @Override
    protected String getSectionId() {
        return "6";
    }

    @Override
    protected String getItemKey() {
        return "campusDuty";
    }

    @Override
    protected String getNameKey() {
        return "codeStr";
    }

    @Override
    protected String getSeqNum(ResumeCampusDuty data) {
        return data.getSeqNum();
    }

    @Override
    protected String getName(ResumeCampusDuty data) {
        return data.getCodeStr();
    }

    @Override
    protected String getStartTime(ResumeCampusDuty data) {
        return data.getStartTime();
    }

    @Override
    protected String getEndTime(ResumeCampusDuty data) {
        return data.getEndTime();
    }

    @Override
    protected void update(JsonObject params) {
        presenter.update(params);
    }
}
