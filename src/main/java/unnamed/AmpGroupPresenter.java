/*
 * Manages groups for one view. queryGroups loads a page of twenty groups, modifyGroupName renames
 * a group and deleteGroup removes one. Each method sends a Gson JsonObject to TeacherApiRepository
 * and reports back through a matching success or error method on the view. Only queryGroups runs
 * the checkAmp3Api gate first; rename and delete send their requests directly. The rename and
 * delete success callbacks return the caller's own arguments, which lets the view update its list
 * without reloading.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.AmpGroupContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

public class AmpGroupPresenter extends BasePresenter<AmpGroupContract.View> implements AmpGroupContract.Presenter {
    private Amp3Api api;

    public AmpGroupPresenter(@NonNull AmpGroupContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void queryGroups(int pageNumber) {
        // A true result skips the request entirely, and no callback reaches the view.
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject params = new JsonObject();
        params.addProperty("pageSize", 20);
        params.addProperty("pageNumber",pageNumber);

        TeacherApiRepository.getInstance().queryGroup(params, new ApiManager.RequestCallback<SearchGroupData>() {
            @Override
            public void onSuccess(SearchGroupData searchGroupData) {
                // The view is re-checked when the reply arrives, so a null mBaseView drops the
                // data instead of throwing.
                if (mBaseView != null)
                    mBaseView.queryGroupSuccess(searchGroupData);
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null)
                    mBaseView.queryGroupError();
            }
        });
    }

    /**
     * contactWid and groupName are captured by the anonymous callback without being declared
     * final, which Java 8 and later allow for effectively final parameters.
     */
    public void modifyGroupName(int contactWid, String groupName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contactWid", contactWid);
        jsonObject.addProperty("newGroupName", groupName);
        // The raw RequestCallback delivers the reply as an Object that is ignored; success is
        // reported with the values that were sent, not with server data.
        TeacherApiRepository.getInstance().modifyGroupName(jsonObject, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    mBaseView.modifyGroupNameSuccess(contactWid, groupName);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.modifyGroupNameError();
                }
            }
        });
    }

    public void deleteGroup(int groupId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);

        // On success the view receives the groupId that was passed in; for example,
        // deleteGroup(12) leads to deleteGroupSuccess(12).
        TeacherApiRepository.getInstance().deleteGroup(jsonObject, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    mBaseView.deleteGroupSuccess(groupId);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.deleteGroupError();
                }
            }
        });
    }
}
