/*
 * Builds a single-line, centred text chip whose rounded background and border come from a
 * GradientDrawable. Taps and long presses go to one OnTagClickListener, along with the tag's index
 * among its parent's children and its current text. The constructor picks one of two colour sets
 * and then calls setShape, which paints the background from the stored colours. For new colours to
 * show, setColors must therefore be followed by setShape.
 */
package com.belnevia.solrifen.plus.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One rounded tag of a {@link TagContainerLayout}. It reports clicks and long clicks with its
 * position and text to the container's listener.
 */
public class TagView extends TextView {

    /** Tag clicks; the cross click is for removable tags. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private OnTagClickListener listener;

    public TagView(Context context, final String text, boolean highlighted) {
        super(context);
        // density converts dp to px. At density 2 the border is 2 px, the corner radius 28 px and
        // the padding 24 by 10 px.
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (highlighted) {
            // The colours are only stored here; they reach the background through the setShape
            // call below.
            setColors(0xFFFFF1E8, 0xFFFF8A3D, 0xFFFF6A00);
        } else {
            setColors(0xFFF4F5F7, 0xFFE3E5E8, Color.parseColor("#FF333333"));
        }
        setShape(density, 14 * density, (int) (12 * density), (int) (5 * density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is looked up at click time, so it stays correct after tags
                    // before this one are added or removed.
                    listener.onTagClick(positionInParent(), getText().toString());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(positionInParent(), getText().toString());
                    // Returning true consumes the long press so no click follows it; with no
                    // listener, false leaves the event unhandled.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Kept so setShape can build the drawable; changing these alone repaints nothing until
     * setShape runs again.
     */
    private int backgroundColor;
    private int borderColor;

    /** Background, border and text colour. */
    public void setColors(int backgroundColor, int borderColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        setTextColor(textColor);
    }

    /** Border width and corner radius in px, padding in px; redraws the background. */
    public void setShape(float borderWidth, float radius, int horizontalPadding, int verticalPadding) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(backgroundColor);
        // The stroke width is rounded to whole pixels, so 2.625 becomes 3.
        bg.setStroke(Math.round(borderWidth), borderColor);
        setBackground(bg);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private int positionInParent() {
        // Outside a TagContainerLayout, including before the tag is attached, it reports position
        // 0.
        return getParent() instanceof TagContainerLayout
                ? ((TagContainerLayout) getParent()).indexOfChild(this) : 0;
    }
}
