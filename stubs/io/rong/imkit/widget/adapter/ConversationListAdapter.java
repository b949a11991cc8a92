// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.model.UIConversation;

/** The conversation list: one row per conversation with its title, last text, time and unread count. */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIConversation conversation) {
        items.add(conversation);
    }

    public void addCollection(Collection<UIConversation> conversations) {
        items.addAll(conversations);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * Rows are built in code from two plain TextViews; the kit inflates its own row layout with a
     * portrait and draws each conversation type through a registered provider.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setId(android.R.id.text1);
        TextView content = new TextView(context);
        content.setId(android.R.id.text2);
        content.setSingleLine(true);
        row.addView(title);
        row.addView(content);
        return row;
    }

    public void bindView(View v, int position, UIConversation data) {
        TextView title = (TextView) v.findViewById(android.R.id.text1);
        TextView content = (TextView) v.findViewById(android.R.id.text2);
        // Unread count and relative time are appended to the title text here, not shown as a
        // separate badge and time view.
        StringBuilder head = new StringBuilder(data.getUIConversationTitle() == null ? "" : data.getUIConversationTitle());
        if (data.getUnReadMessageCount() > 0) {
            head.append(" (").append(data.getUnReadMessageCount()).append(')');
        }
        if (data.getUIConversationTime() > 0) {
            head.append("  ").append(DateUtils.getRelativeTimeSpanString(data.getUIConversationTime()));
        }
        if (title != null) {
            title.setText(head);
        }
        if (content != null) {
            content.setText(data.getConversationContent());
        }
    }
}
