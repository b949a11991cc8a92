/*
 * Creates a fragment for a page entry by calling the no-argument constructor of its configured
 * class through reflection. Any failure is caught and logged only in debug mode, and null is
 * returned. Failures include a missing constructor, a class that is not a BaseFragment, or a null
 * class.
 */
package com.belnevia.solrifen.campus.fragment.base;

import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.util.log.LogUtil;

public class FragmentFactory {
    public static BaseFragment creatFragment(FragmentConfigEnum fragmentConfig) {
        BaseFragment fragment = null;
        try {
            fragment = (BaseFragment) fragmentConfig.getClazz().newInstance();

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return fragment;
    }
}
