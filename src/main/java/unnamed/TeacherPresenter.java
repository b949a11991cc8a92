/*
 * Loads the department list for a tenant and the teachers of one department for the teacher
 * contact view. Both go through mBaseUserApi, and results are passed on only while mBaseView is
 * non-null. Neither observer overrides onError, so a failed request leaves the view without a
 * result.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.DepartVo;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.contact.teacher.TeacherContract;

import java.util.List;

public class TeacherPresenter extends BasePresenter<TeacherContract.View> implements TeacherContract.Presenter {

    public TeacherPresenter(@NonNull TeacherContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getDeportVo(String tenantId) {
        makeRequest(mBaseUserApi.getDeportVo(tenantId), new ApiObserver<List<DepartVo>>() {
            @Override
            public void onNextDo(List<DepartVo> model) {
                if (mBaseView != null) {
                    mBaseView.showDeportVo(model);
                }
            }
        });
    }

    @Override
    public void getTeacher(String departld, int page) {
        // The nickname is null and the page size is 1000, so one page asks for up to 1000 teachers
        // of the given department.
        makeRequest(mBaseUserApi.getTeacher(null, departld, 1000, page), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> model) {
                if (mBaseView != null) {
                    mBaseView.showTeacher(model);
                }
            }
        });
    }
}
