/*
 * Hosts the classmate circle feed. It titles the bar with the tenant's circle name, places a
 * SchoolCircleFragment in the container, and makes a tap on the title bar scroll that fragment to
 * the top. ButterKnife binding has to come before titleBar is used.
 */
package com.belnevia.solrifen.user.classmate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ClassmateCircleActivity extends MvpActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    SchoolCircleFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmate_circle);
        ButterKnife.bind(this);

        // 设置标题名字
        titleBar.setTitleName(TenantInfo.getCircleName());

        // The fragment manager restores the fragment when the activity is recreated, so a new one
        // is added only when none is found in the container. Adding one every time would stack
        // duplicates.
        fragment = (SchoolCircleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = SchoolCircleFragment.newInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }

        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.scrollToTop();
            }
        });
    }
}
