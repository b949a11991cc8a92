/*
 * Holds the given view in mBaseView and adds nothing else, so any presenter behavior comes from
 * BasePresenter.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmJobsDoneContract;

public class ApmJobsDonePresenter extends BasePresenter<ApmJobsDoneContract.View>
                                  implements ApmJobsDoneContract.Presenter {
    public ApmJobsDonePresenter(@NonNull ApmJobsDoneContract.View view) {
        mBaseView = view;
    }
}
