/*
 * Loads the user's favorited jobs one page at a time and removes single favorites, passing each
 * server result to the bound view. Both calls go through makeRequest with an ApiObserver whose
 * onNextDo runs only on a successful response. The view reference is null-checked before every
 * callback.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.job.record.collect.CollectContract;

import java.util.List;

public class CollectPresenter extends BasePresenter<CollectContract.View> implements CollectContract.Presenter {

    public CollectPresenter(@NonNull CollectContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getJobs(int pageNum) {
        // The page size is fixed at 20. pageNum is passed through unchanged, so the paging rules
        // belong to the caller and the API.
        makeRequest(mBaseJobApi.getJobFavorite(pageNum, 20), new ApiObserver<List<Job>>() {
            @Override
            public void onNextDo(List<Job> jobs) {
                if (mBaseView != null) {
                    mBaseView.showJobs(jobs);
                }
            }
        });
    }

    @Override
    public void deleteJobFavorite(final Job job) {
        // job is final so the callback can hand the same Job object back to the view once the
        // server accepts the delete.
        makeRequest(mBaseJobApi.deleteFavorite(job.getId()), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.deleteJobFavoriteSuccess(job);
                }
            }
        });
    }
}
