package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.user.listener.OnRedListListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 红人榜列表的Item: rank, avatar, name and school info of one hot user; a tap opens the user's
 * home page. The "more" entry is not a user and is not taken.
 */
public class RedListItemDelegate implements ItemViewDelegate<UserHotVo> {

	private final OnRedListListener onRedListListener;
	private final Context context;

	public RedListItemDelegate(OnRedListListener onRedListListener, Context context) {
		this.onRedListListener = onRedListListener;
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_red_list_item;
	}

	@Override
	public boolean isForViewType(UserHotVo item, int position) {
		return item != null && !item.isMore();
	}

	@Override
	public void convert(ViewHolder holder, UserHotVo item, int position) {
		// Ranks come from the server; an unranked entry shows its place in the list.
		int rank = item.getRank() > 0 ? item.getRank() : position + 1;
		holder.setText(R.id.red_list_rank, String.valueOf(rank));
		final UserComplete user = item.getUser();
		if (user == null) {
			holder.setImageResource(R.id.red_list_icon, R.drawable.default_man);
			holder.setText(R.id.red_list_name, "");
			holder.setText(R.id.red_list_info, "");
			holder.getConvertView().setOnClickListener(null);
			return;
		}
		ImageView icon = holder.getView(R.id.red_list_icon);
		ImageLoader4.load(user.getImg(), icon, user.getUserRole());
		holder.setText(R.id.red_list_name, user.getDisplayName());
		String info = !TextUtils.isEmpty(user.getAcademy()) ? user.getAcademy() : user.getTenantName();
		holder.setText(R.id.red_list_info, info == null ? "" : info);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConsultRouter.openUserHome(context, user.getUserId(), user.getUserRole());
			}
		});
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
