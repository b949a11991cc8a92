package com.belnevia.solrifen.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Pull-to-refresh layout with the least motion: the circle fills with the pull and stays full
 * while refreshing, without spinning (for pages with much else moving, e.g. "Me").
 */
public class RefreshLayoutMinAnimation extends TwinklingRefreshLayout {

    public RefreshLayoutMinAnimation(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayoutMinAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLayoutMinAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHeaderView(new RefreshLayout.CircleHeader(context, false));
    }
}
