/*
 * Shows a list of TodayTao posts, filling each row with the poster's avatar and name, the time,
 * prices, title, counters and a horizontal strip of images. Each bind first asks the post to
 * prepare its image adapter with the fragment, then hands that adapter to the row's nested
 * RecyclerView. Image loads are tied to the fragment, and tapping the avatar starts a consult with
 * the poster.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.AppImageLoader;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;

public class TaoListAdapter extends ItemClickAdapter<TaoListAdapter.ViewHolder> {
    
    /**
     * Read directly by position. The caller owns this list and may pass null, which shows an empty
     * list.
     */
    private List<TodayTao> todayTaoList;
    private Fragment fragment;

    public TaoListAdapter(Fragment fragment, List<TodayTao> todayTaoList) {
        this.fragment = fragment;
        this.todayTaoList = todayTaoList;
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder holder, int position) {
        // The position indexes straight into the list, so it must stay below the size reported by
        // getItemCount.
        final TodayTao todayTao = todayTaoList.get(position);
        // initAdapter has to run before getAdapter below, which supplies the nested image strip's
        // adapter.
        todayTao.initAdapter(fragment);
        
        AppImageLoader.withFragment(fragment)
                .load(ImageHelper.avatarUrl(todayTao.getCUser().getImg()))
                .placeholder(R.drawable.default_man)
                .into(holder.civAvatar);
        holder.tvName.setText(todayTao.getCUser().getAliasThenName());
        holder.tvTime.setText(todayTao.getPublicTime());
        
        /*原价*/
        if (TextUtils.isEmpty(todayTao.getOldPrice()) || "0".equals(todayTao.getOldPrice())
                || "0.0".equals(todayTao.getOldPrice()) || "0.00".equals(todayTao.getOldPrice())) {
            // An empty old price, or one written as 0, 0.0 or 0.00, is hidden. For example, "0.00"
            // hides the view, while "12.5" shows "￥12.5".
            holder.tvOldPrice.setVisibility(View.GONE);
        } else {
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set with the strike-through flag.
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPrice.setText("￥" + todayTao.getOldPrice());
        }
        
        /*现价*/
        holder.tvCurrentPrice.setText(todayTao.getPrice());

        holder.tvTaoDesc.setText(todayTao.getTitle());
        holder.tvBrowse.setText("浏览" + todayTao.getReadNum());
        holder.tvLike.setText("点赞" + todayTao.getLikeNum());
        holder.tvCommentNum.setText("留言" + todayTao.getCommentNum());
        
        // Each post brings its own image adapter, so a recycled row switches to the new post's
        // images.
        holder.rvImg.setAdapter(todayTao.getAdapter());
        holder.rvImg.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Holders are recycled, so without this check every rebind would stack another divider and
        // widen the gaps between images.
        if (holder.rvImg.getItemDecorationCount() == 0) {
            holder.rvImg.addItemDecoration(new VerticalDividerItemDecoration.Builder(UIUtils.getContext())
                    .color(UIUtils.getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_4)
                    .build());
        }

        // The listener is replaced on every bind, so a tap always uses the post currently shown in
        // this holder.
        holder.civAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConsultRouter.startConsult(fragment.getActivity(), todayTao.getCUser().getId());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_tao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return todayTaoList == null ? 0 : todayTaoList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.rv_img)
        RecyclerView rvImg;
        @BindView(R.id.tv_tao_desc)
        TextView tvTaoDesc;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
