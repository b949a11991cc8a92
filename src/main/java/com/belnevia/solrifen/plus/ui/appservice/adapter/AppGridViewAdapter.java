/*
 * Backs a grid of app services for browsing or search. setListInfo sets the shown list and,
 * optionally, a search string that is highlighted in each name. showEditingView sets edit mode
 * together with the current favourites list, which decides whether each row shows an add badge or
 * an already-added badge. A tap on a row or its badge opens the app through ApplicationOpenHelper.
 * When the fragment reports editing, the tap instead passes a not-yet-favourite item to
 * OnStoreAppListener.
 */
package com.belnevia.solrifen.plus.ui.appservice.adapter;

import android.content.Context;
import android.text.Html;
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
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.ui.appservice.AppServiceFragment;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.RoundedCornersTransform;
import unnamed.ImageRequestOptions;

public class AppGridViewAdapter extends BaseAdapter {

    private List<AppService> list;
    /**
     * Used only for contains checks, which rely on AppService.equals. When null, every row shows
     * the add badge, and a tap adds nothing.
     */
    private List<AppService> favAppServiceList;
    private boolean isEditing;
    private ImageRequestOptions requestOptions;
    private Context context;
    /**
     * Text to highlight in names. When null or empty, the plain name is shown.
     */
    private String highlightStr;

    /**
     * Stored only for callers; nothing in this adapter reads it.
     */
    private String groupId;

    private OnStoreAppListener onStoreAppListener;

    private AppServiceFragment appServiceFragment;
    private RelativeLayout tipView;

    public AppGridViewAdapter(Context context, AppServiceFragment appServiceFragment) {
        this.requestOptions = new ImageRequestOptions().centerCrop().transform(new RoundedCornersTransform(12));
        this.context = context;
        this.appServiceFragment = appServiceFragment;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public RelativeLayout getTipView() {
        return tipView;
    }

    public void setListInfo(List<AppService> appServices) {
        this.list = appServices;
        notifyDataSetChanged();
    }

    public void setListInfo(List<AppService> appServices, String highlightStr) {
        this.list = appServices;
        this.highlightStr = highlightStr;
        notifyDataSetChanged();
    }

    public List<AppService> getList() {
        return list;
    }

    public void showEditingView(boolean isEditing, List<AppService> appServiceList) {
        this.isEditing = isEditing;
        this.favAppServiceList = appServiceList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Returns the boxed position, not the AppService. Use getList to reach the items.
     */
    public Object getItem(int item) {
        return item;
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item, null);
        }

        RelativeLayout itemContainer = AbViewHolder.get(convertView, R.id.item_container);
        ImageView deleteImg = AbViewHolder.get(convertView, R.id.delete_img);
        ImageView iconImg = AbViewHolder.get(convertView, R.id.icon_img);
        TextView nameTv = AbViewHolder.get(convertView, R.id.name_tv);
        View recommendIcon = AbViewHolder.get(convertView, R.id.recommend_icon);
        View viewHoverDelete = AbViewHolder.get(convertView, R.id.view_hover_delete);

        AppService appService = list.get(position);
        ImageLoader.with(context).load(appService.iconUrl)
                .placeholder(R.drawable.default_app_3x)
                .error(R.drawable.default_app_3x)
                .apply(requestOptions)
                .into(iconImg);
        nameTv.setText(appService.name);
        if (!TextUtils.isEmpty(highlightStr)) {
            // Example: name "Campus Mail" with highlight "Mail" becomes "Campus <font
            // color=#52C7CA>Mail</font>". The match is case-sensitive, every occurrence is
            // wrapped, and the whole name is parsed as HTML.
            nameTv.setText(Html.fromHtml(appService.name.replace(highlightStr, "<font color=#52C7CA>" + highlightStr + "</font>")));
        }
        // Besides recording the container, this also gives it tipViewId as its view id, so it can
        // be found by that id.
        if (appService.tipViewId != 0) {
            tipView = itemContainer;
            tipView.setId(appService.tipViewId);
        }

        if (isEditing) {
            recommendIcon.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
            viewHoverDelete.setVisibility(View.VISIBLE);
            // A null favourites list counts as not added.
            if (favAppServiceList == null || !favAppServiceList.contains(appService)) {
                deleteImg.setImageResource(R.drawable.app_add);
            } else {
                deleteImg.setImageResource(R.drawable.app_isadd);
            }
        } else {
            recommendIcon.setVisibility(appService.isRecommendAppFlag? View.VISIBLE: View.GONE);
            deleteImg.setVisibility(View.GONE);
            viewHoverDelete.setVisibility(View.GONE);
        }


        // A single listener serves both the row and the badge. It captures position at bind time
        // and re-reads the list when clicked.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (appServiceFragment == null) {
                    return;
                }
                // The fragment's editing state decides the action here, not this adapter's
                // isEditing flag.
                if (appServiceFragment.isAppEditing()) {
                    // Items already in favourites are ignored, and so are all items when
                    // favourites is null.
                    if (null != favAppServiceList && !favAppServiceList.contains(list.get(position))) {
                        favouriteAppService(list.get(position));
                    }
                } else {
                    ApplicationOpenHelper.verifyThenOpenApp(list.get(position), context);
                }
            }

        };
        convertView.setOnClickListener(clickListener);
        deleteImg.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Does nothing without a listener. The adapter does not change favAppServiceList itself, so
     * badges change only when rows are rebound.
     */
    private void favouriteAppService(AppService appService) {
        if (onStoreAppListener != null)
            onStoreAppListener.onFavourite(this, appService);
    }

    public void setOnStoreAppListener(OnStoreAppListener onStoreAppListener) {
        this.onStoreAppListener = onStoreAppListener;
    }

    /**
     * Callback through which the grid reports an app the user chose to add to favourites, together
     * with this adapter.
     */
    public interface OnStoreAppListener {
        void onFavourite(AppGridViewAdapter appGridViewAdapter, AppService appService);
    }

}
