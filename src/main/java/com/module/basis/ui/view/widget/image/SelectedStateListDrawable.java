/*
 * Wraps one drawable and tints it with a fixed colour while its host is selected or pressed. The
 * same drawable is registered for the selected, pressed and default states. Only the colour filter
 * chosen in onStateChange changes how it looks.
 */
package com.module.basis.ui.view.widget.image;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 选中或按下时用指定颜色填充图标的 Drawable
 */
public class SelectedStateListDrawable extends StateListDrawable {
    private final int mSelectedColor;

    public SelectedStateListDrawable(Drawable drawable, int selectedColor) {
        mSelectedColor = selectedColor;
        if (drawable != null) {
            addState(new int[]{android.R.attr.state_selected}, drawable);
            addState(new int[]{android.R.attr.state_pressed}, drawable);
            addState(new int[]{}, drawable);
        }
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean highlight = false;
        // Either state is enough to turn the highlight on.
        for (int state : states) {
            if (state == android.R.attr.state_selected || state == android.R.attr.state_pressed) {
                highlight = true;
                break;
            }
        }
        if (highlight) {
            // SRC_ATOP keeps the drawable's alpha and paints the colour over its visible pixels.
            super.setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the host view passes its state changes in.
        return true;
    }
}
