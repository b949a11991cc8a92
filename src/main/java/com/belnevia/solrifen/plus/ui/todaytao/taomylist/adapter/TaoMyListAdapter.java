/*
 * Shows the user's TodayTao listings in a RecyclerView, one row per item, and turns taps on each
 * row's action buttons into listener callbacks. onCreateViewHolder inflates the row layout, and
 * ViewHolder binds its views. onAdapterBindViewHolder fills a row from the list item at its
 * position, choosing an on-sale or off-sale look from the item's status. Each action button stores
 * its row position as a tag and uses this adapter as its click listener. onClick then maps the
 * tapped view's id to the matching ActionOptListener method.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taomylist.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;
import java.util.Locale;

import unnamed.ImageLoader;
import unnamed.RoundCornerTransform;
import unnamed.ImageRequestOptions;

public class TaoMyListAdapter extends ItemClickAdapter<TaoMyListAdapter.ViewHolder>{
    /**
     * Passed to ImageLoader.withFragment for every row image.
     */
    private Fragment fragment;
    /**
     * May be null. getItemCount then reports 0.
     */
    private List<TodayTao> todayTaoList;
    /**
     * Built once and reused for every row: a center crop followed by a RoundCornerTransform of 8.
     */
    private ImageRequestOptions requestOptions;
    /**
     * Optional. While it is null, taps on the action buttons are ignored.
     */
    private ActionOptListener actionOptListener;

    public TaoMyListAdapter(Fragment fragment,List<TodayTao> todayTaos){
        this.fragment=fragment;
        this.todayTaoList=todayTaos;
        requestOptions=new ImageRequestOptions()
                .centerCrop().transform(new RoundCornerTransform(8));
    }

    public void setActionOptListener(ActionOptListener actionOptListener) {
        this.actionOptListener = actionOptListener;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // position must lie between 0 and size-1, or get throws.
        TodayTao todayTao=todayTaoList.get(position);
        // Only the first comma-separated URL is loaded. For example, "a.jpg,b.jpg" loads "a.jpg".
        // The target size is 68dp converted to pixels by UIUtils.dip2px, and the placeholder
        // drawable shows until the image arrives.
        ImageLoader.withFragment(fragment).load(todayTao.getImgUrls().split(",")[0]).apply(requestOptions)
                .override(UIUtils.dip2px(68.0F))
                .placeholder(R.drawable.shape_rectangle_gray)
                .into(holder.ivImg);
        holder.tvTitle.setText(todayTao.getTitle());
        // The price gets a yuan sign in front and is otherwise concatenated exactly as getPrice
        // returns it.
        holder.tvCurrentPrice.setText("￥"+todayTao.getPrice());
        // Only the exact status "SHELVES" takes the on-sale branch. Any other value, null
        // included, takes the else branch. Both branches set the same colors, visibilities, text
        // and icon, because a recycled holder may still show another row's state.
        if ("SHELVES".equals(todayTao.getStatus())){
            // On-sale look: dark title, red price, and polish, edit and more buttons in place of
            // republish and delete.
            holder.tvTitle.setTextColor(0xFF333333);
            holder.tvCurrentPrice.setTextColor(0xFFFF2500);
            holder.tvRePublish.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvPolish.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvMoreOpt.setVisibility(View.VISIBLE);
            // For example, 12 views, 3 likes and 0 comments give "浏览12 点赞3 留言0". The Locale.CHINA
            // argument fixes how the digits are formatted.
            holder.tvStateInfo.setText(String.format(Locale.CHINA,"浏览%d 点赞%d 留言%d",
                    todayTao.getReadNum(),todayTao.getLikeNum(),todayTao.getCommentNum()));
            holder.tvStateInfo.setTextColor(Color.parseColor("#FF999999"));
            // Removes any icon left on this reused view by an earlier off-sale row.
            holder.tvStateInfo.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else {
            // Off-sale look: title and price share one muted color, only republish and delete are
            // visible, and the state label reads "已下架" in red with the exclamation icon on its
            // left.
            holder.tvTitle.setTextColor(0xFFBDC0C5);
            holder.tvCurrentPrice.setTextColor(0xFFBDC0C5);
            holder.tvRePublish.setVisibility(View.VISIBLE);
            holder.tvDel.setVisibility(View.VISIBLE);
            holder.tvPolish.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvMoreOpt.setVisibility(View.GONE);
            holder.tvStateInfo.setText("已下架");
            holder.tvStateInfo.setTextColor(0xffff0000);
            holder.tvStateInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_exclamation_red,0,0,0);
        }
        // Listeners and tags are set on every bind, hidden buttons included, because the holder
        // may last have shown a different position.
        holder.tvRePublish.setOnClickListener(this);
        holder.tvDel.setOnClickListener(this);
        holder.tvPolish.setOnClickListener(this);
        holder.tvEdit.setOnClickListener(this);
        holder.tvMoreOpt.setOnClickListener(this);

        // Each tag holds the position at bind time. onClick casts it back to Integer and passes it
        // to the listener.
        holder.tvRePublish.setTag(position);
        holder.tvDel.setTag(position);
        holder.tvPolish.setTag(position);
        holder.tvEdit.setTag(position);
        holder.tvMoreOpt.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Only these five action ids reach actionOptListener.
        switch (v.getId()){
            case R.id.tv_re_publish:
                if (actionOptListener!=null){
                    actionOptListener.onRePublish((Integer) v.getTag());
                }
                break;
            case R.id.tv_del:
                if (actionOptListener!=null){
                    actionOptListener.onDel((Integer) v.getTag());
                }
                break;
            case R.id.tv_polish:
                if (actionOptListener!=null){
                    actionOptListener.onPolish((Integer) v.getTag());
                }
                break;
            case R.id.tv_edit:
                if (actionOptListener!=null){
                    actionOptListener.onEdit((Integer) v.getTag());
                }
                break;
            case R.id.tv_more_opt:
                if (actionOptListener!=null){
                    actionOptListener.onMoreOpt((Integer) v.getTag());
                }
                break;
            default:
                // Any other view id goes to ItemClickAdapter's own onClick handling.
                super.onClick(v);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent still supplies
        // the layout params.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_my_tao,
                parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return todayTaoList==null? 0 :todayTaoList.size();
    }

    /**
     * Its fields are package-private so that TaoMyListAdapter$ViewHolder_ViewBinding can assign
     * and clear them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.tv_state_info)
        TextView tvStateInfo;
        @BindView(R.id.ll_desc)
        LinearLayout llDesc;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.tv_re_publish)
        TextView tvRePublish;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_polish)
        TextView tvPolish;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_more_opt)
        TextView tvMoreOpt;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field. If an id is missing from the row layout, construction
            // throws here.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Each method receives the position of the row whose action button was tapped. That position
     * indexes the list the adapter was given.
     */
    public interface ActionOptListener{
        void onRePublish(int position);
        void onDel(int position);
        void onPolish(int position);
        void onEdit(int position);
        void onMoreOpt(int position);
    }
}
