/*
 * Builds one share-target tile, an icon above an optional label, as a plain LinearLayout and acts
 * as that tile's click listener. The four-argument constructor sizes the icon from the screen
 * width and builds the view at once, and callers fetch it through getRootView, for example as a
 * grid cell. In browse mode a click runs the subclass's doShare. Otherwise a click toggles one
 * process-wide selection held in a static field: it disables the chosen tile's icon and re-enables
 * the one chosen before it. Subclasses call dismiss after a share attempt to pass the close
 * request on to the listener.
 */
package com.module.basis.share;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

/**
 * 分享栏目基类
 */
public abstract class BaseShareHolder implements View.OnClickListener {

    /**
     * Shared by every instance and used only when browse is false; null means no tile is selected.
     */
    private static BaseShareHolder curShareHolder;

    protected ShareWorkListener mShareWorkListener;
    private int mWorkShareIconPadding;
    private int mWorkShareIconWidth;
    private int imageResource;
    private String text;
    private View view;
    private ImageView imageView;
    /**
     * Set to true by the four-argument constructor; the no-argument constructor leaves it false,
     * so a click selects the tile instead of sharing.
     */
    protected boolean browse;

    public static BaseShareHolder getCurShareHolder() {
        return curShareHolder;
    }

    public static void setCurShareHolder(BaseShareHolder curShareHolder) {
        BaseShareHolder.curShareHolder = curShareHolder;
    }

    /**
     * Builds no view, so getRootView and getImageView return null on an instance made this way.
     */
    public BaseShareHolder() {

    }

    public BaseShareHolder(ShareWorkListener shareWorkListener, int imageResource, String text) {
        this.mShareWorkListener = shareWorkListener;
        this.imageResource = imageResource;
        mWorkShareIconPadding = UIUtils.dip2px(21);
        // Fits four icons per row: screen width minus four icon paddings and 40dp, divided by 4.
        // Example at density 3 on a 1080px screen: padding 63, 40dp is 120, so (1080 - 252 - 120)
        // / 4 = 177px square.
        mWorkShareIconWidth = (UIUtils.getScreenWidth() - mWorkShareIconPadding * 4 - UIUtils.dip2px(40)) / 4;
        this.text = text;
        this.browse = true;
        // Runs last because init reads the padding, width, image resource and text set above.
        init(4);
    }

    /**
     * @param gridCount share_popup弹出框内GridView显示的列数
     */
    private void init(int gridCount) {
        LinearLayout rootView = new LinearLayout(UIUtils.getContext());
        rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        int padding = UIUtils.dip2px(5);
        // Each side gets half the icon padding, so two neighbouring tiles add up to one full
        // padding between them.
        rootView.setPadding(mWorkShareIconPadding / 2, padding, mWorkShareIconPadding / 2, padding);
        rootView.setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(UIUtils.getContext());
        // An OutOfMemoryError while loading the drawable is swallowed after a GC request, and the
        // tile then shows without an icon.
        try {
            imageView.setImageResource(imageResource);
        } catch (OutOfMemoryError error) {
            System.gc();
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWorkShareIconWidth, mWorkShareIconWidth);
        int paddingHor = mWorkShareIconPadding / 2;

        // Margins and inner padding apply only to a four-column grid; the constructor always
        // passes 4.
        if (gridCount == 4) {
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            imageView.setPadding(paddingHor, padding, paddingHor, padding);
        }

        imageView.setLayoutParams(layoutParams);
        rootView.addView(imageView);

        // A null text gives an icon-only tile.
        if (text != null) {
            TextView tv_text = new TextView(UIUtils.getContext());
            tv_text.setText(text);
            tv_text.setTextColor(0xFF000000);
            tv_text.setTextSize(11);
            LinearLayout.LayoutParams tv_text_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tv_text.setLayoutParams(tv_text_params);
            tv_text.setGravity(Gravity.CENTER);

            rootView.addView(tv_text);
        }

        rootView.setOnClickListener(this);
        // The tag lets code that holds only the view reach this holder.
        rootView.setTag(this);
        view = rootView;
    }

    public View getRootView() {
        return view;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Does nothing when no listener was given.
     */
    protected void dismiss() {
        if (mShareWorkListener != null) {
            mShareWorkListener.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (browse) {
            doShare();
        } else {
            // Re-enables the previously selected icon first. A second click on a tile of the same
            // class, compared by class and not by instance, clears the selection; any other tile
            // becomes the selection and its icon is disabled.
            if (getCurShareHolder() != null) {
                getCurShareHolder().getImageView().setEnabled(true);
                //双击
                if (getCurShareHolder().getClass() == getClass()) {
                    setCurShareHolder(null);
                } else {
                    setCurShareHolder(this);
                    getImageView().setEnabled(false);
                }
            } else {
                setCurShareHolder(this);
                getImageView().setEnabled(false);
            }
        }
    }

    /**
     * Subclasses read the share data from mShareWorkListener and are expected to call dismiss
     * afterwards.
     */
    public abstract void doShare();
}
