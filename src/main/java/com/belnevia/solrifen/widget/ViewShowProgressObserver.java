package com.belnevia.solrifen.widget;

/**
 * A view that shows how far a gesture or a load has come, e.g. how far a list was pulled down.
 */
public interface ViewShowProgressObserver {

    void onProgress(int currentProgress, int totalProgress);
}
