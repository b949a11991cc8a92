/*
 * Resolves the four views of one image cell in a post's image strip: the container, the picture,
 * the video-play icon and the count label. The binding runs once per created holder. Unbind nulls
 * them and may be called only once.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaoListImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaoListImgAdapter.ViewHolder target;

  @UiThread
  public TaoListImgAdapter$ViewHolder_ViewBinding(TaoListImgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Missing ids or mismatched view types throw here when the holder is created.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    target.tvImgSize = Utils.findRequiredViewAsType(source, R.id.tv_img_size, "field 'tvImgSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoListImgAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.ivImg = null;
    target.ivVideoPlay = null;
    target.tvImgSize = null;
  }
}
