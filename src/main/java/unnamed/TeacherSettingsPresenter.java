/*
 * Presenter for the teacher settings view that only stores the view passed to its constructor.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.mine.settings.TeacherSettingsContract;

public class TeacherSettingsPresenter extends BasePresenter<TeacherSettingsContract.View> implements TeacherSettingsContract.Presenter {
  public TeacherSettingsPresenter(@NonNull TeacherSettingsContract.View baseView) {
    mBaseView = baseView;
  }
}
