/*
 * Binds a list of Name objects to single-text item_name rows; row clicks come from
 * ItemClickAdapter. The list is kept by reference, so the adapter shows changes to it once
 * notified.
 */
package com.belnevia.solrifen.plus.ui.job.name.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Name;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * Suggestions of the resume name picker (schools, majors): one name per row.
 */
public class NameAdapter extends ItemClickAdapter<NameAdapter.ViewHolder> {

    private final List<Name> nameList;

    public NameAdapter(List<Name> nameList) {
        this.nameList = nameList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Only the name text is shown; any other data on a Name is not shown in the row.
        holder.tvName.setText(nameList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return nameList == null ? 0 : nameList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
