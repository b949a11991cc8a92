/*
 * Loads and saves the job-intent section. getJobIntent fetches the current JobIntent for the view,
 * and updateJobIntent posts the edited JSON and then signals success. Both go through makeRequest
 * and skip the view callback when the view reference is null.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.belnevia.solrifen.plus.ui.job.qzyx.QzyxContract;

public class QzyxPresenter extends BasePresenter<QzyxContract.View> implements QzyxContract.Presenter {

    public QzyxPresenter(@NonNull QzyxContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getJobIntent() {
        // The observer is raw-typed, so the response is cast to JobIntent in onNextDo. A response
        // of another type fails with ClassCastException.
        makeRequest(mBaseJobApi.getJobIntent(), new ApiObserver() {
            @Override
            public void onNextDo(Object object) {
                showJobIntent((JobIntent) object);
            }

            public void showJobIntent(final JobIntent jobIntent) {
                if (mBaseView != null) {
                    mBaseView.showJobIntent(jobIntent);
                }
            }
        });
    }

    @Override
    public void updateJobIntent(JsonObject jsonObject) {
        makeRequest(mBaseJobApi.updateJobIntent(jsonObject), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.updateJobIntentSuccess();
                }
            }
        });
    }
}
