/*
 * Sends a notification request and reports success or failure to its view. After the checkAmp3Api
 * gate, sendInform passes the caller's map unchanged to TeacherApiRepository.sendInform. Success
 * goes through showPublishSuccess and failure calls onPublishError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.SendInformData;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.PublishNotificationContract;

import java.util.Map;

public class PublishPresenter extends BasePresenter<PublishNotificationContract.View>
                              implements PublishNotificationContract.Presenter {
    private Amp3Api amApi;

    public PublishPresenter(@NonNull PublishNotificationContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void sendInform(Map<String, Object> map) {
        // When the gate returns true the map is never sent and no callback runs.
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        TeacherApiRepository.getInstance().sendInform(map, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                showPublishSuccess((SendInformData) o);
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.onPublishError();
                }
            }
        });
    }

    /**
     * Package-private; does nothing when mBaseView is null.
     */
    void showPublishSuccess(SendInformData data) {
        if (mBaseView != null) {
            mBaseView.onPublishSuccess(data);
        }
    }
}
