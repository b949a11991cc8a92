/*
 * Creates the presenter for an AmpMemberContract view; the constructor only stores the view, and
 * no requests are made here.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp.AmpMemberContract;

public class AmpMemberPresenter extends BasePresenter<AmpMemberContract.View>
        implements AmpMemberContract.Presenter {

    public AmpMemberPresenter(@NonNull AmpMemberContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
