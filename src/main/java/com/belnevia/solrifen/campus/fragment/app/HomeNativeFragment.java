/*
 * Native home page fragment that builds a HomeNativeHolder as its content and passes its public
 * calls through to that holder. It supplies no presenter class. On every resume it checks the
 * shared PublishFreshManager flag. If the flag is set, it clears it and tells the holder to switch
 * to the new page, so a flag set elsewhere leads to one switch.
 */
package com.belnevia.solrifen.campus.fragment.app;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.home.HomeNativeHolder;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;

import org.json.JSONArray;

public class HomeNativeFragment extends BaseHolderFragment {
    /**
     * Set only in getContentHolder. Most wrappers below call it without a null check, so they must
     * run after the base class has asked for the content holder; only showChooseSchoolBtn and
     * showNextKnownTipView skip the call when it is null.
     */
    HomeNativeHolder homeNativeHolder;

    @Override
    protected BaseHolder getContentHolder() {
        homeNativeHolder = new HomeNativeHolder(getPageActivity());
        return homeNativeHolder;
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.home_native);
    }

    public void toggleNavBar(boolean show) {
        homeNativeHolder.toggleNavBar(show);
    }

    public void refreshHomeView() {
        homeNativeHolder.initTitleView();
    }

    public void showMsgTip(boolean isShow){
        homeNativeHolder.showMsgTip(isShow);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (PublishFreshManager.mPublishFreshFlag) {
            // The flag is cleared before switching, so a later resume with no new flag set does
            // not switch again.
            PublishFreshManager.mPublishFreshFlag = false;
            homeNativeHolder.switchNewPage();
        }
    }

    public int getCiclePostion(){
       return homeNativeHolder.getCiclePostion();
    }

    public void refreshCurrentPage(){
        homeNativeHolder.refreshCurrentPage();
    }

    public void showChooseSchoolBtn(){
        if (homeNativeHolder!=null){
            homeNativeHolder.showChooseSchoolBtn();
        }
    }

    public void showNextKnownTipView(JSONArray array){
        if (homeNativeHolder!=null){
            homeNativeHolder.showNextKnownTipView(array);
        }
    }
}
