/*
 * Binds a TemplateContract view to the shared BasePresenter by storing it in the inherited
 * mBaseView field; it adds no requests of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.template.TemplateContract;

public class TemplatePresenter extends BasePresenter<TemplateContract.View>
    implements TemplateContract.Presenter {

  public TemplatePresenter(@NonNull TemplateContract.View mBaseView) {
    this.mBaseView = mBaseView;
  }

}
