package com.belnevia.solrifen.widget.guide;

/**
 * The page shown by a {@link MyScrollLayout} changed.
 */
public interface OnViewChangeListener {

    void OnViewChange(int position);
}
