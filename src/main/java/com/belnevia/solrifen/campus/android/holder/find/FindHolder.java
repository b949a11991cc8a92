/*
 * Builds the discover page: two entries that open the find-schoolmate page, or the login page when
 * signed out, and an embedded list of circles. The list is a LinerListHolder whose rows are
 * FindCircleHolder instances. Its items come from BizProtocol.getFindCircleList on the first page
 * only, and tapping a row opens CircleFragment for that circle. All setup happens in
 * initViewConfig; refreshView has nothing to update.
 */
package com.belnevia.solrifen.campus.android.holder.find;

import android.view.View;
import android.widget.RelativeLayout;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.module.basis.util.log.LogUtil;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.fragment.CircleFragment;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;

import java.util.List;

/**
 * 发现界面
 */
public class FindHolder extends BaseHolder implements View.OnClickListener {
    @Override
    protected int getViewLayout() {
        return R.layout.holder_find;
    }

    /**
     * Holds the circle list's root view, which is added at the end of initViewConfig.
     */
    RelativeLayout mRlListContainer;

    @Override
    public void initViewConfig() {
        mRlListContainer = (RelativeLayout) findViewById(R.id.rl_list_container);

        findViewById(R.id.rl_icon_container).setOnClickListener(this);
        findViewById(R.id.ll_find_schoolmate).setOnClickListener(this);

        // Configures the embedded list: no pull-down refresh, zero spacing between rows,
        // FindCircleHolder rows, and a load task that fetches circles.
        LinerListHolder<Circle> listHolder = new LinerListHolder<Circle>() {

            @Override
            public void onItemClick(View v, int pos) {
                // Any exception from looking up the item or opening the page is swallowed so a bad
                // tap cannot crash the page; it is logged only in debug mode.
                try {
                    CircleFragment.open(getData().get(pos));
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.i(e.getMessage(), e);
                    }
                }
            }

            @Override
            protected boolean isEnableDownPull() {
                return false;
            }

            @Override
            protected int getSpacing() {
                return 0;
            }

            @Override
            protected BaseViewHolder getListItemHolder() {
                return new FindCircleHolder();
            }

            @Override
            protected List doLoadMoreTask(int indexPage) {
                // The protocol object is created on the first load and kept in the outer holder's
                // field for later calls.
                if (mBizProtocol == null) {
                    mBizProtocol = new BizProtocol();
                }
                // only the first page is loaded
                return indexPage == 1 ? mBizProtocol.getFindCircleList() : null;
            }
        };

        // The list holder builds its own view, so its root must be added to the container to
        // appear inside this layout.
        mRlListContainer.addView(listHolder.getRootView());

    }

    /**
     * Stays null until the list first runs doLoadMoreTask.
     */
    private BizProtocol mBizProtocol;

    @Override
    public void refreshView() {
    }

    @Override
    public void onClick(View v) {
        // Both entry views share one branch, so the login check is the same for either tap.
        switch (v.getId()) {
            case R.id.rl_icon_container:
            case R.id.ll_find_schoolmate:
                if (SystemManager.getInstance().isLogin()) {
                    PageHelper.open(FragmentConfigEnum.find_schoolmate);
                } else {
                    PageHelper.openLoginPage();
                }

                break;
        }
    }


}
