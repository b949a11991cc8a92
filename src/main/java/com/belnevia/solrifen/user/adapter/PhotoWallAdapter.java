/*
 * Backs a draggable grid of wall photos held as image path strings, capped at MAX_NUM photos. An
 * empty string in the last slot is shown as an "add" tile while the list has fewer than MAX_NUM +
 * 1 entries. getCount hides the last entry once the list reaches that size, and every tile's
 * counter shows the list size minus one against MAX_NUM. reOrder, reached through
 * DragAdapterInterface, moves one entry inside the same list object the caller passed to
 * setListInfo.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.draggridview.view.DragAdapterInterface;

import java.util.List;

import unnamed.ImageHelper;

public class PhotoWallAdapter extends BaseAdapter implements DragAdapterInterface {
    private Context context;
    private LayoutInflater inflater;
    private List<String> datas;
    private int widthSpace;
    private int iconWidth;
    private RelativeLayout.LayoutParams iconParams;
    private int screenWidth;

    public static int MAX_NUM = 9;//背景墙最多9张

    public PhotoWallAdapter(Context cxt) {
        this.context = cxt;
        // Space taken by three 5 dp gaps and two 20 dp margins, leaving four tiles per row. At
        // density 3 that is 45 + 120 = 165 px, so a 1080 px screen gives tiles of (1080 - 165) / 4
        // = 228 px.
        widthSpace = UIUtils.dip2px(5) * 3 + UIUtils.dip2px(20) * 2;
        screenWidth = UIUtils.getScreenWidth();
        iconWidth = (screenWidth-widthSpace) / 4;
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        inflater = LayoutInflater.from(cxt);
    }

    public void setListInfo(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

   public List<String> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        // With MAX_NUM at 9, a list of 10 entries shows only 9 tiles and drops the last entry; a
        // list of 5 shows all 5; a null list shows none.
        return null == this.datas ? 0 : this.datas.size()>= (MAX_NUM + 1) ? this.datas.size() - 1 : this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        PhotoWallViewHolder holder;
        if(null == convertView) {
            holder = new PhotoWallViewHolder();
            convertView = inflater.inflate(R.layout.background_wall_item, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.addView = (LinearLayout) convertView.findViewById(R.id.endView);
            holder.countText = (TextView) convertView.findViewById(R.id.endViewName);
            convertView.setTag(holder);
        }else {
            holder = (PhotoWallViewHolder) convertView.getTag();
        }

        holder.iconImg.setLayoutParams(iconParams);
        holder.addView.setLayoutParams(iconParams);
        // Counts all entries but one, so a list of 4 entries (3 photos plus the add slot) shows "3
        // / 9".
        holder.countText.setText((datas.size() - 1) + " / " + MAX_NUM);

        String img = datas.get(position);
        // The add tile is shown only below the cap, only at the last position and only when that
        // entry is empty; any other entry shows its image view.
        if(datas.size() < (MAX_NUM + 1) && position == datas.size() - 1 && TextUtils.isEmpty(img)) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.iconImg.setVisibility(View.GONE);
        }else {
            holder.addView.setVisibility(View.GONE);
            holder.iconImg.setVisibility(View.VISIBLE);
        }

        //以下是对网络图片进行不同尺寸加载
        String wholePath = ImageHelper.getWholeUrl(img);
        ImageHelper.loadImage(wholePath, holder.iconImg);
        return convertView;
    }

    @Override
    public void reOrder(int start, int end) {
        if(end > datas.size()) {
            return;
        }

        String operation = datas.remove(start);
        datas.add(end, operation);
        notifyDataSetChanged();
    }

    class PhotoWallViewHolder {
        public ImageView iconImg = null;
        public LinearLayout addView = null;
        public TextView countText = null;
    }
}
