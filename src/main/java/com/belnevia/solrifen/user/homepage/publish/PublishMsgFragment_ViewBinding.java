/*
 * Looks up the title bar, content `EditText`, word-count `TextView`, `NestLinearLayout` and
 * `ScrollView` in the root view and assigns them to `PublishMsgFragment`'s fields. `unbind` clears
 * them. Each lookup requires the id to exist with the stated type. After `unbind`, any fragment
 * code that touches these fields, such as the text watcher or the send callback, would see null.
 */
package com.belnevia.solrifen.user.homepage.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.NestLinearLayout;

public class PublishMsgFragment_ViewBinding implements Unbinder {
    private PublishMsgFragment fragment;

    @UiThread
    public PublishMsgFragment_ViewBinding(PublishMsgFragment fragment, View source) {
        this.fragment = fragment;
        fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        fragment.publishContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'publishContent'", EditText.class);
        fragment.tvWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tvWordsCount'", TextView.class);
        fragment.textNestLinear = Utils.findRequiredViewAsType(source, R.id.text_nest_linear, "field 'textNestLinear'", NestLinearLayout.class);
        fragment.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper public void unbind() {
        PublishMsgFragment fragment = this.fragment;
        // `unbind` is single-use: the cleared fragment reference makes a second call throw
        // `IllegalStateException` instead of silently doing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.titleBar = null;
        fragment.publishContent = null;
        fragment.tvWordsCount = null;
        fragment.textNestLinear = null;
        fragment.nestScrollView = null;
    }
}
