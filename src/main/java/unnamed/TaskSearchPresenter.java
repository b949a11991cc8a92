/*
 * Runs a paged keyword search over tasks for a TaskSearchContract view. The constructor builds an
 * Amp3Api through TeacherVersionUtils, and search checks it first. search builds a query map and
 * sends it through the TeacherApiRepository singleton with a typed callback. On success the view
 * receives the task category list together with the keyword that produced it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.search.TaskSearchContract;

import java.util.HashMap;
import java.util.List;

public class TaskSearchPresenter extends BasePresenter<TaskSearchContract.View>
    implements TaskSearchContract.Presenter {

  private Amp3Api teacherApi;

  public TaskSearchPresenter(@NonNull TaskSearchContract.View mBaseView) {
    this.mBaseView = mBaseView;
    teacherApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override
  public void search(final String q, String category, String pageNumber, String pageSize) {
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;
    HashMap<String, String> queryMap = new HashMap<>();
    queryMap.put("pageNumber", pageNumber);
    queryMap.put("pageSize", pageSize);
    // A null or empty category leaves the key out entirely, while pageNumber, pageSize and keyword
    // are always put, even when null.
    if (!TextUtils.isEmpty(category)) {
      queryMap.put("category", category);
    }
    queryMap.put("keyword", q);
    TeacherApiRepository.getInstance()
        .searchTasks(queryMap, new ApiManager.RequestCallback<List<TaskCategoryInfo>>() {
          // The callback is typed as List<TaskCategoryInfo>, so unlike the raw callbacks elsewhere
          // no cast is needed here.
          @Override
          public void onSuccess(List<TaskCategoryInfo> tasks) {
            if (mBaseView != null) {
              mBaseView.onQueryTasksSuccess(tasks, q);
            }
          }

          @Override
          public void onError(Throwable e) {
            if (mBaseView != null) {
              mBaseView.onQueryTasksError();
            }
          }
        });
  }
}
