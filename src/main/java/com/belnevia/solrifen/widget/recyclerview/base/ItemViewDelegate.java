package com.belnevia.solrifen.widget.recyclerview.base;

/**
 * One kind of row of a {@link com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter}:
 * the layout it inflates, which items it takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    /**
     * A default delegate is only used when no other delegate takes the item, so it can match
     * everything and still not shadow the specific rows added before or after it.
     */
    default boolean isDefault() {
        return false;
    }
}
