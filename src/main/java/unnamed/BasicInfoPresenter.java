/*
 * Presenter that reads and writes one resume section through mBaseJobApi. getBasics fetches the
 * resume with the fixed argument "1" and gives its basic part to the view. update sends a JSON
 * object and reports success to the view. Both calls run through the inherited makeRequest with an
 * ApiObserver, and each callback checks mBaseView for null before using it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeAll;
import com.belnevia.solrifen.plus.ui.job.jbxx.JbxxContract;

public class BasicInfoPresenter extends BasePresenter<JbxxContract.View> implements JbxxContract.Presenter {

    public BasicInfoPresenter(@NonNull JbxxContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void update(JsonObject basicObject) {
        // The response object is never read; only reaching onNextDo triggers updateSuccess.
        makeRequest(mBaseJobApi.updateResume(basicObject),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object datas) {
                        if (mBaseView != null) {
                            mBaseView.updateSuccess();
                        }
                    }

                });
    }

    @Override
    public void getBasics() {
        makeRequest(mBaseJobApi.getResume("1"), new ApiObserver<ResumeAll>() {
            @Override
            public void onNextDo(ResumeAll result) {
                showBasics(result);
            }

            // This helper belongs to the anonymous observer, not to the view method of the same
            // name; it unwraps getBasic() from the full ResumeAll.
            public void showBasics(ResumeAll result) {
                if (mBaseView != null) {
                    mBaseView.showBasics(result.getBasic());
                }
            }
        });
    }

}
