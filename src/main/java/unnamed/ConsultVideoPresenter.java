/*
 * Requests the video list for one label id through the shared user API and hands the returned
 * items to the view passed to the constructor.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.consult.video.ConsultVideoContract;

import java.util.List;

public class ConsultVideoPresenter extends BasePresenter<ConsultVideoContract.View> implements ConsultVideoContract.Presenter {

    public ConsultVideoPresenter(ConsultVideoContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getConsultVideoList(String labelId) {
        makeRequest(mBaseUserApi.getConsultVideoList(labelId), new ApiObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> freshItems) {
                // The view may be null by the time the response arrives; in that case the list is
                // dropped and no view method is called.
                if (mBaseView != null) {
                    mBaseView.showConsultVideoList(freshItems);
                }
            }
        });
    }
}
