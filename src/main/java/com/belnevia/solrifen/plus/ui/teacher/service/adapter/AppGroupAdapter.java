/*
 * Shows groups of app services as a list in which each row holds its own four-column grid backed
 * by a ServiceAdapter. The adapter keeps its own copy of the group list. setAppGroupList replaces
 * the whole list, while updateUseService and addUseService change one row and send the matching
 * notification. A tap on a grid cell reads the AppService that ServiceAdapter tagged on the cell
 * and passes it to ApplicationOpenHelper.verifyThenOpenApp.
 */
package com.belnevia.solrifen.plus.ui.teacher.service.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppGroupAdapter extends RecyclerView.Adapter<AppGroupAdapter.ViewHolder> {
    List<AppGroupByCategory> groupList = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; null
     * just empties it.
     */
    public void setAppGroupList(List<AppGroupByCategory> appGroupList) {
        this.groupList.clear();
        if (appGroupList != null) {
            this.groupList.addAll(appGroupList);
        }

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_app_group, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppGroupByCategory item = groupList.get(position);
        // A null group leaves the holder showing whatever it was last bound to.
        if (item != null) {
            holder.adapter.setServiceList(item.getApps());
            // Height -1 is MATCH_PARENT; the width is set to the full screen width on every bind.
            holder.recycler.setLayoutParams(new FrameLayout.LayoutParams(UIUtils.getScreenWidth(), -1));
        }
    }

    @Override
    public int getItemCount() {
        return this.groupList.size();
    }

    /**
     * Returns the live backing list, so edits made through it skip adapter notifications.
     */
    public List<AppGroupByCategory> getData() {
        return groupList;
    }

    /**
     * position must be in range and item non-null, or get or getApps throws; only the apps of the
     * existing group are replaced.
     */
    public void updateUseService(int position, AppGroupByCategory item) {
        groupList.get(position).setApps(item.getApps());
        notifyItemChanged(position);
    }

    /**
     * position may run from 0 to the current size; a null item is ignored and sends no
     * notification.
     */
    public void addUseService(int position, AppGroupByCategory item) {
        if (item != null) {
            groupList.add(position, item);
            notifyItemInserted(position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ServiceAdapter adapter;
        RecyclerView recycler;

        public ViewHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.id_app_group_item_recycler);
            // Each holder builds its grid and nested adapter once, and rebinding only swaps the
            // service list.
            recycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            adapter = new ServiceAdapter();
            adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    AppService item = (AppService) view.getTag(R.id.id_cache_data);
                    ApplicationOpenHelper.verifyThenOpenApp(item, BaseActivity.getForegroundActivity());
                }
            });
            recycler.setAdapter(adapter);
        }
    }

}
