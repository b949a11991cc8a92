package com.belnevia.solrifen.campus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.android.holder.home.HomeNoticeHolder;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.user.classmate.AnnouncementDetailActivity;
import com.belnevia.solrifen.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ImageLoader4;

/**
 * Home page of one circle (extra circle_id): its picture, name and member count in a collapsing
 * header, its notice (a tap shows the whole notice) and its newest posts; a circle with its own
 * web page opens it from here. The header's title shows once the header is collapsed.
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

        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            State state;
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
                final Circle circle = new BizProtocol().getCircleById(circleId);
                final List<FreshItem> posts = new BizProtocol().getSingleFreshList(circleId, 0);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showCircle(circle);
                            showPosts(circle, posts);
                        }
                    }
                });
            }
        });
    }

    private void showCircle(final Circle circle) {
        if (circle == null) {
            mEmpty.setText("圈子加载失败");
            return;
        }
        ((TextView) findViewById(R.id.tv_circle_home_name)).setText(circle.getName());
        mTitle.setText(circle.getName());
        ((TextView) findViewById(R.id.tv_circle_home_count)).setText(circle.userCount + "人 · " + circle.dynamic + "条动态");
        ImageLoader4.loadInto(ImageLoader4.toFullUrl(circle.icon), (ImageView) findViewById(R.id.iv_circle_home_icon));
        if (circle.isH5Url() && !TextUtils.isEmpty(circle.h5Url)) {
            mEmpty.setVisibility(View.GONE);
            mOpen.setVisibility(View.VISIBLE);
            mOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowsePageActivity.open(circle.getName(), circle.h5Url);
                }
            });
        }
    }

    /** The circle's notice above its posts, or "暂无动态" when it has none. */
    private void showPosts(final Circle circle, List<FreshItem> posts) {
        if (circle == null || circle.isH5Url()) {
            return;
        }
        final HomeNoticeHolder notice = new HomeNoticeHolder();
        ((ViewGroup) mEmpty.getParent()).addView(notice.getRootView(), 0);
        notice.showNotice(circle.id);
        notice.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CircleHomeActivity.this, AnnouncementDetailActivity.class)
                        .putExtra("circle_id", circle.id)
                        .putExtra("notice_title", ((TextView) v.findViewById(R.id.tv_notice)).getText().toString()));
            }
        });
        if (CollectionUtils.isEmpty(posts)) {
            mEmpty.setText("暂无动态");
            return;
        }
        mEmpty.setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_circle_home_posts);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ClassmateCircleAdapter(this, posts, (OnClassmateListener) null));
    }
}
