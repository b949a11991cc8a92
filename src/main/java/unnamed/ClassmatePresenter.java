/*
 * Loads classmates and academies through the user API and passes each list to the view. Classmate
 * searches go through one tracked observer, so each new search disposes the previous one before
 * starting. Academy requests are not tracked.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.Academy;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.contact.classmate.ClassmateContract;

import java.util.List;

public class ClassmatePresenter extends BasePresenter<ClassmateContract.View> implements ClassmateContract.Presenter{

    public ClassmatePresenter(@NonNull ClassmateContract.View view) {
        mBaseView = view;
    }

    /**
     * The latest classmates request. A newer one cancels it, so an older answer is not added to
     * the new list.
     */
    private ApiObserver<List<UserComplete>> classmates;

    @Override
    public void getClassmates(String academyId, String majorId, String grade, String classId, String keyword, int page) {
        if (classmates != null) {
            classmates.dispose();
        }
        // The page size is fixed at 20, and all filters and the page number pass through
        // unchanged. The observer is assigned to the field inside the argument list, so the field
        // already holds it when makeRequest is called.
        makeRequest(mBaseUserApi.getClassmates(academyId, majorId, grade, classId, keyword, 20, page ),
                classmates = new ApiObserver<List<UserComplete>>() {
                    @Override
                    public void onNextDo(List<UserComplete> users) {
                        if (mBaseView != null) {
                            mBaseView.showClassmates(users);
                        }
                    }
                });
    }

    @Override
    public void getAcademy() {
        // Later calls do not cancel this request, so two overlapping calls can both reach
        // initAcademy.
        makeRequest(mBaseUserApi.getAcademy(), new ApiObserver<List<Academy>>() {
            @Override
            public void onNextDo(List<Academy> academies) {
                if (mBaseView != null) {
                    mBaseView.initAcademy(academies);
                }
            }
        });
    }
}
