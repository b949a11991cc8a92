/*
 * Binds a list of task form field options to rows inflated from a layout the subclass supplies,
 * writing each option's label into the row's tv_label view. Subclasses only choose the row layout;
 * click handling comes from ItemClickAdapter.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldOptionBean;

import java.util.List;

/**
 * The options of a task form field, one label (tv_label) per row of the given row layout.
 */
public abstract class OptionLabelAdapter extends ItemClickAdapter<OptionLabelAdapter.ViewHolder> {

    private final List<TaskOperationFieldOptionBean> options;
    private final int rowLayoutId;

    /**
     * The list is stored as given, not copied, and may be null; getItemCount then reports 0 rows.
     */
    protected OptionLabelAdapter(List<TaskOperationFieldOptionBean> options, @LayoutRes int rowLayoutId) {
        this.options = options;
        this.rowLayoutId = rowLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so when the list is null no row
        // reaches this point.
        holder.tvLabel.setText(options.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every row layout passed in must contain a tv_label view, since binding writes to it
            // without a check.
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }
}
