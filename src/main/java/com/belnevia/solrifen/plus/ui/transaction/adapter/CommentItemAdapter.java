/*
 * Fills a RecyclerView with one row per Comment, in list order: the date, a 1-based index, the
 * department rendered from HTML, the owner name and the comment text. The last row is treated as
 * the current step: its divider is hidden, its index number is replaced by a state icon chosen
 * from the title text, and its title gets top padding. Every other row gets the round index
 * background, the visible divider and zero padding back, because rows are recycled.
 */
package com.belnevia.solrifen.plus.ui.transaction.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Comment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

import unnamed.AmpHelper;

/**
 * 评论适配器
 */
public class CommentItemAdapter extends ItemClickAdapter<CommentItemAdapter.ViewHolder> {

    /**
     * Stored by reference. getItemCount accepts null, but binding reads from the list directly.
     */
    private List<Comment> commentList;

    public CommentItemAdapter(List<Comment> notices) {
        commentList = notices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trans_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder holder, int position) {
        Comment comment = commentList.get(position);
        holder.tvDate.setText(AmpHelper.formatDetailTime(comment.getEND_ON()));
        // Position 0 shows 1 and position 4 shows 5.
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(Html.fromHtml(comment.getACTUAL_OWNER_DEPT()));
        holder.tvName.setText(comment.getACTUAL_OWNER_NAME());
        holder.tvComment.setText(comment.getTASK_COMMENT());
        // With three comments only position 2 takes this branch, and with one comment the only row
        // does.
        if (position == commentList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.tvIndex.setText("");
            // The state is read back from the rendered title, so any HTML tags in the department
            // text are already stripped before it is compared.
            String state = holder.tvTitle.getText().toString();
            if ("处理中".equals(state)) {
                holder.tvIndex.setBackgroundResource(R.drawable.process_running);
            } else if ("已办结".equals(state)) {
                holder.tvIndex.setBackgroundResource(R.drawable.process_finish);
            } else if ("已终止".equals(state)) {
                holder.tvIndex.setBackgroundResource(R.drawable.process_abort);
            }

            // This chain runs after the one above, so for text matched by both chains the
            // background set here is the one shown.
            if (("处理中").equals(state) || ("待审核").equals(state)) {
                holder.tvIndex.setBackgroundResource(R.drawable.process_running);
            } else if (("已作废").equals(state) || ("已结束").equals(state) || ("已撤销").equals(state)) {
                holder.tvIndex.setBackgroundResource(R.drawable.process_finish);
            } else if (("强行终止").equals(state) || ("驳回").equals(state)) {
                holder.tvIndex.setBackgroundResource(R.drawable.process_abort);
            }

            // The 6 dp is converted to pixels for the current screen before it is applied as top
            // padding.
            holder.tvTitle.setPadding(0, UIUtils.dip2px(6.0F), 0, 0);
        } else {
            // A recycled holder may have been the last row before, so background, divider and
            // padding must all be restored here.
            holder.tvIndex.setBackgroundResource(R.drawable.shape_round_comment);
            holder.divider.setVisibility(View.VISIBLE);
            holder.tvTitle.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return commentList == null ? 0 : commentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_index)
        TextView tvIndex;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
