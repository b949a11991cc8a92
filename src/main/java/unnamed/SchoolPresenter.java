/*
 * Loads the campus media accounts and a media list for the school contact view. Each method builds
 * a request, passes it to makeRequest with an ApiObserver, and the observer hands the list to the
 * view only while mBaseView is non-null. The two lists come from different APIs: mBaseUserApi for
 * campus media, and a MediaApi created through ApiManager for the media list.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.contact.school.SchoolContract;

import java.util.ArrayList;
import java.util.List;

public class SchoolPresenter extends BasePresenter<SchoolContract.View> implements SchoolContract.Presenter {

    public SchoolPresenter(@NonNull SchoolContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getCampusMedia(int page) {
        // The name filter is null and the page size is fixed at 20. The page number is passed
        // through unchanged.
        makeRequest(mBaseUserApi.getCampusMedia(null, 20, page), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> model) {
                if (mBaseView != null) {
                    mBaseView.showCampusMedia(model);
                }
            }
        });
    }

    @Override
    public void getMediaList(String mediaTpye, final String name, int page, int pageSize) {

        makeRequest(ApiManager.getInstance().create(MediaApi.class).getMediaList(mediaTpye, name, page, pageSize), new ApiObserver<List<FocusMedia>>() {
            @Override
            public void onNextDo(List<FocusMedia> model) {
                if (mBaseView != null) {
                    // The flag is true only when name is non-null and non-empty: "abc" gives true,
                    // while null or "" gives false.
                    mBaseView.showMediaList(model, !TextUtils.isEmpty(name));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    // After a failure the view still gets a result, an empty list with the same
                    // flag, so it hears back for a failed request as well as a successful one.
                    mBaseView.showMediaList(new ArrayList<FocusMedia>(), !TextUtils.isEmpty(name));
                }
            }
        });
    }
}
