/*
 * Sends an authorization request to one respondent and, on success, tells the view which
 * respondent it was for.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.NotiUnReadUserContract;

import java.util.HashMap;
import java.util.Map;

public class NotiUnReadUserPresenter extends BasePresenter<NotiUnReadUserContract.View>
        implements NotiUnReadUserContract.Presenter {

    private Amp3Api amp3Api;

    public NotiUnReadUserPresenter(@NonNull NotiUnReadUserContract.View mBaseView) {
        this.mBaseView = mBaseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * Returns at once when checkAmp3Api returns true. The id is sent as its decimal string, so 15
     * becomes "15", and the same int goes back to onApplyAuthSuccess on success. The onError body
     * is empty, so a failed request produces no view call.
     */
    public void applyAuth(int respondentId) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("respondentId", String.valueOf(respondentId));
        TeacherApiRepository.getInstance().applyAuth(map, new ApiManager.RequestCallback<Object>() {

            @Override
            public void onSuccess(Object s) {
                if (mBaseView != null) {
                    mBaseView.onApplyAuthSuccess(respondentId);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
