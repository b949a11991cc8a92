/*
 * Loads one task, marks it read, and quick-handles it for a TaskDetailContract view. The
 * constructor builds an Amp3Api through TeacherVersionUtils, and every public method checks it
 * first. getTaskDetail and quickDealTask go through the TeacherApiRepository singleton with
 * callbacks. markTaskAsRead instead calls teacherApi directly through the inherited makeAmpRequest
 * with an ApiObserver. Both write paths show a loading view before the request, and their success
 * callbacks dismiss it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.TaskDetailContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailPresenter extends BasePresenter<TaskDetailContract.View>
    implements TaskDetailContract.Presenter {

  private Amp3Api teacherApi;

  public TaskDetailPresenter(@NonNull TaskDetailContract.View mBaseView) {
    this.mBaseView = mBaseView;
    teacherApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override public void getTaskDetail(String taskId, String serviceId) {
    // When the check returns true, the method returns before any request, so no view callback
    // fires for this call.
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;

    HashMap<String, String> queryParams = new HashMap<String, String>(0);
    queryParams.put("taskId", taskId);
    queryParams.put("serviceId", serviceId);

    TeacherApiRepository.getInstance()
        .getTaskDetail(queryParams, new ApiManager.RequestCallback() {
          @Override
          public void onSuccess(Object taskInfo) {
            onTaskDetailLoaded(((TaskInfo) taskInfo));
          }

          @Override
          public void onError(Throwable e) {
            if (mBaseView != null) {
              // One server error is recognised by its exact message text, a code and a
              // description, compared case-sensitively. That message opens the already-handled
              // dialog instead of the generic error.
              if (TextUtils.equals(e.getMessage(), "900,任务已经处理过")) {
                mBaseView.showDealedDialog();
              } else {
                mBaseView.onTaskDetailError();
              }
            }
          }

          public void onTaskDetailLoaded(TaskInfo taskInfo) {
            if (mBaseView != null) {
              mBaseView.showDetailResult(taskInfo);
            }
          }
        });
  }

  @Override public void markTaskAsRead(String serviceId, String taskId, String flowInstanceId) {
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;

    HashMap<String, String> queryParams = new HashMap<String, String>(0);
    queryParams.put("serviceId", serviceId);
    queryParams.put("taskId", taskId);
    queryParams.put("flowInstanceId", flowInstanceId);
    // The loading view is shown before the request; the success callback below dismisses it before
    // reporting onReadedSuccess.
    if (mBaseView != null) {
      mBaseView.showLoadingView();
    }
    // This path uses teacherApi directly through makeAmpRequest rather than the repository
    // singleton used by the other two methods.
    makeAmpRequest(teacherApi.markTaskAsRead(queryParams), new ApiObserver<Object>() {

      @Override public void onNextDo(Object result) {
        mBaseView.dismissLoadingView();
        mBaseView.onReadedSuccess();
      }
    });
  }

  @Override public void quickDealTask(Map<String, Object> map, final String dealType) {
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, mBaseView)) {
      return;
    }
    // With no network, a toast is shown and the method returns before the loading view appears, so
    // nothing is left to dismiss.
    if (!NetWorkUtil.isNetWorkAvailable()) {
        ToastUtils.showToast(UIUtils.getContext(), UIUtils.getString(
            R.string.network_is_unavailable));
          return;
    }
    if (mBaseView != null) {
      mBaseView.showLoadingView();
    }
    TeacherApiRepository.getInstance().quickDealTask(map, new ApiManager.RequestCallback<Object>() {
      @Override public void onSuccess(Object goDeal) {
        if (mBaseView != null) {
          mBaseView.dismissLoadingView();
          // A dealType of exactly "2" reports a quick deal; any other value, including null,
          // reports a confirmed read.
          if (TextUtils.equals(dealType, "2")) {
            mBaseView.onQuickDealSuccess();
          } else {
            mBaseView.onComfirmReadSuccess();
          }
        }
      }

      @Override public void onError(Throwable e) {
        if (mBaseView != null) {
          // The loading view is dismissed before reporting the error, so the error path does not
          // leave it on screen.
          mBaseView.dismissLoadingView();
          mBaseView.onTaskDetailError();
        }
      }
    });
  }
}
