/*
 * A vertical layout that holds a content TextView and a toggle label, and switches the text
 * between a capped line count (showLines) and unlimited lines. setText puts the text in at once
 * but waits for the next pre-draw, when the line count is known, to decide whether the toggle
 * shows and which cap applies, restoring the state kept in isExpand. Tapping the toggle flips the
 * cap, the label and isExpand, then tells the ExpandStatusListener. In the attribute-taking
 * constructors initAttrs runs before initView, so the cap read from XML is already set when the
 * view is inflated.
 */
package com.belnevia.solrifen.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;

import unnamed.FreshContentFormatter;
import unnamed.ImageOptions;
import unnamed.ImageLoader;

public class ExpandTextViewForFreshCommentItem extends LinearLayout {
    /**
     * Fallback cap when the XML attribute is absent; the one-argument constructor never reads
     * attributes, so there showLines stays 0.
     */
    public static final int DEFAULT_MAX_LINES = 3;

    private TextView contentText;
    private TextView textPlus;

    private int showLines;
    /**
     * Survives later setText calls, so a view given new text restores the expanded or collapsed
     * state it had; changed by the toggle or setExpand.
     */
    private boolean isExpand;

    private ExpandStatusListener expandStatusListener;

    public ExpandTextViewForFreshCommentItem(Context context) {
        super(context);
        initView();
    }

    public ExpandTextViewForFreshCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextViewForFreshCommentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    //初始化布局
    private void initView() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text_for_fresh_comment, this);

        contentText = (TextView) findViewById(R.id.contentText);
        contentText.setMovementMethod(FreshContentFormatter.INSTANCE.createMovementMethod());
        // Clicks are turned off on the content view here; a later setOnClickListener on it, as
        // LeaveMsgListView does, makes it clickable again.
        contentText.setFocusable(false);
        contentText.setClickable(false);
        contentText.setLongClickable(false);
        // A cap of 0 (no attributes read) skips this and leaves the TextView's own max lines.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }

        textPlus = (TextView) findViewById(R.id.textPlus);
        textPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是展开需要收起
                String text = textPlus.getText().toString().trim();
                // The direction comes from the label text, not from isExpand: a label holding both
                // 展 and 开 (the 展开 "expand" label) expands to unlimited lines, and any other label,
                // such as 收起, collapses back to showLines.
                if (text.contains("展") && text.contains("开")) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textPlus.setText("展开");
                    setExpand(false);
                }

                // Runs after isExpand is updated, so the listener gets the new state.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        // Reads the integer at index 1 of the ExpandTextView styleable; recycle sits in finally so
        // the TypedArray is released even if reading throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            //获得属性默认显示的行数,如果没有默认3行
            showLines = typedArray.getInt(1, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    //获得显示内容的TextView
    public TextView getContentTextView() {
        return contentText;
    }


    /**
     * The line count is only known after layout, so the choice of cap and toggle waits for the
     * next pre-draw. When fullExpand is true, all lines are shown and the toggle is hidden,
     * whatever isExpand holds.
     */
    public void setText(final CharSequence content, final boolean fullExpand) {
        contentText.setText(content);

        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so each setText call gets one check rather than one on every
                // frame.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (fullExpand) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setVisibility(GONE);
                } else if (contentText.getLineCount() > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起");
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText("展开");
                    }

                    textPlus.setVisibility(VISIBLE);
                } else {
                    textPlus.setVisibility(GONE);
                }
                // Returning true lets this frame draw.
                return true;
            }
        });

        ImageLoader.with(contentText).apply(ImageOptions.create(getContext(), true)).start();
    }


    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only stores the flag; the cap follows at the next setText pre-draw, or through the toggle.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
