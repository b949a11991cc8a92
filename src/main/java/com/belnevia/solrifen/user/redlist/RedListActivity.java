/*
 * Hosts a RedListFragment in a container layout and passes it the isYesterday string from the
 * launching intent.
 */
package com.belnevia.solrifen.user.redlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;

public class RedListActivity extends MvpActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        String isYesterday = "NO";
        Intent intent = getIntent();
        if(intent != null){
            // When an intent exists, its extra replaces the "NO" default, and getStringExtra
            // returns null if the extra was not set.
            isYesterday = intent.getStringExtra("isYesterday");
        }
        // 添加RedListFragment到显示容器
        RedListFragment fragment = (RedListFragment) getSupportFragmentManager().findFragmentById(
                R.id.container);
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when none is found, which prevents two stacked copies.
        if (fragment == null) {
            fragment = RedListFragment.newInstance(isYesterday);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).commit();
        }
    }
}
