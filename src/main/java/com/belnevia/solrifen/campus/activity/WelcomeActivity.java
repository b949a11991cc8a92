package com.belnevia.solrifen.campus.activity;

import android.os.Bundle;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemBootManager;

/**
 * Launcher: shows the welcome page while SystemBootManager loads the JS resources, then the boot
 * routes on to the guide, the home screen or the login screen and closes this page.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void executePageLogic() {
        SystemBootManager.getInstance().bootGuide(SystemBootManager.WELCOME_PAGE_SHOW, this);
    }

    @Override
    public BaseFragment createFragment(int position, boolean isOnCreate) {
        return null;
    }
}
