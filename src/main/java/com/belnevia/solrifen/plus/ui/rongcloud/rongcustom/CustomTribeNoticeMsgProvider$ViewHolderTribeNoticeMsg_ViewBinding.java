/*
 * Binds the holder's three views by id from the inflated row in the constructor and clears them
 * again in unbind. Utils.findRequiredViewAsType fails at bind time when an id is missing or has
 * the wrong view type.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class CustomTribeNoticeMsgProvider$ViewHolderTribeNoticeMsg_ViewBinding implements Unbinder {
    private CustomTribeNoticeMsgProvider.ViewHolderTribeNoticeMsg target;

    @UiThread
    public CustomTribeNoticeMsgProvider$ViewHolderTribeNoticeMsg_ViewBinding(CustomTribeNoticeMsgProvider.ViewHolderTribeNoticeMsg target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.linearItem = Utils.findRequiredViewAsType(source, R.id.linear_item, "field 'linearItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTribeNoticeMsgProvider.ViewHolderTribeNoticeMsg target = this.target;
        // A second unbind call throws because the first call nulls target. The holder's view
        // fields are cleared only after that check passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.linearItem = null;
    }
}
