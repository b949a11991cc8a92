/*
 * Implements every media view callback as an empty method, so an anonymous subclass can override
 * just the one callback it needs and ignore the rest.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.ui.mediainnerinfo.MediaInnerInfoContract;

import java.util.List;

public class MediaInnerInfoEmptyView extends BaseToastView implements MediaInnerInfoContract.View {

    @Override
    public void showMediaInnerInfo(List<InnerInfo> innerInfoList) {

    }

    @Override
    public void showMediaInnerInfoAll(List<InnerInfo> innerInfoList) {

    }

    @Override
    public void showMediaBasicInfo(MediaBasicInfo mediaBasicInfo) {

    }

}
