package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.unknown.UnknownContract;

/**
 * Presenter for the unknown screen; its constructor only binds the view and it issues no requests.
 */
public class UnknownPresenter extends BasePresenter<UnknownContract.View> implements UnknownContract.Presenter {

    public UnknownPresenter(@NonNull UnknownContract.View view) {
        mBaseView = view;
    }
}
