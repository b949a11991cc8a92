/*
 * Backs a group-member detail view. queryMembers loads a group's members, applyAuth sends an
 * apply-auth request naming one contact as respondentId, and removeMember takes one contact out of
 * a group. Every method first runs checkAmp3Api and returns early when it is true, then sends its
 * request through TeacherApiRepository. The success callbacks hand the member data, or the
 * contact's user wid, to the view. applyAuth and removeMember pass nothing to the view when a
 * request fails.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.GpMemberDetailContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;

import java.util.HashMap;
import java.util.Map;

public class GpMemberDetailPresenter extends BasePresenter<GpMemberDetailContract.View> implements GpMemberDetailContract.Presenter {
    Amp3Api api;
    public GpMemberDetailPresenter(@NonNull GpMemberDetailContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void queryMembers(int pageNumber, int groupId) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        Map<String,Object> params = new HashMap<>();
        // groupId arrives as an int and is sent as text, so 42 becomes "42".
        params.put("groupId",String.valueOf(groupId));
        params.put("pageNumber",pageNumber);
        // The string "99999" lets a single page carry up to 99999 members.
        params.put("pageSize","99999");
        TeacherApiRepository.getInstance().queryGroupMember(params,new ApiManager.RequestCallback<QueryGroupMemberData>() {
            @Override
            public void onSuccess(QueryGroupMemberData searchContactData) {
                if (mBaseView != null) {
                    mBaseView.queryMemberSuccess(searchContactData);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.queryMemberError();
                }
            }
        });
    }

    /**
     * contact must be non-null, because getUserWid is called both to build the request and again
     * inside the success callback.
     */
    public void applyAuth(final Contact contact) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        Map<String,String> params = new HashMap<>();
        // String.valueOf turns the wid into text, so the map holds only String values as its type
        // requires.
        params.put("respondentId",String.valueOf(contact.getUserWid()));
        TeacherApiRepository.getInstance().applyAuth(params, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    mBaseView.onApplyAuthSuccess(contact.getUserWid());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void removeMember(String groupId, final Contact contact) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId",groupId);
        JsonArray usersArray = new JsonArray();
        // Exactly one wid goes into the users array, so each call removes a single member.
        usersArray.add(contact.getUserWid());
        jsonObject.add("users",usersArray);
        TeacherApiRepository.getInstance().deleteGroupMember(jsonObject, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    // The view is told which wid was removed, so it can drop that row without
                    // reloading the group.
                    mBaseView.onDelGroupMemberSuccess(contact.getUserWid());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
