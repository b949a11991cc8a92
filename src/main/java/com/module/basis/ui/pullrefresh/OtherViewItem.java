/*
 * Describes one extra list row by its position, type code and holder; the fields are public and
 * set directly, with read-only getters beside them.
 */
package com.module.basis.ui.pullrefresh;

/**
 * 列表中数据项之外的其他项（例如列表头部），显示在指定位置
 */
public class OtherViewItem {
    /**
     * 在列表中的位置
     */
    public int position;
    /**
     * 条目类型，不能为 0（数据项）和 999（底部加载更多）
     */
    public int itemType;
    public BaseViewHolder itemHolder;

    public int getPosition() {
        return position;
    }

    public int getItemType() {
        return itemType;
    }

    public BaseViewHolder getItemHolder() {
        return itemHolder;
    }
}
