/*
 * Feeds a list of image paths into an adapter view, one row per path, with each row's image loaded
 * by the image loader. The constructor reverses the caller's list in place, so positions run from
 * the list's original end. Rows are recycled through a Holder stored as the view tag.
 */
package com.solvelor.hyrun.tools.imagepick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvelor.hyrun.R;

import java.util.Collections;
import java.util.List;

import unnamed.ImageLoaderCore;
import unnamed.ImageRequestOptions;

public class ImgsAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;

    public ImgsAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        // Reverses the given list itself rather than a copy, so [a, b, c] becomes [c, b, a] for
        // both the adapter and the caller. A null list fails here.
        Collections.reverse(this.data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when no recycled view is offered, and its views are looked up
        // once and kept in the tag.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.commactivity_imgsitem, null);
            holder = new Holder();
            holder.imageView = (ImageView) converView.findViewById(R.id.imageView1);
            holder.checkBox = (ImageView) converView.findViewById(R.id.checkBox1);
            converView.setTag(holder);
        } else {
            // A recycled row may still show an earlier item, so the load below always replaces the
            // image for the current position, using the default image as placeholder and on error.
            holder = (Holder) converView.getTag();
        }
        // 显示图片

        ImageLoaderCore.with(context).load(data.get(position)).apply(new ImageRequestOptions().placeholder(R.mipmap.ic_hy_default).error(R.mipmap.ic_hy_default)).into(holder.imageView);


        return converView;
    }

    class Holder {
        ImageView imageView;
        ImageView checkBox;
    }


}
