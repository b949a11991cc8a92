/*
 * Binds the emoji pager and its indicator from the inflated layout into `EmojiFragment`'s fields.
 * `unbind` clears them and throws if called again.
 */
package com.belnevia.solrifen.user.classmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.widget.EmojiIndicatorView;

public class EmojiFragment_ViewBinding implements Unbinder {
    private EmojiFragment emojiFragment;

    @UiThread
    public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
        this.emojiFragment = target;
        // Fails during binding if the id is absent or its view is not a `ViewPager`; the quoted
        // field name appears in that error.
        target.emojiViewPage = Utils.findRequiredViewAsType(source, R.id.emoji_view_page, "field 'emojiViewPage'", ViewPager.class);
        target.emojiIndicator = Utils.findRequiredViewAsType(source, R.id.emoji_indicator, "field 'emojiIndicator'", EmojiIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiFragment target = this.emojiFragment;
        // The cleared target reference marks the binding as already undone, so a repeated `unbind`
        // raises `IllegalStateException`.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.emojiFragment = null;
            target.emojiViewPage = null;
            target.emojiIndicator = null;
        }
    }
}
