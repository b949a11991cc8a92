/*
 * Fetches one page of groups, twenty per page, for its view and passes the resulting group data,
 * or an error signal, back to it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptGpContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

public class AcceptGpPresenter extends BasePresenter<AcceptGpContract.View> implements AcceptGpContract.Presenter {
    private Amp3Api api;
    public AcceptGpPresenter(@NonNull AcceptGpContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    public void queryGroups(int pageNumber) {
        // If the check returns true the method returns before building params, so neither
        // queryGroupSuccess nor queryGroupError is called.
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject params = new JsonObject();
        // The page size is fixed here; callers choose only pageNumber.
        params.addProperty("pageSize", 20);
        params.addProperty("pageNumber",pageNumber);
        TeacherApiRepository.getInstance().queryGroup(params, new ApiManager.RequestCallback<SearchGroupData>() {
            @Override
            public void onSuccess(SearchGroupData searchGroupData) {
                // The view is re-checked at callback time; if mBaseView is null then, the data is
                // dropped instead of causing a NullPointerException.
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
