/*
 * Attaches an AcceptMoreContract view to a presenter that stores it in mBaseView and adds no
 * behaviour of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptMoreContract;

public class AcceptMorePresenter extends BasePresenter<AcceptMoreContract.View> implements AcceptMoreContract.Presenter{

    public AcceptMorePresenter(@NonNull AcceptMoreContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
