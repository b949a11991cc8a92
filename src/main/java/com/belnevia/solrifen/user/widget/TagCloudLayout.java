/*
 * Turns an adapter's views into children of a wrapping row layout and rebuilds them whenever the
 * adapter reports a change. setAdapter swaps the observed adapter and runs the first build.
 */
package com.belnevia.solrifen.user.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.belnevia.solrifen.widget.WarpLinearLayout;

/**
 * Shows the views of a BaseAdapter (the user's tags) left to right, wrapping onto new lines.
 * Spacing between tags and lines comes from the TagCloudLayout attributes; the flow itself is
 * WarpLinearLayout's.
 */
public class TagCloudLayout extends WarpLinearLayout {

    private BaseAdapter mAdapter;
    /**
     * A change and an invalidation both rebuild every child from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawLayout();
        }

        @Override
        public void onInvalidated() {
            drawLayout();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TagCloudConfiguration config = new TagCloudConfiguration(context, attrs);
        setSpacing(config.getTagSpacing(), config.getLineSpacing());
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first keeps a replaced adapter from still rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        drawLayout();
    }

    private void drawLayout() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // With null as the convert view, each rebuild creates new views instead of reusing the
            // removed ones; null results are skipped.
            View view = mAdapter.getView(i, null, this);
            if (view != null) {
                addView(view);
            }
        }
    }
}
