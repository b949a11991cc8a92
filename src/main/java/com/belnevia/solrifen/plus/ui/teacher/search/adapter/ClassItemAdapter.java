/*
 * Shows class-schedule entries as RecyclerView rows with section, name and room, and opens an
 * entry's detail link when its row is tapped. onCreateViewHolder inflates a row, and the holder
 * binds its three text views. onAdapterBindViewHolder fills them from the entry at that position
 * in the list given to the constructor.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

import unnamed.StringUtils;
import unnamed.UrlRouter;

public class ClassItemAdapter extends ItemClickAdapter<ClassItemAdapter.ViewHolder> {
    /**
     * Entries shown, kept by reference; getItemCount treats a null list as zero rows.
     */
    private List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> classesEntities;

    public ClassItemAdapter(List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> classesEntities) {
        this.classesEntities = classesEntities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.boya_search_class_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BoyaDataServices.ClassScheduleEntity.ClassesEntity classEntity = classesEntities.get(position);
        // Appends a fixed suffix character to the section, so a section value of 3 shows as 3节.
        holder.tvSection.setText(String.format(Locale.CHINA, "%s节", classEntity.getClassSection()));
        holder.tvName.setText(classEntity.getClassName());
        // An empty room hides the view with GONE so it takes no space. The VISIBLE call is needed
        // because a recycled holder may have been hidden by an earlier row.
        if (!StringUtils.isEmpty(classEntity.getClassRoom())) {
            holder.tvRoom.setVisibility(View.VISIBLE);
            holder.tvRoom.setText(classEntity.getClassRoom());
        } else {
            holder.tvRoom.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row opens the link of the entry now
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.handleMampUrl(holder.itemView.getContext(), classEntity.getDetailUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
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
