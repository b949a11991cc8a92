package com.belnevia.solrifen.plus.ui.job.xnhd;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeCampusEvent;
import com.belnevia.solrifen.plus.ui.job.ResumePeriodFragment;

import unnamed.XnhdPresenter;

/**
 * Adds or edits one entry of the resume section "校内活动" (section 8): 活动名称,
 * start and end month and a description. Saving sends the whole entry; an edited entry keeps its
 * sequence number. The form itself is {@link ResumePeriodFragment}.
 */
public class XnhdFragment extends ResumePeriodFragment<ResumeCampusEvent> implements XnhdContract.View {

    XnhdPresenter presenter;

    /**
     * Use newInstance so the entry travels in the arguments bundle.
     */
    public XnhdFragment() {
    }

    /** A null entry opens an empty form for a new one. */
    public static XnhdFragment newInstance(ResumeCampusEvent data) {
        return withData(new XnhdFragment(), data);
    }

    @Override
    public void inject() {
        presenter = new XnhdPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    protected String getSectionTitle() {
        return "校内活动";
    }

    @Override
    protected String getNameLabel() {
        return "活动名称";
    }

    @Override
    protected String getSectionId() {
        return "8";
    }

    @Override
    protected String getItemKey() {
        return "campusEvent";
    }

    @Override
    protected String getSeqNum(ResumeCampusEvent data) {
        return data.getSeqNum();
    }

    @Override
    protected String getName(ResumeCampusEvent data) {
        return data.getName();
    }

    @Override
    protected String getStartTime(ResumeCampusEvent data) {
        return data.getStartTime();
    }

    @Override
    protected String getEndTime(ResumeCampusEvent data) {
        return data.getEndTime();
    }

    @Override
    protected void update(JsonObject params) {
        presenter.update(params);
    }
}
