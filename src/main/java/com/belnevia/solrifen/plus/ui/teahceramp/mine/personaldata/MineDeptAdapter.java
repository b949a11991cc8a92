/*
 * Lists department members as rows showing name, a short name, a conditional flag, gender, title
 * and a combined status and office line. Rows come from dataList, which setDataList either
 * replaces or extends and which getData exposes directly. Each bound row view carries its UserBean
 * as a tag.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.CommonUtils;

public class MineDeptAdapter extends ItemClickAdapter<MineDeptAdapter.ViewHolder> {

    /**
     * Backs getItemCount and binding. getData returns this same list, so changes made through it
     * show up after the next notify.
     */
    List<UserBean> dataList = new ArrayList<>();

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        UserBean data = dataList.get(position);
        // The short label is CommonUtils.getTailString applied to the user name with 2.
        holder.nmShort.setText(CommonUtils.getTailString(data.getUserName(), 2));
        holder.name.setText(data.getUserName());
        // The flag shows only when the political status code equals "01"; any other value,
        // including null, hides it.
        if (TextUtils.equals("01", data.getPoliticalStatusCode())) {
            holder.ccpFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ccpFlag.setVisibility(View.GONE);
        }
        String gender = "";
        // Gender code 1 and 2 map to their labels; any other code leaves the field empty.
        if (data.getGender() == 1) {
            gender = "男";
        } else if (data.getGender() == 2) {
            gender = "女";
        }
        holder.gender.setText(gender);
        String techData = TextUtils.isEmpty(data.getAcademicTitle()) ? "" : data.getAcademicTitle();
        holder.technical.setText(techData);
        //职务
        String office = "";
        // Joins status and office with "·" when both are set, so "A" and "B" give "A·B". If only
        // one is set, it is used alone; if neither is set, the text is empty.
        if (!TextUtils.isEmpty(data.getCurrentStatus())) {
            if (!StringUtils.isEmpty(data.getOfficeName())) {
                office = String.format("%s·%s", data.getCurrentStatus(), data.getOfficeName());
            } else {
                office = data.getCurrentStatus();
            }
        } else {
            if (!StringUtils.isEmpty(data.getOfficeName())) {
                office = data.getOfficeName();
            }
        }
        holder.depart.setText(office);
        // The bean is stored on the row view under id_cache_data so code that holds only the view
        // can read back its data.
        holder.itemView.setTag(R.id.id_cache_data, data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mine_depart_member_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * When isLoadMore is false, the old rows are dropped first. A null datas just leaves the list
     * cleared or unchanged. The adapter is notified in every case.
     */
    public void setDataList(List<UserBean> datas, boolean isLoadMore) {
        if (!isLoadMore) {
            dataList.clear();
        }
        if (datas != null) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<UserBean> getData(){
        return dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_name_short)
        TextView nmShort;
        @BindView(R.id.id_name)
        TextView name;
        @BindView(R.id.iv_dang_yuan)
        ImageView ccpFlag;
        @BindView(R.id.id_gender)
        TextView gender;
        @BindView(R.id.id_technical)
        TextView technical;
        @BindView(R.id.id_department)
        TextView depart;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
