package com.belnevia.solrifen.widget.draggridview.view;

/**
 * A drag of the item at position started or ended (position is where it ended up).
 */
public interface DragCallback {

    void startDrag(int position);

    void endDrag(int position);
}
