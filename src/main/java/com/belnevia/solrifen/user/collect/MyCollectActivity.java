/*
 * Shows the saved-items screen: it sets a fragment container layout and adds a new
 * MyCollectFragment only when none is already in the container, so a fragment restored after the
 * activity is recreated is reused instead of duplicated.
 */
package com.belnevia.solrifen.user.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;

public class MyCollectActivity extends MvpActivity {


    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_fragment_container);
        MyCollectFragment fragment = (MyCollectFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = MyCollectFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
