/*
 * Searches the user's colleagues by keyword through TeacherApiRepository. It passes the result and
 * the keyword to the view, or signals an error. Nothing is sent when
 * TeacherVersionUtils.checkAmp3Api returns true for the API created in the constructor.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata.MineDeptContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;

import java.util.HashMap;
import java.util.Map;

public class MineDeptPresenter extends BasePresenter<MineDeptContract.View> implements MineDeptContract.Presenter {
  Amp3Api ampApi;

  public MineDeptPresenter(@NonNull MineDeptContract.View baseView) {
    mBaseView = baseView;
    ampApi = TeacherVersionUtils.createAmp3Api();
  }

  public void search(final String keyword) {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    Map<String, String> queryParam = new HashMap<>();
    // The keyword is sent exactly as given.
    queryParam.put("keyword", keyword);
    TeacherApiRepository.getInstance().searchMyColleagues(queryParam, new ApiManager.RequestCallback<ColleaguesDatas>() {
      @Override public void onSuccess(ColleaguesDatas data) {
        // Each callback checks mBaseView for null, so a reply that arrives with no view does
        // nothing.
        if (mBaseView != null) {
          mBaseView.getContactDataSuccess(data, keyword);
        }
      }

      @Override public void onError(Throwable throwable) {
        if (mBaseView != null) {
          mBaseView.getContactDataError();
        }
      }
    });
  }
}
