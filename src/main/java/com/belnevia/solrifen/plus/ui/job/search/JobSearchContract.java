/*
 * Pairs a job-search view and presenter: getJobs takes a search word, four key strings for
 * workplace, industry, job and major, and a page number, and showJobs receives a Job list.
 */
package com.belnevia.solrifen.plus.ui.job.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Job;

import java.util.List;

public interface JobSearchContract {

    interface View extends IBaseView {

        void showJobs(List<Job> appDetailVoList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getJobs(String searchWord, String workplaceKeys, String industryKeys, String jobKeys, String majorKeys, int pageNum);
    }
}

