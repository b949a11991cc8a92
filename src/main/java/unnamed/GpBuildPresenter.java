/*
 * Creates groups and adds members to existing ones for a view. Both methods turn a collection of
 * Contact objects into a JSON array of their user wids. They wrap that array with either a groupId
 * or a groupName and send it through TeacherApiRepository. The view then gets addMemberSuccess or
 * addMemberError, or buildGroupSuccess or buildGroupError. Each request is skipped when
 * checkAmp3Api returns true.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.GpBuildContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.Collection;

public class GpBuildPresenter extends BasePresenter<GpBuildContract.View> implements GpBuildContract.Presenter {
    private Amp3Api api;
    public GpBuildPresenter(@NonNull GpBuildContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void addMembers(String groupId, Collection<Contact> contacts){
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject jsonObject = new JsonObject();
        // groupId goes into the body as a string property.
        jsonObject.addProperty("groupId",groupId);
        JsonArray usersArray = new JsonArray();
        // A null collection is treated like an empty one: the users key is still sent, holding an
        // empty array.
        if ( contacts != null ) {
            for ( Contact contact : contacts ) {
                // The array follows the collection's iteration order and keeps duplicates, so the
                // same contact listed twice sends its wid twice.
                usersArray.add(contact.getUserWid());
            }
        }
        jsonObject.add("users",usersArray);
        TeacherApiRepository.getInstance().addGroupMember(jsonObject, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if ( mBaseView != null)
                    mBaseView.addMemberSuccess();
            }

            @Override
            public void onError(Throwable e) {
                if ( mBaseView != null)
                    mBaseView.addMemberError();
            }
        });
    }

    public void buildGroup(String groupName, Collection<Contact> collection) {
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject params = new JsonObject();
        JsonArray usersArray = new JsonArray();
        // The same null rule applies as in addMembers: no contacts gives an empty users array, not
        // a missing key.
        if ( collection != null ) {
            for ( Contact contact : collection ) {
                usersArray.add(contact.getUserWid());
            }
        }
        params.addProperty("groupName",groupName);
        params.add("users",usersArray);

        TeacherApiRepository.getInstance().buildGroup(params, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The server's reply object is handed to the view unchanged.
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
