/*
 * Only binds the given view to the presenter and adds no requests of its own to the base class.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.reward.RewardContract;

public class RewardPresenter extends BasePresenter<RewardContract.View>
        implements RewardContract.Presenter {

    public RewardPresenter(@NonNull RewardContract.View baseView) {
        this.mBaseView = baseView;
    }
}
