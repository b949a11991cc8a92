/*
 * Sends a topic application request and reports success or failure to the attached view. The
 * request goes through the base class's makeRequest with the user API; the observer calls the view
 * only while it is non-null, and errors go through the base class's alert helper.
 */
package unnamed;

import com.belnevia.solrifen.user.classmate.topic.TopicApplyContract;

import java.util.Map;

/**
 * 申请话题
 */
public class TopicApplyPresenter extends BasePresenter<TopicApplyContract.View> implements TopicApplyContract.Presenter {

    public TopicApplyPresenter(TopicApplyContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void applyTopic(Map<String, String> parms) {
        // The parameter map goes to the API unchanged; the response body is not used, only its
        // arrival.
        makeRequest(mBaseUserApi.applyTopic(parms), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showApplyScuess();
                }
            }

            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }
}
