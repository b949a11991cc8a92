/*
 * Shows one circle's feed: a titled screen whose body is a pull-to-refresh list of FreshItem rows,
 * paged from BizProtocol by a time cursor. init builds the list holder and has to run before
 * initViewConfig, which attaches that list's root view and wires the publish and back buttons.
 * Each first-page load resets the cursor, reloads the notice header for the circle and puts items
 * published locally into this circle ahead of the server items. The circle's title and id are read
 * from the static CircleFragment.mCircle, so it must be set before this holder is configured or
 * loaded.
 */
package com.belnevia.solrifen.campus.android.holder.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.module.basis.ui.pullrefresh.OtherViewItem;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.fragment.CircleFragment;
import com.belnevia.solrifen.campus.android.holder.home.EmptyHolder;
import com.belnevia.solrifen.campus.android.holder.home.FreshHolder;
import com.belnevia.solrifen.campus.android.holder.home.HomeNoticeHolder;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class CircleHolder extends BaseHolder {

    private RelativeLayout mRlListContainer;
    private TextView mTvTitle;
    private EmptyHolder mEmptyHolder;
    /**
     * Created in init; initViewConfig dereferences it, so init has to run first.
     */
    private LinerListHolder<FreshItem> mRecommendList;
    private List<OtherViewItem> mOtherViewItems;
    private HomeNoticeHolder mHomeNoticeHolder;

    /**
     * Circle id sent with every page request; filled from CircleFragment.mCircle on the first load
     * that finds it empty, then kept for the life of this holder.
     */
    private String freshId;

    @Override
    public void initViewConfig() {
        mRlListContainer = (RelativeLayout) findViewById(R.id.rl_list_container);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(CircleFragment.mCircle.name);


        mRlListContainer.addView(mRecommendList.getRootView());

        findViewById(R.id.iv_publish_fresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing needs a signed-in user; without one the login page opens instead.
                if (SystemManager.getInstance().isLogin()) {

                    PageHelper.open(FragmentConfigEnum.publish_fresh);
                } else {
                    PageHelper.openLoginPage();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes whichever activity is in the foreground when the button is tapped.
                BaseActivity.getForegroundActivity().finish();
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_circle;
    }

    @Override
    public void init() {
        mRecommendList = new LinerListHolder<FreshItem>() {
            private BizProtocol mBizProtocol;
            private long mTimeValue;

            @Override
            protected List<OtherViewItem> getOtherItemList() {
                // Built once and cached, so the same notice header is reused across refreshes and
                // doLoadMoreTask can reach it through mHomeNoticeHolder.
                if (mOtherViewItems == null) {
                    mOtherViewItems = new ArrayList<>(2);

                    // Notice header shown above the first list item
                    OtherViewItem indexViewItem = new OtherViewItem();
                    indexViewItem.position = 0;
                    indexViewItem.itemType = 1;

                    mHomeNoticeHolder = new HomeNoticeHolder();
                    indexViewItem.itemHolder = mHomeNoticeHolder;
                    mOtherViewItems.add(indexViewItem);
                }

                return mOtherViewItems;
            }

            @Override
            protected View getPullCustomView() {
                return UIUtils.inflate(R.layout.custom_pull_finish_view);
            }

            @Override
            protected int getSpacing(){
                // Integer division: if getDip10 returned 30 pixels, the spacing would be 3.
                return UIUtils.getDip10() / 10;
            }

            @Override
            protected BaseViewHolder<FreshItem> getListItemHolder() {
                return new FreshHolder();
            }

            @Override
            protected List doLoadMoreTask(int indexPage) {
                if (mBizProtocol == null) {
                    mBizProtocol = new BizProtocol();
                }
                if (TextUtils.isEmpty(freshId)) {
                    freshId = CircleFragment.mCircle.id;
                }
                // Page 1 is a fresh load: cursor 0 asks for the newest items, and the notice
                // header is reloaded for this circle.
                if (indexPage == 1) {
                    mTimeValue = 0;

                    if (mHomeNoticeHolder != null) {
                        mHomeNoticeHolder.showNotice(freshId);
                    }
                }

                // The cursor is the timeValue of the previous page's last item, e.g. a page ending
                // with timeValue 1500 makes the next request pass 1500; a null or empty page
                // leaves the cursor unchanged.
                List<FreshItem> list = mBizProtocol.getSingleFreshList(freshId, mTimeValue);
                if (list != null && list.size() != 0) {
                    // The last item's time value is the cursor for the next page
                    mTimeValue = list.get(list.size() - 1).timeValue;
                }

                // On the first page, prepend locally published items belonging to this circle
                List<FreshItem> itemList = PublishFreshManager.getInstance().checkPublishFresh();
                // Local items are merged only on page 1 and only into a non-null server list. Each
                // match is inserted at index 0, so matches A then B from itemList end up as B, A
                // ahead of the server items. Items whose circleId differs are skipped.
                if (list != null && !CollectionUtils.isEmpty(itemList) && indexPage == 1) {
                    for (FreshItem item : itemList) {
                        if (freshId.equals(item.circleId)) {
                            list.add(0, item);
                        }
                    }
                }
                return list;
            }
        };
    }
}
