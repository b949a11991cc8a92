/*
 * Forwards a caller-built JSON body for one resume section to updateResume and reports success to
 * the bound view, if it is still set.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.ui.job.xnzw.XnzwContract;

public class XnzwPresenter extends BasePresenter<XnzwContract.View> implements XnzwContract.Presenter {

    public XnzwPresenter(@NonNull XnzwContract.View baseView) {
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
