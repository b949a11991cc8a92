package com.belnevia.solrifen.plus.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;

/**
 * The login screen as its own activity (for entries outside the app, such as the home-screen
 * widget): it shows MultiLoginFragment and lets it handle the back key.
 */
public class MultiLoginActivity extends MvpActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // A fragment the manager already holds (after recreation) is reused.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MultiLoginFragment.newInstance()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof MultiLoginFragment && ((MultiLoginFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
