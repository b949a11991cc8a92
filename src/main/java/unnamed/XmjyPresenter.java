/*
 * Sends a caller-built JSON body for one resume section to updateResume and notifies the bound
 * view on success. The body is passed through unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.ui.job.xmjy.XmjyContract;

public class XmjyPresenter extends BasePresenter<XmjyContract.View> implements XmjyContract.Presenter {

    public XmjyPresenter(@NonNull XmjyContract.View baseView) {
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
