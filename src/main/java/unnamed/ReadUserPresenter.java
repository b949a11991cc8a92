/*
 * Fetches who has read a given task for a ReadUserContract view. The constructor builds an Amp3Api
 * through TeacherVersionUtils and checks it before each request. getReadTaskDetail packs the
 * status, flow instance and service ids into a query map. It sends the map through the
 * TeacherApiRepository singleton, then casts the untyped success payload to ReadTaskDetailBean for
 * the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.ReadUserContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ReadTaskDetailBean;

import java.util.HashMap;

public class ReadUserPresenter
    extends BasePresenter<ReadUserContract.View> implements ReadUserContract.Presenter {
  private Amp3Api teacherApi;

  public ReadUserPresenter(@NonNull ReadUserContract.View mBaseView) {
    this.mBaseView = mBaseView;
    teacherApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override
  public void getReadTaskDetail(String status, String flowInstanceId, String serviceId) {
    // When the check returns true, the method returns before any request, so neither view callback
    // fires for this call.
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;

    // Each of the three keys is always put, even with a null value, so the repository receives
    // exactly these three keys.
    HashMap<String, String> queryParams = new HashMap<String, String>(0);
    queryParams.put("status", status);
    queryParams.put("flowInstanceId", flowInstanceId);
    queryParams.put("serviceId", serviceId);

    TeacherApiRepository.getInstance()
        .getReadTaskDetail(queryParams, new ApiManager.RequestCallback() {
          @Override
          public void onSuccess(Object readTaskDetail) {
            // The raw callback hands over an Object, so the cast fails with ClassCastException if
            // the payload is not a ReadTaskDetailBean.
            onReadTaskDetailLoaded(((ReadTaskDetailBean) readTaskDetail));
          }

          @Override
          public void onError(Throwable e) {
            // Checks the view first, because the response can arrive after the view has gone.
            if (mBaseView != null) {
              mBaseView.onUserResultError();
            }
          }

          public void onReadTaskDetailLoaded(ReadTaskDetailBean readTaskDetail) {
            if (mBaseView != null) {
              mBaseView.showUserResult(readTaskDetail);
            }
          }
        });
  }
}
