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
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int h = (int) (12 * density);
        int v = (int) (5 * density);
        setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * density);
        if (highlighted) {
            bg.setColor(0xFFFFF1E8);
            bg.setStroke((int) density, 0xFFFF8A3D);
            setTextColor(0xFFFF6A00);
        } else {
            bg.setColor(0xFFF4F5F7);
            bg.setStroke((int) density, 0xFFE3E5E8);
            setTextColor(Color.parseColor("#FF333333"));
        }
        setBackground(bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(positionInParent(), getText().toString());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(positionInParent(), getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private int positionInParent() {
        return getParent() instanceof TagContainerLayout
                ? ((TagContainerLayout) getParent()).indexOfChild(this) : 0;
    }
}
