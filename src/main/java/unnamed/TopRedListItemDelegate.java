/*
 * Renders the first-place row of the hot-user ranking. isForViewType claims any non-null UserHotVo
 * with rank exactly 1. convert casts the item and loads the top avatar and display name from its
 * user.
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
 * 第一名的Item
 *
 */
public class TopRedListItemDelegate implements ItemViewDelegate {
	/**
	 * Stored by the constructor but not read by any method here.
	 */
	private Context context;

	public TopRedListItemDelegate(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_top_red_list_item;
	}

	@Override
	public boolean isForViewType(Object item, int position) {
		return isFirstRank((UserHotVo) item, position);
	}

	@Override
	public void convert(ViewHolder holder, Object item, int position) {
		bindFirstRank(holder, (UserHotVo) item, position);
	}

	@Override
	public boolean isDefault() {
		return false;
	}

	/**
	 * Position is ignored and the more flag is not checked; only rank 1 matches.
	 */
	public boolean isFirstRank(UserHotVo item, int position) {
		return item != null && item.getRank() == 1;
	}

	public void bindFirstRank(ViewHolder holder, UserHotVo userVo, int position) {
		// When the entry or its user is null, nothing is bound and the row keeps its previous
		// views.
		if (userVo != null) {
			UserComplete user = userVo.getUser();
			if (user != null) {
				ImageView avatar = holder.getView(R.id.red_head_rank_img);
				ImageHelper.load(user.getImg(), avatar, user.getUserRole());
				holder.setText(R.id.red_head_rank_name, user.getDisplayName());
			}

		}

	}
}
