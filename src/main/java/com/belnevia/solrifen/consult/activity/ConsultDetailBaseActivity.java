/*
 * Base screen for one feed item ("fresh") that shows either a video player or a web article, plus
 * a hot-comment list and a paged latest-comment list, with like, collect, report, share and
 * comment actions. getView must run before initData, because initData attaches the adapter to
 * recyclerView and the load-more callback uses the wrapper built in initRefreshLayout. Network
 * calls run on ThreadManager pools and post their results back through UIUtils.runInMainThread, so
 * the lists and views are only touched on the main thread. Presenter callbacks then drive the
 * page: showFreshDetail picks the video or web layout by inflating ViewStubs, and showLikeState
 * and showCollect update icons and counts. The fields freshItem, list, timeValue and isVideo are
 * shared by all of these paths.
 */
package com.belnevia.solrifen.consult.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.consult.adapter.ConsultCommentAdapter;
import com.belnevia.solrifen.consult.itemtype.ConsultDividerDecoration;
import com.belnevia.solrifen.consult.video.ConsultVideoContract;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.CollectEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.classmate.FreshContract;
import com.belnevia.solrifen.user.like.LikeContract;
import com.belnevia.solrifen.user.listener.OnConsultCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.ConsultDetailPresenter;
import unnamed.ConsultVideoPresenter;
import unnamed.FreshDetailPresenter;
import unnamed.LikePresenter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.PrefsStore;
import unnamed.TodayCoinToast;
import unnamed.VideoPlayerManager;

/**
 * Implements four presenter View contracts, so ConsultDetailPresenter, FreshDetailPresenter,
 * LikePresenter and ConsultVideoPresenter all call back into this one activity. It is also the
 * click listener for most of the buttons bound in getView and initConsultVideo.
 */
