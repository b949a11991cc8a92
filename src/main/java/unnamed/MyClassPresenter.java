/*
 * Requests the member list of a class from the user API and forwards it to the bound view's
 * showClassUserList. The null check on the view skips delivery when no view is set.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.myclass.MyClassContract;

import java.util.List;

public class MyClassPresenter extends BasePresenter<MyClassContract.View>
        implements MyClassContract.Presenter {

    public MyClassPresenter(@NonNull MyClassContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getClassUserList(String classId) {
        // classId is passed through as given, and no paging is applied.
        makeRequest(mBaseUserApi.getClassUserList(classId),
                new ApiObserver<List<UserComplete>>() {
                    @Override
                    public void onNextDo(List<UserComplete> data) {
                        if (mBaseView != null) {
                            mBaseView.showClassUserList(data);
                        }
                    }
                });
    }
}
