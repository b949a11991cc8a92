/*
 * Runs a paged task search for its view and reports back to it. The constructor stores the view
 * and creates amApi, which search uses only for the checkAmp3Api gate. The query map is sent
 * through TeacherApiRepository.searchTasks, whose callback gives the view the result list with the
 * keyword, or an error, when mBaseView is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmSawContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.HashMap;
import java.util.List;

public class ApmSawPresenter extends BasePresenter<ApmSawContract.View>
                             implements ApmSawContract.Presenter {
    private Amp3Api amApi;

    public ApmSawPresenter(@NonNull ApmSawContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * keyword is final so the anonymous callback can pass it back alongside the results.
     */
    public void search(final String keyword, String category, String pageNumber, String pageSize) {
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("pageNumber", pageNumber);
        query.put("pageSize", pageSize);
        // An empty or null category leaves the key out; the other three keys are always put.
        if (!TextUtils.isEmpty(category)) {
            query.put("category", category);
        }
        query.put("keyword", keyword);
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
