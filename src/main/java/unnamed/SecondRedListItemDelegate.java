/*
 * Renders the second-place row of the hot-user ranking. isForViewType claims any non-null
 * UserHotVo with rank exactly 2, ignoring position. convert casts the item and fills the
 * second-place avatar and display name from its user.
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
 * 第二名item
 *
 */
public class SecondRedListItemDelegate implements ItemViewDelegate {

    /**
     * Stored by the constructor but not read by any method here.
     */
    private Context context;

    public SecondRedListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_second_red_list_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isSecondRank((UserHotVo) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindSecondRank(holder, (UserHotVo) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }


    /**
     * Only the rank is compared; the more flag is not checked, so rank alone decides the match.
     */
    public boolean isSecondRank(UserHotVo item, int position) {
        return item != null && item.getRank() == 2;
    }

    public void bindSecondRank(ViewHolder holder, UserHotVo userVo, int position) {
        // When the entry or its user is null, nothing is written and the recycled row keeps its
        // previous contents.
        if (userVo != null) {
            UserComplete user = userVo.getUser();
            if (user != null) {
                ImageView avatar = holder.getView(R.id.second_red_head_rank_img);
                ImageHelper.load(user.getImg(), avatar, user.getUserRole());
                holder.setText(R.id.second_red_head_rank_name, user.getDisplayName());
            }

        }

    }

}
