/*
 * Supplies the pull-to-refresh header for a BaseHeader-based refresh container. It inflates a
 * layout with a progress bar and three labels, then changes which label is visible and which
 * drawable the progress bar shows as the drag moves through pulling, ready, refreshing and
 * finished. getView must run before any other callback, because they all use the views it looks
 * up. Both drag heights equal the measured height of the frame view.
 */
package com.belnevia.solrifen.campus.holder.cordova;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.container.BaseHeader;
import com.belnevia.solrifen.R;

public class CordovaPullModuleHeader extends BaseHeader {

    private View headerRootView;
    private ProgressBar headerProgressbar;
    private TextView tvPullRefresh;
    private TextView tvLoosenRefresh;
    private TextView tvRefreshing;
    private View frame;
    private Context context;
    /**
     * Loaded in getView only when rotationSrc is non-zero. The refresh drawable is used while
     * refreshing and the other one at rest or while dragging.
     */
    private Drawable mRefreshDrawable;
    private Drawable mNotRefreshDrawable;
    /**
     * A drawable resource id; 0 skips loading the drawables in getView.
     */
    private int rotationSrc;

    public CordovaPullModuleHeader(Context context) {
        this(context, R.drawable.cordova_pull_module_progress_small);
    }

    public CordovaPullModuleHeader(Context context, int rotationSrc) {
        this.context = context;
        this.rotationSrc = rotationSrc;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns the parent viewGroup, so the lookups below
        // search the whole parent.
        headerRootView = inflater.inflate(R.layout.cordova_pull_module_header, viewGroup, true);
        tvPullRefresh = (TextView) headerRootView.findViewById(R.id.tv_pull_refresh);
        tvLoosenRefresh = (TextView) headerRootView.findViewById(R.id.tv_loosen_refresh);
        tvRefreshing = (TextView) headerRootView.findViewById(R.id.tv_refreshing);
        headerProgressbar = (ProgressBar) headerRootView.findViewById(R.id.ali_header_progressbar);

        frame = headerRootView.findViewById(R.id.ali_frame);

        if (rotationSrc != 0) {
            mRefreshDrawable = ContextCompat.getDrawable(context, rotationSrc);
            mNotRefreshDrawable = ContextCompat.getDrawable(context, R.drawable.cordova_pull_module_loading_icon);
            headerProgressbar.setIndeterminateDrawable(mRefreshDrawable);
            headerProgressbar.setProgressDrawable(mRefreshDrawable);
        }

        return headerRootView;
    }

    @Override
    public void onPreDrag(View rootView) {
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    /**
     * 设置拉动高度
     * @param view
     * @return
     */
    @Override
    public int getDragSpringHeight(View view) {
        // Depends on layout, so it is 0 until the frame has been measured.
        return frame.getMeasuredHeight();
    }

    @Override
    public int getDragLimitHeight(View view) {
        // Equal to the spring height, so the header can be dragged exactly as far as it springs.
        return frame.getMeasuredHeight();
    }

    @Override
    public void onLimitDes(View view, boolean canRefresh) {
        // While dragging, the still drawable is shown; canRefresh false makes the second label
        // visible and true makes the first one visible.
        headerProgressbar.setIndeterminateDrawable(mNotRefreshDrawable);
        headerProgressbar.setProgressDrawable(mNotRefreshDrawable);
        if (!canRefresh) {
            //松开刷新
            tvPullRefresh.setVisibility(View.INVISIBLE);
            tvLoosenRefresh.setVisibility(View.VISIBLE);
            tvRefreshing.setVisibility(View.INVISIBLE);
        } else {
            //下拉刷新
            tvPullRefresh.setVisibility(View.VISIBLE);
            tvLoosenRefresh.setVisibility(View.INVISIBLE);
            tvRefreshing.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartAnim() {
        // Only the refreshing state uses the rotation drawable and the third label.
        headerProgressbar.setIndeterminateDrawable(mRefreshDrawable);
        headerProgressbar.setProgressDrawable(mRefreshDrawable);
        tvPullRefresh.setVisibility(View.INVISIBLE);
        tvLoosenRefresh.setVisibility(View.INVISIBLE);
        tvRefreshing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        // Returns to the same state as onLimitDes with canRefresh true.
        headerProgressbar.setIndeterminateDrawable(mNotRefreshDrawable);
        headerProgressbar.setProgressDrawable(mNotRefreshDrawable);
        tvPullRefresh.setVisibility(View.VISIBLE);
        tvLoosenRefresh.setVisibility(View.INVISIBLE);
        tvRefreshing.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏header
     */
    public void hidden(){
        // INVISIBLE keeps the frame's layout space, so the measured drag heights stay the same
        // while hidden.
        if (frame != null && frame.getVisibility() != View.INVISIBLE) {
            frame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示header
     */
    public void show(){
        if (frame != null && frame.getVisibility() != View.VISIBLE) {
            frame.setVisibility(View.VISIBLE);
        }
    }
}
