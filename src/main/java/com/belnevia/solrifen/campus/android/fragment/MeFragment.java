package com.belnevia.solrifen.campus.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.campus.android.holder.me.MeHolder;
import com.belnevia.solrifen.plus.model.HeadWearUpdate;
import com.belnevia.solrifen.plus.model.SchoolNumEvent;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.bean.event.MsgFansEvent;
import com.belnevia.solrifen.user.bean.event.MsgReplyAllReadEvent;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" tab of the home screen. The page itself is MeHolder; this fragment gives it a place in
 * the tab host, refreshes its counters when the tab comes back and hands it the events it reacts
 * to.
 */
public class MeFragment extends Fragment {

    private MeHolder mMeHolder;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMeHolder = new MeHolder(getActivity());
        View root = mMeHolder.getRootView();
        // The holder inflates without a parent; a reused root must leave its old parent first.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The holder only fills itself on refresh: the first showing loads the user and counters.
        mMeHolder.refreshLoginUserInfoAndInitUserInfo();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab switches hide and show the fragment; the counters are reloaded when it reappears.
        if (!hidden && mMeHolder != null) {
            mMeHolder.refreshStatics();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mMeHolder != null) {
            mMeHolder.onDestroy();
            mMeHolder = null;
        }
    }

    public MeHolder getMeHolder() {
        return mMeHolder;
    }

    /** New fans or visitors pushed from the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgFansEvent(MsgFansEvent event) {
        if (mMeHolder != null) {
            mMeHolder.setPushNewVisitorOrNewFans(event);
        }
    }

    /** The replies were read in the circle: the reply badge goes away. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyAllRead(MsgReplyAllReadEvent event) {
        if (mMeHolder != null) {
            mMeHolder.showNewReplyRedDot(0);
        }
    }

    /** The profile was edited elsewhere: name, photo and class are reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveUserInfo(SaveUserInfoEvent event) {
        if (mMeHolder != null) {
            mMeHolder.refreshLoginUserInfoAndInitUserInfo();
        }
    }

    /** A head wear was put on in the head-wear mall: the user is reloaded, with it over the picture. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadWearUpdate(HeadWearUpdate event) {
        if (mMeHolder != null) {
            mMeHolder.refreshLoginUserInfoAndInitUserInfo();
        }
    }

    /** A user was followed or unfollowed on another screen: the follow count is reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event) {
        if (mMeHolder != null) {
            mMeHolder.refreshStatics();
        }
    }

    /** The media accounts I manage arrived (ApiManager.fetchSchoolList): the schools row shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchoolNum(SchoolNumEvent event) {
        if (mMeHolder != null) {
            mMeHolder.refreshSchoolLayout(event.schoolNum);
        }
    }
}
