/*
 * Supplies SpringView handlers with default sizes taken from the header view's measured height:
 * releasing at or past one height triggers the callback, dragging stops at twice that height, and
 * refreshing rests at one height. The pre-drag and drop hooks do nothing.
 */
package com.module.basis.ui.pullrefresh.container;

import android.view.View;

/**
 * 头部（尾部）基类：默认高度取视图测量高度，最大拖动高度为其两倍
 */
public abstract class BaseHeader implements SpringView.DragHander {

    @Override
    public int getDragLimitHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    @Override
    public int getDragMaxHeight(View rootView) {
        // A 60px header can be pulled to 120px, triggers at 60px and rests at 60px while
        // refreshing.
        return rootView.getMeasuredHeight() * 2;
    }

    @Override
    public int getDragSpringHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    @Override
    public void onPreDrag(View rootView) {
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }
}
