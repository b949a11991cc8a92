/*
 * View implementation that shows every message as a long Toast on the application context from
 * UIUtils, so it works without an activity. The success and warning alerts differ only in name and
 * go to the same toast.
 */
package unnamed;

import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.plus.base.IBaseView;

public class BaseToastView implements IBaseView {

    @Override
    public void toast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void toast(int msgRes) {
        Toast.makeText(UIUtils.getContext(), msgRes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void alertSuccess(String msg) {
        toast(msg);
    }

    @Override
    public void alertSuccess(int msgRes) {
        toast(msgRes);
    }

    @Override
    public void alertWarn(String msg) {
        toast(msg);
    }

    @Override
    public void alertWarn(int msgRes) {
        toast(msgRes);
    }

}
