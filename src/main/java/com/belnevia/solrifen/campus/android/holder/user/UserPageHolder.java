/*
 * Builds a user profile page inside a DragTopLayout. It places a header holder, a holder for
 * social counts and a paged feed list into their containers. A top nav bar is shown or hidden as
 * the drag listener reports the top state. initViewConfig creates the children, configures the
 * drag layout and then calls readData. readData fetches the full profile and social info on a
 * background pool and posts both results to the main thread. Every user id comes from the static
 * UserIndexPageFragment.mUserInfo, which must be set before this holder is built.
 */
package com.belnevia.solrifen.campus.android.holder.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.module.basis.ui.view.widget.AttachUtil;
import com.module.basis.ui.view.widget.DragTopLayout;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.fragment.UserIndexPageFragment;
import com.belnevia.solrifen.campus.android.holder.home.FreshHolder;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.UserComplete;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSocialInfo;
import com.belnevia.solrifen.campus.mvp.model.net.UserBizProtocol;

import java.util.List;

/**
 * The holder has no data of its own and refreshView is empty. All visible content is driven by the
 * child holders and readData.
 */
public class UserPageHolder extends BaseHolder implements View.OnClickListener {
    private DragTopLayout mDragLayout;
    private View mTopNav;
    private RelativeLayout mHeaderContent;
    private RelativeLayout mSocialContent;
    private RelativeLayout mRlContent;
    private LinerListHolder<FreshItem> mFreshListHolder;

    private TextView  mTvTitle;

    private UserSocialInfoHolder mSocialInfoHolder;
    private UserPageHeaderHolder mHeaderHolder;
    /**
     * The protocol used for list paging is created lazily in doLoadMoreTask. readData creates its
     * own protocol instance on each call.
     */
    private UserBizProtocol mUserBizProtocol;

    /**
     * Caches the last state the drag listener reported, so visibility changes only on transitions.
     * Because it starts false, the first report of false changes nothing.
     */
    private boolean mIsTop;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_user_index_page;
    }

    @Override
    protected void initViewConfig() {
        mDragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        mTopNav = findViewById(R.id.rl_nav);
        mHeaderContent = (RelativeLayout) findViewById(R.id.rl_header_container);
        mSocialContent = (RelativeLayout) findViewById(R.id.social_info_by_fixed);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);

        mTvTitle = (TextView) findViewById(R.id.tv_title);


        findViewById(R.id.iv_back).setOnClickListener(this);

        // The children must exist before readData runs, because the posted results go straight
        // into mHeaderHolder and mSocialInfoHolder.
        initList();
        initHeader();
        initSocial();

        mDragLayout.setOverDrag(false);
        // A negative collapse offset of 3.5 × getDip10, truncated toward zero. For example, a
        // getDip10 of 10 gives -35.
        mDragLayout.setCollapseOffset((int) -(UIUtils.getDip10() * 3.5));
        mDragLayout.setDragTopListener(new DragTopLayout.DragTopListener() {
            @Override
            public void dragTop(boolean isTop) {
                if (mIsTop == isTop)
                    return;
                mIsTop = isTop;
                if (mIsTop) {
                    mTopNav.setVisibility(View.VISIBLE);
                } else {
                    mTopNav.setVisibility(View.INVISIBLE);
                }
            }
        });

        readData();
    }

    private void readData() {
        // Both reads run one after the other on the worker thread. Views are touched only inside
        // runInMainThread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                UserBizProtocol userBizProtocol = new UserBizProtocol();

                final String id = UserIndexPageFragment.mUserInfo.id;
                final UserComplete userComplete = userBizProtocol.readUserInfo(id);
                final UserSocialInfo userSocialInfo = userBizProtocol.readSocialInfo(id);

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The title is updated only for a non-null profile. The header still
                        // receives userComplete even when it is null.
                        if(userComplete != null) {
                            mTvTitle.setText(userComplete.name);
                        }
                        if(mHeaderHolder != null) mHeaderHolder.setData(userComplete);
                        // This branch calls mHeaderHolder without a null check. That relies on
                        // initHeader having run earlier in initViewConfig.
                        if(mSocialInfoHolder != null) {
                            mSocialInfoHolder.setData(userSocialInfo);
                            mHeaderHolder.setUserSocialInfo(userSocialInfo);
                        }
                    }
                });
            }
        });
    }

    private void initSocial() {
        mSocialInfoHolder = new UserSocialInfoHolder();
        mSocialContent.addView(mSocialInfoHolder.getRootView());
    }

    private void initHeader() {
        mHeaderHolder = new UserPageHeaderHolder();
        // Seeds the header with the basic static user info so it shows content before readData's
        // result replaces it.
        mHeaderHolder.setData(UserIndexPageFragment.mUserInfo);
        mHeaderContent.addView(mHeaderHolder.getRootView());
    }

    private void initList() {
        mFreshListHolder = new LinerListHolder<FreshItem>() {
            @Override
            protected RecyclerView.OnScrollListener getCustomOnScrollListener() {
                return new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Recomputed on every scroll event. The drag layout's touch mode follows
                        // whatever AttachUtil.isRecyclerViewAttach reports for the list.
                        if(mDragLayout != null) {
                            mDragLayout.setTouchMode(AttachUtil.isRecyclerViewAttach(recyclerView));
                        }
                    }
                };
            }

            @Override
            protected View getPullCustomView() {
                return UIUtils.inflate(R.layout.custom_pull_finish_view);
            }

            @Override
            protected BaseViewHolder getListItemHolder() {
                return new FreshHolder();
            }

            @Override
            protected List doLoadMoreTask(int indexPage) {
                if(mUserBizProtocol == null)
                    mUserBizProtocol = new UserBizProtocol();

                // The page index is passed straight through with the same static user id. The
                // returned list goes to the base list holder.
                return mUserBizProtocol.getUserFreshList(UserIndexPageFragment.mUserInfo.id, indexPage);
            }
        };

        mRlContent.addView(mFreshListHolder.getRootView());
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. It finishes whichever activity BaseActivity reports as
        // foreground, not necessarily the host of this view.
        switch(view.getId()) {
            case R.id.iv_back:
                BaseActivity.getForegroundActivity().finish();
                break;
        }
    }
}
