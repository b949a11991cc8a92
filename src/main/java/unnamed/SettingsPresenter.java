/*
 * Presenter for the settings screen; it only stores its view in mBaseView and adds no operations
 * of its own.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.settings.SettingsContract;

public class SettingsPresenter extends BasePresenter<SettingsContract.View> implements SettingsContract.Presenter {

    public SettingsPresenter(@NonNull SettingsContract.View view) {
        mBaseView = view;
    }

}
