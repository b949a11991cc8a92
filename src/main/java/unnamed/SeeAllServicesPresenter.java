/*
 * Stores the given view in mBaseView and adds nothing beyond BasePresenter and the
 * SeeAllServicesContract presenter interface.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teacher.seeallservices.SeeAllServicesContract;

public class SeeAllServicesPresenter extends BasePresenter<SeeAllServicesContract.View>
        implements SeeAllServicesContract.Presenter {

    public SeeAllServicesPresenter(@NonNull SeeAllServicesContract.View baseView) {
        mBaseView = baseView;
    }

}
