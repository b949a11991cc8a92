/*
 * Shows one grid cell of the app list: an icon and a name for an AppInfo.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;

/**
 * 应用信息条目
 */

public class HomeAppInfoHolder extends BaseViewHolder<AppInfo> {

    private ImageView mIcon;
    private TextView mName;


    @Override
    protected int getViewLayout() {
        return R.layout.holder_home_appinfo;
    }

    @Override
    protected void initViewConfig() {
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void refreshView() {
        // The synthetic entry with appId "all" has no remote icon and uses a bundled drawable;
        // every other entry loads iconUrl as a square of 2.4 times UIUtils.getDip10().
        if ("all".equals(data.appId)) {
            mIcon.setImageResource(R.drawable.all_app_icon_2x);
        } else {
            ImageLoader.instance().loadImage(data.iconUrl
                    , mIcon
                    , true
                    , true
                    , 2
                    ,(int) (UIUtils.getDip10() * 2.4)
                    ,(int) (UIUtils.getDip10() * 2.4));
        }

        // The name is set in both branches, so the "all" entry shows whatever name its creator
        // gave it.
        mName.setText(data.name);
    }
}
