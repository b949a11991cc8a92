/*
 * Shows hot questions as single text rows. setHotTags replaces the adapter's own list contents and
 * refreshes every row. Each bound row shows the question keyword and adds a trailing hot icon for
 * recommended questions. It also stores the keyword on the row view under the cache-data key, so a
 * click handler can read it back.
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
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeopleAskAdapter extends ItemClickAdapter<PeopleAskAdapter.ViewHolder> {

    List<HotQuestion> questionList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_personal_ask_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        HotQuestion data = questionList.get(position);
        holder.tvDesc.setText(data.getKeyword());
        // Any positive recommend value gets the icon. Zero or less passes resource 0, which clears
        // the end drawable so a recycled row does not keep an earlier icon.
        int resId = data.getIsRecommend() > 0 ? R.drawable.ic_hot_ask : 0;
        holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        holder.itemView.setTag(R.id.id_cache_data, data.getKeyword());
    }

    @Override
    public int getItemCount() {
        return questionList == null ? 0 : questionList.size();
    }

    public void setHotTags(List<HotQuestion> tags) {
        questionList.clear();
        // Elements are added into the existing list, so a null argument just leaves it empty.
        if (tags != null) questionList.addAll(tags);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_people_ask_info)
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
