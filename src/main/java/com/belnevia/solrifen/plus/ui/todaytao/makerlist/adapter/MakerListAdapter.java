/*
 * Binds a list of Maker products to recycler rows from the item_maker_product layout. The
 * ViewHolder looks up the five views once per row, and each bind fills them from the maker at that
 * position, picking a cover and loading it only while the fragment is attached. The list is kept
 * by reference, so changes show once the owner notifies the adapter.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Maker;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.ImageHelper;

/**
 * Maker products: cover, title, price, likes and the maker.
 */
public class MakerListAdapter extends ItemClickAdapter<MakerListAdapter.ViewHolder> {

    private final Fragment fragment;
    private final List<Maker> makers;

    public MakerListAdapter(Fragment fragment, List<Maker> makers) {
        this.fragment = fragment;
        this.makers = makers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maker_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Maker maker = makers.get(position);
        holder.tvTitle.setText(maker.getTitle());
        // A null or empty price shows nothing; otherwise the ¥ sign is prefixed, so a price of
        // 12.5 shows as ¥12.5.
        holder.tvPrice.setText(TextUtils.isEmpty(maker.getPrice()) ? "" : "¥" + maker.getPrice());
        holder.tvLike.setText(String.valueOf(maker.getLikeNum()));
        UserComplete creator = maker.getCreator();
        // A maker with no creator shows an empty name rather than failing.
        holder.tvUserName.setText(creator == null ? "" : creator.getDisplayName());
        // A video product shows its video cover; otherwise the first picture.
        String cover = maker.getVideoCover();
        // With no video cover and no pictures, cover stays as returned and is still passed to the
        // image loader.
        if (TextUtils.isEmpty(cover) && maker.getImgUrls() != null && !maker.getImgUrls().isEmpty()) {
            cover = maker.getImgUrls().get(0);
        }
        // getActivity returns null once the fragment is detached, so no load is started then.
        if (fragment.getActivity() != null) {
            ImageHelper.loadImage(cover, holder.ivCover);
        }
    }

    @Override
    public int getItemCount() {
        return makers == null ? 0 : makers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvLike;
        TextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
