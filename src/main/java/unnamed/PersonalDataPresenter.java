/*
 * Loads the user's care data list through TeacherApiRepository and hands it to
 * showPersonalDtaResult, or calls onPersonalDtaError on failure. Nothing is requested when
 * TeacherVersionUtils.checkAmp3Api returns true for the API created in the constructor.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata.PersonalDataContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserCareData;

import java.util.List;

public class PersonalDataPresenter extends BasePresenter<PersonalDataContract.View> implements PersonalDataContract.Presenter {

    private Amp3Api ampApi;

    public PersonalDataPresenter(@NonNull PersonalDataContract.View baseView) {
        mBaseView = baseView;
        ampApi = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void getUserCareData() {
        if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
        TeacherApiRepository.getInstance().getUserCareData(new ApiManager.RequestCallback<List<UserCareData>>() {
            @Override
            public void onSuccess(List<UserCareData> data) {
                // The view is checked for null before each use, so a reply that arrives with no
                // view is dropped.
                if (mBaseView != null) {
                    mBaseView.showPersonalDtaResult(data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mBaseView != null) {
                    mBaseView.onPersonalDtaError();
                }
            }
        });
    }
}
