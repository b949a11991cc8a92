/*
 * Lists the user's coin records in a RecyclerView, one row per RecordDetail showing its mark,
 * operation time and signed score. onCreateViewHolder inflates the row and ViewHolder binds its
 * fields. onAdapterBindViewHolder then fills them from the record at that position.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.RecordDetail;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class MyCoinAdapter extends ItemClickAdapter<MyCoinAdapter.ViewHolder> {

    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<RecordDetail> coinList;

    public MyCoinAdapter(List<RecordDetail> coinList){

        this.coinList = coinList;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {

        RecordDetail detail = coinList.get(position);
        holder.item_name_tv.setText(detail.getMark());
        holder.item_time_tv.setText(detail.getOpTime());
        int score = detail.getScore();
        // The sign is written out before the absolute value, so -5 shows "-5" and 5 shows "+5".
        // Zero falls into the plus branch and shows "+0". Each value is followed by the coin unit
        // suffix.
        if(score < 0){

            holder.item_num_tv.setText("-"+Math.abs(score)+"今币");
        }else {
            holder.item_num_tv.setText("+"+Math.abs(score)+"今币");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coin, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {

        return coinList == null ? 0 : coinList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_name_tv)
        TextView item_name_tv;

        @BindView(R.id.item_time_tv)
        TextView item_time_tv;

        @BindView(R.id.item_num_tv)
        TextView item_num_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
