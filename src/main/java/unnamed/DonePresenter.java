/*
 * Binds a DoneContract view to the shared BasePresenter by storing it in the inherited mBaseView
 * field; it adds no requests of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teahceramp.work.done.DoneContract;

public class DonePresenter extends BasePresenter<DoneContract.View>
    implements DoneContract.Presenter {

  public DonePresenter(@NonNull DoneContract.View mBaseView) {
    this.mBaseView = mBaseView;
  }
}
