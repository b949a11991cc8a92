/*
 * Presenter for the department view. It holds an Amp3Api created at construction, and
 * searchMyColleagues runs the TeacherVersionUtils.checkAmp3Api check without using queryParam.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.department.MyDepartmentContract;

import java.util.Map;

public class MyDepartmentPresenter extends BasePresenter<MyDepartmentContract.View> implements MyDepartmentContract.Presenter {

    private Amp3Api ampApi;

    public MyDepartmentPresenter(@NonNull MyDepartmentContract.View baseView) {
        this.mBaseView = baseView;
        ampApi = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void searchMyColleagues(Map<String, String> queryParam) {
        if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    }
}
