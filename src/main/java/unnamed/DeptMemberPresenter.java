/*
 * Backs a department member screen: it lists one department's users, files an authorization
 * request toward a member, and records a decision on a received request. Each call first checks
 * the Amp3Api created in the constructor and skips the request if that returns true. Otherwise it
 * goes through TeacherApiRepository and reports to mBaseView from an anonymous callback.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department.DeptMemberContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.HashMap;
import java.util.Map;

public class DeptMemberPresenter extends BasePresenter<DeptMemberContract.View>
        implements DeptMemberContract.Presenter {

    Amp3Api api;

    public DeptMemberPresenter(@NonNull DeptMemberContract.View baseView) {
        mBaseView = baseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void loadContacts(int category, String deptId) {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }

        // deptId is passed unchanged, with page 1 and page size 99999, all as string values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("deptId", deptId);
        map.put("pageNumber", "1");
        map.put("pageSize", "99999");


        TeacherApiRepository.getInstance().queryUserByDeptId(map, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // A result that is not AmpContactData fails here with ClassCastException before it
                // reaches the view.
                deliverContacts((AmpContactData) result);
            }

            public void deliverContacts(AmpContactData ampContactData) {
                if (mBaseView != null) {
                    mBaseView.getContactDataSuccess(ampContactData);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.getContactDataError();
                }
            }
        });
    }

    /**
     * contact must be non-null. Its getUserWid value is read once to build the request and again
     * inside the success callback, which is why the parameter is final.
     */
    public void applyAuth(final Contact contact) {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }


        Map<String, String> map = new HashMap<String, String>();
        // String.valueOf gives the id's text form whatever its type. If getUserWid returns a null
        // object, the text "null" is sent.
        map.put("respondentId", String.valueOf(contact.getUserWid()));


        TeacherApiRepository.getInstance().applyAuth(map, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (mBaseView != null) {
                    mBaseView.onApplyAuthSuccess(contact.getUserWid());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void processApplyAuth(String applicantId, final int position, final int authStatus) {
        if (TeacherVersionUtils.checkAmp3Api(api, mBaseView)) {
            return;
        }

        // authStatus is sent as decimal text, e.g. 1 becomes "1". position stays local and only
        // goes back to the view on success.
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
