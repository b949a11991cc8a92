/*
 * Lays out one post's images as a horizontal strip of up to three cells, sized from the screen
 * width. Cells are one wide cell when there is a single image. The comma-separated URL string is
 * split once in the constructor, and the resulting array fixes the cell size, the request options
 * and the item count. Binding loads each image and marks the first cell with a play icon if the
 * post has a video. It also labels the third cell with the total image count when more images
 * exist than are shown.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import unnamed.AppImageLoader;
import unnamed.ImageHelper;
import unnamed.ImageRequestOptions;
import unnamed.RoundCornerTransform;

public class TaoListImgAdapter extends ItemClickAdapter<TaoListImgAdapter.ViewHolder> {


    private Fragment fragment;
    private TodayTao todayTao;
    private String[] imgUrls;
    private ImageRequestOptions requestOptions;
    private int imgWidth;
    /**
     * This is the maximum number of visible cells. It is also the divisor for the cell width.
     */
    private int showCount = 3;
    /**
     * A single image spans two cells plus a 4dp gap. For example, with imgWidth 312 and a 12px
     * gap, it comes to 636.
     */
    private int getImgWidth() {
        return imgUrls.length == 1 ? 2 * imgWidth + UIUtils.dip2px(4) : imgWidth;
    }
    /**
     * A single image gets a taller 128dp cell. Otherwise cells are 88dp.
     */
    private int getImgHeight() {
        return UIUtils.dip2px(imgUrls.length == 1 ? 128 : 88);
    }

    public TaoListImgAdapter(Fragment fragment, TodayTao todayTao) {
        this.fragment = fragment;
        this.todayTao = todayTao;
        // 48dp of margins is taken off the screen width, the rest is split across three cells, and
        // the result is rounded. For example, if dip2px(48) is 144 on a 1080px screen, 936/3 + 0.5
        // truncates to 312.
        imgWidth = (int) (1.0f * (UIUtils.getScreenWidth() - UIUtils.dip2px(48)) / showCount + 0.5f);
        // Splitting an empty string still yields one empty entry, which is why getItemCount checks
        // emptiness separately.
        imgUrls = todayTao.getImgUrls().split(",");
        // The options are built once, so the decode size is fixed by the image count known at
        // construction.
        requestOptions = new ImageRequestOptions()
                .override(getImgWidth(), getImgHeight())
                .centerCrop()
                .transform(new RoundCornerTransform(8));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Sizes are set on every bind because recycled holders may hold other dimensions.
        holder.rlContainer.getLayoutParams().width = getImgWidth();
        holder.rlContainer.getLayoutParams().height = getImgHeight();
        holder.ivImg.getLayoutParams().width = getImgWidth();
        holder.ivImg.getLayoutParams().height = getImgHeight();
        /*加载图片*/
        AppImageLoader.withFragment(fragment)
                .load(ImageHelper.imageUrl(imgUrls[position]))
                .apply(requestOptions)
                .error(R.drawable.today_tip)
                .placeholder(R.drawable.shape_rectangle_gray)
                .into(holder.ivImg);

        // Only the first cell gets a play icon, and only when the post has a video URL.
        if (!TextUtils.isEmpty(todayTao.getVideoUrl()) && position == 0) {
            holder.ivVideoPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideoPlay.setVisibility(View.GONE);
        }
        
        // With more than three images, the third cell (index 2) shows the count, capped at 8. For
        // example, 5 URLs show 5 and 12 URLs show 8.
        if (imgUrls.length > showCount && position == showCount - 1) {
            holder.tvImgSize.setVisibility(View.VISIBLE);
            holder.tvImgSize.setText("共" + Math.min(imgUrls.length, 8) + "张");
        } else {
            holder.tvImgSize.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tao_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty URL string gives no cells. Otherwise the count is the number of URLs, at most
        // three.
        return TextUtils.isEmpty(todayTao.getImgUrls()) ? 0 : Math.min(imgUrls.length, showCount);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_video_play)
        ImageView ivVideoPlay;
        @BindView(R.id.tv_img_size)
        TextView tvImgSize;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
