/*
 * Backs a draggable grid of favourite app services. setListInfo supplies the list, getView binds
 * each row's icon, name and badges, and showEditingView switches an edit mode that hides the
 * recommend badge and shows the delete controls. In edit mode a tap on the hover overlay passes
 * that item to the registered DragAdapterListener as a cancel-favourite request. reOrder moves an
 * item within the same list object the caller passed in, then reports the new order as a
 * comma-joined string of app ids.
 */
package com.belnevia.solrifen.plus.ui.appservice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.AbViewHolder;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.appservice.AppServiceFragment;
import com.belnevia.solrifen.widget.draggridview.view.DragAdapterInterface;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.RoundedCornersTransform;
import unnamed.ImageRequestOptions;

/**
 * 应用页面GridView的适配器
 *
 */
public class AppDragAdapter extends BaseAdapter implements DragAdapterInterface {

    /**
     * Holds the caller's list reference, not a copy. getCount treats null as empty, but getItem,
     * getView and reOrder assume it is non-null.
     */
    private List<AppService> favAppServiceList;
    /**
     * The touch listener reads this field when the event arrives, not when the row is bound, so a
     * later showEditingView call takes effect at once.
     */
    private boolean isEditing;
    /**
     * Built once and shared by every row: centre-crop, then rounded corners of radius 12.
     */
    private ImageRequestOptions requestOptions;
    private Context context;
    /**
     * The container of the most recently bound item with a nonzero tipViewId. It stays null until
     * such a row is bound and is not cleared by later rows.
     */
    private RelativeLayout tipView;
    private DragAdapterListener dragAdapterListener;
    private AppServiceFragment appServiceFragment;

    public AppDragAdapter(Context context, AppServiceFragment appServiceFragment) {

        this.requestOptions = new ImageRequestOptions().centerCrop().transform(new RoundedCornersTransform(12));
        this.context = context;
        this.appServiceFragment = appServiceFragment;
    }

    public RelativeLayout getTipView() {
        return tipView;
    }

    public void setListInfo(List<AppService> favAppServiceList) {
        this.favAppServiceList = favAppServiceList;
        notifyDataSetChanged();
    }

    public List<AppService> getList() {
        return favAppServiceList;
    }

    public void showEditingView(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    public int getCount() {
        return favAppServiceList == null ? 0 : favAppServiceList.size();
    }

    /**
     * List.get throws if the list is null or the index is out of range.
     */
    public Object getItem(int item) {
        return favAppServiceList.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item, null);
        }
        RelativeLayout itemContainer = AbViewHolder.get(convertView, R.id.item_container);
        ImageView deleteImg = AbViewHolder.get(convertView, R.id.delete_img);
        ImageView iconImg = AbViewHolder.get(convertView, R.id.icon_img);
        TextView nameTv = AbViewHolder.get(convertView, R.id.name_tv);
        View recommendIcon = AbViewHolder.get(convertView, R.id.recommend_icon);
        View viewHoverDelete = AbViewHolder.get(convertView, R.id.view_hover_delete);

        AppService appService = favAppServiceList.get(position);
        // The same default drawable serves as the loading placeholder and the error fallback.
        ImageLoader.with(context).load(appService.iconUrl)
                .placeholder(R.drawable.default_app_3x)
                .error(R.drawable.default_app_3x)
                .apply(requestOptions)
                .into(iconImg);
        nameTv.setText(appService.name);
        if (appService.tipViewId != 0)
            tipView = itemContainer;
        // Both branches set every badge because convertView may be a recycled row that still shows
        // another item's state.
        if (isEditing) {
            recommendIcon.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
            viewHoverDelete.setVisibility(View.VISIBLE);
        } else {
            if (appService.isRecommendAppFlag) {
                recommendIcon.setVisibility(View.VISIBLE);
            } else {
                recommendIcon.setVisibility(View.GONE);
            }
            deleteImg.setVisibility(View.GONE);
            viewHoverDelete.setVisibility(View.GONE);
        }

        // Returning true consumes the touch while editing, so the row does not react. Returning
        // false lets normal handling continue.
        convertView.setOnTouchListener((view, motionEvent) -> {
            Logger.logDebug("AppDragAdapter", "convertView OnTouchListener");
            if (isEditing) {
                return true;
            }
            return false;
        });

        // position is captured at bind time. The list may have shrunk since then, so the bound
        // check avoids an out-of-range get. The edit state is taken from the fragment, not from
        // this adapter's flag.
        viewHoverDelete.setOnClickListener(v -> {
            Logger.logDebug("AppDragAdapter", "viewHoverDelete OnClickListener");
            if (appServiceFragment.isAppEditing()) {
                if (position >= favAppServiceList.size()) {
                    return;
                }
                AppService appService1 = favAppServiceList.get(position);
                cancelStoreFavAppService(appService1);
            }
        });

        return convertView;
    }

    /**
     * Example: list [a,b,c] with reOrder(0,2) removes a to give [b,c], then inserts it at 2 to
     * give [b,c,a], and reports "b,c,a". A newPosition equal to or beyond the size is ignored, and
     * oldPosition is not checked.
     */
    public void reOrder(int oldPosition, int newPosition) {
        if (newPosition < this.favAppServiceList.size()) {
            AppService oldAppService = this.favAppServiceList.remove(oldPosition);
            this.favAppServiceList.add(newPosition, oldAppService);

            notifyDataSetChanged();
            String appIds = "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.favAppServiceList.size(); i++ ) {
                sb.append(this.favAppServiceList.get(i).appId).append(",");
            }
            // Drops the trailing comma. An empty list leaves appIds as "", so no callback is made.
            if (sb.length() > 0) {
                appIds = sb.substring(0, sb.length() - 1);
            }
            if (!TextUtils.isEmpty(appIds) && dragAdapterListener != null) {
                this.dragAdapterListener.onReorder(appIds);
            }
        }
    }

    /**
     * Does nothing without a listener. The adapter does not remove the item itself; that is left
     * to the listener, which receives this adapter.
     */
    private void cancelStoreFavAppService(AppService appService) {
        if (dragAdapterListener != null)
            dragAdapterListener.onCancelFavourite(this, appService);
    }

    public void setDragAdapterListener(DragAdapterListener dragAdapterListener) {
        this.dragAdapterListener = dragAdapterListener;
    }

    public interface DragAdapterListener {
        void onCancelFavourite(AppDragAdapter appDragAdapter, AppService appService);

        void onReorder(String appIds);
    }
}
