/*
 * Builds and drives a two-option vote ("PK") header view, and offers static helpers that put a
 * single vote card into a RecyclerView. createHeaderView must run first: it sets voteApi, context
 * and every view field, and it starts two looping glow animators that follow the header's attach
 * state. loadVoteDetail then records pkUid, fetches a VoteDetail and renders the title, answers,
 * counts and split bar. Tapping a side plays a thumb animation and a progress sweep, posts the
 * vote, bumps the local count and opens the comment dialog. Comment results reach either the
 * CommentSuccess listener or EventBus subscribers.
 */
package com.belnevia.solrifen.user.classmate.vote;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.api.VoteApi;
import com.belnevia.solrifen.plus.model.PkCommentEvent;
import com.belnevia.solrifen.plus.model.VoteDetail;
import com.belnevia.solrifen.plus.model.VoteDetailExceptionEvent;
import com.belnevia.solrifen.plus.model.VoteDetailOkEvent;
import com.belnevia.solrifen.plus.model.VoteTotalEvent;
import com.belnevia.solrifen.widget.PercentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityTracker;
import unnamed.ApiObserver;
import unnamed.ApiManager;
import unnamed.ImageHelper;
import unnamed.ToastUtils;
import unnamed.UrlRouter;

/**
 * Acts as the click listener for the card body and both thumb icons, which createHeaderView wires
 * to this instance.
 */
public class VoteLogic implements View.OnClickListener {

    /**
     * Only stops a tap on the card body from opening the detail page; voting with the thumb icons
     * still works.
     */
    boolean readOnly;

    public VoteLogic() {
    }

