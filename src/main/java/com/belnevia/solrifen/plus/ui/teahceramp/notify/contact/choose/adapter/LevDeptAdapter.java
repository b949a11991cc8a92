/*
 * Shows Dept records in a RecyclerView, one row per department, with the department name and its
 * user count in parentheses. setData replaces or extends the backing list and then redraws every
 * row. Each bound row keeps its Dept as a tag on the item view under id_cache_data.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Dept;

import java.util.ArrayList;
import java.util.List;

public class LevDeptAdapter extends ItemClickAdapter<LevDeptAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setData copies elements into this list and does not keep the caller's
     * list.
     */
    List<Dept> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lev_dept_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Dept dept = dataList.get(position);
        holder.dptName.setText(dept.getDeptName());
        // Example: a user count of 12 is shown as "(12)".
        holder.dptCount.setText(String.format("(%d)", dept.getUserCount()));
        holder.itemView.setTag(R.id.id_cache_data, dept);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * With append false the list is cleared first, so null data leaves it empty. With append true,
     * null data changes nothing but still triggers a full redraw.
     */
    public void setData(List<Dept> data, boolean append) {
        if (!append) {
            dataList.clear();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_dept_name)
        TextView dptName;
        @BindView(R.id.id_dept_count)
        TextView dptCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder here, so binding a row afterwards only sets its
            // text.
            ButterKnife.bind(this, itemView);
        }
    }
}
