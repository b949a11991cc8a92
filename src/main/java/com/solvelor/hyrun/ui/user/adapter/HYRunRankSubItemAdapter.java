/*
 * Binds a list of ranking entries into RecyclerView rows, one row per entry in the list given at
 * construction. Each row shows its place, with a medal image for places 1 to 3 and a number for
 * the rest. It also shows the entry's name, its mileage in kilometres with a smaller unit suffix,
 * and an avatar loaded through ImageLoaderCore. The list is read live on every bind and count, so
 * a caller that changes it must call notifyDataSetChanged itself.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevan.motion.runcore.utils.HYRunImageLoadUtil;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunRankEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYTextStyleUtil;

import java.util.List;

import unnamed.ImageLoaderCore;
import unnamed.ImageRequestOptions;

public class HYRunRankSubItemAdapter extends RecyclerView.Adapter<HYRunRankSubItemAdapter.ViewHolder> {

    private Activity context;

    /**
     * This is the caller's list, not a copy: the fragment passes its own list and changes it in
     * place, so the changes appear after a notify. When this is null, as after the one-argument
     * constructor, the adapter shows zero rows.
     */
    List<HYRunRankEntity.RankBean> entities;

    public HYRunRankSubItemAdapter(Activity context) {
        this.context = context;
    }

    public HYRunRankSubItemAdapter(Activity context, List<HYRunRankEntity.RankBean> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_rank,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The place comes from the adapter position alone, not from the entry, so the list order
        // decides what is shown; position 0 shows place 1.
        int rank = position + 1;
        // Both views are reset before the switch because a recycled holder may still carry the
        // other state from an earlier row. Places 1 to 3 keep the image, and the default branch
        // swaps to the text; for example, position 4 shows "5".
        holder.tv_rank.setVisibility(View.GONE);
        holder.ivRank.setVisibility(View.VISIBLE);

        switch (rank) {
            case 1:
                holder.ivRank.setImageDrawable(context.getResources().
                        getDrawable(R.mipmap.ic_hy_rank_first));
                break;
            case 2:
                holder.ivRank.setImageDrawable(context.getResources().
                        getDrawable(R.mipmap.ic_hy_rank_second));
                break;
            case 3:
                holder.ivRank.setImageDrawable(context.getResources().
                        getDrawable(R.mipmap.ic_hy_rank_third));
                break;
            default:
                holder.tv_rank.setVisibility(View.VISIBLE);
                holder.ivRank.setVisibility(View.GONE);
                holder.tv_rank.setText(String.valueOf(rank));
                break;
        }

        HYRunRankEntity.RankBean bean = entities.get(position);
        holder.tv_name.setText(bean.getName());
        HYDisplayUtils.setTextFont(context, holder.tv_count);
        // Mileage is divided by 1000 as a double, so 5234 becomes 5.234 before to2 formats it; the
        // "km" suffix is passed to HYTextStyleUtil with a 0.5 factor.
        CharSequence stringBuilder = HYTextStyleUtil
                .generateText(HYDisplayUtils.to2((double) bean.getMileage() / 1000) + " ", "km", Float.valueOf("0.5"));
        holder.tv_count.setText(stringBuilder);

        // The avatar path goes through generatePath first, and the default icon is the placeholder
        // while the image loads.
        ImageLoaderCore.withActivity(context)
                .load(HYRunImageLoadUtil.generatePath(bean.getAvatar(), false))
                .apply(ImageRequestOptions.avatarOptions())
                .apply(ImageRequestOptions.placeholderOf(R.mipmap.ic_hy_default))
                .into(holder.iv_portrait);
    }

    @Override
    public int getItemCount() {
        if (entities == null) {
            return 0;
        } else {
            return entities.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        //subitem
        private LinearLayout ll_content;
        private TextView tv_rank;
        private ImageView ivRank;
        private TextView tv_name;
        private TextView tv_count;
        private ImageView iv_portrait;

        ViewHolder(View view) {
            super(view);
            ll_content = view.findViewById(R.id.ll_content);
            tv_rank = view.findViewById(R.id.tv_rank);
            ivRank = view.findViewById(R.id.iv_rank);
            tv_name = view.findViewById(R.id.tv_name);
            tv_count = view.findViewById(R.id.tv_count);
            iv_portrait = view.findViewById(R.id.iv_my_portrait);
        }
    }
}
