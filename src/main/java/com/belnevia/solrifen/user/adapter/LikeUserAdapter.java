/*
 * Fills a grid of square avatars for users who liked something. A user entry with type 1 becomes a
 * "more" cell that shows the total like count instead of an avatar. The cell size is computed once
 * in the constructor from the screen width and shared by every cell. The list arrives later
 * through setList, and the like total through setLikeTotalNum.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ImageHelper;

public class LikeUserAdapter extends BaseAdapter {
    private Context context;
    private List<UserComplete> list;
    private LayoutInflater inflater;
    private int widthSpace;
    private int iconWidth;
    /**
     * One LayoutParams object is applied to both the icon and the more cell in every row, so all
     * cells share one size.
     */
    private RelativeLayout.LayoutParams iconParams;
    private int screenWidth;

    /**
     * Total shown in the "more" cell. Setting it does not refresh the grid, so the new value
     * appears only on the next redraw, for example when setList is called afterwards.
     */
    private int likeNum;

    public LikeUserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        widthSpace = UIUtils.dip2px(135);
        screenWidth = UIUtils.getScreenWidth();
        // Eight cells fit across the screen width left after subtracting 135 dp. If dip2px
        // converts at density 3 on a 1080 px screen, 135 dp is 405 px, leaving 675 px and an icon
        // width of 84 px after integer division.
        iconWidth = (screenWidth - widthSpace) / 8;
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
    }


    public void setList(List<UserComplete> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setLikeTotalNum(int likeNum) {
        this.likeNum = likeNum;
    }
    @Override
    public int getCount() {
        // Null and empty lists both give zero cells, so the grid requests no views while the list
        // is unset.
        return CollectionUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        LikeUserViewHolder holder = null;
        // A recycled row already carries its holder in the view tag, so views are looked up by id
        // only when a row is first inflated.
        if(null == convertView) {
            convertView = inflater.inflate(R.layout.layout_like_user_grid_item, null);
            holder = new LikeUserViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.like_user_icon);
            holder.moreText = (TextView) convertView.findViewById(R.id.like_user_more);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.relative_like_user_more);
            convertView.setTag(holder);
        }else {
            holder = (LikeUserViewHolder) convertView.getTag();
        }
        holder.icon.setLayoutParams(iconParams);
        holder.moreLayout.setLayoutParams(iconParams);
        UserComplete user = list.get(position);
        if(user != null) {
            // Type 1 marks the "more" entry: the avatar is hidden and the count text shows
            // likeNum, so 120 renders as "120".
            if(user.type == 1) {
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.moreText.setText("" + likeNum);
            }else {
                holder.moreLayout.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                ImageHelper.loadUserIcon(user.getImg(), holder.icon, user.getUserRole());
            }
        }
        return convertView;
    }


    class LikeUserViewHolder {
        public ImageView icon;
        public TextView moreText;
        public RelativeLayout moreLayout;
    }
}