    public VoteLogic(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Casts the adapter to RecommendAdapter, so a different adapter type throws
     * ClassCastException. Otherwise it sets the first flag on every item and refreshes the whole
     * list, and it does nothing if the adapter or its data is null.
     */
    public static void markItemsFirst(RecyclerView rv) {
        RecommendAdapter adapter = (RecommendAdapter) rv.getAdapter();
        if (adapter != null && adapter.getDatas() != null) {
            List<FreshItem> items = adapter.getDatas();
            for (FreshItem item : items) {
                item.setFirst(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建投票列表
     *
     * @param voteUid 投票id
     * @param from    来源
     */
    public static RecyclerView createVoteList(Context context, String voteUid, String from) {
        // The list holds exactly one FreshItem that carries only the vote id and the needVote
        // flag, and the adapter draws it. The adapter also gets the RecyclerView itself, and
        // "from" is passed to it as its pkWhere.
        RecyclerView rv = new RecyclerView(context);

        FreshItem freshItem = new FreshItem();
        freshItem.setNeedVote(true);
        freshItem.setPkUid(voteUid);
        List<FreshItem> data = new ArrayList<>(1);
        data.add(freshItem);
        RecommendAdapter adapter = new RecommendAdapter(context, data, false, rv);
        adapter.setPkWhere(from);
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        // Plain ViewGroup params with full width and wrap-content height, set before the caller
        // adds the list to any parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rv.setLayoutParams(params);

        return rv;
    }

    /**
     * Compared case-insensitively with fixed source strings to decide whether to send tracking
     * events and the recommend-total event.
     */
    String pkWhere;

    public String getPkWhere() {
        return pkWhere;
    }

    public void setPkWhere(String pkWhere) {
        this.pkWhere = pkWhere;
    }

    /**
     * When set, comment results go to this listener and no PkCommentEvent is posted for them.
     */
    CommentSuccess commentSuccess;

    public void setCommentSuccessListener(CommentSuccess commentSuccess) {
        this.commentSuccess = commentSuccess;
    }

    /**
     * Must be called before loadVoteDetail or any tap, because it assigns voteApi, context and
     * every view field those paths read. The layout is inflated with a null parent, so the caller
     * decides where the returned view is attached.
     */
    public View createHeaderView(Context context) {
        this.context = context;
        this.voteApi = ApiManager.getInstance().create(VoteApi.class);
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_vote_header, null);
        voteView = headerView.findViewById(R.id.vote_view);
        percentView = headerView.findViewById(R.id.percent_view);
        pkTitle = headerView.findViewById(R.id.pk_title);
        pkImg = headerView.findViewById(R.id.pk_img);
        rlPkImg = headerView.findViewById(R.id.rl_pk_img);
        leftAnswerImg = headerView.findViewById(R.id.left_answer_img);
        rightAnswerImg = headerView.findViewById(R.id.right_answer_img);
        icoPk = headerView.findViewById(R.id.ico_pk);
        rlNoImg = headerView.findViewById(R.id.rl_no_img);
        votePraiseLeft = headerView.findViewById(R.id.vote_praise_left);
        votePraiseLeft.setOnClickListener(this);
        leftVoteNum = headerView.findViewById(R.id.left_vote_num);
        votePraiseRight = headerView.findViewById(R.id.vote_praise_right);
        votePraiseRight.setOnClickListener(this);
        leftView = headerView.findViewById(R.id.left_view);
        voteLightLeft = headerView.findViewById(R.id.vote_light_left);
        voteLeftProgress = headerView.findViewById(R.id.vote_left_progress);
        rightView = headerView.findViewById(R.id.right_view);
        voteRightProgress = headerView.findViewById(R.id.vote_right_progress);
        voteLightRight = headerView.findViewById(R.id.vote_light_right);
        rightVoteNum = headerView.findViewById(R.id.right_vote_num);
        voteView.setOnClickListener(this);
        rlPkItems = headerView.findViewById(R.id.rl_pk_items);
        // The animators must exist before the attach listener below refers to them. They also
        // start at once, before the header is attached.
        startLightAnimations();
        headerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isStarted check keeps a running animator from jumping back to its first
                // value when the view is attached again.
                if (!lightLeftAnimator.isStarted()) {
                    lightLeftAnimator.start();
                }
                if (!lightRightAnimator.isStarted()) {
                    lightRightAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops the infinite animators while the header is off
                // screen. The attach callback above starts them again.
                lightLeftAnimator.cancel();
                lightRightAnimator.cancel();
            }
        });
        return headerView;
    }

    /**
     * Optional. When set, a load writes createTimeStr into it, and load errors are shown as a
     * toast instead of being posted as an exception event.
     */
    TextView tvNum;

    public void loadDetailWithCount(TextView tvNum, String uid) {
        this.tvNum = tvNum;
        loadVoteDetail(uid);
    }


    String pkUid;

    /**
     * pkUid is stored before the request, so voteFor and comment use this id even while the
     * response is pending. voteApi is null until createHeaderView has run.
     */
    public void loadVoteDetail(String uid) {
        pkUid = uid;
        ApiManager.getInstance().makeRequest(voteApi.getVoteDetail(uid), new ApiObserver() {

            @Override
            public void onNextDo(Object data) {
                // The observer's data is assumed to be a VoteDetail.
                handleDetail((VoteDetail) data);
            }

            void handleDetail(VoteDetail bean) {
                // Once voteDetail is non-null, the thumb taps in onClick start working. voteFor
                // later changes this object in place.
                voteDetail = bean;
                if (tvNum != null) {
                    tvNum.setText(bean.createTimeStr);
                }

                showDetail(bean);

                // Updates the split bar from the fetched counts. For example, 3 left and 1 right
                // votes give 75/25.
                updateProgress(bean.leftVotes, bean.rightVotes);

                if ("同学圈/推荐".equalsIgnoreCase(getPkWhere())) {

                    // The total is posted only for the recommend source and only while this cached
                    // flag is false. This method reads the flag but never sets it.
                    boolean isAnimShowed = SPCacheUtil.getBoolean("CLASSMATE_RECOMMEND_ANIM_IS_SHOWED", false);
                    //记录同学圈顶部卡片总投票数
                    if (!isAnimShowed) {
                        EventBus.getDefault().post(new VoteTotalEvent(bean.leftVotes + bean.rightVotes));
                    }
                }
                // Posted after every successful load, whatever the source, so listeners can match
                // it by uid.
                EventBus.getDefault().post(new VoteDetailOkEvent(uid));
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are toasted when a count view was supplied. Otherwise they are posted as
                // an event, so the host can react to the failure.
                if (tvNum != null) {
                    ToastUtils.showToast(getApiErrorMsg(e));
                } else {
                    EventBus.getDefault().post(new VoteDetailExceptionEvent(uid));
                }
            }
        });
    }

    /**
     * voteTo 1 means the left option and 2 means the right. The request sends pkUid and voteTo
     * under the keys shown. On success the local counts go up by one instead of being fetched
     * again, so the numbers shown include this user's vote right away.
     */
    private void voteFor(final int voteTo) {
        if ("今选".equalsIgnoreCase(getPkWhere())) {
            ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(),
                    new ClickHomeClickEventProperty("卡片").toJsonObject());
        }
        Map<String, Object> args = new HashMap<>();
        args.put("playerKillingUid", pkUid);
        args.put("voteTo", voteTo);
        ApiManager.getInstance().makeRequest(voteApi.vote(args), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object data) {
                // voteDetail is non-null here because onClick only calls voteFor after checking
                // it.
                if (voteTo == 1) {
                    voteDetail.leftVotes++;
                    leftVoteNum.setText(String.valueOf(voteDetail.leftVotes));
                } else if (voteTo == 2) {
                    voteDetail.rightVotes++;
                    rightVoteNum.setText(String.valueOf(voteDetail.rightVotes));
                }
                voteDetail.haveVote = true;
                updateProgress(voteDetail.leftVotes, voteDetail.rightVotes);

                // This event carries only pkUid; its comment fields stay unset, so listeners can
                // tell it apart from a posted comment.
                PkCommentEvent postAllEvent = new PkCommentEvent();
                postAllEvent.pkUid = pkUid;
                EventBus.getDefault().post(postAllEvent);
                // The comment dialog opens only after the vote succeeds, never after a failed
                // vote.
                comment();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(getApiErrorMsg(e));
            }
        });
    }


    /**
     * 评论
     */
    protected void comment() {
        // Uses the top activity to start the dialog, so no stored context is needed. If there is
        // no top activity, nothing opens.
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CommentDialogActivity.class);
            intent.putExtra("isCommentReply", false);
            intent.putExtra("fresh_id", pkUid);
            intent.putExtra("comment_type", "PK");
            intent.putExtra("hint", "PK评论");
            // 评论后返回结果
            CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
                @Override
                public void setCommentBackResult(String commentUid, String faceUrl, String commentTxt) {
                    // A registered listener takes the result instead of the EventBus event.
                    if (commentSuccess != null) {
                        commentSuccess.onCommentSuccess(commentUid, faceUrl, commentTxt);
                    } else {
                        PkCommentEvent postAllEvent = new PkCommentEvent();
                        postAllEvent.id = commentUid;
                        postAllEvent.imgUrl = faceUrl;
                        postAllEvent.content = commentTxt;
                        postAllEvent.pkUid = pkUid;
                        EventBus.getDefault().post(postAllEvent);
                    }
                }
            });
            activity.startActivity(intent);
        }
    }


    /**
     * Assigned in createHeaderView; null before it runs.
     */
    VoteApi voteApi;
    Context context;
    View headerView;
    LinearLayout voteView;

    //------pk 标题

    PercentView percentView;
    TextView pkTitle;
    /**
     * Defaults to true. It is read only in showDetail, so changing it affects the next load.
     */
    boolean showTitleIcon = true;

    //------pk 展示详情

    ImageView pkImg;
    RelativeLayout rlPkImg;
    TextView leftAnswerImg;
    TextView rightAnswerImg;
    ImageView icoPk;
    RelativeLayout rlNoImg;
    ImageView votePraiseLeft;
    TextView leftVoteNum;
    ImageView votePraiseRight;
    TextView leftView;
    ImageView voteLightLeft;
    ImageView voteLeftProgress;
    TextView rightView;
    ImageView voteRightProgress;
    ImageView voteLightRight;
    TextView rightVoteNum;
    RelativeLayout rlPkItems;

    /**
     * Null until the first successful load. voteFor then changes its counts and haveVote in place.
     */
    VoteDetail voteDetail;
    ObjectAnimator lightLeftAnimator;
    ObjectAnimator lightRightAnimator;

    public interface CommentSuccess {
        void onCommentSuccess(String commentUid, String faceUrl, String commentTxt);
    }

    private void showDetail(VoteDetail detail) {
        if (showTitleIcon) {
            // Four leading spaces: the span swaps the first one for a 56x18 dp badge drawable, and
            // the other three leave a gap before the title.
            String str = "    " + detail.title;
            Drawable drawable = UIUtils.getContext().getResources().getDrawable(R.drawable.vote_img);
            drawable.setBounds(0, 0, UIUtils.dip2px(56), UIUtils.dip2px(18));
            SpannableString span = new SpannableString(str);
            span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pkTitle.setText(span);
        } else {
            pkTitle.setText(detail.title);
        }


        leftVoteNum.setText(String.valueOf(detail.leftVotes));
        rightVoteNum.setText(String.valueOf(detail.rightVotes));


        // An empty or null background selects the text-only layout with the plain answer labels.
        // Otherwise the image layout is shown and its own answer labels are filled.
        if (TextUtils.isEmpty(detail.background)) {
            rlPkImg.setVisibility(View.GONE);
            rlNoImg.setVisibility(View.VISIBLE);

            leftView.setText(detail.leftAnswer);
            rightView.setText(detail.rightAnswer);
        } else {
            rlPkImg.setVisibility(View.VISIBLE);
            rlNoImg.setVisibility(View.GONE);
            ImageHelper.load(detail.background, pkImg);
            leftAnswerImg.setText(detail.leftAnswer);
            rightAnswerImg.setText(detail.rightAnswer);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rlPkItems.getLayoutParams();
            // Pulls the option row up by 24 dp, so it overlaps the bottom of the background image.
            linearLayoutParams.topMargin = -UIUtils.dip2px(24);
        }

    }


    /**
     * 动画展示
     */
    private void animateLeftProgress(float leftVotes, float rightVotes) {
        // Track width is the screen width minus 2×18 dp, a fixed 348 and 2×20 dp. For example, a
        // 1080 px screen at 3x density gives 1080-108-348-120 = 504. With 3 left and 1 right
        // votes, the share is 0.75, so the streak travels 378 px.
        float pp = (UIUtils.getScreenWidth() - UIUtils.dip2px(18) * 2 - 348 - UIUtils.dip2px(20) * 2) * voteShare(leftVotes, rightVotes);
        voteLeftProgress.clearAnimation();
        voteLeftProgress.setVisibility(View.VISIBLE);
        // The streak slides right while fading from 1 to 0 over the same 800 ms, so it disappears
        // as it moves. The counts come from before the vote is sent.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(voteLeftProgress, "translationX", 0, pp);
        translationXAnimator.setRepeatCount(0);
        translationXAnimator.setRepeatMode(ValueAnimator.RESTART);
        translationXAnimator.setDuration(800);// 动画时间


        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(voteLeftProgress, "alpha", 1f, 0f);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setDuration(800);// 动画时间

        translationXAnimator.start();
        alphaAnimator.start();
    }

    /** The side's share of the votes; with no votes on either side each has half, as in updateProgress. */
    private static float voteShare(float votes, float otherVotes) {
        // Both zero gives 0.5, which avoids 0/0 = NaN. With 0 votes against 5, the result is 0, so
        // the streak does not move.
        return votes == 0 && otherVotes == 0 ? 0.5f : votes / (votes + otherVotes);
    }

    private void animateRightProgress(float leftVotes, float rightVotes) {
        float pp = (UIUtils.getScreenWidth() - UIUtils.dip2px(18) * 2 - 348 - UIUtils.dip2px(20) * 2) * voteShare(rightVotes, leftVotes);
        voteRightProgress.clearAnimation();
        voteRightProgress.setVisibility(View.VISIBLE);
        // Same width as the left streak. The negative translation moves the right streak leftward,
        // toward the centre.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(voteRightProgress, "translationX", 0, -pp);
        translationXAnimator.setRepeatCount(0);
        translationXAnimator.setRepeatMode(ValueAnimator.RESTART);
        translationXAnimator.setDuration(800);// 动画时间

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(voteRightProgress, "alpha", 1f, 0f);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setDuration(800);// 动画时间

        translationXAnimator.start();
        alphaAnimator.start();
    }

    private void startLightAnimations() {
        // Alpha steps from 1 down to 0.2 and back to 1 over 2000 ms. The values are symmetric, so
        // REVERSE repeats look the same as forward ones.
        lightLeftAnimator = ObjectAnimator.ofFloat(voteLightLeft, "alpha", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f,
                0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f);
        lightLeftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lightLeftAnimator.setRepeatMode(ValueAnimator.REVERSE);
        lightLeftAnimator.setDuration(2000);// 动画时间
        lightLeftAnimator.start();

        lightRightAnimator = ObjectAnimator.ofFloat(voteLightRight, "alpha", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f,
                0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f);
        lightRightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lightRightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        lightRightAnimator.setDuration(2000);// 动画时间
        lightRightAnimator.start();
    }

    public void updateProgress(float left, float right) {
        // An all-zero vote is drawn as 50/50, which also keeps sum non-zero for the divisions
        // below.
        if (left == right && left == 0) {
            left = 50;
            right = 50;
        }

        // Same track width as the streak animations, so the glow offsets and the streaks line up.
        float total = UIUtils.getScreenWidth() - UIUtils.dip2px(18) * 2 - 348 - UIUtils.dip2px(20) * 2;
        float sum = left + right;
        if (right > left) {
            // The margin grows with the vote gap. With left 1, right 3 and total 504, diff =
            // 504×2/4 = 252, so the left glow gets rightMargin 252 and the right glow's leftMargin
            // is reset to 0.
            float diff = total * (right - left) / sum;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voteLightLeft.getLayoutParams();
            params.rightMargin = (int) diff;
            voteLightLeft.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) voteLightRight.getLayoutParams();
            params.leftMargin = 0;
            voteLightRight.setLayoutParams(params);
        } else if (right < left) {
            float diff = total * (left - right) / sum;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voteLightRight.getLayoutParams();
            params.leftMargin = (int) diff;
            voteLightRight.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) voteLightLeft.getLayoutParams();
            params.rightMargin = 0;
            voteLightLeft.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voteLightRight.getLayoutParams();
            params.leftMargin = 0;
            voteLightRight.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) voteLightLeft.getLayoutParams();
            params.rightMargin = 0;
            voteLightLeft.setLayoutParams(params);
        }

        float leftPercent = left * 100 / sum;
        float rightPercent = right * 100 / sum;
        // A side with zero votes is still drawn at 15%. For example, left 0 and right 4 give
        // 0/100, which becomes 15/85. Both checks cannot fire together, because all-zero input was
        // already turned into 50/50.
        if (leftPercent == 0) {
            leftPercent = 15;
            rightPercent = 85;
        }
        if (rightPercent == 0) {
            leftPercent = 85;
            rightPercent = 15;

        }

        percentView.setPercent(leftPercent, rightPercent);
    }

    /**
     * @param view 动画展示
     */
    private void animateLeftPraise(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        animator1.setDuration(1000);// 动画时间
        animator1.setRepeatCount(0);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        animator2.setDuration(1000);// 动画时间
        animator2.setRepeatCount(0);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);


        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
        animator3.setDuration(1000);// 动画时间
        animator3.setRepeatCount(0);
        animator3.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
        animator4.setDuration(1000);// 动画时间
        animator4.setRepeatCount(0);
        animator4.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "rotation", 0f, -60f);
        animator5.setDuration(1000);
        animator5.setRepeatCount(0);
        animator5.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator6 = ObjectAnimator.ofFloat(view, "rotation", -60f, 0f);
        animator6.setDuration(1000);
        animator6.setRepeatCount(0);
        animator6.setRepeatMode(ObjectAnimator.REVERSE);

        //启动动画

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        // Every with() links to animator5. after(100) delays animator5, and so the whole group, by
        // 100 ms.
        animatorSet.play(animator5).with(animator1).with(animator2).after(100).with(animator6).with(animator3).with(animator4);
        animatorSet.start();// 启动动画
    }

    /**
     * @param view 动画展示
     */
    private void animateRightPraise(View view) {

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        animator1.setDuration(1000);// 动画时间
        animator1.setRepeatCount(0);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        animator2.setDuration(1000);// 动画时间
        animator2.setRepeatCount(0);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);


        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
        animator3.setDuration(1000);// 动画时间
        animator3.setRepeatCount(0);
        animator3.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
        animator4.setDuration(1000);// 动画时间
        animator4.setRepeatCount(0);
        animator4.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "rotation", 0f, 60f);
        animator5.setDuration(1000);
        animator5.setRepeatCount(0);
        animator5.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animator6 = ObjectAnimator.ofFloat(view, "rotation", 60f, 0f);
        animator6.setDuration(1000);
        animator6.setRepeatCount(0);
        animator6.setRepeatMode(ObjectAnimator.REVERSE);

        //启动动画

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.play(animator5).with(animator1).with(animator2).after(200).with(animator6).with(animator3).with(animator4);
        animatorSet.start();// 启动动画

    }

    @Override
    public void onClick(View v) {
        // Three views share this listener and are told apart by id.
        if (v.getId() == R.id.vote_view) {
            // readOnly only blocks opening the detail page.
            if (!readOnly) {
                if ("今选".equalsIgnoreCase(getPkWhere())) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(),
                            new ClickHomeClickEventProperty("卡片").toJsonObject());
                }
                UrlRouter.openVoteDetail(pkUid);
            }
        } else if (v.getId() == R.id.vote_praise_left) {
            // Taps are ignored until a detail has loaded, because voteFor and the animations need
            // the counts and pkUid. The counts are read before the vote changes them.
            if (voteDetail != null) {
                float leftVotes = voteDetail.leftVotes;
                float rightVotes = voteDetail.rightVotes;

                animateLeftPraise(votePraiseLeft);

                animateLeftProgress(leftVotes, rightVotes);

                voteFor(1);
            }

        } else if (v.getId() == R.id.vote_praise_right) {
            if (voteDetail != null) {
                float leftVotes = voteDetail.leftVotes;
                float rightVotes = voteDetail.rightVotes;
                votePraiseRight.clearAnimation();
                animateRightPraise(votePraiseRight);
                animateRightProgress(leftVotes, rightVotes);
                voteFor(2);
            }
        }
    }

    /**
     * Read in showDetail, so it has to be set before loadVoteDetail for the title to change.
     */
    public void setShowTitleIcon(boolean showTitleIcon) {
        this.showTitleIcon = showTitleIcon;
    }

}
