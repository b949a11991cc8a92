/*
 * Presenter that fetches one tribe notice through the shared RongImApi and hands the unwrapped
 * TribeNotice to its view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.ui.TribeNoticeDetail.TribeNoticeDetailContract;

public class TribeNoticeDetailPresenter extends BasePresenter<TribeNoticeDetailContract.View>
        implements TribeNoticeDetailContract.Presenter {

    public TribeNoticeDetailPresenter(@NonNull TribeNoticeDetailContract.View baseView) {
        // The view is set directly, so no separate attachView call is needed before getDetail.
        mBaseView = baseView;
    }

    @Override
    public void getDetail(String tribeNoticeId) {
        makeRequest(mRongImApi.getTribeNoticeDetail(tribeNoticeId), new ApiObserver<TribeNotice>() {

            @Override
            public void onNextDo(TribeNotice tribe) {
                showNotice(tribe);
            }

            public void showNotice(TribeNotice tribe) {
                // detachView nulls the view, so a late response is dropped rather than shown.
                if (mBaseView != null) {
                    mBaseView.showDetail(tribe);
                }
            }

        });
    }

}
