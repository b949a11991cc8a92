/*
 * Implements the inner-info view with a showInnerInfo that ignores the list it receives.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.ui.innerinfo.InnerInfoContract;

import java.util.List;

/**
 * 私信空视图
 */
public class InnerInfoEmptyView extends BaseToastView implements InnerInfoContract.View {

    @Override
    public void showInnerInfo(List<InnerInfo> infos) {

    }
}
