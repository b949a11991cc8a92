/*
 * Presenter that only stores its view in the inherited mBaseView and issues no requests of its
 * own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.job.category.CategoryContract;

public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter{

    public CategoryPresenter(@NonNull CategoryContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

}
