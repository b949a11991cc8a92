/*
 * Presenter for a college-level selection view; it only stores the view it is given and issues no
 * requests itself.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevCollegeContract;

public class SelLevCollegePresenter extends BasePresenter<SelLevCollegeContract.View>
        implements SelLevCollegeContract.Presenter {


    public SelLevCollegePresenter(@NonNull SelLevCollegeContract.View baseView) {
        mBaseView = baseView;
    }
}
