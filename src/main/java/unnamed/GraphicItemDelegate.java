/*
 * Binds "GRAPHIC" feed items that have no small video: the shared part from BaseItemDelegate plus
 * a nine-grid of images parsed from the comma-separated imgUrls. The isYiban flag inherited from
 * the base is passed to the grid loader, and when it is set the card background turns white. The
 * two constructors hand either a listener or the isSnsTab flag to the base.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 图文动态（不含小视频），图片以九宫格显示
 */
public class GraphicItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {


    public GraphicItemDelegate(Activity activity, OnClassmateListener listener) {
        super(activity, listener);
    }

    public GraphicItemDelegate(Activity activity, boolean isSnsTab) {
        super(activity, isSnsTab);
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // A GRAPHIC item with a non-empty small video URL is not matched here.
        return item != null && "GRAPHIC".equals(item.freshStructType) && TextUtils.isEmpty(item.getSmallVideoUrl());
    }


    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        if (item != null) {
            bindItem(holder, item, position);
            String imgUrls = item.imgUrls;
            if (TextUtils.isEmpty(imgUrls)) {
                holder.setVisible(R.id.layout_user_nine_grid_view, false);
                holder.setVisible(R.id.user_nine_grid_view, false);
            } else {
                holder.setVisible(R.id.layout_user_nine_grid_view, true);
                holder.setVisible(R.id.user_nine_grid_view, true);
                ArrayList<String> images = new ArrayList<>();
                // Example: "a.jpg,b.jpg" gives two entries and "a.jpg" gives one. "a,,b" keeps an
                // empty middle entry, while trailing commas add no entries because split drops
                // them.
                String[] image = imgUrls.contains(",") ? imgUrls.split(",") : new String[]{imgUrls};
                Collections.addAll(images, image);
                holder.loadNineGridView(images, R.id.user_nine_grid_view, isYiban);
            }
            if (isYiban) {
                RelativeLayout commonBg = holder.getView(R.id.common_bg);
                commonBg.setBackgroundColor(UIUtils.getColor(com.kf5.sdk.R.color.white));
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_item_delegate;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
