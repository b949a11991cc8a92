/*
 * Sends a collect toggle for one item through mBaseUserApi.collect and, on success, hands that
 * same toggle back to the view.
 */
package unnamed;

import com.belnevia.solrifen.consult.activity.ConsultDetailContract;

import java.util.HashMap;

/**
 * 资讯详情的Presenter
 */

public class ConsultDetailPresenter extends BasePresenter<ConsultDetailContract.View> implements ConsultDetailContract.Presenter {

    public ConsultDetailPresenter(ConsultDetailContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getCollect(final String freshId, final String toggle) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("freshId", freshId);
        map.put("toggle", toggle);

        makeRequest(mBaseUserApi.collect(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // The toggle shown is the value that was sent; the response body is not read.
                    mBaseView.showCollect(toggle);
                }
            }
        });
    }
}
