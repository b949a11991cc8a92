/*
 * Presenter for the teacher personal view. The constructor stores the view and creates an Amp3Api,
 * and the class adds no methods of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.TeacherPersonalContract;

public class TeacherPersonalPresenter extends BasePresenter<TeacherPersonalContract.View> implements TeacherPersonalContract.Presenter {

    private Amp3Api ampApi;

    public TeacherPersonalPresenter(@NonNull TeacherPersonalContract.View baseView) {
        mBaseView = baseView;
        ampApi = TeacherVersionUtils.createAmp3Api();
    }

}
