/*
 * Wraps the image's current drawable in a SelectedStateListDrawable that carries a fill color. The
 * color comes from the aciivColor attribute at construction, or red when it is absent.
 * setIconBGColor then swaps in a new wrapper.
 */
package com.module.basis.ui.view.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.module.basis.R;

/**
 * 自动为图标填充颜色控件
 */
public class AutoColorIconImageView extends ImageView {
    private int mIconBGColor;
    /**
     * The wrapper last installed, compared by identity with getDrawable() to tell whether the view
     * still shows it.
     */
    private SelectedStateListDrawable mIconDrawable;

    public AutoColorIconImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoColorIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoColorIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null from the one-argument constructor; the lookup then yields defaults, so the
        // color falls back to red.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoColorIconImageView);
        mIconBGColor = a.getColor(R.styleable.AutoColorIconImageView_aciivColor, Color.RED);
        // TypedArray instances are pooled and must be returned once read.
        a.recycle();
    }

    /**
     * 设置图标填充颜色
     */
    public void setIconBGColor(int iconBGColor) {
        // Passing the current color wraps the drawable only if the shown one is not yet wrapped.
        if (iconBGColor != mIconBGColor || getDrawable() != mIconDrawable) {
            mIconBGColor = iconBGColor;
            mIconDrawable = new SelectedStateListDrawable(getDrawable(), mIconBGColor);
            // After this call getDrawable() returns the wrapper, so a repeat call with the same
            // color changes nothing.
            setImageDrawable(mIconDrawable);
        }
    }
}
