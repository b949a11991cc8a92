/*
 * Loads the members of one group for a view. queryMembers runs the checkAmp3Api gate with the api
 * built in the constructor, then sends groupId, pageNumber and a page size to
 * TeacherApiRepository. It reports either the member data or a bare error signal back to the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptGpMemberContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;

import java.util.HashMap;
import java.util.Map;

public class AcceptGpMemberPresenter extends BasePresenter<AcceptGpMemberContract.View> implements AcceptGpMemberContract.Presenter {
    /**
     * Within this class it is only passed to checkAmp3Api; the request itself goes through
     * TeacherApiRepository.
     */
    Amp3Api api;
    public AcceptGpMemberPresenter(@NonNull AcceptGpMemberContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void queryMembers(int pageNumber, int groupId) {
        // A true result ends the call before any request is built, so the view gets neither
        // callback.
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        Map<String,Object> params = new HashMap<>();
        params.put("groupId",String.valueOf(groupId));
        params.put("pageNumber",pageNumber);
        // The page size is sent as a string, like groupId, while pageNumber stays an Integer; with
        // 99999 per page, one page can carry a group of up to 99999 members.
        params.put("pageSize","99999");
        TeacherApiRepository.getInstance().queryGroupMember(params, new ApiManager.RequestCallback<QueryGroupMemberData>() {
            @Override
            public void onSuccess(QueryGroupMemberData searchContactData) {
                // mBaseView is read again when the callback runs, so a null view at that point
                // drops the result instead of throwing.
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
}
