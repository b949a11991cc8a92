/*
 * Publishes a notice to a tribe through the IM API and tells the bound view whether it succeeded,
 * passing the returned string on success.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.newtribenotice.NewTribeNoticeContract;

import java.util.HashMap;
import java.util.Map;

public class NewTribeNoticePresenter extends BasePresenter<NewTribeNoticeContract.View>
        implements NewTribeNoticeContract.Presenter {

    public NewTribeNoticePresenter(@NonNull NewTribeNoticeContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void publishTribeNotice(String tribeId, String title, String text) {
        // The request keys are tribeId, title and content; the text argument is sent under
        // content.
        Map<String, String> params = new HashMap<>();
        params.put("tribeId", tribeId);
        params.put("title", title);
        params.put("content", text);

        makeRequest(mRongImApi.createTribeNotice(params),
                new ApiObserver<String>() {
                    @Override
                    public void onNextDo(String data) {
                        if (mBaseView != null) {
                            mBaseView.publishSuccess(data);
                        }
                    }

                    // On failure the view gets no error detail, only publishError, after the base
                    // observer has handled the throwable.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mBaseView != null) {
                            mBaseView.publishError();
                        }
                    }
                });
    }

}
