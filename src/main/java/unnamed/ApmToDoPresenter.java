/*
 * Loads one page of tasks for its view through TeacherApiRepository.queryTasks, with page size,
 * deal status and distribute fixed. A successful reply goes through showTasks to
 * onQueryTasksLoaded, and a failure calls onQueryTasksError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.ApmToDoContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

import java.util.HashMap;
import java.util.Map;

public class ApmToDoPresenter extends BasePresenter<ApmToDoContract.View>
                              implements ApmToDoContract.Presenter{
    private Amp3Api amApi;

    public ApmToDoPresenter(@NonNull ApmToDoContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    public void loadToDoTasks(int pageNumber) {
        // pageNumber 3 becomes the string "3"; pageSize is always "20" and distribute always "2".
        Map<String, String> query = new HashMap<>(0);
        query.put("pageNumber", String.valueOf(pageNumber));
        query.put("pageSize", String.valueOf(20));
        query.put("dealStatus", "ACTIVE");
        query.put("distribute", "2");
        // The query is built before this check, so when it returns true the map is just discarded.
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        TeacherApiRepository.getInstance().queryTasks(query, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                showTasks((TaskPageData) o);
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    mBaseView.onQueryTasksError();
                }
            }
        });
    }

    void showTasks(TaskPageData data) {
        if (mBaseView != null) {
            mBaseView.onQueryTasksLoaded(data);
        }
    }
}
