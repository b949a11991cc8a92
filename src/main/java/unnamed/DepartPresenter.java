/*
 * Fetches the full department list for a department screen and passes the data, or a failure
 * signal, to the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department.DepartContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;

import java.util.HashMap;

public class DepartPresenter extends BasePresenter<DepartContract.View>
        implements DepartContract.Presenter {

    private Amp3Api api;

    public DepartPresenter(@NonNull DepartContract.View baseView) {
        mBaseView = baseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * Returns without a request when checkAmp3Api reports true for this presenter's api and view.
     * Otherwise it sends an empty parameter map.
     */
    public void loadAllDepts() {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        TeacherApiRepository.getInstance().queryAllDepts(map, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                deliverDepts((QueryAllDeptsData) result);
            }

            public void deliverDepts(QueryAllDeptsData queryAllDeptsData) {
                // mBaseView is read when the response arrives, not when the request is sent, so a
                // view cleared in the meantime gets no callback.
                if (mBaseView != null) {
                    mBaseView.getAllDeptsSuccess(queryAllDeptsData);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.getAllDeptsError();
                }
            }
        });

    }
}
