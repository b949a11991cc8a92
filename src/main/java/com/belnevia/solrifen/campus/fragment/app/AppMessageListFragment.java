/*
 * Shows a paged list of messages for one app. open stores the title and app id in static fields
 * and then asks PageHelper to open the appinfo_message page. Once the fragment exists, its title
 * comes from getPageTitle, each row uses AppInfoMessageItem, and getListData fetches the page at
 * the given index from AppMessageManager for the stored app id.
 */
package com.belnevia.solrifen.campus.fragment.app;

import com.module.basis.ui.fragment.BaseListFragment;
import com.module.basis.ui.fragment.PageConfig;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.holder.im.AppInfoMessageItem;
import com.belnevia.solrifen.campus.manager.AppMessageManager;

import java.util.List;

public class AppMessageListFragment extends BaseListFragment {
    /**
     * Static, so the values set by open are still there when the new fragment reads them; the next
     * call to open overwrites them for any instance.
     */
    private static String mAppId;
    private static String mTitle;

    public static void open(String title, String appId) {
        AppMessageListFragment.mTitle = title;
        AppMessageListFragment.mAppId = appId;

        PageHelper.open(FragmentConfigEnum.appinfo_message);
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected BaseViewHolder getListItemHolder() {
        return new AppInfoMessageItem();
    }

    @Override
    protected PageConfig getPage() {
        return new PageConfig(FragmentConfigEnum.appinfo_message.getIndex(), FragmentConfigEnum.appinfo_message.getTag(),
                FragmentConfigEnum.appinfo_message.getTitle());
    }

    @Override
    protected List getListData(int indexPage) {
        return AppMessageManager.getInstance().loadAppInfoMessage(mAppId, indexPage);
    }
}
