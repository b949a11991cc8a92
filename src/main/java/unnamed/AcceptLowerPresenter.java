/*
 * Attaches an AcceptLowerContract view to a presenter that stores it in mBaseView and adds no
 * requests of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptLowerContract;

public class AcceptLowerPresenter extends BasePresenter<AcceptLowerContract.View> implements AcceptLowerContract.Presenter {
    public AcceptLowerPresenter(@NonNull AcceptLowerContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
