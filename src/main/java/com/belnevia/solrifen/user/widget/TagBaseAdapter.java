/*
 * Adapts a list of TagBean items to tag text views for an AdapterView. getView reuses recycled
 * rows through a holder stored as the view's tag. It styles each tag as selected or unselected
 * from its status.
 */
package com.belnevia.solrifen.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.TagBean;

import java.util.List;

public class TagBaseAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and must be non-null because getCount reads its size.
     */
    private List<TagBean> mList;
    private Context mContext;

 

    public TagBaseAdapter(Context c, List<TagBean> value) {
        mContext = c;
        mList = value;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TagBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder2 holder;
        // New rows are inflated and given a holder, while recycled rows reuse theirs; the styling
        // below overwrites whatever a recycled row showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tagview,
                    null);
            holder = new ViewHolder2();
            holder.tagButton = (TextView) convertView
                    .findViewById(R.id.tag_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        TagBean bean = getItem(position);
        if (null != bean) {
            // Any status above 0 counts as selected, with the selected drawable and white text; 0
            // or a negative value gets the unselected drawable and the course_try text color.
            if (bean.getStatus() > 0) {
                holder.tagButton.setBackgroundDrawable(UIUtils
                        .getDrawable(R.drawable.shape_selected_tag_view));
                holder.tagButton.setTextColor(UIUtils
                        .getColor(R.color.white));
            } else {
                holder.tagButton.setBackgroundDrawable(UIUtils
                        .getDrawable(R.drawable.shape_unselected_tag_view));
                holder.tagButton.setTextColor(UIUtils
                        .getColor(R.color.course_try));
            }
            
            holder.tagButton.setText(bean.getTagName());
            
        }
        return convertView;
    }
    
    static class ViewHolder2 {
        TextView tagButton;
    }

}
