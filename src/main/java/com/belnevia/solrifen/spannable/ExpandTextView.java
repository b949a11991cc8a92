/*
 * Shows post text in an inner TextView capped at showLines lines, with a toggle TextView under it
 * that appears only when the laid-out text needs more lines. setText sets the content and defers
 * the toggle decision to the next pre-draw, when the line count is known. The toggle's click flips
 * isExpand and swaps both the line limit and its label. isExpand is not reset by new text, so a
 * reused view keeps its expanded state unless setExpand is called first.
 */
package com.belnevia.solrifen.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;

import unnamed.FreshContentFormatter;

/**
 * Collapsible post text: the content is clipped to showLines lines and a "展开" (expand) / "收起"
 * (collapse) toggle appears below it when the text runs past the limit. Taps and long presses
 * go to this view, not to the inner text.
 */
public class ExpandTextView extends LinearLayout {
    public static final int DEFAULT_MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;

    /**
     * A value of 0 or less leaves the inner text without a line limit at start.
     */
    private int showLines = DEFAULT_MAX_LINES;
    private boolean isExpand;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView applies showLines to the inner
        // text.
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Index 1 of the ExpandTextView styleable is the line limit; the default applies when
            // the attribute is absent.
            showLines = typedArray.getInt(1, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        setOrientation(VERTICAL);

        contentText = new TextView(getContext());
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(0xFF333333);
        contentText.setLineSpacing(0, 1.2f);
        contentText.setMovementMethod(FreshContentFormatter.INSTANCE.createMovementMethod());
        // Set after the movement method, which makes the text clickable again.
        contentText.setFocusable(false);
        contentText.setClickable(false);
        contentText.setLongClickable(false);
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(getContext());
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textPlus.setTextColor(0xFF4A90E2);
        textPlus.setGravity(Gravity.START);
        textPlus.setText("展开");
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips first so the next two lines read the new value. A collapsed view
                // becomes expanded, shows all lines and labels the toggle 收起.
                setExpand(!isExpand);
                contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : showLines);
                textPlus.setText(isExpand ? "收起" : "展开");
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param fullExpand show all lines without a toggle (detail pages)
     */
    public void setText(final CharSequence content, final boolean fullExpand) {
        contentText.setText(content);
        // The line count is only known after layout, so the decision waits for the next pre-draw.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the check runs a single time per setText call; each call
                // registers its own listener.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (fullExpand) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setVisibility(GONE);
                } else if (contentText.getLineCount() > showLines) {
                    contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : showLines);
                    textPlus.setText(isExpand ? "收起" : "展开");
                    textPlus.setVisibility(VISIBLE);
                } else {
                    textPlus.setVisibility(GONE);
                }
                // Returning true lets the frame draw with the limit just chosen.
                return true;
            }
        });
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
