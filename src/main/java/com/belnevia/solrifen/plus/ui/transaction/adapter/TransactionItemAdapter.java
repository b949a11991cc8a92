package com.belnevia.solrifen.plus.ui.transaction.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TodoTask;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.AmpHelper;

public class TransactionItemAdapter extends ItemClickAdapter<TransactionItemAdapter.ViewHolder> {
    private List<TodoTask> todoTaskList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields from the row view, and they stay null
            // until this call runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public TransactionItemAdapter(List<TodoTask> todoTaskList) {
        this.todoTaskList = todoTaskList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot applies the parent's layout params but leaves attaching
        // the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // The adapter keeps the caller's list reference from the constructor, so changes the
        // caller makes to that list show up after a notify.
        TodoTask todoTask = todoTaskList.get(position);
        holder.tvSubject.setText(todoTask.getSubject());
        holder.tvTime.setText(AmpHelper.formatListTime(todoTask.getCreated_on()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of a NullPointerException.
        return todoTaskList == null ? 0 : todoTaskList.size();
    }
}
