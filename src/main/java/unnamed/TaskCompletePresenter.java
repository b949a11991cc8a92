/*
 * Queries the current user's flow tasks for a TaskCompleteContract view. The constructor builds an
 * Amp3Api through TeacherVersionUtils, and queryMyFlowTasks checks it before each request. Caller
 * params are passed unchanged to the TeacherApiRepository singleton. The untyped payload is cast
 * to TaskPageData for the view, and any failure goes to onQueryTasksError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.complete.TaskCompleteContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

import java.util.Map;

public class TaskCompletePresenter extends BasePresenter<TaskCompleteContract.View>
    implements TaskCompleteContract.Presenter {
  private Amp3Api teacherApi;

  public TaskCompletePresenter(@NonNull TaskCompleteContract.View mBaseView) {
    this.mBaseView = mBaseView;
    teacherApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override public void queryMyFlowTasks(Map<String, String> params) {
    // When the check returns true, the method returns before any request, so neither view callback
    // fires.
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;
    TeacherApiRepository.getInstance().queryMyFlowTasks(params, new ApiManager.RequestCallback() {
      @Override
      public void onSuccess(Object taskData) {
        // The raw callback delivers an Object, so a payload that is not TaskPageData throws
        // ClassCastException here.
        onTasksLoaded((TaskPageData) taskData);
      }

      @Override
      public void onError(Throwable e) {
        // Checks the view first, as the response may arrive after the view has gone.
        if (mBaseView != null) {
          mBaseView.onQueryTasksError();
        }
      }

      public void onTasksLoaded(TaskPageData taskData) {
        if (mBaseView != null) {
          mBaseView.onQueryTasksSuccess(taskData);
        }
      }
    });
  }
}
