/*
 * Runs a paged task search for its view and reports the outcome back to it. The constructor stores
 * the view in mBaseView and creates amApi. search asks TeacherVersionUtils.checkAmp3Api whether to
 * stop, builds a query map and passes it to the TeacherApiRepository singleton. That singleton's
 * callback forwards either the results with the keyword or an error to the view, whenever
 * mBaseView is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmDoneContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.HashMap;
import java.util.List;

public class ApmDonePresenter extends BasePresenter<ApmDoneContract.View>
                              implements ApmDoneContract.Presenter{
    private Amp3Api amApi;

    public ApmDonePresenter(@NonNull ApmDoneContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    public void search(final String keyword, String category, String pageNumber, String pageSize) {
        // A true result ends the call before any request is made, so neither view callback fires.
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("pageNumber", pageNumber);
        query.put("pageSize", pageSize);
        // category is added only when non-empty; pageNumber, pageSize and keyword are always put,
        // even when null.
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
