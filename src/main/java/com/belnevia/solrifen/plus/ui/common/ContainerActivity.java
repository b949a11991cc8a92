package com.belnevia.solrifen.plus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.base.MvpFragment;

import java.lang.reflect.Constructor;

/**
 * Hosts one fragment given by class name in the FRAGMENT_NAME extra. All other extras of the
 * intent become the fragment's arguments, so callers add them with putExtra on the intent from
 * {@link #getIntent(Context, Class)}.
 */
public class ContainerActivity extends MvpActivity {

    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    private Fragment fragment;

    public static Intent getIntent(Context context, Class clazz) {
        return new Intent(context, ContainerActivity.class)
                .putExtra(FRAGMENT_NAME, clazz.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment restored with the activity is kept; only an empty container gets a new one.
        if (fragment == null) {
            String fragmentName = getIntent().getStringExtra(FRAGMENT_NAME);
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
                return;
            }
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.remove(FRAGMENT_NAME);
            try {
                // Some fragments keep their no-argument constructor private (their own code makes
                // them through newInstance); they are made through it all the same.
                Constructor<?> constructor = Class.forName(fragmentName).getDeclaredConstructor();
                constructor.setAccessible(true);
                fragment = (Fragment) constructor.newInstance();
                fragment.setArguments(args);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // A name that is not a fragment of this app leaves nothing to show.
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
        if (fragment instanceof MvpFragment && ((MvpFragment) fragment).isNeedFixStatusBar()) {
            fixStatusBar();
        }
    }

    /**
     * The window is drawn under a transparent status bar; for hosted fragments whose layout has
     * no spacing of its own (they say so with isNeedFixStatusBar, or call this) the content is
     * pushed below the status bar. Calling it again changes nothing.
     */
    public void fixStatusBar() {
        View container = findViewById(R.id.container);
        if (container == null) {
            return;
        }
        int statusBarHeight = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        container.setPadding(container.getPaddingLeft(), statusBarHeight,
                container.getPaddingRight(), container.getPaddingBottom());
    }

    @Override
    public void onBackPressed() {
        // The fragment may consume the back key, e.g. to close its own panel first.
        if (fragment instanceof MvpFragment && ((MvpFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the host started on the fragment's behalf go to the fragment.
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
