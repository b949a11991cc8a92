/*
 * Backs a ListView of apps. setListInfo replaces the adapter's own list and notifies the view, and
 * getView binds each AppInfo's name and icon into a row that is either reused or newly inflated.
 * The list is private, so what is shown changes only through setListInfo.
 */
package com.belnevia.solrifen.campus.activity.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageOptions;

/**
 * The apps found by the search of the application page: icon and name per row.
 */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy of the rows. It is never null, so getCount is 0 before the first
     * setListInfo.
     */
    private final List<AppInfo> list = new ArrayList<>();

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /** Shows these apps; the list is copied, so the caller may keep reusing its own. */
    public void setListInfo(List<AppInfo> listInfo) {
        // Clearing first means a null argument empties the list instead of leaving the old rows in
        // place.
        list.clear();
        if (listInfo != null) {
            list.addAll(listInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable across setListInfo calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused: the layout is inflated only when the ListView hands over no old view.
        // attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_app_service, parent, false);
        }
        // The views are looked up again on every bind, since no holder is kept.
        ImageView iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        AppInfo data = getItem(position);
        nameTv.setText(data.getName());
        ImageLoader.getInstance().display(data.iconUrl, iconImg, ImageOptions.defaultOptions);
        return convertView;
    }
}
