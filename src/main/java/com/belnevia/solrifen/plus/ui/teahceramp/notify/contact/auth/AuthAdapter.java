/*
 * Binds each authorization user to a row. A pending request sent to the current user shows an
 * operate button; any other row shows a status label with an icon. The data list is replaced or
 * extended through setData, and clicks on the operate button reach the fragment's item listener.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth;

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
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AuthUser;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class AuthAdapter extends ItemClickAdapter<AuthAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setData copies entries into it instead of keeping the caller's list.
     */
    List<AuthUser> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_auth, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AuthUser item = dataList.get(position);
        //布局展示前半部分
        holder.ctShort.setText(CommonUtils.getTailString(item.getUserName(),2));
        holder.ctName.setText(item.getUserName());

        // sendFlag 1 together with authStatus 1 is the case the fragment lets the user answer.
        // Only here is the operate button visible, and the department line shows the request text.
        if (item.getSendFlag() == 1 && item.getAuthStatus() == 1) {
            holder.ctAuthStatus.setVisibility(View.INVISIBLE);
            holder.ctOperate.setVisibility(View.VISIBLE);
            holder.ctDept.setText(holder.itemView.getContext().getString(R.string.str_request_auth));
        } else {
            holder.ctAuthStatus.setVisibility(View.VISIBLE);
            holder.ctOperate.setVisibility(View.INVISIBLE);
            holder.ctDept.setText(item.getDeptName());
            // The checks run in order and the first match sets the status text and icon. needApply
            // is checked before otherNeedApply, otherApplied and agreedApply.
            if (item.needApply()) {//本用户待授权
                holder.ctAuthStatus.setText("未被授权");
                holder.ctAuthStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
            } else if (item.otherNeedApply()) {//其他用户待授权
                holder.ctAuthStatus.setText("未授权给Ta");
                holder.ctAuthStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unauthorized_tip, 0, 0, 0);
            } else if (item.otherApplied()) {//已被授权
                holder.ctAuthStatus.setText("已被授权");
                holder.ctAuthStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
            } else if (item.agreedApply()) {//已授权给对方
                holder.ctAuthStatus.setText("已授权给Ta");
                holder.ctAuthStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_auth_get, 0, 0, 0);
            }
        }

        //布局展示后半部分
        holder.ctOperate.setTag(R.id.id_cache_data, item);
        holder.ctOperate.setTag(R.id.id_cache_pos, position);
        holder.ctOperate.setTag(position);
        // The adapter itself is the click listener; it inherits its forwarding from
        // ItemClickAdapter.
        holder.ctOperate.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * With append false the old rows are dropped first. Example: 3 rows, then setData(list of 2,
     * false) leaves 2 rows, while setData(null, false) leaves 0 rows. A null list adds nothing in
     * either mode.
     */
    public void setData(List<AuthUser> datas, boolean append) {
        if (!append) {
            dataList.clear();
        }
        if (datas != null) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list, not a copy, so changes made through it skip notifyDataSetChanged.
     */
    public List<AuthUser> getData() {
        return dataList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_ct_short)//占位名称
                TextView ctShort;
        @BindView(R.id.id_ct_name)//人员名称
                TextView ctName;
        @BindView(R.id.id_ct_content)
        TextView ctDept;
        @BindView(R.id.id_ct_authorization)
        TextView ctAuthStatus;
        @BindView(R.id.id_ct_auth_operate)//是否代表授权成功或者点击授权成功
                TextView ctOperate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated AuthAdapter$ViewHolder_ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }

}
