package com.belnevia.solrifen.campus.mvp.presenter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.mobileim.kit.OpenConversationFragment;
import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.module.basis.util.log.LogUtil;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.holder.main.PageContainerHolder;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.view.main.IimView;

import unnamed.RongCloudUtils;

/**
 * The message page: the IM kit's conversation list as a child fragment of the page.
 */
public class ImPresenter extends BaseCommHolderPresenter<IimView, PageContainerHolder> {

    private static final String TAG_CONVERSATIONS = "im_conversation_list";

    @Override
    protected PageContainerHolder getHolder() {
        return new PageContainerHolder(this);
    }

    @Override
    protected void startShow() {
    }

    /**
     * When the tab opens: a logged-in user's IM is connected if it is not yet, the unread count
     * is refreshed and the conversation list is put into the page.
     */
    public void imInit() {
        if (!SystemManager.getInstance().isLogin()) {
            return;
        }
        if (!RongCloudUtils.isImLoggedIn) {
            RongCloudUtils.connect();
        }
        IMHelper.refreshGlobalUnReadMsg();

        FragmentManager fm = getChildFragmentManager();
        if (fm != null && fm.findFragmentByTag(TAG_CONVERSATIONS) == null) {
            try {
                fm.beginTransaction()
                        .replace(R.id.fl_page_container, new OpenConversationFragment(), TAG_CONVERSATIONS)
                        .commitAllowingStateLoss();
            } catch (RuntimeException e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        }
    }

    /** Takes the conversation list out of the page (e.g. on logout). */
    public void remove() {
        FragmentManager fm = getChildFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment conversations = fm.findFragmentByTag(TAG_CONVERSATIONS);
        if (conversations != null) {
            fm.beginTransaction().remove(conversations).commitAllowingStateLoss();
        }
    }

    private FragmentManager getChildFragmentManager() {
        if (mView instanceof Fragment && ((Fragment) mView).isAdded()) {
            return ((Fragment) mView).getChildFragmentManager();
        }
        return null;
    }
}
