/*
 * Shows a list of strings as numbered rows, each with a number, its text, and a divider under
 * every row but the last. Row colors follow TeacherVersionUtils.isNewTeacherVersion, checked again
 * on each bind.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.graphics.Color;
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
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;

import java.util.List;

public class GuideOlItemAdapter extends ItemClickAdapter<GuideOlItemAdapter.ViewHolder> {
    /**
     * Row texts; their order gives the numbers, and a null list means no rows.
     */
    private List<String> strings;

    public GuideOlItemAdapter(List<String> strings) {
        this.strings = strings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.guide_item_ol, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvText.setText(strings.get(position));
        // Numbers start at one, so position 0 shows 1 and three items show 1, 2, 3.
        holder.tvNum.setText(String.valueOf(position + 1));
        // Only the last row hides its divider, so with three items position 2 has none. Setting
        // VISIBLE in the other branch undoes a GONE left on a recycled holder.
        if (position == strings.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Divider color and number background are set together so both follow the same version
        // style.
        if (TeacherVersionUtils.isNewTeacherVersion()) {
            holder.divider.setBackgroundColor(Color.parseColor("#1C6EF7"));
            holder.tvNum.setBackgroundResource(R.drawable.amp_shape_round_blue);
        } else {
            holder.divider.setBackgroundColor(Color.parseColor("#59C8CA"));
            holder.tvNum.setBackgroundResource(R.drawable.shape_round_green);
        }
    }

    @Override
    public int getItemCount() {
        return strings == null ? 0 : strings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
