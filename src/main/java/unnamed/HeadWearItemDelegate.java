/*
 * Lays out each TopknotVo as a cell in a three-column grid and fills it from the item's data. The
 * constructor computes one cell width that all cells share, and bindView uses the adapter position
 * to set each cell's margins and width. The adapter calls isForViewType, which accepts every item,
 * and then convert, which passes the work to bindView. The item's state decides the border, and it
 * also decides whether the price block or the info block is shown.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class HeadWearItemDelegate implements ItemViewDelegate<TopknotVo> {

    private int itemWidth;

    public HeadWearItemDelegate() {
        // Three 20dp gaps are subtracted from the screen width, and the rest is split evenly. For
        // example, a 1080px screen where 20dp is 60px gives (1080 - 180) / 3 = 300px per cell.
        itemWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(20) * 3) / 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_head_wear_item;
    }

    @Override
    public boolean isForViewType(TopknotVo item, int position) {

        return matchesViewType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TopknotVo item, int position) {

        bindView(holder, item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean matchesViewType(TopknotVo item, int position) {
        // Returns true for every item and position, so this delegate claims all TopknotVo entries.
        return true;
    }

    public void bindView(ViewHolder holder, TopknotVo item, int position) {
        if (item == null) {
            return;
        }

        LinearLayout itemView = holder.getView(R.id.item_view);
        if (itemView != null) {
            // The cast needs item_view's layout params to be RecyclerView.LayoutParams. Any other
            // type throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            if (layoutParams != null) {
                // Positions 0 to 2 make up the first row and get no top margin. Both branches set
                // the value, so a recycled view never keeps a margin from its earlier position.
                if (position >= 3) {
                    layoutParams.topMargin = UIUtils.dip2px(10);
                } else {
                    layoutParams.topMargin = 0;
                }

                // Only the first two columns get a 10dp right gap; the third column's right margin
                // is reset to 0.
                if (position % 3 == 0 || position % 3 == 1) {
                    layoutParams.rightMargin = UIUtils.dip2px(10);
                } else {
                    layoutParams.rightMargin = 0;
                }

                // Every cell gets the precomputed width, whatever its column.
                layoutParams.width = itemWidth;

                itemView.setLayoutParams(layoutParams);
            }

        }


        // Only a selectedPosition above zero shows the border drawable. Zero or a negative value
        // gets a plain white background.
        if (item.getSelectedPosition() > 0) {
            holder.setBackground(R.id.item_view, UIUtils.getDrawable(R.drawable.shape_head_wear_border));
        } else {
            holder.setBackgroundColor(R.id.item_view, UIUtils.getColor(R.color.white));
        }

        holder.loadRoundImage(item.getBackgroundImg(),R.id.head_wear_bg,"","");
        holder.displayImage(item.getIcon(), R.id.head_wear_img);

        holder.setText(R.id.head_wear_name, item.getName());

        // Being worn is checked before being bought, so an item that is both shows the worn badge.
        if (item.isSwear()) {
            holder.setVisible(R.id.linear_head_wear_price, false);
            holder.setVisible(R.id.linear_head_wear_info, true);
            holder.setVisible(R.id.head_wear_get, true);
            holder.setVisible(R.id.head_wear_swear, true);
        } else if (item.isBought()) {
            holder.setVisible(R.id.linear_head_wear_price, false);
            holder.setVisible(R.id.linear_head_wear_info, true);
            holder.setVisible(R.id.head_wear_get, true);
            holder.setVisible(R.id.head_wear_swear, false);
        } else {
            // In this branch the visibility of head_wear_get and head_wear_swear is not changed.
            holder.setVisible(R.id.linear_head_wear_price, true);
            holder.setVisible(R.id.linear_head_wear_info, false);
            // The cost is turned into text by concatenating it with an empty string.
            holder.setText(R.id.head_wear_price, item.getCost() + "");
        }
    }
}
