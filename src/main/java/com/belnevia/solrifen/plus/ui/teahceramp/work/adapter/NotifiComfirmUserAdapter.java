/*
 * Lists the users of a teacher notice, one row per user, showing the name, a header text derived
 * from the name, and a status line. The constructor fixes the mode for the adapter's lifetime.
 * setDataList replaces or extends the rows and redraws the whole list. In confirmed mode the
 * status line shows when the user confirmed and ignores clicks. Otherwise it may show an
 * unauthorized hint and passes its clicks to this adapter. Every bind tags both the row and the
 * status line with the user and position.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class NotifiComfirmUserAdapter extends ItemClickAdapter<NotifiComfirmUserAdapter.ViewHolder> {
    /**
     * Created empty in the constructor and changed only through setDataList, so getItemCount never
     * meets null.
     */
    private List<TeacherNotice.InformationEntity.UserEntity> dataList;

    /**
     * Decides which branch onAdapterBindViewHolder takes for tvTime.
     */
    boolean isConfirmed;

    public NotifiComfirmUserAdapter(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<TeacherNotice.InformationEntity.UserEntity> list, boolean append) {
        // With append false the old rows go first. So setDataList(null, false) empties the list,
        // while setDataList(null, true) only redraws it.
        if (!append) {
            dataList.clear();
        }

        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        TeacherNotice.InformationEntity.UserEntity user = dataList.get(position);
        if (holder == null || user == null) {
            return;
        }

        // An empty or null name blanks both texts, so a recycled row keeps nothing from its
        // previous user.
        if (!TextUtils.isEmpty(user.getUserName())) {
            holder.tvName.setText(user.getUserName());
            holder.tvHeader.setText(CommonUtils.getTailString(user.getUserName(), 2));
        } else {
            holder.tvName.setText("");
            holder.tvHeader.setText("");
        }

        // Rows are reused, so tvTime starts hidden and only the branches below make it visible
        // again.
        holder.tvTime.setVisibility(View.GONE);

        if (isConfirmed) {
            holder.tvTime.setOnClickListener(null);

            if (!TextUtils.isEmpty(user.getProcessTime())) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(String.format("%s确认", DateUtil.getAmpTaskTimeFormat(user.getProcessTime())));
                holder.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.tvTime.setOnClickListener(null);
        } else {
            // Only an auth status of 1 shows the unauthorized text and icon. For other values
            // tvTime stays hidden but still gets the listener.
            if (user.getAuthStatus() == 1) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(R.string.str_unauthorized);
                holder.tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
            }
            holder.tvTime.setOnClickListener(this);
        }
        // Both tvTime and the whole row carry the user under R.id.id_cache_data and the position
        // as the plain tag, so code handed either view can find the row's data.
        holder.tvTime.setTag(R.id.id_cache_data, user);
        holder.tvTime.setTag(position);

        holder.itemView.setTag(R.id.id_cache_data, user);
        holder.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noti_comfirm_read_user, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
