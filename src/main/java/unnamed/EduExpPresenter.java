/*
 * Reads and writes another resume section. getEduExp fetches the resume with the fixed argument
 * "2" and hands its getEduExps() part to initEduExp. update sends a JSON object and calls
 * updateSuccess. Both calls go through makeRequest with an ApiObserver and skip the view when
 * mBaseView is null.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeAll;
import com.belnevia.solrifen.plus.ui.job.jyjl.JyjlContract;

public class EduExpPresenter extends BasePresenter<JyjlContract.View> implements JyjlContract.Presenter {

    public EduExpPresenter(@NonNull JyjlContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void update(JsonObject basicObject) {
        // The response object is not read; reaching onNextDo is the only signal the view receives.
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
    public void getEduExp() {
        makeRequest(mBaseJobApi.getResume("2"), new ApiObserver<ResumeAll>() {
            @Override
            public void onNextDo(ResumeAll result) {
                showEduExps(result);
            }

            // This helper belongs to the anonymous observer; it unwraps the education list from
            // the full ResumeAll before calling the view.
            public void showEduExps(ResumeAll result) {
                if (mBaseView != null) {
                    mBaseView.initEduExp(result.getEduExps());
                }
            }
        });
    }


}
