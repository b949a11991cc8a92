/*
 * Binds a FromMeContract view to the shared BasePresenter by storing it in the inherited mBaseView
 * field; it adds no requests of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.FromMeContract;

public class FromMePresenter extends BasePresenter<FromMeContract.View>
    implements FromMeContract.Presenter {

  public FromMePresenter(@NonNull FromMeContract.View mBaseView) {
    this.mBaseView = mBaseView;
  }
}
