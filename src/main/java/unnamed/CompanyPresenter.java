/*
 * Fetches a company's details and the jobs it has published through mBaseJobApi, and passes each
 * result to the matching view method. Both calls go through the inherited makeRequest with an
 * ApiObserver whose callback skips the view when mBaseView is null.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.CompanyDetail;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.job.company.CompanyContract;

import java.util.List;

public class CompanyPresenter extends BasePresenter<CompanyContract.View> implements CompanyContract.Presenter {

    public CompanyPresenter(@NonNull CompanyContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getCompany(String companyId) {
        makeRequest(mBaseJobApi.getCompanyDetail(companyId), new ApiObserver<CompanyDetail>() {

            @Override
            public void onNextDo(CompanyDetail datas) {
                if (mBaseView != null) {
                    mBaseView.showCompany(datas);
                }
            }
        });
    }

    @Override
    public void getPublishJobs(String companyId, int page) {
        // The page size is fixed at 20 here; callers choose only the page number, which is passed
        // through unchanged.
        int pageSize = 20;
        makeRequest(mBaseJobApi.getPublishJobs(companyId, page, pageSize),
                new ApiObserver<List<Job>>() {
                    @Override
                    public void onNextDo(List<Job> datas) {
                        if (mBaseView != null) {
                            mBaseView.showPublishJobs(datas);
                        }
                    }
                });
    }
}
