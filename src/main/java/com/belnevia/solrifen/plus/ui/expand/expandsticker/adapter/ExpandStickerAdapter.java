/*
 * Builds a multi-type list adapter for Imprint items by registering two row delegates with the
 * base adapter: one for graphic posts and one for short-video posts.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.adapter;

import android.app.Activity;

import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.ExpandGraphicDelegate;
import unnamed.ExpandSmallVideoDelegate;

public class ExpandStickerAdapter extends MultiItemTypeAdapter<Imprint> {

  public ExpandStickerAdapter(Activity activity, List<Imprint> datas) {
    super(activity, datas);
    addItemViewDelegate(new ExpandGraphicDelegate(activity));
    addItemViewDelegate(new ExpandSmallVideoDelegate(activity));
  }
}
