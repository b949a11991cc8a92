package com.solvelor.hyrun.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A tab-like radio button: no round button mark, text centred, and the compound drawables
 * (left/top/right/bottom) drawn at one size, by default the text height.
 */
public class HYDrawableRadioButton extends AppCompatRadioButton {

    private int drawableSize;

    public HYDrawableRadioButton(Context context) {
        this(context, null);
    }

    public HYDrawableRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public HYDrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }

    /** Size in pixels of the compound drawables; 0 uses the text height. */
    public void setDrawableSize(int size) {
        drawableSize = size;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        int size = drawableSize > 0 ? drawableSize : (int) getTextSize();
        for (Drawable drawable : new Drawable[]{left, top, right, bottom}) {
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
            }
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
