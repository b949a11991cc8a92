/*
 * Shows a list of user care data cards with a name, a main line, a sub line and a next arrow. Rows
 * whose name contains a fixed keyword also get a secret checkbox. Clicking it flips that item's
 * secret flag and rebinds the row, which then masks the main value. Clicks on any other view go to
 * the superclass handler.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserCareData;

import java.util.List;

/**
 * <p>amp数据展示的适配器
 */

public class AmpPersonalDataAdapter extends ItemClickAdapter<AmpPersonalDataAdapter.ViewHolder> {

    private List<UserCareData> list;

    public AmpPersonalDataAdapter(List<UserCareData> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        UserCareData data = list.get(position);
        if (holder == null || data == null) return;
        holder.tvName.setText(data.getName());
        if (data.getName().contains("工资")){
            holder.secret.setVisibility(View.VISIBLE);

            // The checkbox carries two independent tags: the data item under the cache-data key,
            // and the bind-time position as its plain tag. onClick reads both back.
            holder.secret.setTag(R.id.id_cache_data,data);
            holder.secret.setTag(position);
            holder.secret.setOnClickListener(this);

            holder.secret.setChecked(data.isSecret());

            // With the flag set, the main line becomes title + "***" + unit; with it unset, the
            // real value shows. The three parts are joined with no separator.
            holder.tvMainTitle.setText(String.format("%s%s%s", data.getMainTitle(),
                    data.isSecret() ? "***" : data.getMainValue(), data.getMainUnit()));
        } else {
            holder.secret.setVisibility(View.GONE);
            holder.tvMainTitle.setText(data.getMainTitle() + data.getMainValue() + data.getMainUnit());
        }
        holder.tvSubTitle.setText(data.getSubTitle() + data.getSubValue() + data.getSubUnit());
        // The arrow shows only when the item has a non-empty link; an empty or null link hides it.
        if (TextUtils.isEmpty(data.getLinkUrl())) {
            holder.ivNext.setVisibility(View.GONE);
        } else {
            holder.ivNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amp_personal_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.id_reward_secret){
            super.onClick(v);
        } else {
            UserCareData data = (UserCareData) v.getTag(R.id.id_cache_data);
            // Toggling changes the data item held in the list. notifyItemChanged then rebinds just
            // the row at the recorded position, so the checkbox state and the masked text are
            // redrawn from the new flag.
            int pos = (int) v.getTag();
            data.setSecret(!data.isSecret());
            notifyItemChanged(pos);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_next)
        ImageView ivNext;
        @BindView(R.id.id_reward_secret)
        CheckBox secret;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
