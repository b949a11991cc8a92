/*
 * Loads one page of tasks for its view through TeacherApiRepository.queryTasks, with page size,
 * deal status and distribute fixed in the query. Success is cast to TaskPageData and routed
 * through showTasks, and failure calls onQueryTasksError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.ApmToSeeContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

import java.util.HashMap;
import java.util.Map;

public class ApmToSeePresenter extends BasePresenter<ApmToSeeContract.View>
                               implements ApmToSeeContract.Presenter {
    private Amp3Api amApi;

    public ApmToSeePresenter(@NonNull ApmToSeeContract.View view) {
        mBaseView = view;
        amApi = TeacherVersionUtils.createAmp3Api();
    }

    public void loadToSeeTasks(int pageNumber) {
        // pageNumber 2 becomes "2"; pageSize stays "20" and distribute here is "0".
        Map<String, String> query = new HashMap<>(0);
        query.put("pageNumber", String.valueOf(pageNumber));
        query.put("pageSize", String.valueOf(20));
        query.put("dealStatus", "ACTIVE");
        query.put("distribute", "0");
        // The map is built first, so a true result from the gate simply drops it.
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
