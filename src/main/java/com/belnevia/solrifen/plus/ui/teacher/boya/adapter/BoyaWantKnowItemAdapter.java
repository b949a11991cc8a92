/*
 * Shows HotQuestion entries as tappable rows of their keywords and marks recommended ones with a
 * hot icon. Clicking a row's text posts a BoyaChatEvent with the keyword on the default EventBus.
 * Rows are inflated from the want-know item layout and sized by the stored list, which may be
 * null.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.adapter;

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
import com.belnevia.solrifen.user.bean.event.BoyaChatEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoyaWantKnowItemAdapter extends ItemClickAdapter<BoyaWantKnowItemAdapter.ViewHolder> {
    private List<HotQuestion> hotQuestions;

    public BoyaWantKnowItemAdapter(List<HotQuestion> questions) {
        hotQuestions = questions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.boya_want_know_item, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        holder.tvContent.setText(hotQuestions.get(position).getKeyword());
        // Any positive isRecommend value puts the icon on the text's right side. Zero or negative
        // clears all four compound drawables, which a recycled row might otherwise keep.
        if (hotQuestions.get(position).getIsRecommend() > 0) {
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_question_hot, 0);
        } else {
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read again at click time, using the position from bind.
                EventBus.getDefault().post(new BoyaChatEvent(hotQuestions.get(position).getKeyword()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return hotQuestions == null ? 0 : hotQuestions.size();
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
