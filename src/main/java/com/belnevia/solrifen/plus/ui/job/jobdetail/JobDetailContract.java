package com.belnevia.solrifen.plus.ui.job.jobdetail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.JobDetail;

/**
 * Job detail contract: the presenter loads a job's details, saves the job as a favourite or
 * deletes it, checks whether it can be delivered and delivers it. Each call has its own callback
 * on the view, and the two delivery callbacks receive a string.
 */
public interface JobDetailContract {

    interface View extends IBaseView {

        void showJobDetail(JobDetail jobDetail);

        void favoriteJobSuccess();

        void deleteJobSuccess();

        void isCanDeliver(String resultCode);

        void showDeliverJobState(String errorMsg);
    }

    interface Presenter extends IBasePresenter<View> {

        void getJobDetail(String jobId);

        void favoriteJob(String jobId);

        void deleteJob(String jobId);

        void checkIsCanDeliver(String jobId);

        void deliverJob(String jobId);
    }
}

