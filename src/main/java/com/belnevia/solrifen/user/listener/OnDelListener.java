package com.belnevia.solrifen.user.listener;

/**
 * Delete button of a picked picture in a publish grid; position is the picture's index.
 */
public interface OnDelListener {

    void delImg(int position);
}
