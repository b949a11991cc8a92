/*
 * Attaches an AcceptMainContract view to a presenter that only keeps it in mBaseView and defines
 * no requests.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptMainContract;

public class AcceptMainPresenter extends BasePresenter<AcceptMainContract.View> implements AcceptMainContract.Presenter {

    public AcceptMainPresenter(@NonNull AcceptMainContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
