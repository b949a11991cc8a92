/*
 * Shows maker shops as cards, each with a rounded cover image, title and price, plus an avatar and
 * name when the shop has a creator. Images load through the fragment. When there are exactly three
 * shops, the cards are resized so that the first is tall and the other two are short, all of equal
 * width.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kf5.sdk.im.widget.CircleImageView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.MakerCard;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;
import java.util.Locale;

import unnamed.AppImageLoader;
import unnamed.ImageHelper;
import unnamed.ImageRequestOptions;
import unnamed.RoundCornerTransform;

public class TaoMakerShopAdapter extends ItemClickAdapter<TaoMakerShopAdapter.ViewHolder> {
    
    private Fragment fragment;
    private List<MakerCard.MakerShop> makerShopList;
    private ImageRequestOptions requestOptions;
    /**
     * This is half the screen width less 45dp of margins, rounded. For example, if dip2px(45) is
     * 135 on a 1080px screen, (945/2 + 0.5) truncates to 473.
     */
    private int imgWidth;

    public TaoMakerShopAdapter(List<MakerCard.MakerShop> makerShopList, Fragment fragment) {
        this.makerShopList = makerShopList;
        this.fragment = fragment;
        imgWidth = (int) (1.0f * (UIUtils.getScreenWidth() - UIUtils.dip2px(45)) / 2.0f + 0.5f);
        // Unlike the image strip, no override size is given, so only crop and rounded corners
        // apply.
        requestOptions = new ImageRequestOptions()
                .centerCrop()
                .transform(new RoundCornerTransform(8));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        MakerCard.MakerShop makerShop = makerShopList.get(position);
        AppImageLoader.withFragment(fragment)
                .load(makerShop.getImgUrl())
                .apply(requestOptions)
                .placeholder(R.drawable.my_job_bg)
                .into(holder.ivShopBg);
        // Both branches set visibility, so a recycled card never keeps a previous shop's creator
        // views.
        if (makerShop.getCreator() != null) {
            holder.civAvatar.setVisibility(View.VISIBLE);
            holder.tvUserName.setVisibility(View.VISIBLE);
            AppImageLoader.withFragment(fragment)
                    .load(ImageHelper.avatarUrl(makerShop.getCreator().getImg()))
                    .placeholder(R.drawable.default_man)
                    .into(holder.civAvatar);
            holder.tvUserName.setText(makerShop.getCreator().getName());
        } else {
            holder.civAvatar.setVisibility(View.GONE);
            holder.tvUserName.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(makerShop.getTitle());
        // The price string is inserted after a yen sign. For example, "99" becomes "¥99".
        holder.tvPrice.setText(String.format(Locale.CHINA, "¥%s", makerShop.getPrice()));
        // Only a count of exactly three resizes cards: the first gets 148dp height and the others
        // 71dp. Any other count leaves the layout params untouched.
        if (getItemCount() == 3) {
            if (position == 0) {
                holder.rlRoot.getLayoutParams().width = imgWidth;
                holder.rlRoot.getLayoutParams().height = UIUtils.dip2px(148);
            } else {
                holder.rlRoot.getLayoutParams().width = imgWidth;
                holder.rlRoot.getLayoutParams().height = UIUtils.dip2px(71);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        return makerShopList == null ? 0 : makerShopList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.iv_shop_bg)
        ImageView ivShopBg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
