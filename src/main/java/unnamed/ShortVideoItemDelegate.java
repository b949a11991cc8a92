/*
 * Shows a feed item of structure "GRAPHIC" that carries a short video URL, as a cover image which
 * opens the video when tapped. convert fills the shared header through the base class, puts the
 * cover into a grid view, and applies the isYiban flag held by the base class to both the grid and
 * the background.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频类型
 */

public class ShortVideoItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
    public ShortVideoItemDelegate(Activity context, OnClassmateListener listener) {
        super(context, listener);
    }

    /**
     * Builds the delegate with the flag only, without a listener.
     */
    public ShortVideoItemDelegate(Activity context, boolean isYiban) {
        super(context, isYiban);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_short_video_delegate;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // An item with no small video URL is left for other graphic delegates even if its
        // structure type matches.
        return null != item && "GRAPHIC".equals(item.freshStructType) && !TextUtils.isEmpty(item.getSmallVideoUrl());
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem freshItem, int position) {
        if (null != freshItem) {
            bindItem(holder, freshItem, position);
            String imgUrls = freshItem.imgUrls;
            if (TextUtils.isEmpty(imgUrls)) {
                holder.setVisible(R.id.relative_short_video, false);
            } else {
                holder.setVisible(R.id.relative_short_video, true);
                // The whole imgUrls string becomes one list entry without splitting, so the grid
                // always holds exactly one cover.
                List<String> imgList = new ArrayList<>();
                imgList.add(imgUrls);
                NineGridLayoutImpl gridView = (NineGridLayoutImpl) holder.getView(R.id.short_video_cover);
                if (gridView != null) {
                    // The flag is set before the URL list so the grid uses it when laying out the
                    // new image.
                    gridView.setYiban(isYiban);
                    gridView.setUrlList(imgList);
                    gridView.setNineGridClickListener(new NineGridClickListener() {
                        @Override
                        public void onClickImage(int gridPosition, String url, List<String> sources) {
                            // Every image in the grid opens the same video, so the grid position
                            // and URL passed in are not used.
                            ConsultRouter.openVideo(context, freshItem.getSmallVideoUrl(), true);
                        }
                    });
                }
            }

        }
        // Runs outside the null check, so the background is set to white whenever the flag is on,
        // including for a null item.
        if (isYiban) {
            RelativeLayout shortVideoBg = (RelativeLayout) holder.getView(R.id.short_video_bg);
            shortVideoBg.setBackgroundColor(UIUtils.getColor(com.kf5.sdk.R.color.white));
        }
    }
}
