/*
 * Binds collected graphic posts with exactly one image into the one-image layout.
 * isOneImageCollect splits the post's image list into the imageUrls field and accepts only
 * non-disabled "GRAPHIC" posts with a single entry. bindOneImageCollect reads that field back, so
 * binding relies on the type check having just run for the same item.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class OneImageCollectItemDelegate implements ItemViewDelegate {
    // Filled by the view type check and read again when binding
    private String[] imageUrls = null;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_one;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isOneImageCollect((FreshCollectVo)item,position);
    }

    public boolean isOneImageCollect(FreshCollectVo item, int position) {
        if(null == item || "DISABLE".equals(item.getFreshDeleteStatus())) {
            return false;
        }

        FreshItem freshItem = item.getFresh();
        if(null != freshItem) {
            String imgUrl = freshItem.imgUrls;
            if(!TextUtils.isEmpty(imgUrl)) {
                if(imgUrl.contains(",")) {
                    imageUrls = imgUrl.split(",");
                }else {
                    imageUrls = new String[]{imgUrl};
                }

                // Exactly one entry is required; "a.jpg," splits to one url and matches, while
                // "a.jpg,b.jpg" does not.
                return "GRAPHIC".equals(freshItem.freshStructType)&&imageUrls.length == 1;
            }
        }

        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        FreshCollectVo item = (FreshCollectVo) data;

        bindOneImageCollect(holder, item, position);
    }

    public void bindOneImageCollect(ViewHolder holder, FreshCollectVo item, int position) {
        if(null != item) {
            FreshItem freshItem = item.getFresh();
            if(null != freshItem) {

                UserComplete freshUser = freshItem.user;

                // The avatar, name and collect time are filled only when the post has a user.
                if(null != freshUser) {

                    holder.loadRoundImage(
                            freshUser.getImg(),
                            R.id.collect_avatar,
                            freshUser.getUserRole(),
                            freshUser.getGender()
                    );

                    holder.setText(R.id.collect_name, freshUser.getDisplayName());

                    holder.setText(R.id.collect_time, item.getCollectTime());
                }

                holder.setAtText(R.id.page_content, freshItem);

                // Reads the array left by the type check, which held one url for a matching item.
                holder.loadImage(ImageHelper.formatUrl(imageUrls[0]), R.id.one_graphic_one);


                // The short-video icon marks posts that carry a small video address and is hidden
                // otherwise.
                if(TextUtils.isEmpty(freshItem.getSmallVideoUrl())) {
                    holder.setVisible(R.id.short_video_icon, false);
                }else {
                    holder.setVisible(R.id.short_video_icon, true);
                }
            }
        }
    }
}
