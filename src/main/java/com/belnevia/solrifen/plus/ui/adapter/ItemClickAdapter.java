/*
 * Base RecyclerView adapter that passes item taps and long presses, with the item's adapter
 * position, to listeners that can be left unset. Subclasses bind content in
 * onAdapterBindViewHolder, which onBindViewHolder calls first. It then stores the position in the
 * item view's tag and makes the adapter itself the view's click handler, and onClick and
 * onLongClick read that tag back.
 */
package com.belnevia.solrifen.plus.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemClickAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements View.OnClickListener, View.OnLongClickListener {

    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Handlers are attached only at bind time. A listener set after a holder was bound takes
     * effect only once that holder is bound again.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        onAdapterBindViewHolder(holder, position);
        if (onItemClickListener != null) {
            //将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        if (onItemLongClickListener != null) {
            //将position保存在itemView的Tag中，以便长按时进行获取
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    public abstract void onAdapterBindViewHolder(VH holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Returns true to consume the long press only when a listener is set. Otherwise it returns
     * false so the event goes on to normal handling.
     */
    @Override
    public boolean onLongClick(View view) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(view, (int) view.getTag());
            return true;
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
