/*
 * Adapter for a draggable grid of apps, backed by the list given to setListInfo and not a copy, so
 * reOrder and removals change the caller's list. Each bound item shows the app's icon and name,
 * and in manage mode a badge. Clicking the badge asks the server to un-store the app; on success
 * the app leaves the list, the grid refreshes and the listener receives the list.
 */
package com.belnevia.solrifen.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.ApplicationActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.plus.api.AmpApi;
import com.belnevia.solrifen.widget.draggridview.view.DragAdapterInterface;

import java.util.List;

import unnamed.AmpHelper;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ToastUtils;

/**
 * "My apps" grid of the app market: the stored apps in the user's order, reordered by dragging.
 * In manage mode each app shows a remove badge; removing un-stores the app on the server and
 * reports the shortened list.
 */
public class DragAdapter extends BaseAdapter implements DragAdapterInterface {
    private final Context context;
    private List<AppInfo> list;
    private boolean manage;
    private RelativeLayout tipView;
    private OnCancelStoreAppListener onCancelStoreAppListener;

    public interface OnCancelStoreAppListener {
        void onCancelStoreAppClick(List<AppInfo> applicationInfoList);
    }

    public DragAdapter(Context context) {
        this.context = context;
    }

    public void setOnCancelStoreAppListener(OnCancelStoreAppListener listener) {
        this.onCancelStoreAppListener = listener;
    }

    public void setListInfo(List<AppInfo> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return list;
    }

    /** Container of the app that carries the manage tip, once it was bound. */
    public RelativeLayout getTipView() {
        return tipView;
    }

    public void showManageView(boolean manage) {
        this.manage = manage;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list the grid is empty; getItem and getView expect setListInfo to have been
        // called.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A given view is reused; otherwise a new one is inflated without a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item, null);
        }
        RelativeLayout itemContainer = convertView.findViewById(R.id.item_container);
        ImageView deleteImg = convertView.findViewById(R.id.delete_img);
        ImageView iconImg = convertView.findViewById(R.id.icon_img);
        TextView nameTv = convertView.findViewById(R.id.name_tv);

        final AppInfo data = list.get(position);
        ImageLoader.getInstance().display(data.iconUrl, iconImg, ImageOptions.defaultOptions);
        nameTv.setText(data.name);
        if (data.tipViewId != 0) {
            // Keeps the container of the most recently bound item with a nonzero tipViewId.
            tipView = itemContainer;
        }

        if (manage) {
            deleteImg.setVisibility(View.VISIBLE);
            deleteImg.setImageResource(R.drawable.app_isadd);
            itemContainer.setBackgroundResource(R.drawable.select_shape_app_recent);
        } else {
            deleteImg.setVisibility(View.GONE);
            itemContainer.setBackgroundResource(R.color.transparent);
        }
        // The listener is set again on each bind, so a reused view acts on the app it now shows.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the activity's static edit flag before the request, whether or not it later
                // succeeds.
                ApplicationActivity.mEditFlag = true;
                cancelStoreApp(data);
            }
        });
        return convertView;
    }

    /** Un-stores the app on the school's app server, then drops it from the grid. */
    private void cancelStoreApp(final AppInfo app) {
        AmpApi ampApi = AmpHelper.getAmpApi();
        // Without an API for the current school, a toast is shown and no request is made.
        if (ampApi == null) {
            ToastUtils.showToast("当前学校暂不支持应用管理");
            return;
        }
        ApiManager.getInstance().makeAmpRequest(ampApi.cancelFavAppService(ApiManager.getCookieParams(), app.appId),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        if (list != null) {
                            // Removes by equality with the bound object, so an app already gone
                            // leaves the list unchanged; the listener still receives the list,
                            // which may be null.
                            list.remove(app);
                        }
                        notifyDataSetChanged();
                        if (onCancelStoreAppListener != null) {
                            onCancelStoreAppListener.onCancelStoreAppClick(list);
                        }
                    }
                });
    }

    @Override
    public void reOrder(int start, int end) {
        // Missing lists and out-of-range positions are ignored.
        if (list == null || start < 0 || start >= list.size() || end < 0 || end >= list.size()) {
            return;
        }
        AppInfo moved = list.remove(start);
        // The item is removed first and then inserted at end in the shortened list. Example:
        // A,B,C,D with reOrder(0, 2) gives B,C,A,D.
        list.add(end, moved);
        notifyDataSetChanged();
    }
}
