/*
 * Binds collected graphic posts that carry four or more images into the four-image layout.
 * isFourImageCollect splits the post's image list into the imageUrls field and accepts only
 * non-disabled "GRAPHIC" posts with at least four entries. bindFourImageCollect then reads that
 * same field, so each bind depends on the type check having just run for the same item.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class FourImageCollectItemDelegate implements ItemViewDelegate {
    // Filled by the view type check and read again when binding
    private String[] imageUrls = null;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_four;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isFourImageCollect((FreshCollectVo)item,position);
    }

    public boolean isFourImageCollect(FreshCollectVo item, int position) {
        if(null == item || "DISABLE".equals(item.getFreshDeleteStatus())) {
            return false;
        }

        FreshItem freshItem = item.getFresh();
        if(null != freshItem) {
            String imgUrl = freshItem.imgUrls;
            if(!TextUtils.isEmpty(imgUrl)) {
                if(imgUrl.contains(",")) {
                    // String.split drops trailing empty entries, so "a,b,c,d," still yields four
                    // urls.
                    imageUrls = imgUrl.split(",");
                }else {
                    imageUrls = new String[]{imgUrl};
                }

                // The array is stored even when the result is false, so the field holds the last
                // item checked, whether it matched or not.
                return "GRAPHIC".equals(freshItem.freshStructType)&&imageUrls.length>=4;
            }
        }

        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        FreshCollectVo item = (FreshCollectVo) data;

        bindFourImageCollect(holder, item, position);
    }

    public void bindFourImageCollect(ViewHolder holder, FreshCollectVo item, int position) {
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

                // Indices 0 to 3 hold only because the type check required at least four entries
                // in this array.
                holder.loadImage(ImageHelper.formatUrl(imageUrls[0]), R.id.four_graphic_one);
                holder.loadImage(ImageHelper.formatUrl(imageUrls[1]), R.id.four_graphic_two);

                holder.loadImage(ImageHelper.formatUrl(imageUrls[2]), R.id.four_graphic_three);
                holder.loadImage(ImageHelper.formatUrl(imageUrls[3]), R.id.four_graphic_four);

                // The label carries the full count, not just the four shown; for example, six urls
                // show four thumbnails and the number 6.
                holder.setText(R.id.page_info, "共" + imageUrls.length + "张");
            }
        }
    }
}
