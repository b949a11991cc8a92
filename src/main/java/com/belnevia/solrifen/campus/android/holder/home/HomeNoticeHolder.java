/*
 * Fetches a circle's notice off the main thread and, when the notice is not empty, shows it and
 * makes the whole row open AnnouncementDetailActivity.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.user.classmate.AnnouncementDetailActivity;

/**
 * Shows the notice text of a circle in tv_notice; a tap shows the whole notice.
 */
public class HomeNoticeHolder extends BaseViewHolder {

    private TextView mTvNotice;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_home_notice;
    }

    @Override
    protected void initViewConfig() {
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    public void refreshView() {

    }

    /**
     * The notice is fetched with type "TITLE" on the long pool; a null or empty result leaves the
     * text and the click listener unchanged.
     */
    public void showNotice(final String circleId) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final String notice = new BizProtocol().getNotice(circleId,"TITLE");

                if(!TextUtils.isEmpty(notice)){
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvNotice.setText(notice);
                            // The listener is replaced on each successful call, so the detail page
                            // always gets the latest notice and circle id.
                            getRootView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Started from the foreground activity, with the circle id and
                                    // notice text as extras.
                                    BaseActivity.getForegroundActivity().startActivity(new Intent(v.getContext(), AnnouncementDetailActivity.class)
                                            .putExtra("circle_id", circleId).putExtra("notice_title", notice));
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
