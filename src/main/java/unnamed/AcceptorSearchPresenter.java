/*
 * Searches contacts by keyword for a view, twenty per page. Both the success and failure callbacks
 * echo the keyword back, so the view can match each reply to the search that produced it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptorSearchContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;

public class AcceptorSearchPresenter extends BasePresenter<AcceptorSearchContract.View> implements AcceptorSearchContract.Presenter {
    private Amp3Api api;
    public AcceptorSearchPresenter(@NonNull AcceptorSearchContract.View mBaseView) {
        this.mBaseView = mBaseView;
        api = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * keyword is final because both anonymous callbacks capture it and pass it back to the view.
     */
    public void searchContacts(String scope,final String keyword, int pageNumber) {
        // When the check returns true nothing is sent and neither onSearchSuccess nor onSearchFail
        // runs.
        if(TeacherVersionUtils.checkAmp3Api(api,mBaseView))
            return;

        JsonObject params = new JsonObject();
        params.addProperty("pageNumber",pageNumber);
        params.addProperty("pageSize",20);
        // Gson's addProperty stores a JSON null for a null keyword rather than leaving the field
        // out.
        params.addProperty("keyword",keyword);
        TeacherApiRepository.getInstance().searchContact(params,new ApiManager.RequestCallback<SearchContactData>() {
            @Override
            public void onSuccess(SearchContactData searchContactData) {
                if (mBaseView != null) {
                    mBaseView.onSearchSuccess(keyword,searchContactData);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    // On failure the view receives only the keyword; the Throwable is not passed
                    // on.
                    mBaseView.onSearchFail(keyword);
                }
            }
        });
    }
}
