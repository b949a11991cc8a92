/*
 * Callbacks that ApmTitleBar invokes when its back icon or right-side view is tapped.
 */
package com.belnevia.solrifen.plus.widget;

public interface OnBarClickListener{

    //标题栏左侧点击事件
    void onBarLeftClick();
    //标题栏右侧点击事件
    void onBarRightClick();

}
