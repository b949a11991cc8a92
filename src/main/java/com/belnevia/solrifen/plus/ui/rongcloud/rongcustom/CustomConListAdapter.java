/*
 * Wraps ConversationListAdapter without changing its behaviour: the package-private constructor
 * forwards the context, and bindView only runs the parent's binding.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class CustomConListAdapter extends ConversationListAdapter {
    CustomConListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
    }
}
