/*
 * Loads the list of authorization notices and sends a decision on an authorization request, then
 * hands each result to the bound view. Both calls first run the Amp3Api check built in the
 * constructor and stop if it returns true. Otherwise they go through the shared
 * TeacherApiRepository instance and reply through an anonymous RequestCallback, which reads
 * mBaseView only when it fires.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth.AmpAuthContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;

import java.util.HashMap;
import java.util.Map;

public class AmpAuthPresenter extends BasePresenter<AmpAuthContract.View> implements AmpAuthContract.Presenter {

    private Amp3Api api;

    public AmpAuthPresenter(@NonNull AmpAuthContract.View baseView) {
        mBaseView = baseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void loadAuthNotices() {
        // The parameters are strings asking for page 1 with page size 99999. The map is built
        // before the check, so it is simply dropped when the check ends the call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNumber", "1");
        map.put("pageSize", "99999");

        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }

        TeacherApiRepository.getInstance().queryAuthNotice(map, new ApiManager.RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                // The cast assumes the repository hands back a QueryAuthNoticeData; any other type
                // throws ClassCastException here.
                deliverAuthNotices((QueryAuthNoticeData) result);
            }

            public void deliverAuthNotices(QueryAuthNoticeData data) {
                if (mBaseView != null) {
                    mBaseView.queryAuthSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.queryAuthError();
                }
            }
        });
    }

    /**
     * position is never sent to the server; like authStatus, it is captured by the callback and
     * returned to the view on success. authStatus goes out as decimal text, e.g. 2 becomes "2".
     */
    public void processApplyAuth(String applicantId, final int position, final int authStatus) {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }

        Map map = new HashMap<>();
        map.put("applicantId", applicantId);
        map.put("authStatus", "" + authStatus);


        TeacherApiRepository.getInstance().processApplyAuth(map, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (mBaseView != null) {
                    mBaseView.onProcessAuthSuccess(position, authStatus);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
