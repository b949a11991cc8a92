/*
 * Lists suggestion strings as tappable rows and turns a tap into a chat request. Each row shows
 * one string, and clicking it posts a BoyaChatEvent carrying that string on the default EventBus
 * for whichever subscriber handles it. Rows are inflated from the maybe-item layout, and the item
 * count comes from the stored list.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.adapter;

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
import com.belnevia.solrifen.user.bean.event.BoyaChatEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoyaMaybeItemAdapter extends ItemClickAdapter<BoyaMaybeItemAdapter.ViewHolder> {
    private List<String> strings;

    public BoyaMaybeItemAdapter(List<String> strings) {
        this.strings = strings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.boya_maybe_item, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        // The click listener is set on the text view, not the whole row, so only the label area
        // responds.
        holder.tvContent.setText(strings.get(position));
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is fetched again at click time, using the position captured at bind.
                EventBus.getDefault().post(new BoyaChatEvent(strings.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return strings == null ? 0 : strings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
