/*
 * Lists departments, each with a name and a bracketed member count. setData fills deptList, and
 * each bound row stores its Dept as the item view's tag, so a click listener attached through
 * ItemClickAdapter can recover the department from the view it receives.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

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

public class DepartAdapter extends ItemClickAdapter<DepartAdapter.ViewHolder> {

    List<Dept> deptList = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_dept_name)
        TextView dptName;
        @BindView(R.id.id_dept_count)
        TextView dptCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Dept dept = deptList.get(position);
        holder.dptName.setText(dept.getDeptName());
        // The count is wrapped in brackets: a user count of 12 shows as "(12)".
        holder.dptCount.setText(String.format("(%d)", dept.getUserCount()));
        // The tag is rewritten on every bind, so a recycled row always points at the Dept it
        // currently shows.
        holder.itemView.setTag(R.id.id_cache_data, dept);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_depart_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return deptList.size();
    }

    /**
     * isLoadMore false clears the list before adding and true appends; a null list adds nothing,
     * so a null fresh load leaves the list empty.
     */
    public void setData(List<Dept> deptList, boolean isLoadMore) {
        if (!isLoadMore) {
            this.deptList.clear();
        }

        if (deptList != null) {
            this.deptList.addAll(deptList);
        }

        notifyDataSetChanged();
    }
}
