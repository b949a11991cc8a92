/*
 * Pairs a job-list view and presenter. The presenter's getJobs takes a page number and
 * deleteJobFavorite takes a Job. The view receives a Job list, or the Job passed to
 * deleteJobFavoriteSuccess.
 */
package com.belnevia.solrifen.plus.ui.job.record.collect;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Job;

import java.util.List;

public interface CollectContract {

    interface View extends IBaseView {

        void showJobs(List<Job> list);

        void deleteJobFavoriteSuccess(Job item);
    }

    interface Presenter extends IBasePresenter<View> {

        void getJobs(int pageNum);

        void deleteJobFavorite(Job job);
    }
}

