/*
 * Binds the seven views of one message row to the fields of an AppMessageAdapter.ViewHolder, and
 * later clears them. The constructor looks up each id under the row's root view and casts it to
 * the field's type. unbind releases those references and can run once per binding.
 */
package com.belnevia.solrifen.plus.ui.appmsglist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AppMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind. Null afterwards, which marks the binding as spent.
     */
    private AppMessageAdapter.ViewHolder target;

    @UiThread
    public AppMessageAdapter$ViewHolder_ViewBinding(AppMessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent or the view has another type. A failure here leaves the later fields unset.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
        target.messageItem = Utils.findRequiredViewAsType(source, R.id.message_item, "field 'messageItem'", CardView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMessageAdapter.ViewHolder target = this.target;
        // A second unbind fails fast rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the holder keeps none of the row's views.
        target.tvTime = null;
        target.tvTitle = null;
        target.ivShow = null;
        target.tvShow = null;
        target.tvDay = null;
        target.tvContent = null;
        target.messageItem = null;
    }
}
