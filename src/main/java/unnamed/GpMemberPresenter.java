/*
 * Handles a group's member screen. It lists members, sends an apply-auth request for a member,
 * removes a member, answers an authorization application, and builds a new group from chosen
 * contacts plus existing groups. Each method first calls checkAmp3Api and stops when it returns
 * true, then builds a JSON object or string map and sends it through TeacherApiRepository. Results
 * reach the view through one callback method per action. applyAuth, removeMember and
 * processApplyAuth report only success. Unlike GpMemberDetailPresenter, queryMembers here takes
 * groupId already as a string.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.GpMemberContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GpMemberPresenter extends BasePresenter<GpMemberContract.View>
        implements GpMemberContract.Presenter {
    Amp3Api api;
    public GpMemberPresenter(@NonNull GpMemberContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void queryMembers(int pageNumber,String groupId) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        Map<String,Object> params = new HashMap<>();
        // groupId is passed through as given, with no conversion; a null groupId becomes a null
        // map value.
        params.put("groupId",groupId);
        params.put("pageNumber",pageNumber);
        // The string "99999" asks for up to 99999 members in a single page.
        params.put("pageSize","99999");
        TeacherApiRepository.getInstance().queryGroupMember(params, new ApiManager.RequestCallback<QueryGroupMemberData>() {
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
     * contact must be non-null; its wid is read both to build respondentId and again in the
     * success callback.
     */
    public void applyAuth(final Contact contact) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        Map<String,String> params = new HashMap<>();
        // The wid is stored as text, so the map holds only String values.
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
        // Only this contact's wid is sent, so one call removes one member, and the view is told
        // which wid to drop.
        usersArray.add(contact.getUserWid());
        jsonObject.add("users",usersArray);
        TeacherApiRepository.getInstance().deleteGroupMember(jsonObject, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    mBaseView.onDelGroupMemberSuccess(contact.getUserWid());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }



    @Override
    public void processApplyAuth(String applicantId, final int position, final int authStatus) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        Map<String,String> map = new HashMap<String, String>();
        map.put("applicantId", applicantId);
        // authStatus + "" turns the int into text, so 2 becomes "2", matching the String-only map.
        map.put("authStatus", authStatus + "");

        TeacherApiRepository.getInstance().processApplyAuth(map, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    // The caller's position and status are echoed back; the server reply is not
                    // read.
                    mBaseView.onProcessAuthSuccess(position, authStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Either collection may be null; each then yields an empty JSON array, so a call with contacts
     * only sends groups as [].
     */
    public void buildGroupWithGroups(String groupName,Collection<Contact> contacts,Collection<Group> groups) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject jo = new JsonObject();
        JsonArray usersArray = new JsonArray();
        if ( contacts != null ) {
            for ( Contact contact : contacts ) {
                usersArray.add(contact.getUserWid());
            }
        }
        JsonArray groupsArray = new JsonArray();
        if ( groups != null ) {
            for ( Group group : groups) {
                // Group ids are collected in iteration order, and duplicates are kept.
                groupsArray.add(group.getGroupId());
            }
        }
        jo.addProperty("groupName",groupName);
        jo.add("users",usersArray);
        // This goes to the same buildGroup endpoint as GpBuildPresenter, plus a groups array. For
        // example, two contacts and one group send a users array of two wids and a groups array of
        // one id.
        jo.add("groups",groupsArray);

        TeacherApiRepository.getInstance().buildGroup(jo, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The server's reply object is passed to the view unchanged.
                if ( mBaseView != null)
                    mBaseView.buildGroupSuccess(object);
            }

            @Override
            public void onError(Throwable e) {
                if ( mBaseView != null)
                    mBaseView.buildGroupError();
            }
        });
    }
}
