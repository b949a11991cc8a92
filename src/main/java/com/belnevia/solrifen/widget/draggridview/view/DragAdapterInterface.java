package com.belnevia.solrifen.widget.draggridview.view;

/**
 * Adapter of a {@link DragGridView}: moves the item at start to end when the user drags it there.
 */
public interface DragAdapterInterface {

    void reOrder(int start, int end);
}
