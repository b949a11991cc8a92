/*
 * Backs a draggable grid of media chosen for a post, each a MediaBean with a url and a video flag,
 * capped at MAX_NUM items. An entry with an empty url in the last slot is drawn as an "add" tile
 * while the list has fewer than MAX_NUM + 1 entries. Other tiles show a rounded thumbnail, a video
 * mark when flagged, and a delete icon that reports its position to the OnDelListener. Reordering
 * through DragAdapterInterface moves entries within the list passed to setListInfo, and getList
 * returns that same list.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.MediaBean;
import com.belnevia.solrifen.user.listener.OnDelListener;
import com.belnevia.solrifen.widget.draggridview.view.DragAdapterInterface;

import java.util.List;

import unnamed.ImageHelper;
import unnamed.ImageRequestManager;
import unnamed.RoundCornerTransform;

public class PublishGridAdapter extends BaseAdapter implements DragAdapterInterface {
    private Context context;
    private LayoutInflater inflater;
    private List<MediaBean> datas;
    private int widthSpace;
    private int iconWidth;
    private RelativeLayout.LayoutParams iconParams;
    private int screenWidth;

    public static int MAX_NUM = 9;//最多上传9张
    /**
     * May be null, in which case taps on the delete icon do nothing.
     */
    private OnDelListener listener;

    public PublishGridAdapter(Context cxt, OnDelListener listener) {
        this.context = cxt;
        // Same sizing as the photo wall: three 5 dp gaps and two 20 dp margins leave room for four
        // square tiles per row.
        widthSpace = UIUtils.dip2px(5) * 3 + UIUtils.dip2px(20) * 2;
        screenWidth = UIUtils.getScreenWidth();
        iconWidth = (screenWidth - widthSpace) / 4;
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        inflater = LayoutInflater.from(cxt);
        this.listener = listener;
    }

    public void setListInfo(List<MediaBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<MediaBean> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        // Hides the last entry once the list reaches MAX_NUM + 1 (10) entries: 10 entries give 9
        // tiles, 6 give 6, and null gives 0.
        return null == this.datas ? 0 : this.datas.size() >= (MAX_NUM + 1) ? this.datas.size() - 1 : this.datas.size();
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
        PublishGridViewHolder holder;
        if (null == convertView) {
            holder = new PublishGridViewHolder();
            convertView = inflater.inflate(R.layout.layout_publish_grid_item, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_img_icon);
            holder.addView = (RelativeLayout) convertView.findViewById(R.id.endView);
            holder.countText = (TextView) convertView.findViewById(R.id.endViewName);
            holder.videoMark = (ImageView) convertView.findViewById(R.id.video_mark);
            convertView.setTag(holder);
        } else {
            holder = (PublishGridViewHolder) convertView.getTag();
        }

        holder.iconImg.setLayoutParams(iconParams);
        holder.addView.setLayoutParams(iconParams);
        // Counts every entry but one, so 5 entries show "4 / 9".
        holder.countText.setText((datas.size() - 1) + " / " + MAX_NUM);

        MediaBean media = datas.get(position);
        String url = media.url;
        // Same add-tile rule as the photo wall. The add tile also hides the video mark, so a
        // recycled video cell does not keep showing it.
        if (datas.size() < (MAX_NUM + 1) && position == datas.size() - 1 && TextUtils.isEmpty(url)) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.iconImg.setVisibility(View.GONE);
            holder.videoMark.setVisibility(View.GONE);
        } else {
            holder.addView.setVisibility(View.GONE);
            holder.iconImg.setVisibility(View.VISIBLE);
            if(media.isVideo)
                holder.videoMark.setVisibility(View.VISIBLE);
            else
                holder.videoMark.setVisibility(View.GONE);
        }

        //以下是对网络图片进行不同尺寸加载
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http") || url.contains("https")) {
                String wholePath = ImageHelper.getThumbUrl(url);
                ImageRequestManager.with(context).load(wholePath)
                        .transform(new RoundCornerTransform(12))
                        .into(holder.iconImg);
            } else {
                ImageRequestManager.with(context).load("file://" + url)
                        .transform(new RoundCornerTransform(12))
                        .into(holder.iconImg);
            }
        }

        //点击删除
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.delImg(position);
            }
        });
        return convertView;
    }

    @Override
    public void reOrder(int start, int end) {
        // Unlike the photo wall, end must be strictly below the list size. For [a, b, c, add] with
        // reOrder(2, 0), c is removed, giving [a, b, add], and reinserted at 0, giving [c, a, b,
        // add].
        if (end < datas.size()) {
            MediaBean operation = datas.remove(start);
            datas.add(end, operation);
            notifyDataSetChanged();
        }
    }

    class PublishGridViewHolder {
        public ImageView iconImg = null;
        public ImageView deleteIcon = null;
        public RelativeLayout addView = null;
        public TextView countText = null;
        public ImageView videoMark = null;
    }
}
