/*
 * Shows a list of users, one row per user, with the full name and a header made from the last two
 * characters of the name. The adapter keeps the caller's list as given, so the caller changes it
 * and notifies the adapter itself.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserSimpleBean;

import java.util.List;

public class ReadUserAdapter extends ItemClickAdapter<ReadUserAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<UserSimpleBean> list;

    public ReadUserAdapter(List<UserSimpleBean> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        UserSimpleBean bean = list.get(position);
        if (holder == null || bean == null) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getUserName())) {
            holder.tvName.setText(bean.getUserName());

            // Names longer than two characters are cut to their last two for the header, e.g.
            // "Alice" (length 5) gives substring(3) = "ce". A name of one or two characters is
            // shown whole.
            if (bean.getUserName().length() > 2) {
                holder.tvHeader.setText(bean.getUserName().substring(bean.getUserName().length() - 2));
            } else {
                holder.tvHeader.setText(bean.getUserName());
            }
        } else {
            holder.tvName.setText("");
            holder.tvHeader.setText("");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_user, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view simply draws no rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
