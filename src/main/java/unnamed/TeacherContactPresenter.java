/*
 * Queries authorisation notices, always the first page with up to 100 entries, and passes the
 * result or an error to the view. The Amp3Api sits in a static field, so each new presenter
 * replaces the one seen by all instances.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.TeacherContactContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;

import java.util.HashMap;
import java.util.Map;

public class TeacherContactPresenter extends BasePresenter<TeacherContactContract.View> implements TeacherContactContract.Presenter {
  private static Amp3Api ampApi;

  public TeacherContactPresenter(@NonNull TeacherContactContract.View baseView) {
    mBaseView = baseView;
    ampApi = TeacherVersionUtils.createAmp3Api();
  }

  public void queryAuthNotices() {
    Map<String, String> queryParam = new HashMap<>();
    queryParam.put("pageNumber", "1");
    queryParam.put("pageSize", "100");
    // The query map is built before the check but is sent only when checkAmp3Api returns false.
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().queryAuthNotice(queryParam, new ApiManager.RequestCallback<QueryAuthNoticeData>() {
      @Override public void onSuccess(QueryAuthNoticeData data) {
        if (mBaseView != null) {
          mBaseView.queryAuthSuccess(data);
        }
      }

      @Override public void onError(Throwable throwable) {
        if (mBaseView != null) {
          mBaseView.queryAuthError();
        }
      }
    });
  }
}
