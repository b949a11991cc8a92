/*
 * Pairs a paged job-list view and presenter: the presenter's getJobs takes a page number, and the
 * view's single callback showJobs receives a Job list.
 */
package com.belnevia.solrifen.plus.ui.job.record.deliver;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Job;

import java.util.List;

public interface DeliverContract {

    interface View extends IBaseView {

        void showJobs(List<Job> jobs);
    }

    interface Presenter extends IBasePresenter<View> {

        void getJobs(int pageNum);
    }
}

