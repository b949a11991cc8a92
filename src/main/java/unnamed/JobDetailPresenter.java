/*
 * Drives a job detail screen. It loads a job, adds or removes it from favorites, checks whether it
 * can be delivered, and delivers it, each as one mBaseJobApi call run through makeRequest. Results
 * reach the view only when mBaseView is non-null. The two delivery calls also override onError and
 * pass the throwable's message to the view; the other calls leave errors to ApiObserver.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.JobDetail;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailContract;

public class JobDetailPresenter extends BasePresenter<JobDetailContract.View> implements JobDetailContract.Presenter {

    public JobDetailPresenter(@NonNull JobDetailContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getJobDetail(String jobId) {
        makeRequest(mBaseJobApi.getJobDetail(jobId), new ApiObserver<JobDetail>() {
            @Override
            public void onNextDo(JobDetail result) {
                // Forwards to the observer's own helper, which null-checks mBaseView before
                // calling the view method of the same name.
                showJobDetail(result);
            }

            public void showJobDetail(JobDetail result) {
                if (mBaseView != null) {
                    mBaseView.showJobDetail(result);
                }
            }
        });
    }

    @Override
    public void favoriteJob(String jobId) {
        makeRequest(mBaseJobApi.addFavorite(jobId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object result) {
                if (mBaseView != null) {
                    mBaseView.favoriteJobSuccess();
                }
            }
        });
    }

    @Override
    public void deleteJob(String jobId) {
        makeRequest(mBaseJobApi.deleteFavorite(jobId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object datas) {
                if (mBaseView != null) {
                    mBaseView.deleteJobSuccess();
                }
            }
        });
    }

    @Override
    public void checkIsCanDeliver(String jobId) {
        makeRequest(mBaseJobApi.checkIsCanDeliver(jobId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object datas) {
                if (mBaseView != null) {
                    // Success is signalled with the literal "job_success" and failure with the
                    // error message, so both outcomes share one view method.
                    mBaseView.isCanDeliver("job_success");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs first, so the base observer's error handling still happens
                // before the view is told.
                super.onError(throwable);
                if (mBaseView != null) {
                    // getMessage() can be null when the throwable carries no message, so the view
                    // may receive null here.
                    mBaseView.isCanDeliver(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void deliverJob(String jobId) {
        makeRequest(mBaseJobApi.deliverJob(jobId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object datas) {
                if (mBaseView != null) {
                    // An empty string stands for success; on failure the error message is passed
                    // to the same method instead.
                    mBaseView.showDeliverJobState("");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    // This mirrors checkIsCanDeliver: the base handling runs first, then the
                    // message, possibly null, goes to the view.
                    mBaseView.showDeliverJobState(throwable.getMessage());
                }
            }
        });
    }

}
