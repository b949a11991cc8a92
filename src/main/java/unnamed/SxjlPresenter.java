/*
 * Saves edits to a resume section through updateResume and loads the existing intern entries for
 * the view. getIntern asks getResume for section "3" and passes on only the interns list taken
 * from the returned ResumeAll.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.model.ResumeAll;
import com.belnevia.solrifen.plus.ui.job.sxjl.SxjlContract;

public class SxjlPresenter extends BasePresenter<SxjlContract.View> implements SxjlContract.Presenter {

    public SxjlPresenter(@NonNull SxjlContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void update(JsonObject params) {
        makeRequest(mBaseJobApi.updateResume(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }

    @Override
    public void getIntern() {
        // Raw observer: the response is cast to ResumeAll in onNextDo, and only getInterns reaches
        // the view. A response of another type throws ClassCastException.
        makeRequest(mBaseJobApi.getResume("3"), new ApiObserver() {
            @Override
            public void onNextDo(Object object) {
                initIntern((ResumeAll) object);
            }

            public void initIntern(ResumeAll resumeAll) {
                if (mBaseView != null) {
                    mBaseView.initIntern(resumeAll.getInterns());
                }
            }

        });
    }
}
