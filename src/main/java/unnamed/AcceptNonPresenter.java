/*
 * Requests one page of groups, twenty at a time, sorted by update_time in descending order. It
 * hands the group data, or an error signal, to its view. The request goes out only when
 * checkAmp3Api returns false.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptNonContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

public class AcceptNonPresenter extends BasePresenter<AcceptNonContract.View> implements AcceptNonContract.Presenter {
    Amp3Api api;
    public AcceptNonPresenter(@NonNull AcceptNonContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void queryGroups(int pageNumber) {
        // A true result from the check returns early, so neither callback is reached and the view
        // is not told.
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject params = new JsonObject();
        params.addProperty("pageSize", 20);
        params.addProperty("pageNumber",pageNumber);
        // order names the sort field and orderBy the direction, so the most recently updated
        // groups are requested first.
        params.addProperty("order","update_time");
        params.addProperty("orderBy","DESC");
        TeacherApiRepository.getInstance().queryGroup(params, new ApiManager.RequestCallback<SearchGroupData>() {
            @Override
            public void onSuccess(SearchGroupData searchGroupData) {
                // mBaseView is checked when the reply arrives; a null view means the result is
                // silently dropped.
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
}
