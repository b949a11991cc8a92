/*
 * Shows a grid of AppInfo entries as cells with an icon and a name, and in manage mode lets the
 * user store apps from it. showManageView switches the mode and supplies the already stored apps,
 * which decide each cell's badge. Tapping a badge sends a store request on a background thread and
 * keeps the app in pendingList until the request returns. Back on the main thread the app moves
 * into storeList, the grid redraws and the listener receives the whole stored list. Tapping a cell
 * outside manage mode opens the app.
 */
package com.belnevia.solrifen.campus.activity.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.ApplicationActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.ImageOptions;

/**
 * 有保存功能 的GridView
 * <p/>
 */
public class AppGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<AppInfo> list;
    /**
     * True while the grid is in manage mode; set only through showManageView, it picks badge
     * visibility and cell background in getView.
     */
    private boolean flag;

    /**
     * Apps already stored, matched with contains and so by AppInfo equality; created empty on the
     * first badge tap if still null.
     */
    private List<AppInfo> storeList;
    /**
     * Apps whose store request is still running; added in the badge click handler and removed in
     * the main-thread callback, so both changes happen on the main thread.
     */
    private final List<AppInfo> pendingList = new ArrayList<AppInfo>();
    private RelativeLayout tipView;

    /**
     * Returns the container of the most recently bound cell whose AppInfo has a nonzero tipViewId,
     * or null if no such cell has been bound yet.
     */
    public RelativeLayout getTipView() {
        return tipView;
    }

    public AppGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws; a null list shows an empty grid.
     */
    public void setListInfo(List<AppInfo> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return list;
    }

    /**
     * 编辑状态下的显示
     *
     * @param flag
     * @param storeApps
     */
    public void showManageView(boolean flag, List<AppInfo> storeApps) {
        // Both values are only read in getView, so the redraw below is what makes a mode change
        // visible.
        this.flag = flag;
        this.storeList = storeApps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView never runs before setListInfo supplies data.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AppInfo; callers wanting the entry read getList
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Recycled views skip inflation, so every visual property below must be set on each
            // bind, not only on first creation.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item, null);
        }

        RelativeLayout itemContainer = convertView.findViewById(R.id.item_container);
        ImageView deletImg = convertView.findViewById(R.id.delete_img);
        ImageView iconImg = convertView.findViewById(R.id.icon_img);
        TextView nameTv = convertView.findViewById(R.id.name_tv);

        final AppInfo data = list.get(position);

        ImageLoader.getInstance().display(data.iconUrl, iconImg, ImageOptions.defaultOptions);
        nameTv.setText(data.name);

        if (data.tipViewId != 0) {
            tipView = itemContainer;
        }

        // Both branches set visibility and background, so a recycled cell never keeps the look of
        // its previous mode.
        if (flag) {
            deletImg.setVisibility(View.VISIBLE);
            itemContainer.setBackgroundResource(R.drawable.select_shape_app_recent);
            // A stored app shows the added badge and any other app the add badge; a null storeList
            // counts as nothing stored.
            if (storeList != null && storeList.contains(data)) {
                deletImg.setImageResource(R.drawable.app_isadd);
            } else {
                deletImg.setImageResource(R.drawable.app_add);
            }
        } else {
            deletImg.setVisibility(View.GONE);
            itemContainer.setBackgroundResource(R.color.transparent);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at click time, so the app opened is whatever sits at this
                // position when tapped.
                AppInfo data = list.get(position);
                if (!ApplicationActivity.mManagerAppFlag) {
                    ApplicationOpenHelper.openApp(data);
                }
            }
        });

        deletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the duplicate check, so tapping the badge of an app that is already
                // stored still marks the screen as edited.
                ApplicationActivity.mEditFlag = true;

                if (storeList == null) {
                    storeList = new ArrayList<AppInfo>();
                }
                // Example: two quick taps on one badge send one request, because the first tap
                // puts the app in pendingList and the second tap finds it there.
                if (!storeList.contains(list.get(position)) && !pendingList.contains(list.get(position))) {
                    storeApp(position);
                }
            }
        });

        return convertView;
    }


    /**
     * 保存app
     *
     * @param position
     */
    private void storeApp(final int position) {
        final AppInfo app = list.get(position);
        pendingList.add(app);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appId", app.appId);
                // The call's result is not read; the main-thread step below runs once it returns.
                new AppProtocol().storeApp(params);

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The app leaves pendingList and enters storeList together, so its badge
                        // switches to added on the next redraw.
                        pendingList.remove(app);
                        storeList.add(app);
                        notifyDataSetChanged();

                        if (onStoreAppListener != null) {
                            // Passes the adapter's own storeList, so the listener sees later
                            // additions too.
                            onStoreAppListener.onStoreAppClick(storeList);
                        }
                    }
                });
            }
        });
    }

    private OnStoreAppListener onStoreAppListener;

    public void setOnStoreAppListener(OnStoreAppListener onStoreAppListener) {
        this.onStoreAppListener = onStoreAppListener;
    }

    public interface OnStoreAppListener {
        /**
         * Called on the main thread after each successful store, with every app stored so far.
         */
        public void onStoreAppClick(List<AppInfo> newStoreAppInfos);
    }
}
