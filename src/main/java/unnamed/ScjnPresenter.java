/*
 * Sends an edited resume section to updateResume as a JSON body and tells the bound view when it
 * succeeds. The caller builds the body, and it is passed through unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.ui.job.scjn.ScjnContract;

public class ScjnPresenter extends BasePresenter<ScjnContract.View> implements ScjnContract.Presenter {

    public ScjnPresenter(@NonNull ScjnContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void update(JsonObject params) {
        // Errors are left to ApiObserver's default handling; only success reaches the view.
        makeRequest(mBaseJobApi.updateResume(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }
}
