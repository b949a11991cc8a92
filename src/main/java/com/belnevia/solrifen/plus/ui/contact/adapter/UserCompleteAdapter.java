/*
 * Binds UserComplete rows into item_user_complete views. The setters only flip fields that
 * onAdapterBindViewHolder reads on each bind, so a mode change shows after the owner calls notify.
 * The name and info line pass through highlight, which colours matches of the trimmed search text
 * only while search mode is on and a search box is set. The fragment constructor leaves the
 * context to be resolved when views are first created.
 */
package com.belnevia.solrifen.plus.ui.contact.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.user.listener.OnDelVisitorHistory;

import java.util.List;

import unnamed.ImageHelper;

/**
 * A list of users: avatar, name and role line. In search mode the text typed in the search box is
 * highlighted in the name and role line; on "my follow" lists each row shows the followed mark.
 * As a visitor list each row shows when and how the person visited, new visits are marked, and
 * on my own visitor list a visit can be deleted.
 */
public class UserCompleteAdapter extends ItemClickAdapter<UserCompleteAdapter.ViewHolder> {

    /**
     * Colour given to every span that highlight adds.
     */
    private static final int HIGHLIGHT_COLOR = 0xFF52C7CA;

    /**
     * The owner's list itself: the owner fills it and calls notify, and getItemCount treats null
     * as empty.
     */
    private final List<UserComplete> users;
    private Context context;
    private Fragment fragment;
    private EditText searchText;
    private boolean searchMode;
    private boolean myFollow;
    private boolean visitor;
    private boolean myVisitor;
    private OnDelVisitorHistory delVisitorListener;

    public UserCompleteAdapter(Context context, List<UserComplete> users) {
        this.context = context;
        this.users = users;
    }

    public UserCompleteAdapter(Fragment fragment, List<UserComplete> users) {
        this.fragment = fragment;
        this.users = users;
    }

    /** The search box whose text is highlighted while in search mode. */
    public void setSearchText(EditText searchText) {
        this.searchText = searchText;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /** Rows of the list of users I follow show the followed mark. */
    public void setMyFollow(boolean myFollow) {
        this.myFollow = myFollow;
    }

    /**
     * Visitor list mode. isMyVisitor allows deleting a visit, reported to listener with the row
     * position.
     */
    public void setVisitor(boolean isVisitor, boolean isMyVisitor, OnDelVisitorHistory listener) {
        this.visitor = isVisitor;
        this.myVisitor = isMyVisitor;
        this.delVisitorListener = listener;
    }

    /**
     * Prefers the given Context, then the fragment's activity (kept once found), then the parent's
     * context, so an adapter built before its fragment is attached still inflates.
     */
    private Context context(ViewGroup parent) {
        if (context == null && fragment != null) {
            context = fragment.getActivity();
        }
        return context != null ? context : parent.getContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context(parent)).inflate(R.layout.item_user_complete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        UserComplete user = users.get(position);
        ImageHelper.loadAvatar(user.getImg(), holder.ivAvatar, user.getUserRole());
        // keyword stays null outside search mode or without a search box, which makes highlight
        // return the text unchanged.
        String keyword = searchMode && searchText != null ? searchText.getText().toString().trim() : null;
        holder.tvName.setText(highlight(user.getDisplayName(), keyword));
        // In visitor mode a non-empty visit description replaces the role line; if the chosen text
        // is empty the line is hidden.
        String info = visitor && !TextUtils.isEmpty(user.getVisitDesc()) ? user.getVisitDesc() : user.getDisplayRoleInfo();
        if (TextUtils.isEmpty(info)) {
            holder.tvInfo.setVisibility(View.GONE);
        } else {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText(highlight(info, keyword));
        }
        holder.tvFollowed.setVisibility(myFollow ? View.VISIBLE : View.GONE);
        if (visitor) {
            holder.tvVisitTime.setVisibility(View.VISIBLE);
            holder.tvVisitTime.setText(user.getCustomVisitTime());
            holder.vNewDot.setVisibility(user.isCustomIsNew() ? View.VISIBLE : View.GONE);
            holder.ivDelete.setVisibility(myVisitor ? View.VISIBLE : View.GONE);
            // A new listener is set on every bind so a recycled holder reports the position it was
            // last bound to.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delVisitorListener != null) {
                        delVisitorListener.delVisitorHistory(position);
                    }
                }
            });
        } else {
            holder.tvVisitTime.setVisibility(View.GONE);
            holder.vNewDot.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Null text becomes an empty string. Example: text "abab" with keyword "ab" gets spans 0–2 and
     * 2–4; the next search starts after each match, so in "aaa" with keyword "aa" only 0–2 is
     * marked. Matching is case-sensitive.
     */
    private static CharSequence highlight(String text, String keyword) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int from = text.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return span;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Looks up the row's views once per inflated item so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        TextView tvFollowed;
        TextView tvVisitTime;
        View vNewDot;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvFollowed = itemView.findViewById(R.id.tv_followed);
            tvVisitTime = itemView.findViewById(R.id.tv_visit_time);
            vNewDot = itemView.findViewById(R.id.v_new_dot);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
