/*
 * Detects taps and long presses on RecyclerView rows with a GestureDetector attached as an item
 * touch listener. A single tap is reported from onInterceptTouchEvent with the adapter position of
 * the child under the finger. Long presses are reported from the detector's own callback.
 */
package com.module.basis.ui.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目的单击和长按
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the up event of a tap, which is the
                // signal onInterceptTouchEvent waits for before reporting a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses are passed on with whatever position RecyclerView returns,
                // including NO_POSITION.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only receives events that land on a child, so touches over empty space are
        // never fed to it.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(child, position);
            }
            // Intercepting the tap's up event keeps the row's own views from receiving it; this
            // also happens when the position is NO_POSITION and no click is reported.
            return true;
        }
        return false;
    }

    /**
     * Left empty because interception happens only on the final event of a tap.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
