/*
 * Shows the wealth ranking as a RecyclerView list, one row per CoinRankListBean in list order.
 * onCreateViewHolder inflates the row layout and ViewHolder binds its views.
 * onAdapterBindViewHolder then fills them: the row position picks a rank badge or a rank number,
 * and the bean's user supplies the avatar, display name and academy. The list is held by
 * reference, so the owner changes it in place and calls notifyDataSetChanged to refresh.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.CoinRankListBean;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ImageHelper;

public class CoinRankListAdapter extends ItemClickAdapter<CoinRankListAdapter.ViewHolder> {

    /**
     * Shared with the caller; a null list counts as zero rows in getItemCount.
     */
    private List<CoinRankListBean> coinList;

    public CoinRankListAdapter(List<CoinRankListBean> coinList) {

        this.coinList = coinList;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {

        CoinRankListBean bean = coinList.get(position);

        // The first three positions get an image badge and the rest get a numeric rank. Both
        // branches set the visibility of both views because holders are recycled across positions;
        // otherwise a reused row could show a badge and a number together.
        if (position < 3) {
            holder.order_iv.setVisibility(View.VISIBLE);
            holder.order_tv.setVisibility(View.GONE);

            if (position == 0) {

                holder.order_iv.setBackgroundResource(R.drawable.coin_rank_list_order_first);
            } else if (position == 1) {

                holder.order_iv.setBackgroundResource(R.drawable.coin_rank_list_order_second);
            } else if (position == 2) {

                holder.order_iv.setBackgroundResource(R.drawable.coin_rank_list_order_third);
            }
        } else {
            holder.order_tv.setVisibility(View.VISIBLE);
            holder.order_iv.setVisibility(View.GONE);

            // Rank is one-based, so position 3 shows "4"; adding the empty string turns the sum
            // into text.
            holder.order_tv.setText(position + 1 + "");
        }

        ImageHelper.loadAvatar(bean.getUser().getImg(), holder.iv_avatar, bean.getUser().getUserRole());
        holder.tv_name.setText(bean.getUser().getAliasThenName());

        // An empty or null academy hides the line, so a recycled row shows neither blank space nor
        // stale text.
        if (TextUtils.isEmpty(bean.getUser().getAcademy())) {
            holder.tv_user_info.setVisibility(View.GONE);
        } else {
            holder.tv_user_info.setVisibility(View.VISIBLE);
            holder.tv_user_info.setText(bean.getUser().getAcademy());
        }
        // The score is shown followed by the coin unit suffix.
        holder.item_num_tv.setText(bean.getScore() + "今币");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_rank_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {

        return coinList == null ? 0 : coinList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_tv)
        TextView order_tv;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.item_num_tv)
        TextView item_num_tv;

        @BindView(R.id.tv_user_info)
        TextView tv_user_info;

        @BindView(R.id.order_iv)
        ImageView order_iv;

        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
