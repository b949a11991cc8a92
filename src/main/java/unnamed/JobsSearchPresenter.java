/*
 * Runs a paged task search for its view. After the checkAmp3Api gate, searchJobs builds a query
 * map and sends it through TeacherApiRepository.searchTasks. The callback reports the list with
 * the keyword through onQueryTasksSuccess, or calls onQueryTasksError, when mBaseView is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search.JobsSearchContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.HashMap;
import java.util.List;

public class JobsSearchPresenter extends BasePresenter<JobsSearchContract.View>
                                 implements JobsSearchContract.Presenter {
    private Amp3Api amApi;

    public JobsSearchPresenter(@NonNull JobsSearchContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * category comes before keyword in this signature; keyword is final so the callback can return
     * it with the results.
     */
    public void searchJobs(String category, final String keyword, String pageNumber, String pageSize) {
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("pageNumber", pageNumber);
        query.put("pageSize", pageSize);
        // category is sent only when non-empty; pageNumber, pageSize and keyword are always put,
        // null or not.
        if (!TextUtils.isEmpty(category)) {
            query.put("category", category);
        }
        query.put("keyword", keyword);
        TeacherApiRepository.getInstance().searchTasks(query, new ApiManager.RequestCallback<List<TaskCategoryInfo>>() {
            @Override
            public void onSuccess(List<TaskCategoryInfo> list) {
                // No view call is made if mBaseView is null by the time the reply arrives.
                if(mBaseView != null){
                    mBaseView.onQueryTasksSuccess(list, keyword);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mBaseView != null){
                    mBaseView.onQueryTasksError();
                }
            }
        });
    }
}
