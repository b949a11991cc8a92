/*
 * Submits a caller-built JSON body for one resume section through updateResume and tells the bound
 * view when the request succeeds.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.ui.job.xnjl.XnjlContract;

public class XnjlPresenter extends BasePresenter<XnjlContract.View> implements XnjlContract.Presenter {

    public XnjlPresenter(@NonNull XnjlContract.View baseView) {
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
