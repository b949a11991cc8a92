/*
 * Connects NoticeSearchMoreFragment to its inflated layout. The constructor looks up the four
 * bound views by id and routes back-button clicks through a debouncing listener to onViewClick,
 * and unbind undoes both.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class NoticeSearchMoreFragment_ViewBinding implements Unbinder {
  private NoticeSearchMoreFragment target;

  private View backView;

  @UiThread
  public NoticeSearchMoreFragment_ViewBinding(final NoticeSearchMoreFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.id_back, "field 'back'", ImageView.class);
    // The back view is kept so that unbind can detach its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_search_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_search_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSearchMoreFragment target = this.target;
    // A second unbind call throws because target is already null. Target is cleared first, so this
    // check guards the whole teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
