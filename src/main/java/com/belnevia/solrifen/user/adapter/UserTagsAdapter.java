/*
 * Lists a user's tags as outlined labels, where each tag's text and its 1 dp rounded border take
 * the tag's own colour. The colour comes from the tag's hex tone string, with black used when that
 * string is empty or cannot be parsed. A fresh border drawable is built for each bound row.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

import java.util.List;

public class UserTagsAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserTag> mList;

    public UserTagsAdapter(Context context, List<UserTag> list){
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Outline only: a 1 dp stroke and 4 dp corner radius in the given colour, with no fill colour
     * set here.
     */
    private GradientDrawable getBackgroundDrawable(int  color){
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setStroke(UIUtils.dip2px(1), color);
        tagDrawable.setCornerRadius(UIUtils.dip2px(4));
        return tagDrawable;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, because its size is read directly.
        return mList.size();
    }

    @Override
    public UserTag getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserTagViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_tag_item, null);
            holder = new UserTagViewHolder();
            holder.tagFrame = (LinearLayout)convertView.findViewById(R.id.tag_frame);
            holder.tagName = (TextView)convertView.findViewById(R.id.tag_name);
            convertView.setTag(holder);
        }else {
            holder = (UserTagViewHolder)convertView.getTag();
        }
        UserTag userTag = getItem(position);
        if (userTag != null){
            int color = 0;
            try {
                // tagTone is stored without the leading '#', so "FF5722" becomes "#FF5722". An
                // empty or null tone gives black.
                if (TextUtils.isEmpty(userTag.tagTone)){
                    color = Color.parseColor("#000000");
                }else {
                    color = Color.parseColor("#" + userTag.tagTone);
                }
            }catch (IllegalArgumentException ie){
                color = Color.parseColor("#000000");
            }
            holder.tagName.setText(userTag.name);
            holder.tagName.setTextColor(color);
            // A new drawable on each bind keeps this row's border colour independent of any row
            // that used the view before.
            holder.tagFrame.setBackgroundDrawable(getBackgroundDrawable(color));
        }
        return convertView;
    }

    static class UserTagViewHolder {
        LinearLayout tagFrame;
        TextView tagName;
    }
}
