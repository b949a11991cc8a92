/*
 * Shows one circle, looked up by the circle_id extra. The lookup runs on a background pool, and
 * its result comes back on the main thread to fill in the name, counts and picture of a collapsing
 * header. The nested listener turns the AppBarLayout's offset changes into expanded, collapsed and
 * in-between states, and the toolbar title is visible only while collapsed. A circle with a web
 * page shows a button that opens it in BrowsePageActivity; otherwise a text line reports a missing
 * circle, a failed load or no posts.
 */
package com.belnevia.solrifen.campus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;

import unnamed.ImageHelper;

/**
 * Home page of one circle (extra circle_id): its picture, name and member count in a collapsing
 * header; a circle with its own web page opens it from here. The header's title shows once the
 * header is collapsed.
 */
public class CircleHomeActivity extends Activity {

    /**
     * Reports when an AppBarLayout becomes fully expanded, fully collapsed or in between, instead
     * of every offset change.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED, COLLAPSED, IDLE
        }

        /**
         * Starts as IDLE, so a first report of offset 0 or of the full scroll range already counts
         * as a change.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            State state;
            // With a total scroll range of 300, offset 0 gives EXPANDED, -300 gives COLLAPSED and
            // -150 gives IDLE; onStateChanged runs only when the state differs from the last one.
            if (verticalOffset == 0) {
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                state = State.COLLAPSED;
            } else {
                state = State.IDLE;
            }
            if (state != mCurrentState) {
                mCurrentState = state;
                onStateChanged(appBarLayout, state);
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    public static void open(Context context, String circleId) {
        Intent intent = new Intent(context, CircleHomeActivity.class).putExtra("circle_id", circleId);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView mTitle;
    private TextView mEmpty;
    private View mOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_home);
        mTitle = (TextView) findViewById(R.id.tv_circle_home_title);
        mEmpty = (TextView) findViewById(R.id.tv_circle_home_empty);
        mOpen = findViewById(R.id.btn_circle_home_open);
        findViewById(R.id.iv_circle_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((AppBarLayout) findViewById(R.id.abl_circle_home)).addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mTitle.setVisibility(state == State.COLLAPSED ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The title stays hidden until the header reports COLLAPSED, because the listener only
        // changes it on a state change.
        mTitle.setVisibility(View.INVISIBLE);
        loadCircle(getIntent().getStringExtra("circle_id"));
    }

    private void loadCircle(final String circleId) {
        if (TextUtils.isEmpty(circleId)) {
            mEmpty.setText("圈子不存在");
            return;
        }
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // getCircleById runs on the pool thread, so its work stays off the main thread.
                final Circle circle = new BizProtocol().getCircleById(circleId);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the page is already finishing, the result is dropped.
                        if (!isFinishing()) {
                            showCircle(circle);
                        }
                    }
                });
            }
        });
    }

    private void showCircle(final Circle circle) {
        // A null circle is taken as a failed load.
        if (circle == null) {
            mEmpty.setText("圈子加载失败");
            return;
        }
        ((TextView) findViewById(R.id.tv_circle_home_name)).setText(circle.getName());
        mTitle.setText(circle.getName());
        ((TextView) findViewById(R.id.tv_circle_home_count)).setText(circle.userCount + "人 · " + circle.dynamic + "条动态");
        ImageHelper.loadInto(ImageHelper.toFullUrl(circle.icon), (ImageView) findViewById(R.id.iv_circle_home_icon));
        // The open button is shown only when the circle reports a web page and its address is not
        // empty; the button's listener keeps the circle for the click.
        if (circle.isH5Url() && !TextUtils.isEmpty(circle.h5Url)) {
            mEmpty.setVisibility(View.GONE);
            mOpen.setVisibility(View.VISIBLE);
            mOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowsePageActivity.open(circle.getName(), circle.h5Url);
                }
            });
        } else {
            mEmpty.setText("暂无动态");
        }
    }
}
