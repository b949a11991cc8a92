/*
 * Creates a notification group from a name plus chosen contacts and existing groups, and reports
 * success or failure of the request to the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.NotificationContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.Collection;

public class NotificationGroupPresenter extends BasePresenter<NotificationContract.View>
        implements NotificationContract.Presenter {

    private Amp3Api amp3Api;

    public NotificationGroupPresenter(@NonNull NotificationContract.View mBaseView) {
        this.mBaseView = mBaseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * Returns at once when checkAmp3Api returns true. Null collections become empty arrays, so the
     * body always carries all three keys: a name "A", two contacts and null groups give
     * {"groupName":"A","users":[two userWids],"groups":[]}. Duplicates in either collection are
     * sent as they are.
     */
    public void buildGroup(String groupName, Collection<Contact> contacts, Collection<Group> groups) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        JsonArray userArray = new JsonArray();
        if (contacts != null) {
            for (Contact contact : contacts) {
                // Only each contact's userWid is sent, in the collection's iteration order.
                userArray.add(contact.getUserWid());
            }
        }
        JsonArray groupArray = new JsonArray();
        if (groups != null) {
            for (Group group : groups) {
                // Existing groups are referenced by their groupId alone.
                groupArray.add(group.getGroupId());
            }
        }
        jsonObject.addProperty("groupName", groupName);
        jsonObject.add("users", userArray);
        jsonObject.add("groups", groupArray);

        TeacherApiRepository.getInstance().buildGroup(jsonObject, new ApiManager.RequestCallback<Object>() {

            @Override
            public void onSuccess(Object s) {
                if (mBaseView != null) {
                    // The server result is passed to the view as received, without conversion.
                    mBaseView.buildGroupSuccess(s);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mBaseView != null) {
                    mBaseView.buildGroupError();
                }
            }
        });
    }
}
