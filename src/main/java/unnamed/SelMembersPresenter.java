/*
 * Presenter for a member selection view; it holds only the view reference and makes no network
 * calls.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelMembersContract;

public class SelMembersPresenter extends BasePresenter<SelMembersContract.View>
        implements SelMembersContract.Presenter {


    public SelMembersPresenter(@NonNull SelMembersContract.View baseView) {
        mBaseView = baseView;
    }
}
