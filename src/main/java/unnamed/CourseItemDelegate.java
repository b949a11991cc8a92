/*
 * Binds a CourseItem into a row: it adjusts padding so the first position has a wide left inset,
 * loads the cover with a placeholder drawable and sets the title. convert and isForViewType cast
 * the item and forward to bindItem and matchesItem. The stored context is not read by bindItem.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.CourseItem;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class CourseItemDelegate implements ItemViewDelegate {

    private Context context;


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (CourseItem) item, position);
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        // matchesItem returns true for any item, so every item routed here is taken, and anything
        // that is not a CourseItem fails the cast.
        return matchesItem((CourseItem) object, position);
    }

    public CourseItemDelegate(final Context context) {
        this.context = context;
    }

    public void bindItem(final ViewHolder holder, final CourseItem item, int postion) {
        // A null item returns before any view is touched, so a recycled row keeps whatever it
        // showed last.
        if (item == null) {
            return;
        }
        LinearLayout ll = holder.getView(R.id.course_child_item);
        if (null != ll) {
            // Only the padding changes; the same params object is set back without edits.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll.getLayoutParams();
            if (postion == 0) {
                ll.setPadding(UIUtils.dip2px(20), 0, UIUtils.dip2px(7), 0);
            } else {
                ll.setPadding(0, 0, UIUtils.dip2px(7), 0);
            }
            ll.setLayoutParams(params);
        }

        ImageView cover = holder.getView(R.id.course_cover);

        ImageHelper.loadImage(item.cover, cover, R.drawable.default_topic);
        holder.setText(R.id.course_title, item.title);
    }

    public boolean matchesItem(CourseItem item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
