/*
 * Attaches an AcceptSelContract view to a presenter that keeps it in mBaseView and defines no
 * requests of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptSelContract;

public class AcceptSelPresenter extends BasePresenter<AcceptSelContract.View> implements AcceptSelContract.Presenter {
    public AcceptSelPresenter(@NonNull AcceptSelContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
