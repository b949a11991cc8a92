/*
 * Supplies the concrete footer for the base load-more adapter: a centred grey text row, 40 dp
 * high, whose text follows the status that the base adapter passes to bindFooterView.
 */
package com.solvelor.hyrun.ui.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelor.hyrun.tools.HYDisplayUtils;

/**
 * The load-more adapter of the run lists: a one-line text footer ("上拉加载更多", "正在加载...",
 * "没有更多了"; hidden while no status is set).
 */
public class HYRunLoadMoreAdapter extends HYRunBaseLoadMoreAdapter {

    @SuppressWarnings("rawtypes")
    public HYRunLoadMoreAdapter(RecyclerView recyclerView, RecyclerView.Adapter inner, OnLoadMoreListener listener) {
        super(recyclerView, inner, listener);
    }

    @Override
    protected View createFooterView(ViewGroup parent) {
        // The footer is built in code, with RecyclerView layout params so that it spans the list's
        // full width.
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.setTextColor(Color.parseColor("#999999"));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HYDisplayUtils.dp2px(parent.getContext(), 40)));
        return footer;
    }

    @Override
    protected void bindFooterView(View footer, int status) {
        TextView text = (TextView) footer;
        // Any status other than more, loading or end, such as STATUS_NONE, hides the footer with
        // GONE so that it takes up no space in the list.
        switch (status) {
            case STATUS_MORE:
                text.setVisibility(View.VISIBLE);
                text.setText("上拉加载更多");
                break;
            case STATUS_LOADING:
                text.setVisibility(View.VISIBLE);
                text.setText("正在加载...");
                break;
            case STATUS_END:
                text.setVisibility(View.VISIBLE);
                text.setText("没有更多了");
                break;
            default:
                text.setVisibility(View.GONE);
                break;
        }
    }
}
