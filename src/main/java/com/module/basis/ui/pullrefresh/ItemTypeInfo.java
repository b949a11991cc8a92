/*
 * Pairs a view type code with the BaseViewHolder used for it; both fields are public and can be
 * changed directly.
 */
package com.module.basis.ui.pullrefresh;

/**
 * 列表中一种条目类型及其 Holder
 */
public class ItemTypeInfo {
    public int itemType;
    public BaseViewHolder itemHolder;

    public ItemTypeInfo(int itemType, BaseViewHolder itemHolder) {
        this.itemType = itemType;
        this.itemHolder = itemHolder;
    }
}
