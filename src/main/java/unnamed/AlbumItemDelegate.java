/*
 * Binds one string path per row of a recycler list into a fixed tile layout, sizing the tile from
 * a fifth of the screen width and loading the image that path names. convert and isForViewType
 * only cast the item to String and hand off to bindItem and matchesItem. The first position gets a
 * wider left inset and a different size than every later position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class AlbumItemDelegate implements ItemViewDelegate {

    /**
     * Read once when the delegate is created, not on each bind; integer division, so a
     * 1080-pixel-wide screen gives 216.
     */
    private int itemWidth = UIUtils.getScreenWidth() / 5;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (String) item, position);
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        // matchesItem returns true for everything, so this delegate claims every item offered to
        // it, and any item that is not a String fails the cast.
        return matchesItem((String) object, position);
    }

    public void bindItem(ViewHolder holder, final String item, int postion) {
        RelativeLayout rl = holder.getView(R.id.ablum_item);
        if (null != rl) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rl.getLayoutParams();
            if (null != params) {
                // Worked case with itemWidth 216: position 0 becomes 216 + dip2px(13) wide and 216
                // - dip2px(8) tall, while every other position is 216 - dip2px(7) square.
                if (postion == 0) {
                    rl.setPadding(UIUtils.dip2px(20), 0, UIUtils.dip2px(5), 0);
                    params.width = itemWidth + UIUtils.dip2px(13);
                    params.height = itemWidth - UIUtils.dip2px(8);
                } else {
                    rl.setPadding(0, 0, UIUtils.dip2px(5), 0);
                    params.width = itemWidth - UIUtils.dip2px(7);
                    params.height = itemWidth - UIUtils.dip2px(7);
                }

                // The params object is edited in place and then set back so the view takes the new
                // size.
                rl.setLayoutParams(params);
            }

        }

        // The path is turned into a full URL by ImageHelper before loading.
        holder.loadConsultImage(ImageHelper.getImageUrl(item), R.id.ablum_img);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_ablum_item;
    }

    public boolean matchesItem(String item, int position) {

        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
