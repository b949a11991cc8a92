/*
 * Feeds AppService entries to an AdapterView for a fragment, reusing recycled item views and
 * opening the app behind a cell when it is tapped. Unlike the RecyclerView adapters beside it,
 * this adapter keeps the caller's list by reference. Every icon load goes through one shared
 * option set built with centerCrop and a RoundedCornersTransform of 12.
 */
package com.belnevia.solrifen.plus.ui.teacher.service.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.AbViewHolder;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;

import java.util.List;

import unnamed.GlideRequests;
import unnamed.ImageRequestOptions;
import unnamed.RoundedCornersTransform;

public class TeacherAppGridViewAdapter extends BaseAdapter {

    private List<AppService> list;
    private Fragment fragment;
    private String groupId;
    /**
     * Built once and applied to every icon load, so all cells share the same crop and corner
     * transform.
     */
    private ImageRequestOptions requestOptions = new ImageRequestOptions()
            .centerCrop()
            .transform(new RoundedCornersTransform(12));

    public TeacherAppGridViewAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stores the reference itself, so later changes to the caller's list show up on the next
     * redraw.
     */
    public void setListInfo(List<AppService> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<AppService> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, boxed, not the AppService at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is offered. Every child view is then set
        // again below, so state left over from reuse is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_app_item, null);
        }

        ImageView imgClose = AbViewHolder.get(convertView, R.id.delete_img);
        ImageView imgIcon = AbViewHolder.get(convertView, R.id.icon_img);
        TextView nameTv = AbViewHolder.get(convertView, R.id.name_tv);
        View recommendView = AbViewHolder.get(convertView, R.id.recommend_icon);
        View mHoverView = AbViewHolder.get(convertView, R.id.view_hover_delete);
        //设置显示内容
        AppService item = list.get(position);
        GlideRequests.withFragment(fragment)
                .load(item.iconUrl)
                .placeholder(R.drawable.default_app_3x)
                .error(R.drawable.default_app_3x)
                .apply(requestOptions)
                .into(imgIcon);


        nameTv.setText(item.name);
        recommendView.setVisibility(item.isRecommendAppFlag ? View.VISIBLE : View.GONE);
        // The delete icon and its hover overlay are always hidden here, whatever their state in a
        // reused view.
        imgClose.setVisibility(View.GONE);
        mHoverView.setVisibility(View.GONE);

        // A new listener is attached on every bind. It reads the list at click time, so it opens
        // whatever entry sits at this position when the cell is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationOpenHelper.verifyThenOpenApp(list.get(position), fragment.getActivity());
            }
        });
        return convertView;
    }

}