public class ConsultDetailBaseActivity extends MvpActivity implements View.OnClickListener,
        ConsultDetailContract.View, ConsultVideoContract.View, FreshContract.View, LikeContract.View {

    /**
     * Intent extra keys read by getIntentData: the item id, a topic name, and an optional comment
     * id that the screen should scroll to.
     */
    public static final String FRESH_ID = "fresh_id";
    public static final String TOPIC_NAME = "topic_name";
    public static final String OPT_ID = "opt_id";
    protected RelativeLayout relativeConsultLove;
    protected TextView consultBottomComment;
    protected TextView consultLove;
    protected ImageView consultCollect, consultMore, bottomLove, consultCommentNumImg;
    protected TextView consultCommentNum, consultBottomLoveNum, noCommentInfo;
    //热门评论
    protected View hotView;
    protected RecyclerView hotRecyclerView;
    protected TextView newListNum, hotCommentInfo;
    protected ConsultCommentAdapter adapter, hotAdapter;
    protected List<Comment> hotList;
    //最新评论
    protected RecyclerView recyclerView;
    protected View consultFooter;
    protected NestedScrollView nestedScrollView;
    protected List<Comment> list;
    /**
     * Latest vertical scroll offset of nestedScrollView in pixels. smoothToTop adds it to window
     * coordinates to turn them into content offsets.
     */
    protected int yDistance;
    protected LinearLayoutManager linearLayoutManager;
    protected ConsultDetailPresenter presenter;
    protected BizProtocol consultProtocol;
    protected LoginUserInfo userInfo;
    protected ConsultVideoPresenter videoPresenter;
    protected String freshId;
    protected String topicName;
    protected RelativeLayout contentIsEmpty;

    //webview
    protected WebView webView;
    /**
     * Static, so it is shared by every instance of this screen. It holds the share permission of
     * the most recently shown video item.
     */
    public static boolean isCanShare = true;
    /**
     * isFreshAfterDel is set after a comment is deleted, so the detail reload that follows does
     * not inflate the video stubs or rebuild the player a second time.
     */
    protected boolean isAuth, isFreshAfterDel;
    protected FreshItem freshItem;
    protected FreshDetailPresenter freshPresenter;
    protected LikePresenter likePresenter;
    protected TenantInfo tenantInfo;
    /**
     * True when the item reference has content type CONSULT_VIDEO. If a detail arrives with a null
     * reference, the previous value is kept.
     */
    protected boolean isVideo;
    //刷新
    protected TwinklingRefreshWrapper wrapper;
    protected TwinklingRefreshLayout refreshLayout;
    /**
     * Paging cursor for the latest comments. It is 0 for the first page; onLoadMore sets it to the
     * timeValue of the last comment already in list, and delComment resets it to 0.
     */
    protected long timeValue;
    //视频
    protected JZCustomVideoPlayer jzVideoPlayerStandard;
    protected TextView shareTip;
    protected RelativeLayout relativeShare;
    protected ImageView wechatCircle, qzoneRoom;
    protected RecyclerView consultList;
    protected List<FreshItem> recommendList;
    protected RecommendAdapter recommendAdapter;
    protected LinearLayoutManager layoutManager;
    protected ImageView consultVideoBack;
    protected TextView consultTitle, consultVideoOrigin, consultVideoAuthor;
    protected View bottom_root_ll;
    /**
     * Non-empty when the screen was opened to show a specific comment. Both the first load and
     * every load-more then use the 1000-item variant.
     */
    protected String optId;
    protected TitleBar commonTitleLayout;
    protected boolean isOnPause;
    /**
     * Built only for video items and enabled only when the device can detect orientation. It
     * switches between portrait and landscape while the player is active.
     */
    protected OrientationEventListener orientationEventListener;

    /**
     * Binds the static layout views and registers this activity as their click listener. Hot and
     * latest lists get nested scrolling turned off so that the outer NestedScrollView scrolls
     * them. initRefreshLayout is called here, so the wrapper exists before initData starts any
     * comment request.
     */
    public void getView() {
        relativeConsultLove = (RelativeLayout) findViewById(R.id.relative_consult_love);
        relativeConsultLove.setOnClickListener(this);
        consultBottomComment = (TextView) findViewById(R.id.consult_bottom_comment);
        consultBottomComment.setOnClickListener(this);
        consultLove = (TextView) findViewById(R.id.consult_love);
        bottomLove = (ImageView) findViewById(R.id.bottom_love);
        bottomLove.setOnClickListener(this);
        consultMore = (ImageView) findViewById(R.id.consult_more);
        consultMore.setOnClickListener(this);
        consultCollect = (ImageView) findViewById(R.id.consult_collect);
        consultCollect.setOnClickListener(this);
        consultCommentNum = (TextView) findViewById(R.id.consult_comment_num);
        consultCommentNum.setOnClickListener(this);
        consultCommentNumImg = (ImageView) findViewById(R.id.consult_comment_num_img);
        consultCommentNumImg.setOnClickListener(this);
        consultBottomLoveNum = (TextView) findViewById(R.id.consult_bottom_love_num);
        noCommentInfo = (TextView) findViewById(R.id.no_comment_info);
        hotView = findViewById(R.id.hot_view);
        hotRecyclerView = (RecyclerView) findViewById(R.id.consult_hot_recycler);
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView.addItemDecoration(new ConsultDividerDecoration());
        newListNum = (TextView) findViewById(R.id.new_comment_list);
        hotCommentInfo = (TextView) findViewById(R.id.hot_comment_info);
        recyclerView = (RecyclerView) findViewById(R.id.consult_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ConsultDividerDecoration());
        initRefreshLayout();
        consultFooter = findViewById(R.id.consult_footer);
        consultFooter.setBackgroundResource(R.color.white);
        nestedScrollView = (NestedScrollView) findViewById(R.id.consult_nest_scroll_view);
        //滚动距离
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the offset is stored. smoothToTop reads it later and nothing else reacts to
                // scrolling.
                yDistance = scrollY;
            }
        });
        // Container hidden in showFreshDetail when the item no longer exists, so that the
        // empty-state stub shows in its place.
        contentIsEmpty = (RelativeLayout) findViewById(R.id.consult_content);
    }

    /**
     * Wraps the refresh layout so comment loads can finish the load-more animation. Both
     * pull-to-refresh and load-more start disabled, and onRefresh is empty, so only load-more is
     * ever handled.
     */
    protected void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.consult_refresh_layout);
        wrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Uses the last loaded comment as the cursor. For example, with 20 comments
                // loaded, the next request asks for items after list.get(19).timeValue. If the
                // list is empty, the current timeValue is kept.
                if (!CollectionUtils.isEmpty(list)) {
                    timeValue = list.get(list.size() - 1).timeValue;
                }
                // Keeps paging on the same path that did the first load, so a screen opened on a
                // specific comment keeps asking for 1000-item pages.
                if (!TextUtils.isEmpty(optId)) {
                    getConsultCommentListFromReplyActivity();
                } else {
                    getConsultCommentList();
                }
            }
        });
        // Load-more is switched on later only if the wrapper's count updates enable it.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    /**
     * Missing extras leave the fields null. The requests in initData then run with a null freshId.
     */
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            freshId = intent.getStringExtra(FRESH_ID);
            topicName = intent.getStringExtra(TOPIC_NAME);
            optId = intent.getStringExtra(OPT_ID);
        }
    }

    /**
     * Finds the loading overlay and the wave view and starts the wave animation. It must run
     * before closeWaveProgress, which uses progressUtil and waveView.
     */
    @Override
    public void initWaveProgress() {
        //加载图标
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    /**
     * Hides the loading overlay. Its callers are the video branch and the error branch of
     * showFreshDetail.
     */
    protected void closeWaveProgress() {
        //关闭加载图标
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    /**
     * Creates the presenters and the adapter, then starts three loads at once: item detail, hot
     * comments and latest comments. getIntentData must run before the requests because they all
     * use freshId. The adapter is attached before any result can arrive, because the background
     * callbacks call notifyDataSetChanged on it.
     */
    protected void initData() {
        presenter = new ConsultDetailPresenter(this);
        freshPresenter = new FreshDetailPresenter(this);
        likePresenter = new LikePresenter(this);
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        consultProtocol = new BizProtocol();
        getIntentData();
        list = new ArrayList<>();
        // Delete and reply actions from rows of the latest list go to the same handlers as rows of
        // the hot list.
        adapter = new ConsultCommentAdapter(this, list, new OnConsultCommentListener() {
            @Override
            public void onDel(Comment comment) {
                showDelDialog(comment);
            }

            @Override
            public void onReply(Comment comment) {
                reply(comment);
            }
        });
        recyclerView.setAdapter(adapter);
        freshPresenter.getFreshDetail(freshId);
        getConsultHotCommentList();
        // Chooses the first-page loader the same way onLoadMore does, based on whether a target
        // comment id was passed in.
        if (TextUtils.isEmpty(optId)) {
            getConsultCommentList();
        } else {
            getConsultCommentListFromReplyActivity();
        }
    }

    /**
     * Does nothing until the item detail has loaded, because the new comment needs
     * freshItem.freshId and then updates freshItem.commentNum.
     */
    protected void comment() {
        if (freshItem == null) {
            return;
        }
        Intent intent = new Intent(this, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", false);
        intent.putExtra("fresh_id", freshItem.freshId);
        intent.putExtra("hint", "写评论");
        intent.putExtra("hostType", "information");
        intent.putExtra("is_send_img", false);
        // The callback is registered on CommentDialogActivity before that activity starts, and it
        // builds the posted comment locally. This lets the new comment appear at once, without
        // reloading the list from the server.
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String idX, String imgUrlX, String contentX) {
                // Fills the comment with the logged-in user's profile from userInfo, which
                // initData read from SystemManager. It is marked "刚刚" instead of getting a server
                // timestamp.
                final Comment comment = new Comment();
                comment.id = idX;
                comment.imgUrl = imgUrlX;
                comment.content = contentX;
                // A top-level comment uses its own text as replyContent. Compare reply, which uses
                // the parent comment's text.
                comment.replyContent = comment.content;
                UserSimple commenter = new UserSimple();
                commenter.id = userInfo.id;
                commenter.name = userInfo.name;
                commenter.tags = userInfo.tags;
                commenter.alias = userInfo.alias;
                commenter.img = userInfo.img;
                commenter.gender = userInfo.gender;
                commenter.userRole = userInfo.userRole;
                commenter.academy = userInfo.academy;
                commenter.tenant = userInfo.tenant;
                commenter.depart = userInfo.depart;
                commenter.departShortName = userInfo.departShortName;
                commenter.isGetNewbieTaskBadge = userInfo.isGetNewbieTaskBadge;
                comment.commenter = commenter;
                comment.publishTime = "刚刚";
                // The callback's thread is not fixed, so list and view changes are posted to the
                // main thread.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Inserted at index 0 so the new comment shows first in the latest list.
                        list.add(0, comment);
                        // The list is GONE when the item had zero comments, so the first comment
                        // also has to reveal the list and its header and hide the empty text.
                        if (recyclerView.getVisibility() == View.GONE) {
                            recyclerView.setVisibility(View.VISIBLE);
                            newListNum.setVisibility(View.VISIBLE);
                            noCommentInfo.setVisibility(View.GONE);
                        }
                        // Increments the counter in memory only. For example, 4 becomes 5 and both
                        // labels show 5 without asking the server.
                        freshItem.commentNum++;
                        newListNum.setText(String.format("最新评论：%d", freshItem.commentNum));
                        consultCommentNum.setText(String.valueOf(freshItem.commentNum));
                        adapter.notifyDataSetChanged();
                        // For video items, after 500 ms the start button is clicked again if the
                        // player reports CURRENT_STATE_NORMAL.
                        if (isVideo) {
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (jzVideoPlayerStandard != null) {
                                        if (jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_NORMAL) {
                                            jzVideoPlayerStandard.startButton.performClick();
                                        }
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        });
        startActivity(intent);
    }

    /**
     * Works like comment, but the dialog is opened in reply mode and the new entry is linked to
     * the comment being answered. There is no freshItem null check here, and the main-thread block
     * increments freshItem.commentNum.
     */
    protected void reply(final Comment comment) {
        Intent intent = new Intent(this, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", true);
        // In reply mode the fresh_id extra carries the target comment's id, not the item id.
        intent.putExtra("fresh_id", comment.getId());
        intent.putExtra("hint", "回复" + comment.commenter.getDisplayName() + "：");
        intent.putExtra("hostType", "information");
        intent.putExtra("is_send_img", false);
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String idX, String imgUrlX, String contentX) {
                final Comment now = new Comment();
                now.id = idX;
                now.imgUrl = imgUrlX;
                now.content = contentX;
                // replyContent and commentee come from the parent comment, so the row can show
                // what was answered and to whom.
                now.replyContent = comment.content;
                UserSimple commenter = new UserSimple();
                commenter.id = userInfo.id;
                commenter.name = userInfo.name;
                commenter.tags = userInfo.tags;
                commenter.alias = userInfo.alias;
                commenter.img = userInfo.img;
                commenter.gender = userInfo.gender;
                commenter.userRole = userInfo.userRole;
                commenter.academy = userInfo.academy;
                commenter.tenant = userInfo.tenant;
                commenter.depart = userInfo.depart;
                commenter.departShortName = userInfo.departShortName;
                commenter.isGetNewbieTaskBadge = userInfo.isGetNewbieTaskBadge;
                now.commenter = commenter;
                now.publishTime = "刚刚";
                now.commentee = comment.commenter;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike comment, this does not change list visibility; it only prepends
                        // the row and bumps the counters.
                        list.add(0, now);
                        freshItem.commentNum++;
                        newListNum.setText("最新评论：" + freshItem.commentNum);
                        consultCommentNum.setText("" + freshItem.commentNum);
                        adapter.notifyDataSetChanged();
                        if (isVideo) {
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (jzVideoPlayerStandard != null) {
                                        if (jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_NORMAL) {
                                            jzVideoPlayerStandard.startButton.performClick();
                                        }
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        });
        startActivity(intent);
    }

    /**
     * Shown for the user's own comments through the adapters' onDel callback. The single red entry
     * leads to delComment.
     */
    private void showDelDialog(final Comment comment) {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle("我的评论");
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // 删除评论
                delComment(comment);
            }
        });
        dialog.show();
    }

    /**
     * The delete request runs on the long pool. Success is judged by the returned status text
     * containing the comment id. On any other result, including null or empty, nothing happens.
     */
    private void delComment(final Comment comment) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                String status = new BizProtocol().deleteComment(comment.getId());
                if (!TextUtils.isEmpty(status) && status.contains(comment.getId())) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both lists are cleared and then reloaded from scratch, instead of
                            // removing one row, so the hot list, the latest list and the counts
                            // match the server again.
                            if (!CollectionUtils.isEmpty(hotList)) {
                                hotList.clear();
                            }
                            if (!CollectionUtils.isEmpty(list)) {
                                list.clear();
                            }
                            // Resets the cursor so the reload starts from the first page, and sets
                            // isFreshAfterDel so showFreshDetail does not inflate the video views
                            // again.
                            timeValue = 0L;
                            isFreshAfterDel = true;
                            freshPresenter.getFreshDetail(freshId);
                            getConsultHotCommentList();
                            getConsultCommentList();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads one page of 20 latest comments starting after timeValue. The call runs on the long
     * pool and the list is appended on the main thread.
     */
    protected void getConsultCommentList() {
        //资讯评论列表
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // freshId and timeValue are read on the worker thread when the request runs, not
                // when this method is called.
                final List<Comment> tempList = consultProtocol.getConsultCommentList(freshId, 20, timeValue);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the load-more animation first, so it also stops when the result is
                        // null.
                        wrapper.finishRefreshOrLoadMore(false);
                        // A null result means the request failed: list and adapter are left
                        // untouched. An empty list still reaches updateLoadMoreForCount with 0.
                        if (tempList != null) {
                            wrapper.updateLoadMoreForCount(tempList.size());
                            if (!CollectionUtils.isEmpty(tempList)) {
                                // A page shorter than 20 is taken as the last page, and the footer
                                // is shown. For example, 7 results show the footer, while exactly
                                // 20 do not.
                                if (tempList.size() < 20) {
                                    consultFooter.setVisibility(View.VISIBLE);
                                }
                                list.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Used when the screen opens on a particular comment. It requests up to 1000 comments in one
     * page, finds the index of optId, and scrolls there 500 ms after the list is drawn. If optId
     * is not found, no scroll happens. A null result skips the main-thread update entirely.
     */
    protected void getConsultCommentListFromReplyActivity() {
        //资讯评论列表
        ThreadManager.getLongPool().execute(new Runnable() {
            // Kept as a field of the anonymous Runnable so that the nested main-thread Runnables
            // can read it and change it. A local variable would have to be effectively final.
            int position = -1;

            @Override
            public void run() {
                // optId is known to be non-empty here, because both callers check it before
                // choosing this path.
                final List<Comment> tempList = consultProtocol.getConsultCommentList(freshId, 1000, timeValue);
                if (tempList != null) {
                    for (int i = 0; i < tempList.size(); i++) {
                        Comment comment = tempList.get(i);
                        if (comment != null && optId.equals(comment.getId())) {
                            position = i;
                            break;
                        }
                    }
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            wrapper.finishRefreshOrLoadMore(false);
                            // Uses the auto variant of the wrapper's count update, while
                            // getConsultCommentList uses updateLoadMoreForCount.
                            wrapper.updateAutoLoadMoreForCount(tempList.size());
                            // The index was found inside the new page, so it is shifted by the
                            // number of rows already loaded. For example, with 20 rows in list and
                            // a match at page index 3, the target becomes 23. A value of -1 stays
                            // -1.
                            if (position >= 0) {
                                position += list.size();
                            }
                            if (!CollectionUtils.isEmpty(tempList)) {
                                // Same last-page rule as the 20-item loader, with 1000 as the
                                // limit.
                                if (tempList.size() < 1000) {
                                    consultFooter.setVisibility(View.VISIBLE);
                                }

                                list.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                            // Posted after notifyDataSetChanged so the RecyclerView has time to
                            // lay out the new rows before their position is measured.
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    smoothToPosition(position);
                                }
                            }, 500);
                        }
                    });
                }
            }
        });
    }

    /**
     * Scrolls the outer NestedScrollView so that the row at the given index ends up 60 dp below
     * the top.
     */
    private void smoothToPosition(int position) {
        if (recyclerView == null || nestedScrollView == null) {
            return;
        }
        // getChildAt takes an index among the RecyclerView's current child views. A position of
        // -1, or one with no laid-out child, returns null and nothing scrolls.
        View view = recyclerView.getChildAt(position);
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The row's screen Y minus 60 dp is used directly as the scroll target.
        nestedScrollView.smoothScrollTo(0, location[1] - UIUtils.dip2px(60));

    }

    /**
     * Handles a tap on the comment counter. It scrolls to the hot-comment header when hot comments
     * exist, otherwise to the latest-comment header.
     */
    private void smoothToTop() {
        if (nestedScrollView == null) {
            return;
        }
        // The hot list is null until the first non-empty hot response, so an empty or failed hot
        // load falls through to the latest header.
        if (!CollectionUtils.isEmpty(hotList)) {
            if (hotCommentInfo == null) {
                return;
            }
            int[] location = new int[2];
            hotCommentInfo.getLocationInWindow(location);
            int realH;
            // Converts the header's window Y into a content offset by adding the current scroll.
            // For example, a header at window y 900 px, a 60 dp offset of 180 px and yDistance 300
            // give a target of 1020.
            realH = location[1] - UIUtils.dip2px(60) + yDistance;
            nestedScrollView.smoothScrollTo(0, realH);

        } else {
            if (newListNum == null) {
                return;
            }
            int[] location = new int[2];
            newListNum.getLocationInWindow(location);
            int realH;
            // Video pages subtract 260 dp instead of 50 dp.
            if (isVideo) {
                realH = location[1] - UIUtils.dip2px(260) + yDistance;
            } else {
                realH = location[1] - UIUtils.dip2px(50) + yDistance;
            }

            nestedScrollView.smoothScrollTo(0, realH);

        }

    }

    /**
     * Fetches hot comments on the long pool, using a new BizProtocol for each call. It shows the
     * section only when the result is non-empty.
     */
    protected void getConsultHotCommentList() {
        //热门评论
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the hot-comment endpoint, which takes no page size or cursor, so the whole
                // hot list comes back in one call.
                final List<Comment> tempList = new BizProtocol().getConsultHotCommentList(freshId);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result (failed request) leaves the section as it was, while an
                        // empty list hides it.
                        if (tempList == null) {
                            return;
                        }
                        if (!CollectionUtils.isEmpty(tempList)) {
                            hotView.setVisibility(View.VISIBLE);
                            // A new list, adapter and layout manager are built on every successful
                            // load, so after a deletion-triggered reload the old hot adapter is
                            // replaced instead of updated.
                            hotList = new ArrayList<>();
                            hotList.addAll(tempList);
                            hotAdapter = new ConsultCommentAdapter(ConsultDetailBaseActivity.this, hotList, new OnConsultCommentListener() {
                                @Override
                                public void onDel(Comment comment) {
                                    showDelDialog(comment);
                                }

                                @Override
                                public void onReply(Comment comment) {
                                    reply(comment);
                                }
                            });
                            hotRecyclerView.setLayoutManager(new LinearLayoutManager(ConsultDetailBaseActivity.this));
                            hotRecyclerView.setAdapter(hotAdapter);
                        } else {
                            hotView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows or hides share options depending on whether getSharePermit equals "YES" exactly. It
     * needs freshItem, and it must be called after initConsultVideo (video) or after
     * commonTitleLayout is found (web), since it uses those views.
     */
    private void doShareBtn() {
        if (isVideo) {
            // Video pages show three inline share views, while web pages use the title bar's right
            // action.
            if (TextUtils.equals(freshItem.getSharePermit(), "YES")) {
                shareTip.setVisibility(View.VISIBLE);
                wechatCircle.setVisibility(View.VISIBLE);
                qzoneRoom.setVisibility(View.VISIBLE);
            } else {
                shareTip.setVisibility(View.GONE);
                wechatCircle.setVisibility(View.GONE);
                qzoneRoom.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals(freshItem.getSharePermit(), "YES")) {
                commonTitleLayout.setRightActionShow(true);
            } else {
                commonTitleLayout.setRightActionShow(false);
            }
        }
    }

    @Override
    public void showTopResult(String status) {

    }

    /**
     * Handles the detail response. A non-null item sets up either the video or the web layout and
     * then the like, collect and comment-count views. A null item is handled by errCode: the two
     * listed codes show an empty page or a permission dialog, and any other code only hides the
     * loading overlay.
     */
    @Override
    public void showFreshDetail(final FreshItem freshItem, String errCode) {
        //加载资讯详情
        if (freshItem != null) {
            this.freshItem = freshItem;
            // reference can be null. In that case isVideo keeps its old value and url is not
            // changed.
            FreshResource reference = this.freshItem.reference;
            if (reference != null) {
                if ("CONSULT_VIDEO".equals(reference.getContentSrcType())) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
            }
            // The video setup runs only on the first detail load, because a reload after a comment
            // deletion sets isFreshAfterDel.
            if (isVideo && !(isFreshAfterDel)) {
                refreshLayout.setEnableOverScroll(false);
                ViewStub headerStub = (ViewStub) findViewById(R.id.video_header_stub);
                // After inflate the stub is no longer in the view tree, so findViewById returns
                // null on later calls. The null checks stop a second inflate.
                if (headerStub != null) {
                    headerStub.inflate();
                }
                ViewStub videoStub = (ViewStub) findViewById(R.id.video_content_stub);
                if (videoStub != null) {
                    videoStub.inflate();
                }

                // Looks up the resource id of the platform status_bar_height dimension, uses 24
                // when the lookup returns 0 or less, and pads the header top with
                // UIUtils.getDimens of that value. Any exception leaves the padding unchanged.
                int result = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        result = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (result <= 0) {
                            result = 24;
                        }

                        RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.rl_consult_video);
                        rlHeader.setPadding(0, UIUtils.getDimens(result), 0, 0);
                    } catch (Exception e) {
                    }
                }

                // initConsultVideo must run before the lines below, because it binds
                // jzVideoPlayerStandard and the title, origin and author views that they fill.
                initConsultVideo();
                doShareBtn();

                // Stored in the static flag, so the value is visible outside this instance.
                isCanShare = TextUtils.equals("YES", this.freshItem.getSharePermit());
                this.freshItem.setConsultVideo(true);
                String title = TextUtils.isEmpty(reference.getTitle()) ? "" : reference.getTitle();
                jzVideoPlayerStandard.setUp(reference.videoAddress, 0, title);
                ImageHelper.displayImage(reference.consultImg, jzVideoPlayerStandard.thumbImageView, 0);
                jzVideoPlayerStandard.duration.setText(reference.videoDuration + "");
                consultTitle.setText(reference.title + "");
                consultVideoOrigin.setText(this.freshItem.circleName + " " + this.freshItem.readNum + "阅读");
                if (TextUtils.isEmpty(reference.originalAuthor)) {
                    UserComplete userComplete = this.freshItem.getUser();
                    if (userComplete != null) {
                        consultVideoAuthor.setText(userComplete.getName() + "");
                    }
                } else {
                    consultVideoAuthor.setText(reference.originalAuthor + "");
                }

                //延迟自动播放
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted 500 ms later, so the click runs only after this callback has
                        // finished setting up the player and the page.
                        jzVideoPlayerStandard.startButton.performClick();
                    }
                }, 500);

                // rotation is in degrees from 0 to 359. Readings of 10 or less, or 340 or more,
                // count as upright and force portrait. Readings from 260 to 280 request landscape,
                // and 70 to 90 request reverse landscape; other angles cause no change.
                orientationEventListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int rotation) {
                        // When system auto-rotate is off (getRotationStatus returns 0), the sensor
                        // is ignored completely.
                        if (ConsultDetailBaseActivity.this.getRotationStatus() == 0) {
                            //系统竖屏锁定，不旋转
                            return;
                        }
                        // ORIENTATION_UNKNOWN is reported when the device lies flat or the reading
                        // is unreliable, so it must not change the orientation.
                        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                            return;
                        }
                        // Only reacts while the player is in the PLAYING or NORMAL state.
                        if (jzVideoPlayerStandard != null
                                && (jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_PLAYING
                                || jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_NORMAL)) {
                            if (jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_PAUSE) {
                                return;
                            }
                            if (rotation < 340 && rotation > 10) {
                                if (rotation >= 260 && rotation <= 280) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    if (VideoPlayerManager.getCurrentPlayer() != null) {
                                        VideoPlayerManager.getCurrentPlayer().autoFullscreen(1);
                                    }
                                } else if (rotation >= 70 && rotation <= 90) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    if (VideoPlayerManager.getCurrentPlayer() != null) {
                                        VideoPlayerManager.getCurrentPlayer().autoFullscreen(1);
                                    }
                                }
                            } else {
                                // Returning to upright also tells the current player to leave
                                // fullscreen.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                if (VideoPlayerManager.getCurrentPlayer() != null) {
                                    VideoPlayerManager.getCurrentPlayer().autoQuitFullscreen();
                                }
                            }
                        }
                    }
                };
                // canDetectOrientation is false on devices without a suitable sensor. In that case
                // the listener is created but never enabled.
                if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
                    orientationEventListener.enable();
                }

                closeWaveProgress();
            } else if (!isVideo) {
                // The web branch has no isFreshAfterDel guard. On a reload the stub null checks
                // stop a second inflate, but the title bar, the WebView setup and loadUrl all run
                // again.
                ViewStub headerStub = (ViewStub) findViewById(R.id.detail_header_stub);
                if (headerStub != null) {
                    headerStub.inflate();
                }
                commonTitleLayout = (TitleBar) findViewById(R.id.common_title_layout);
                commonTitleLayout.setOnClickListener(this);
                commonTitleLayout.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConsultDetailBaseActivity.this.freshItem != null) {
                            ShareUtils.shareFreshItem(ConsultDetailBaseActivity.this, ConsultDetailBaseActivity.this.freshItem, true);
                        }
                    }
                });
                doShareBtn();
                ViewStub contentStub = (ViewStub) findViewById(R.id.detail_content_stub);
                if (contentStub != null) {
                    contentStub.inflate();
                }
                // initWebview and loadUrl run only after the content stub is inflated, so webView
                // refers to the inflated view.
                webView = (WebView) findViewById(R.id.consult_web_view);
                initWebview();
                if (reference != null) {
                    // A non-empty localUrl is preferred; otherwise srcUrl is used.
                    url = TextUtils.isEmpty(reference.localUrl) ? reference.srcUrl : reference.localUrl;
                }
                loadUrl();
            }
            // The collect icon reflects the server's isCollect value on every detail load,
            // including a reload after a deletion.
            if (this.freshItem.isCollect) {
                consultCollect.setImageResource(R.drawable.consult_collect_selected);
            } else {
                consultCollect.setImageResource(R.drawable.consult_collect_unselected);
            }
            // The liked or unliked styling is applied only when likeNum is positive. With 0 likes
            // only the bottom counter is set to "0", and the rest keeps the layout defaults.
            if (this.freshItem.likeNum > 0) {
                if (this.freshItem.isLike) {
                    Drawable like_love = UIUtils.getDrawable(R.drawable.consult_loved);
                    like_love.setBounds(0, 0, like_love.getMinimumWidth(), like_love.getMinimumHeight());
                    consultLove.setCompoundDrawables(like_love, null, null, null);
                    bottomLove.setImageResource(R.drawable.consult_bottom_love);
                    consultLove.setTextColor(UIUtils.getColor(R.color.consult_love));
                    relativeConsultLove.setBackgroundResource(R.drawable.shape_loved_bg);
                } else {
                    Drawable consult_love = UIUtils.getDrawable(R.drawable.consult_love);
                    consult_love.setBounds(0, 0, consult_love.getMinimumWidth(), consult_love.getMinimumHeight());
                    consultLove.setCompoundDrawables(consult_love, null, null, null);
                    bottomLove.setImageResource(R.drawable.love_line);
                    consultLove.setTextColor(UIUtils.getColor(R.color.white));
                    relativeConsultLove.setBackgroundResource(R.drawable.shape_love_bg);
                }
                setRelativeConsultLoveWidth();
            } else if (this.freshItem.likeNum <= 0) {
                consultBottomLoveNum.setText("0");
            }
            // Zero comments hides the list and header and shows the no-comment text. comment()
            // later reverses this when the first comment is posted.
            if (this.freshItem.commentNum == 0) {
                newListNum.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noCommentInfo.setVisibility(View.VISIBLE);
            } else {
                newListNum.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                noCommentInfo.setVisibility(View.GONE);
                newListNum.setText("最新评论 " + this.freshItem.commentNum);
                consultCommentNum.setText(this.freshItem.commentNum + "");
            }
            // If no latest comments have loaded by the time the detail arrives, the wrapper is
            // told the count is 0.
            if (CollectionUtils.isEmpty(list)) {
                wrapper.updateLoadMoreForCount(0);
            }
        } else {
            //资讯不存在或已删除
            if ("2202,fresh_not_exist".equals(errCode)) {
                // Replaces the content area with the "not exist" stub, filled with the
                // deleted-content image and message.
                contentIsEmpty.setVisibility(View.GONE);
                ViewStub stubEmpty = (ViewStub) findViewById(R.id.consult_is_not_exist);
                stubEmpty.inflate();
                ImageView emptyImg = (ImageView) findViewById(R.id.empty_img);
                emptyImg.setImageResource(R.drawable.content_is_empty);
                TextView emptyTip = (TextView) findViewById(R.id.empty_tip);
                emptyTip.setText(UIUtils.getString(R.string.fresh_is_deleted));
            } else if ("2219,permission_denied".equals(errCode)) {
                // The permission dialog's button opens main tab 1 and finishes this screen.
                final Dialog dialog = DialogUtils.createFullscreenDialog(this, R.layout.layout_perssion_dialog);
                dialog.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.openMainTab(ConsultDetailBaseActivity.this, 1);
                        dialog.dismiss();
                        dialog.cancel();
                        finish();
                    }
                });
                dialog.show();
            }
            // Both error branches and unknown error codes hide the loading overlay.
            closeWaveProgress();
        }
    }

    /**
     * Address handed to loadUrl, taken from the item reference in showFreshDetail.
     */
    protected String url;

    /**
     * Shows at most three recommended videos. A response with 4 or more items is cut to subList(0,
     * 3), and 3 or fewer are used as they are; 5 items give 3, and 2 give 2. A null or empty
     * response keeps the current list.
     */
    @Override
    public void showConsultVideoList(List<FreshItem> freshItems) {
        //视频推荐列表
        if (!CollectionUtils.isEmpty(freshItems)) {
            recommendList.clear();
            // recommendList and recommendAdapter exist only after initConsultVideo, which is also
            // where the presenter that calls this method is created.
            if (freshItems.size() >= 4) {
                List<FreshItem> list = freshItems.subList(0, 3);
                recommendList.addAll(list);
            } else {
                recommendList.addAll(freshItems);
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a like request only when the detail has loaded and the item is not already liked.
     */
    protected void like() {
        if (freshItem != null) {
            // Inside the outer null check, this only passes when isLike is false.
            if (freshItem == null || !freshItem.isLike) {
                if (freshItem.isLiking()) {
                    Toast.makeText(this, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The isLiking flag blocks repeat taps until showLikeState clears it. A second tap
                // in that window shows a "too frequent" toast and sends nothing.
                freshItem.setLiking(true);
                // With the isLike check above, the action sent here is "DO".
                String action = freshItem.isLike ? "UNDO" : "DO";
                likePresenter.doLike(action, null, freshItem, freshItem.freshId);
            }
        }
    }

    /**
     * Callback for the like request. It clears the in-flight flag on both success and failure, and
     * only a success changes freshItem and the views.
     */
    @Override
    public void showLikeState(boolean success, PublishResult publishResult, ViewHolder viewHolder, Object userData) {
        // Cleared before the success check, so a failed request still lets the user try again.
        freshItem.setLiking(false);
        if (!success) {
            return;
        }
        // Flips isLike and adds one to likeNum, so the new count shows without reloading the
        // detail.
        freshItem.isLike = !freshItem.isLike;
        freshItem.likeNum++;
        if (freshItem.isLike) {
            // A non-zero score in the result is shown as a coin toast.
            if (publishResult != null) {
                if (publishResult.getScore() != 0) {
                    TodayCoinToast.enqueueTodayCoin(ConsultDetailBaseActivity.this, publishResult.getScore(), UIUtils.getString(R.string.do_like_gold));
                }
            }
            Drawable like_love = UIUtils.getDrawable(R.drawable.consult_loved);
            like_love.setBounds(0, 0, like_love.getMinimumWidth(), like_love.getMinimumHeight());
            consultLove.setCompoundDrawables(like_love, null, null, null);
            consultLove.setTextColor(UIUtils.getColor(R.color.consult_love));
            setRelativeConsultLoveWidth();
            relativeConsultLove.setBackgroundResource(R.drawable.shape_loved_bg);
            bottomLove.setImageResource(R.drawable.consult_bottom_love);
        }
    }

    /**
     * Sizes the like pill and fills its text from likeNum. From 1 to 9 only the text changes;
     * 10–999 sets the width to 112 dp, 1000–9999 to 133 dp, and 10000 or more to 149 dp with
     * capped text. A likeNum of 0 or less changes nothing.
     */
    private void setRelativeConsultLoveWidth() {
        if (freshItem.likeNum > 0 && freshItem.likeNum < 10) {
            consultLove.setText(freshItem.likeNum + "人喜欢");
            consultBottomLoveNum.setText(freshItem.likeNum + "");
        } else if (freshItem.likeNum >= 10 && freshItem.likeNum <= 999) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) relativeConsultLove.getLayoutParams();
            param.width = UIUtils.dip2px(112);
            relativeConsultLove.setLayoutParams(param);
            consultLove.setText(freshItem.likeNum + "人喜欢");
            consultBottomLoveNum.setText(freshItem.likeNum + "");
        } else if (freshItem.likeNum >= 1000 && freshItem.likeNum <= 9999) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) relativeConsultLove.getLayoutParams();
            param.width = UIUtils.dip2px(133);
            relativeConsultLove.setLayoutParams(param);
            consultLove.setText(freshItem.likeNum + "人喜欢");
            consultBottomLoveNum.setText(freshItem.likeNum + "");
        } else if (freshItem.likeNum >= 10000) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) relativeConsultLove.getLayoutParams();
            param.width = UIUtils.dip2px(149);
            relativeConsultLove.setLayoutParams(param);
            // Counts of 10000 or more are shown as "10000+". For example, 12345 displays "10000+"
            // in both places.
            consultLove.setText("10000+人喜欢");
            consultBottomLoveNum.setText("10000+");
        }
    }

    /**
     * Callback for a collect request. "DO" marks the item collected, and any other action is
     * treated as un-collect.
     */
    @Override
    public void showCollect(String action) {
        if (freshItem == null) {
            return;
        }
        if ("DO".equals(action)) {
            this.freshItem.isCollect = true;
            consultCollect.setImageResource(R.drawable.consult_collect_selected);
            alertSuccess("收藏成功");
        } else {
            freshItem.isCollect = false;
            consultCollect.setImageResource(R.drawable.consult_collect_unselected);
            alertSuccess("取消收藏成功");
        }
        // Posts a CollectEvent on the default EventBus so subscribers elsewhere can update their
        // collect state. It uses the intent's freshId, not freshItem.freshId.
        CollectEvent event = new CollectEvent();
        event.isCollect = freshItem.isCollect;
        event.freshId = freshId;
        event.isConsult = true;
        EventBus.getDefault().post(event);
    }

    /**
     * Empty in this class. showFreshDetail calls it right after webView is found, before loadUrl.
     */
    protected void initWebview() {

    }

    /**
     * Empty in this class. showFreshDetail calls it after url has been chosen from the reference.
     */
    protected void loadUrl() {

    }

    /**
     * Both sheets are built lazily on first use and then reused.
     */
    protected ActionSheetDialog sheetDialog, reportDialog;

    /**
     * The "more" sheet has one report entry. Choosing it when logged out opens the login page
     * instead of the reason list.
     */
    private void initSheetDialog() {
        sheetDialog = new ActionSheetDialog(this).builder();
        sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Checked on every selection, so logging in or out after the sheet was built is
                // still respected.
                if(!SystemManager.getInstance().isLogin()){
                    //未登录
                    PageHelper.openLoginPage();
                    return;
                }
                initReport();
            }
        });
        sheetDialog.setSheetItems();
    }

    /**
     * Builds the report-reason sheet once. Each of its six entries calls sendReport with that
     * entry's label as the reason text.
     */
    private void initReport() {
        // Later calls skip the build and only show the dialog again.
        if (reportDialog == null) {
            reportDialog = new ActionSheetDialog(this).builder();
            reportDialog.setTitle("举报原因");
            reportDialog.addSheetItem("色情低俗", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("色情低俗");
                }
            });
            reportDialog.addSheetItem("政治敏感", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("政治敏感");
                }
            });
            reportDialog.addSheetItem("违法", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("违法");
                }
            });
            reportDialog.addSheetItem("广告", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("广告");
                }
            });
            reportDialog.addSheetItem("病毒木马", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("病毒木马");
                }
            });
            reportDialog.addSheetItem("其他", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("其他");
                }
            });
            reportDialog.setSheetItems();
        }
        reportDialog.showDialog();
    }

    /**
     * Sends the report on the short pool without waiting for the result, so the user gets no
     * success or failure feedback here.
     */
    private void sendReport(final String content) {
        if (freshItem == null) {
            return;
        }
        // freshItem is read on the worker thread when the task runs.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                new CpdailyProtocol().report(freshItem.freshId, content);
            }
        });
    }

    /**
     * Central click handler. Collect, more, like, comment and right_icon share first call
     * LoginV6Helper.checkAuthOnTopActivity and stop when it returns true. Ids without a case, such
     * as the video back button and the two share icons registered in initConsultVideo, reach
     * default and do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the opposite of the current collect state, and showCollect updates the icon
            // when the presenter replies.
            case R.id.consult_collect:
                //收藏
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (freshItem != null) {
                    if (freshItem.isCollect) {
                        presenter.getCollect(freshItem.freshId, "UNDO");
                    } else {
                        presenter.getCollect(freshItem.freshId, "DO");
                    }
                }
                break;
            case R.id.consult_more:
                //举报
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (sheetDialog == null) {
                    initSheetDialog();
                }
                sheetDialog.showDialog();
                break;
            case R.id.bottom_love:
            case R.id.relative_consult_love:
                //点赞
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                like();
                break;
            case R.id.consult_bottom_comment:
                //评论
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                comment();
                break;
            // Both the count text and its icon jump to the comment section.
            case R.id.consult_comment_num:
            case R.id.consult_comment_num_img:
                smoothToTop();
                break;
            // A tap on the title bar scrolls the page back to the very top.
            case R.id.common_title_layout:
                nestedScrollView.fullScroll(View.FOCUS_UP);
                break;
            // A share tap only shares once the detail has loaded.
            case R.id.right_icon:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (this.freshItem != null) {
                    ShareUtils.shareFreshItem(this, this.freshItem, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views from the inflated video stubs and sets up the recommended-video list, then
     * asks for recommendations if freshId is non-empty. showFreshDetail calls it only for a video
     * item on its first load.
     */
    private void initConsultVideo() {
        consultVideoBack = (ImageView) findViewById(R.id.consult_video_back);
        consultVideoBack.setOnClickListener(this);
        jzVideoPlayerStandard = (JZCustomVideoPlayer) findViewById(R.id.video_player);
        consultTitle = (TextView) findViewById(R.id.consult_video_title);
        relativeShare = (RelativeLayout) findViewById(R.id.relative_share);
        consultVideoOrigin = (TextView) findViewById(R.id.consult_video_origin);
        consultVideoAuthor = (TextView) findViewById(R.id.consult_video_author);
        shareTip = (TextView) findViewById(R.id.consult_video_tip);
        wechatCircle = (ImageView) findViewById(R.id.wechat_circle);
        wechatCircle.setOnClickListener(this);
        qzoneRoom = (ImageView) findViewById(R.id.qzone_room);
        qzoneRoom.setOnClickListener(this);
        consultList = (RecyclerView) findViewById(R.id.recommend_video_list);
        consultList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        consultList.addItemDecoration(new DividerDecoration());
        consultList.setLayoutManager(layoutManager);
        recommendList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(this, recommendList, false, consultList);
        // A tap opens the video detail for the tapped item, and its read counter goes up only when
        // PrefsStore.putInfoReadBoolean returns true.
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转至视频详情
                if (position >= 0 && position < recommendList.size()) {
                    // The range check drops clicks whose position is outside the current list.
                    FreshItem freshItem = recommendList.get(position);
                    if (freshItem != null) {
                        FreshResource freshResource = freshItem.reference;
                        if (freshResource != null) {
                            ConsultRouter.openConsultVideoDetail(ConsultDetailBaseActivity.this, freshResource.localUrl, freshItem.freshId);
                            // Only the local readNum and that one row are updated; nothing is
                            // re-requested.
                            if (PrefsStore.putInfoReadBoolean(freshItem.freshId, true)) {
                                ++freshItem.readNum;
                                recommendAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        consultList.setAdapter(recommendAdapter);
        // The presenter is created here, so showConsultVideoList can only arrive after
        // recommendList and recommendAdapter exist.
        videoPresenter = new ConsultVideoPresenter(this);
        if (!TextUtils.isEmpty(freshId)) {
            videoPresenter.getConsultVideoList(freshId);
        }
    }

    /**
     * Returns the system ACCELEROMETER_ROTATION setting, where 0 means auto-rotate is off.
     */
    protected int getRotationStatus() {
        int result = 0;
        try {
            result = Settings.System.getInt(UIUtils.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            // On failure the result stays 0, so the orientation listener treats rotation as
            // locked.
            e.printStackTrace();
        }
        return result;
    }
}
