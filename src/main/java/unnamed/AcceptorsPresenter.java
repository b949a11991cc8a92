/*
 * Attaches an AcceptorsContract view to a presenter that stores it in mBaseView and adds no
 * requests of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptorsContract;

public class AcceptorsPresenter extends BasePresenter<AcceptorsContract.View> implements AcceptorsContract.Presenter{

    public AcceptorsPresenter(@NonNull AcceptorsContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
