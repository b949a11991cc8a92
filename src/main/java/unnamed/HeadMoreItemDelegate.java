/*
 * Supplies the row type for the "more" entry of the hot-user list. isForViewType claims any
 * UserHotVo whose isMore() is true. convert binds no data, so the row shows only its static
 * layout.
 */
package unnamed;

import android.content.Context;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * "更多"item
 *
 */
public class HeadMoreItemDelegate implements ItemViewDelegate {

    private Context context;

    public HeadMoreItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_head_more_itemtype;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isMoreItem((UserHotVo) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindMoreItem(holder, (UserHotVo) item, position);
    }


    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Only the more flag decides; rank and position are ignored. A null item returns false.
     */
    public boolean isMoreItem(UserHotVo item, int position) {
        if (item == null) {
            return false;
        }

        if (item.isMore()) {
            return true;
        }

        return false;
    }


    /**
     * Left empty on purpose, because everything this row shows comes from
     * layout_head_more_itemtype.
     */
    public void bindMoreItem(ViewHolder holder, UserHotVo item, int position) {
    }
}
