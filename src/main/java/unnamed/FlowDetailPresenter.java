/*
 * Loads one flow's detail for a MyFlowDetailContract view. The constructor builds an Amp3Api
 * through TeacherVersionUtils, and getFlowDetail passes that instance to the guard check before
 * each request. The request itself goes through the TeacherApiRepository singleton. The callback
 * casts the untyped success payload to FlowDetailInfo and hands it to the view, or reports the
 * error.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.MyFlowDetailContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowDetailInfo;

import java.util.Map;

public class FlowDetailPresenter
    extends BasePresenter<MyFlowDetailContract.View> implements MyFlowDetailContract.Presenter {

  private Amp3Api teacherApi;

  public FlowDetailPresenter(@NonNull MyFlowDetailContract.View mBaseView) {
    this.mBaseView = mBaseView;
    teacherApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override
  public void getFlowDetail(Map<String, String> params) {
    // When the check returns true, the method returns before any request, so neither view callback
    // fires for this call.
    if (TeacherVersionUtils.checkAmp3Api(teacherApi, this.mBaseView)) return;
    TeacherApiRepository.getInstance().getMyFlowDetail(params, new ApiManager.RequestCallback() {
      @Override
      public void onSuccess(Object info) {
        // The callback is raw, so the payload arrives as Object; a payload that is not a
        // FlowDetailInfo throws ClassCastException here.
        onFlowDetailLoaded(((FlowDetailInfo) info));
      }

      @Override
      public void onError(Throwable e) {
        // The view may have been cleared by the time the response arrives, so each callback checks
        // it before calling it.
        if (mBaseView != null) {
          mBaseView.onFlowDetailError();
        }
      }

      public void onFlowDetailLoaded(FlowDetailInfo info) {
        if (mBaseView != null) {
          mBaseView.showFlowDetailResult(info);
        }
      }
    });
  }
}
