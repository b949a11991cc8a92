/*
 * Shows a list of class schedule entries as RecyclerView rows with section, class name and room,
 * and opens an entry's detail URL when its row is tapped. onCreateViewHolder inflates the row
 * layout and the ViewHolder binds its three text views. The bind step then fills them from the
 * entry at that position, and getItemCount sizes the list from the stored entries.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaDataServices;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;
import java.util.Locale;

import unnamed.UrlRouter;

public class BoyaClassItemAdapter extends ItemClickAdapter<BoyaClassItemAdapter.ViewHolder> {
    private List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> classesEntities;

    public BoyaClassItemAdapter(List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> classesEntities) {
        // Keeps the caller's list itself, so later changes to it are read on the next bind.
        this.classesEntities = classesEntities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.boya_coming_class_item, parent, false);

        return new ViewHolder(itemview);
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder holder, int position) {
        final BoyaDataServices.ClassScheduleEntity.ClassesEntity classEntity = classesEntities.get(position);
        // The section value gets the 节 suffix, so section "3" displays as "3节".
        holder.tvSection.setText(String.format(Locale.CHINA, "%s节", classEntity.getClassSection()));
        holder.tvName.setText(classEntity.getClassName());
        if (TextUtils.isEmpty(classEntity.getClassRoom())) {
            // A null or empty room hides the view. INVISIBLE keeps its space in the row, and the
            // VISIBLE branch restores views that a recycled row had hidden.
            holder.tvRoom.setVisibility(View.INVISIBLE);
        } else {
            holder.tvRoom.setVisibility(View.VISIBLE);
            holder.tvRoom.setText(classEntity.getClassRoom());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entry captured when this row was bound, along with the row's own
                // context.
                UrlRouter.handleMampUrl(holder.itemView.getContext(), classEntity.getDetailUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return classesEntities == null ? 0 : classesEntities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_section)
        TextView tvSection;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_room)
        TextView tvRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
