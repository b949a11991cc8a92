/*
 * Queries tasks for a TaskDoneDealContract view. The constructor builds an Amp3Api through
 * TeacherVersionUtils, and queryTasks checks it before each request. Caller params are passed
 * unchanged to the repository's queryTasks. The untyped payload is cast to TaskPageData for the
 * view, and any failure goes to onQueryTasksError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.done.deal.TaskDoneDealContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

import java.util.Map;

public class TaskDoneDealPresenter extends BasePresenter<TaskDoneDealContract.View>
    implements TaskDoneDealContract.Presenter {

  private Amp3Api teacherApi;

  public TaskDoneDealPresenter(@NonNull TaskDoneDealContract.View mBaseView) {
    this.mBaseView = mBaseView;
    teacherApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override public void queryTasks(Map<String, String> params) {
    // When the check returns true, the method returns before any request, so neither view callback
    // fires.
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;

    TeacherApiRepository.getInstance().queryTasks(params, new ApiManager.RequestCallback() {
      @Override
      public void onSuccess(Object taskData) {
        // The callback is raw, so a payload that is not TaskPageData throws ClassCastException at
        // this cast.
        onTasksLoaded((TaskPageData) taskData);
      }

      @Override
      public void onError(Throwable e) {
        // Checks the view first, because the response may arrive after the view has gone.
        if (mBaseView != null) {
          mBaseView.onQueryTasksError();
        }
      }

      public void onTasksLoaded(TaskPageData tasks) {
        if (mBaseView != null) {
          mBaseView.onQueryTasksSuccess(tasks);
        }
      }
    });
  }
}
