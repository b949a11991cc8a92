/*
 * Fetches the members of one department for a selection screen and reports the list, or a failure,
 * to the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevMemberContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;

import java.util.HashMap;
import java.util.Map;

public class SelLevMemberPresenter extends BasePresenter<SelLevMemberContract.View>
        implements SelLevMemberContract.Presenter {


    public SelLevMemberPresenter(@NonNull SelLevMemberContract.View baseView) {
        mBaseView = baseView;
    }

    public void loadMembers(String deptId) {
        // No api is kept in a field. A new one is created on each call just for this check, and a
        // true result ends the method before any request.
        if (TeacherVersionUtils.checkAmp3Api(TeacherVersionUtils.createAmp3Api(), mBaseView)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        // HashMap accepts a null value, so deptId is passed on as given, along with page 1 and
        // page size 99999.
        map.put("deptId", deptId);
        map.put("pageNumber", "1");
        map.put("pageSize", "99999");


        TeacherApiRepository.getInstance().queryUserByDeptId(map, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                deliverContacts((AmpContactData) result);
            }

            public void deliverContacts(AmpContactData ampContactData) {
                if (mBaseView != null) {
                    mBaseView.getMembersSuccess(ampContactData);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.getMembersError();
                }
            }
        });
    }
}
