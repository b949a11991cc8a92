/*
 * Detail-screen holder whose one task beyond inflating its layout is to place an
 * InputBorderFragment in the fl_comment_input container of a given fragment, at most once per
 * holder.
 */
package com.belnevia.solrifen.campus.android.holder.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

public class FreshDetailHolder extends BaseHolder<FreshItem> {

    private boolean mInitInputFinish;

    @Override
    protected void initViewConfig() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_fresh_detail;
    }

    /**
     * Builds the fragment through its no-argument constructor and attaches args, which may be
     * null. The result is cast unchecked to whatever type the caller assigns it to.
     */
    public static <T extends Fragment> T newInstance(Class clazz, Bundle args) {

        Fragment baseFragment = null;
        try {
            baseFragment = (Fragment) clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        baseFragment.setArguments(args);

        return (T) baseFragment;
    }

    public void ininInput(Fragment fragment) {

        // The flag turns repeat calls into no-ops, so only one input fragment transaction is
        // committed per holder.
        if (!mInitInputFinish) {
            mInitInputFinish = true;

            InputBorderFragment borderFragment = newInstance(InputBorderFragment.class, null);
            // Both views are handed over before the commit because the fragment reads the content
            // view in onCreateView when it builds its InputBorderControl.
            borderFragment.bindToContentView(findViewById(R.id.rl_content));
            borderFragment.inputShadow(findViewById(R.id.input_shadow));
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_comment_input, borderFragment);
            // Being on the back stack lets a back press pop this input fragment.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
