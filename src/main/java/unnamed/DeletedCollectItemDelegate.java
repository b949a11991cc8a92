/*
 * Binds collected posts whose deletion status is "DISABLE" into the deleted-item layout, whatever
 * their content type. isForViewType casts the item and checks the status. convert then hands the
 * item to bindDeletedCollect, which shows who or what the post came from and when it was
 * collected.
 */
package unnamed;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class DeletedCollectItemDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_del_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isDeletedCollect((FreshCollectVo)item,position);
    }

    public boolean isDeletedCollect(FreshCollectVo item, int position) {
        // Only the status is checked, so a disabled post of any struct type lands here rather than
        // in the image or consult layouts.
        return null != item && "DISABLE".equals(item.getFreshDeleteStatus());
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        FreshCollectVo item = (FreshCollectVo) data;
        bindDeletedCollect(holder, item, position);
    }

    public void bindDeletedCollect(ViewHolder holder, FreshCollectVo item, int position) {
        if(null != item) {
            FreshItem freshItem = item.getFresh();
            if(null != freshItem) {
                UserComplete freshUser = freshItem.user;

                // Nothing is bound when the post has no user, including the collect time.
                if(null != freshUser) {
                    FreshResource freshResource = freshItem.reference;
                    if(null != freshResource) {
                        // Consult references show the fixed consult drawable and the circle name
                        // instead of the poster, matching the live consult card.
                        if("CONSULT".equals(freshResource.resourceType)) {
                            holder.setImageResource(R.id.collect_avatar, R.drawable.collect_consult);
                            holder.setText(R.id.collect_name, freshItem.circleName);
                        }else {
                            holder.loadRoundImage(
                                    freshUser.getImg(),
                                    R.id.collect_avatar,
                                    freshUser.getUserRole(),
                                    freshUser.getGender()
                            );
                            holder.setText(R.id.collect_name, freshUser.getDisplayName());
                        }
                    }else{
                        // Without a reference, the poster's round avatar and display name are
                        // shown, as in the non-consult branch.
                        holder.loadRoundImage(
                                freshUser.getImg(),
                                R.id.collect_avatar,
                                freshUser.getUserRole(),
                                freshUser.getGender()
                        );
                        holder.setText(R.id.collect_name, freshUser.getDisplayName());
                    }

                    // The collect time is set in each branch once a user is present.
                    holder.setText(R.id.collect_time, item.getCollectTime());
                }
            }
        }

    }
}
