/*
 * Fetches one page of the user's delivered-job records and passes it to the bound view through
 * BasePresenter's makeRequest plumbing.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.job.record.deliver.DeliverContract;

import java.util.List;

public class DeliverPresenter extends BasePresenter<DeliverContract.View> implements DeliverContract.Presenter {

    public DeliverPresenter(@NonNull DeliverContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getJobs(int pageNum) {
        // The page size is fixed at 20, the same value the favorites list uses.
        makeRequest(mBaseJobApi.getJobDeliver(pageNum, 20), new ApiObserver<List<Job>>() {
            @Override
            public void onNextDo(List<Job> jobs) {
                if (mBaseView != null) {
                    mBaseView.showJobs(jobs);
                }
            }
        });
    }
}
