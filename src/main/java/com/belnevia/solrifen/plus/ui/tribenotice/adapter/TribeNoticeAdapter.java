/*
 * Renders each tribe notice as a row showing its time, day, title, content and read count, and
 * opens the notice's detail screen when the row is tapped. It keeps the list it was given by
 * reference, so the owner's changes show up after the owner notifies. The row count is 0 when that
 * list is null. Rows are inflated from tribe_notice_item, and ButterKnife binds their text views
 * in the ViewHolder.
 */
package com.belnevia.solrifen.plus.ui.tribenotice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.ui.TribeNoticeDetail.TribeNoticeDetailFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;

import java.util.List;

import unnamed.ColorResolver;
import unnamed.TextViewHelper;

public class TribeNoticeAdapter extends ItemClickAdapter<TribeNoticeAdapter.ViewHolder> {
    private List<TribeNotice> tribeNoticeList;

    public TribeNoticeAdapter(List<TribeNotice> tribeNoticeList) {
        this.tribeNoticeList = tribeNoticeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tribe_notice_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override public void onAdapterBindViewHolder(ViewHolder holder, final int position) {

        final TribeNotice notice = tribeNoticeList.get(position);
        holder.tvTime.setText(notice.getCreateTime());
        // Shows the same create-time text as tvTime.
        holder.tvDay.setText(notice.getCreateTime());
        holder.tvTitle.setText(notice.getTitle());
        holder.tvContent.setText(notice.getContent());
        TextViewHelper.of(holder.tvContent).with(ColorResolver.resolve(holder.tvContent.getContext())).apply();
        // For example, a read count of 12 gives "12人已读"; %s accepts whatever type getReadNum
        // returns.
        holder.tvRead.setText(String.format("%s人已读", notice.getReadNum()));

        // A new listener is set on each bind and captures this row's notice, so a recycled row
        // opens the notice it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Context context = view.getContext();
                // The notice is passed whole as the "tribe_detail" extra to a container screen
                // that hosts the detail fragment.
                context.startActivity(
                        ContainerActivity.getIntent(context, TribeNoticeDetailFragment.class)
                                .putExtra("tribe_detail", notice)
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter built without data shows no rows instead of
        // throwing.
        return null == tribeNoticeList ? 0 : tribeNoticeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_day) TextView tvDay;
        @BindView(R.id.tv_read) TextView tvRead;
        @BindView(R.id.tv_content) TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five text fields from this row's view tree; they must be bound before
            // onAdapterBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
