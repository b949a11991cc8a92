/*
 * Displays a caller-supplied list of care data entries, each as a title with an optional value
 * line. The adapter keeps the list reference it was given, so changes the caller makes to that
 * list appear once the adapter is notified. A null list counts as zero rows.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search.adapter;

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
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;

import java.util.List;

import unnamed.StringUtils;

public class PersonalDataAdapter extends ItemClickAdapter<PersonalDataAdapter.ViewHolder> {

    private List<HomePageCareData> personalDataEntities;

    public PersonalDataAdapter(List<HomePageCareData> personalDataBaseEntities) {
        super();
        this.personalDataEntities = personalDataBaseEntities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boya_search_personal_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        HomePageCareData entity = personalDataEntities.get(position);
        holder.tvName.setText(entity.getTitle());
        // When the value is empty the description is hidden with GONE, so the row collapses.
        // Otherwise value and unit are joined with no separator, so value "5" and unit "h" give
        // "5h". Both branches set visibility because a recycled holder keeps whatever state it had
        // last.
        if (!StringUtils.isEmpty(entity.getValue())) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(entity.getValue() + entity.getUnit());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return personalDataEntities == null ? 0 : personalDataEntities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
