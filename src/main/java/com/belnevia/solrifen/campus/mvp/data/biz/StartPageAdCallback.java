package com.belnevia.solrifen.campus.mvp.data.biz;

import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;

/**
 * Receives the start-page ad once it has been loaded.
 */
public interface StartPageAdCallback {
    void show(AdItem adItem);
}
