/*
 * Runs a paged task search, filtered by optional category and deal status, and reports back to its
 * view. After TeacherVersionUtils.checkAmp3Api allows it, searchMyJobs builds a query map and
 * hands it to TeacherApiRepository.searchTasks. The callback passes the results and the original
 * keyword to the view, or signals an error, whenever mBaseView is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmMyJobContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.HashMap;
import java.util.List;

public class ApmMyJobPresenter extends BasePresenter<ApmMyJobContract.View>
                                     implements ApmMyJobContract.Presenter {
    private Amp3Api amApi;

    public ApmMyJobPresenter(@NonNull ApmMyJobContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * keyword is final because the anonymous callback captures it and echoes it back with the
     * results.
     */
    public void searchMyJobs(final String keyword, String keyCategory, String pageNumber, String pageSize, String dealstatus) {
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("pageNumber", pageNumber);
        query.put("pageSize", pageSize);
        // keyCategory is sent under the key category and dealstatus under dealStatus, each only
        // when non-empty; with both empty the query holds just pageNumber, pageSize and keyword.
        if (!TextUtils.isEmpty(keyCategory)) {
            query.put("category", keyCategory);
        }
        query.put("keyword", keyword);
        if (!TextUtils.isEmpty(dealstatus)) {
            query.put("dealStatus", dealstatus);
        }
        TeacherApiRepository.getInstance().searchTasks(query, new ApiManager.RequestCallback<List<TaskCategoryInfo>>() {
            @Override
            public void onSuccess(List<TaskCategoryInfo> infos) {
                if(mBaseView != null){
                    mBaseView.onSearchSuccess(infos, keyword);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mBaseView != null){
                    mBaseView.onSearchError();
                }
            }
        });
    }
}
