package com.belnevia.solrifen.plus.ui.job.company;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.CompanyDetail;
import com.belnevia.solrifen.plus.model.Job;

import java.util.List;

/**
 * Company page contract: the presenter loads a company's details and, one page at a time, its
 * published jobs; the view shows each result through its own callback.
 */
public interface CompanyContract {

    interface View extends IBaseView {

        void showCompany(CompanyDetail company);

        void showPublishJobs(List<Job> jobList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCompany(String companyId);

        void getPublishJobs(String companyId, int page);
    }
}

