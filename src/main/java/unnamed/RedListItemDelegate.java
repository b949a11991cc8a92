/*
 * Binds one ranked user row for a list adapter. Items that are not the "more" entry use this
 * layout, and the rank text is coloured by rank. The avatar, name and row tap come from the item's
 * user. With no user, the row is reset to a default avatar, an empty name and no tap, since view
 * holders are reused.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.user.listener.OnRedListListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Row of the campus red list (most popular users): rank, avatar and name; the first three ranks
 * are coloured. Tapping a row opens the user's home page.
 */
public class RedListItemDelegate implements ItemViewDelegate<UserHotVo> {

    /**
     * Colours for ranks 1 to 3, indexed by rank minus one.
     */
    private static final int[] TOP_COLORS = {Color.parseColor("#FF4C4C"), Color.parseColor("#FF8A3D"),
            Color.parseColor("#FFB400")};

    private final OnRedListListener listener;
    private final Context context;

    public RedListItemDelegate(OnRedListListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_red_list_item;
    }

    @Override
    public boolean isForViewType(UserHotVo item, int position) {
        // Null items and items flagged isMore are not drawn by this delegate.
        return item != null && !item.isMore();
    }

    @Override
    public void convert(ViewHolder holder, UserHotVo item, int position) {
        // A rank of zero or below falls back to the 1-based position, so position 0 shows rank 1.
        int rank = item.getRank() > 0 ? item.getRank() : position + 1;
        TextView rankView = holder.getView(R.id.red_list_rank);
        rankView.setText(String.valueOf(rank));
        // Ranks 1 to 3 pick TOP_COLORS[rank - 1], so rank 2 gets the second colour. Higher ranks
        // use one fixed colour, and the index can't go below 0 because rank is at least 1.
        rankView.setTextColor(rank <= TOP_COLORS.length ? TOP_COLORS[rank - 1] : Color.parseColor("#999999"));
        final UserComplete user = item.getUser();
        ImageView avatar = holder.getView(R.id.red_list_avatar);
        if (user != null) {
            ImageHelper.loadAvatar(user.getImg(), avatar, user.getUserRole());
            holder.setText(R.id.red_list_name, user.getDisplayName());
            holder.setOnClickListener(R.id.red_list_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultRouter.openUserHome(context, user.getId(), user.getUserRole());
                }
            });
        } else {
            avatar.setImageResource(R.drawable.default_man);
            holder.setText(R.id.red_list_name, "");
            holder.setOnClickListener(R.id.red_list_item, null);
        }
    }
}
