/*
 * Stores its view in mBaseView and defines no other behavior; everything else comes from
 * BasePresenter.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.ApmJobsContract;

public class ApmJobsPresenter extends BasePresenter<ApmJobsContract.View>
                              implements ApmJobsContract.Presenter {
    public ApmJobsPresenter(@NonNull ApmJobsContract.View view) {
        mBaseView = view;
    }
}
