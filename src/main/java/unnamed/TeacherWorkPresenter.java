/*
 * Keeps the given view in mBaseView and adds no behaviour beyond BasePresenter and
 * TeacherWorkContract.Presenter.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teacher.work.TeacherWorkContract;

public class TeacherWorkPresenter extends BasePresenter<TeacherWorkContract.View>
        implements TeacherWorkContract.Presenter {

    public TeacherWorkPresenter(@NonNull TeacherWorkContract.View baseView) {
        mBaseView = baseView;
    }

}
