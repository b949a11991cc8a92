/*
 * Click listener that shares the page open in BrowsePageActivity: it reads the activity's title
 * view and url, builds a FreshCustomRes from them with a fixed description and type 4, and passes
 * it to ShareUtils.
 */
package com.belnevia.solrifen.campus.activity;

import android.view.View;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.plus.utils.ShareUtils;

class BrowsePageShareClickListener implements View.OnClickListener {
    final BrowsePageActivity activity;

    @Override
    public void onClick(View view) {
        String title = this.activity.mTvTitle.getText().toString();
        FreshCustomRes freshCustomRes = new FreshCustomRes(title, null, this.activity.mUrl, "点击查看更多", 4);
        ShareUtils.shareCustomRes(this.activity, freshCustomRes);
    }

    BrowsePageShareClickListener(BrowsePageActivity browsePageActivity) {
        this.activity = browsePageActivity;
    }
}
