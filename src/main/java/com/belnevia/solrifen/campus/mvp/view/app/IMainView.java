package com.belnevia.solrifen.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;

import org.json.JSONArray;

/**
 * The main page with its bottom tabs.
 */
public interface IMainView extends IBaseCommView {

    void hintUnreadMessageSize(int hintSize);

    void pullUserPageData();

    void setCurrentTab(int postion);

    void swithcFragment(int postion);

    void showTopNavTip(boolean isShow);

    /** Red dot on the home tab. */
    void showHomeNavTip(boolean isShow);

    void showOrHideTabBar(boolean show);

    void toggleNavBar(boolean show);

    void switchHomeTopTab(String url);

    /** Tips an H5 page asks to show one after the other. */
    void showNextKnownTipView(JSONArray jsonArray);

    /** Loads a url into the web page shown at the given tab. */
    void loadUrl(int position, String url);

    void closeAd();

    /** Counts of new replies and new fans on the user page tab. */
    void showUserPageTip(int replyMsgNum, int fansNum);

    void showAd(AdItem adItem);
}
