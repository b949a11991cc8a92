package com.belnevia.solrifen.campus.mvp.view.app;

import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.AppWithLabel;
import com.module.basis.ui.mvp.IBaseCommView;

import java.util.List;

/**
 * The app market page: favourite, recommended and guest apps, and apps grouped by service label.
 */
public interface IApplicationView extends IBaseCommView {

    void refreshFavorApp(List<AppInfo> applicationInfoList);

    void refreshGuestApp(List<AppInfo> applicationInfoList);

    void refreshRecommendApp(List<AppInfo> applicationInfoList);

    void refreshServiceLabelApp(List<AppWithLabel> appWithLabelList);

    /** Shows the next "got it" tip, the recommended-app one when recommentTipFlag. */
    void showNextKnownTipView(boolean recommentTipFlag);
}
