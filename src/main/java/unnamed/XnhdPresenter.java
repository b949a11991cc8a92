/*
 * Posts a caller-built JSON body for one resume section to updateResume and calls updateSuccess on
 * the bound view once the server accepts it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.ui.job.xnhd.XnhdContract;

public class XnhdPresenter extends BasePresenter<XnhdContract.View> implements XnhdContract.Presenter {

    public XnhdPresenter(@NonNull XnhdContract.View baseView) {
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
