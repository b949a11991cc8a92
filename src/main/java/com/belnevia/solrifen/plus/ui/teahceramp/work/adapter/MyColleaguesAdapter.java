/*
 * Renders colleagues grouped by department, showing a group header above the first row of each run
 * of same-department entries. Each row shows the name, a short header taken from the end of the
 * name, and the user id. It also shows an info line built from the department, an optional title
 * and a gender label, plus an icon for one political status code. Headers come from comparing each
 * row with the one before it, so same-department rows form one group only when they are adjacent.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;

import java.util.List;

public class MyColleaguesAdapter extends ItemClickAdapter<MyColleaguesAdapter.ViewHolder> {


    private List<UserBean> list;

    public MyColleaguesAdapter(List<UserBean> list) {
        this.list = list;

    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        UserBean data = list.get(position);
        if (holder == null || data == null) return;
        if (!TextUtils.isEmpty(data.getUserName())) {
            holder.tvName.setText(data.getUserName());
            // Names longer than two characters show their last two. A five-character name gives
            // substring(3, 5), which is characters 3 and 4. Shorter names show in full.
            if (data.getUserName().length() > 2) {
                holder.tvHeader.setText(data.getUserName().substring(data.getUserName().length() - 2, data.getUserName().length()));
            } else {
                holder.tvHeader.setText(data.getUserName());
            }
        } else {
            holder.tvName.setText("");
            holder.tvHeader.setText("");
        }
        holder.tvUserId.setText(data.getUserId());

        // Gender 1 and 2 map to fixed labels; any other value gets the fallback label.
        String sex = data.getGender() == 1 ? "男" :
                data.getGender() == 2 ? "女" : "未知性别";

        // The title segment carries its own separator, so an empty title leaves no doubled
        // separator.
        String titlePart = TextUtils.isEmpty(data.getAcademicTitle()) ? "" : "·" + data.getAcademicTitle();

        holder.tvInfo.setText(data.getDeptName() + titlePart + "·" + sex);

        if (TextUtils.equals("01", data.getPoliticalStatusCode())) {
            holder.ivDangyuan.setVisibility(View.VISIBLE);
        } else {
            holder.ivDangyuan.setVisibility(View.GONE);
        }

        int deptNumber = 0;

        // Counts every entry in the whole list with this row's department id, not only adjacent
        // ones, and appends that count to the department name. The loop runs on each bind, so it
        // costs one pass over the list per row.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(data.getDeptId(), list.get(i).getDeptId())) {
                deptNumber += 1;
            }
        }

        holder.tvGroupName.setText(data.getDeptName() + deptNumber);

        if (position == 0) {
            holder.llGroup.setVisibility(View.VISIBLE);
        } else {
            // With departments [A, A, B], position 1 matches position 0 and hides its header,
            // while position 2 differs and shows it.
            if (!TextUtils.equals(data.getDeptId(), list.get(position - 1).getDeptId())) {
                holder.llGroup.setVisibility(View.VISIBLE);
            } else {
                holder.llGroup.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.amp_contact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_user_id)
        TextView tvUserId;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.iv_dangyuan)
        ImageView ivDangyuan;
        @BindView(R.id.ll_group)
        LinearLayout llGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
