package unnamed;

import android.app.Activity;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Row for REFER items whose referenced resource type is LIVE.
 */
public class LiveItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
    public LiveItemDelegate(Activity activity, OnClassmateListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Stays false for a null item, any other struct type, or a missing reference.
        boolean isForLiveVideo = false;
        if (item != null && "REFER".equals(item.freshStructType)) {
            FreshResource freshResource = item.reference;
            if (freshResource != null) {
                isForLiveVideo = "LIVE".equals(freshResource.resourceType);
            }
        }
        return isForLiveVideo;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        if (item != null) {
            bindItem(holder, item, position);
            FreshResource freshResource = item.reference;
            if (freshResource != null) {
                holder.loadImage(ImageLoader.formatThumbUrl(freshResource.imgUrl), R.id.video_cover);
                // The live mark shows whenever a reference exists, whatever liveState holds.
                holder.setVisible(R.id.layout_live_mark, true);
                // LIVE shows "即将开始", LIVEIN shows "LIVE" and LIVEEND shows "回放". Any other or null
                // state clears live_state.
                if ("LIVE".equals(freshResource.liveState)) {
                    holder.setText(R.id.live_state, "即将开始");
                } else if ("LIVEIN".equals(freshResource.liveState)) {
                    holder.setText(R.id.live_state, "LIVE");
                } else if ("LIVEEND".equals(freshResource.liveState)) {
                    holder.setText(R.id.live_state, "回放");
                } else {
                    holder.setText(R.id.live_state, "");
                }
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.video_item_delegate;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
