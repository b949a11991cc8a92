/*
 * Binds the feed fragment's title bar, list, refresh layout and publish button by id from its root
 * view. unbind clears those four fields once; a second call throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ExpandStickerFragmnet_ViewBinding implements Unbinder {
  private ExpandStickerFragmnet listFragment;

  /**
   * Each lookup throws if its id is missing under source or its view has another type, so the
   * layout ids and these field types must stay in step.
   */
  @UiThread
  public ExpandStickerFragmnet_ViewBinding(ExpandStickerFragmnet listFragment, View source) {
    this.listFragment = listFragment;
    listFragment.titleBar =
        Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    listFragment.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    listFragment.refresh =
        Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    listFragment.releaseCircle =
        Utils.findRequiredViewAsType(source, R.id.release_circle, "field 'releaseCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandStickerFragmnet listFragment = this.listFragment;
    if (listFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, which makes this binding single-use.
    this.listFragment = null;
    listFragment.titleBar = null;
    listFragment.recyclerView = null;
    listFragment.refresh = null;
    listFragment.releaseCircle = null;
  }
}
