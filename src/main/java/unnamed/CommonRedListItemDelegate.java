/*
 * Renders a row in the user ranking for an entry that is not the "more" entry and has rank 0. It
 * is one of several view-type delegates for that list. isForViewType picks this delegate, and
 * convert casts the raw item to UserHotVo and fills in the user's avatar and display name.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 普通数据Item
 *
 */
public class CommonRedListItemDelegate implements ItemViewDelegate {

    /**
     * Stored by the constructor but not read by any method here.
     */
    private Context context;

    public CommonRedListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_common_red_list_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isRankZero((UserHotVo) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindUserItem(holder, (UserHotVo) item, position);
    }


    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Ranks 1, 2 and 3 have their own delegates, so this one claims only rank-0 items whose more
     * flag is false. A null item returns false rather than throwing, so the null never reaches the
     * cast-and-bind path.
     */
    public boolean isRankZero(UserHotVo item, int position) {
        if (item == null) {
            return false;
        }

        return !item.isMore()&&item.getRank() == 0;
    }


    public void bindUserItem(ViewHolder holder, UserHotVo userVo, int position) {

        // When the entry or its user is null, nothing is written. The recycled row then keeps
        // whatever its views held from the last binding.
        if (userVo != null) {
            UserComplete user = userVo.getUser();
            if (user != null) {
                ImageView redList = holder.getView(R.id.red_head_icon);
                ImageHelper.load(user.getImg(), redList, user.getUserRole());
                holder.setText(R.id.red_head_name, user.getDisplayName());
            }

        }

    }
}
