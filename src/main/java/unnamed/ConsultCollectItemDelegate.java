/*
 * Binds collected posts that reference a consult resource into the link-style collect layout.
 * isForViewType accepts a FreshCollectVo only when it is not marked "DISABLE", its fresh item has
 * struct type "REFER" and its reference has resource type "CONSULT". convert then casts the item
 * and passes it to bindConsultCollect, which fills the avatar, name, time, text and the referenced
 * title and image.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class ConsultCollectItemDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isConsultCollect((FreshCollectVo)item,position);
    }

    public boolean isConsultCollect(FreshCollectVo item, int position) {
        // Disabled collections belong to the deleted-item layout, so this check must reject them
        // before looking at content.
        if(null == item || "DISABLE".equals(item.getFreshDeleteStatus())) {
            return false;
        }

        FreshItem freshItem = item.getFresh();

        if(null == freshItem || !"REFER".equals(freshItem.freshStructType)) {
            return false;
        }

        FreshResource freshResource = freshItem.reference;

        // Each step returns false on a missing object, so a null fresh item or null reference
        // never matches.
        return null != freshResource && "CONSULT".equals(freshResource.resourceType);

    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        FreshCollectVo item = (FreshCollectVo) data;
        bindConsultCollect(holder, item, position);
    }

    public void bindConsultCollect(ViewHolder holder, FreshCollectVo item, int position) {
        if(null != item) {
            FreshItem freshItem = item.getFresh();
            if(null != freshItem) {
                ImageView collectAvatar = (ImageView) holder.getView(R.id.collect_avatar);
                if(null != collectAvatar) {
                    // The avatar shows a fixed consult drawable instead of a user picture.
                    ImageHelper.showPlaceholder(collectAvatar, R.drawable.collect_consult);
                }

                // An empty or null circle name falls back to a fixed label.
                holder.setText(R.id.collect_name, TextUtils.isEmpty(freshItem.circleName) ? "资讯" : freshItem.circleName);

                holder.setText(R.id.collect_time, item.getCollectTime());
                // The text view is hidden when there is no content and shown with mention
                // formatting otherwise.
                if(TextUtils.isEmpty(freshItem.content)) {
                    holder.setVisible(R.id.collect_link_text_content, false);
                }else {
                    holder.setVisible(R.id.collect_link_text_content, true);
                    holder.setAtText(R.id.collect_link_text_content, freshItem);
                }


                FreshResource freshResource = freshItem.reference;

                if(null != freshResource) {
                    holder.setText(R.id.collect_link_title, freshResource.title);
                    String imageUrl = "";
                    if(!TextUtils.isEmpty(freshResource.consultImg)) {
                        // Only the first comma-separated entry is loaded; for example,
                        // "a.jpg,b.jpg" loads a.jpg, and a value without commas loads as it is.
                        String[] imgUrls = freshResource.consultImg.split(",");
                        if(null != imgUrls) {
                            imageUrl = imgUrls[0];
                            holder.loadImage(ImageHelper.formatUrl(imageUrl), R.id.collect_link_img);
                        }else {
                            imageUrl = freshResource.consultImg;
                            holder.loadImage(ImageHelper.formatUrl(imageUrl), R.id.collect_link_img);
                        }

                    }else {
                        // With no consult image, a bundled default link picture is shown.
                        holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
                    }
                }

            }
        }

    }
}
