/*
 * Pairs a view and presenter for media inner info: getMediaInnerInfoFromDB takes an offset and
 * mId, getMediaInnerInfoAllFromDB takes nothing, and getMediaBasicInfo takes mId. The view has
 * three matching callbacks, two taking an InnerInfo list and one a MediaBasicInfo.
 */
package com.belnevia.solrifen.plus.ui.mediainnerinfo;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;

import java.util.List;

public interface MediaInnerInfoContract {

    interface View extends IBaseView {

        void showMediaInnerInfo(List<InnerInfo> innerInfos);

        void showMediaInnerInfoAll(List<InnerInfo> allMediaInnerInfoFromDB);

        void showMediaBasicInfo(MediaBasicInfo responseValue);
    }

    interface Presenter extends IBasePresenter<View> {

        void getMediaInnerInfoFromDB(int offset, String mId);

        void getMediaInnerInfoAllFromDB();

        void getMediaBasicInfo(String mId);
    }
}

