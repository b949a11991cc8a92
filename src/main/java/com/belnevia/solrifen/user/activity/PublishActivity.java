/*
 * Screen for composing a post to a circle: body text with inserted talks and users, up to nine
 * pictures or one recorded video, or one link with a fetched preview, plus an optional coin
 * reward. publishState records which attachment mode is active. The attachment entries, the grid,
 * the link views and the video events set publishState. enableSendBtn reads it together with the
 * body, the chosen circle and the agreement checkbox to decide whether the title bar's send action
 * is live. At startup, two background loads fill the circle picker and the coin balance, and a
 * third request decides whether the topic entry is shown. Sending builds a PublishFreshVo for
 * PublishFreshManager, broadcasts a matching local FreshItem under the same task id, and closes
 * the screen.
 */
package com.belnevia.solrifen.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.tencent.liteav.demo.event.DelVideoEvent;
import com.tencent.liteav.demo.event.VideoEvent;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.CircleSendClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.PublishGridAdapter;
import com.belnevia.solrifen.user.bean.CirclePickBean;
import com.belnevia.solrifen.user.bean.MediaBean;
import com.belnevia.solrifen.user.bean.PublishFreshVo;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.listener.OnDelListener;
import com.belnevia.solrifen.widget.NestLinearLayout;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.GlideRequests;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.FreshContentFormatter;
import unnamed.UrlRouter;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.LinkPreviewHelper;
import unnamed.ImageHelper;
import unnamed.ToastUtils;
import unnamed.RoundCornerTransform;
import unnamed.ImageRequestOptions;
import unnamed.MessageDialog;

/**
 * describe：发表动态界面
 **/

public class PublishActivity extends MvpActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnDelListener {

    /**
     * Filled once by initJoinPoints from the static initializer. They identify onClick, onItemClick
     * and onItemLongClick to the click-tracking aspects.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    private static JoinPoint.StaticPart onItemLongClickJoinPoint = null;
    public static final String TAG = "PublishActivityText";
    /**
     * Intent extra keys read by getIntentData. A caller that passes both circle keys preselects
     * that circle, a non-empty LINK_URL opens the screen directly in link mode, and TALK_ID
     * inserts that talk into the body.
     */
    public static final String CIRCLE_ID = "circle_id";
    public static final String CIRCLE_NAME = "circle_name";
    public static final String LINK_URL = "link_url";
    public static final String LINK_INPUT = "link_input";
    public static final String TALK_ID = "talk_id";
    public static final String TALK_NAME = "talk_name";
    public static final String TALK_TYPE = "talk_type";
    /**
     * Fetched link preview. Non-null means a link attachment is ready; publishFreshTask and
     * enableSendBtn both test this. It is set only on the main thread inside detectLink and
     * cleared by the link cancel button.
     */
    protected FreshCustomRes freshCustomRes;
    /**
     * Circle the post goes to; null blocks sending. It is set from the intent extras, from the
     * first loaded circle, or from the picker, and initOptionsPickerView lets the intent choice
     * override the first-circle default.
     */
    private CirclePickBean choosePickBean;
    /**
     * Grid items, with the empty-url add placeholder kept as the last entry, so a size of 1 means
     * no media. New pictures are inserted before the placeholder. In video mode the list holds the
     * cover, then the video, then the placeholder.
     */
    private List<MediaBean> imgList;
    /**
     * Local path of the recorded video, or empty when there is none. It is copied into both the
     * publish request and the broadcast item.
     */
    private String smallVideoUrl = "";
    protected int publishState;//1,发布图片动态 2，发布链接动态 3，发布视频动态
    /**
     * Set to 2 when the video recorder is opened and to 1 when the album is opened; it is passed
     * on unchanged in the request.
     */
    protected int videoSource;
    private OptionsPickerView pvOptions;
    private ArrayList<CirclePickBean> pickData;
    private BizProtocol bizProtocol;
    /**
     * Time of the previous send tap, used by the title bar listener to drop taps that come within
     * 500 ms of each other.
     */
    private long lastTime;
    private RelativeLayout rlChooseCoin;
    private LinearLayout noCoinInfo;
    private RelativeLayout editCoinNumRl;
    private TextView editCoinNumHint;
    private EditText editCoinNum;

    /**
     * Mirrors the agreement checkbox. While it is false, the send action stays disabled whatever
     * the content. It is written to SPCacheUtil only when a post passes validation in
     * publishFreshTask.
     */
    private boolean isAgreed;
    /**
     * Reward typed in the coin field. It is 0 when the field is empty or after the reward panel is
     * closed.
     */
    private int inputCoinNum;
    /**
     * Balance from the statistic request. It stays 0 until that request returns, so any positive
     * reward entered before then is refused as exceeding the balance.
     */
    private int totalCoinNum;

    /**
     * Non-null only between a VideoEvent and the following DelVideoEvent. Video mode needs it to
     * send, and tapping the cover needs it to play the video.
     */
    private VideoEvent videoEvent;
    private ImageRequestOptions options;

    protected EditText publishContent;
    protected TextView publishLinkCancel;

    protected TitleBar titleBar;
    private MessageDialog alertDialog;
    //发表金币相关
    private TextView publishCoin;
    private boolean isOn = false;

    //发表文字相关
    private EditText publishLinkEdit;
    private LinearLayout linearPublishLink;
    private ImageView publishLinkIcon;
    private TextView publishLinkContent;
    private View detectLinkProgress;
    private DragGridView dragGridView;
    private PublishGridAdapter publishAdapter;
    /**
     * Taken from the "media_id" extra and passed into the request unchanged.
     */
    private String mediaId;
    /**
     * Current link text. It starts from the intent and is then updated on every keystroke in the
     * link field, so detectLink fetches whatever is typed.
     */
    private String linkUrl;
    /**
     * Body text placed into publishContent when link mode opens, taken from LINK_INPUT.
     */
    private String input;

    //分享课堂
    private String talkId;
    private String talkName;
    private String talkType;

    private NestLinearLayout nestLinearLayout;
    private NestLinearLayout textNestLinear;
    private ScrollView nestScrollView;
    private View dragView;
    private TextView publishLink;
    private View publishLinkView;
    private TextView publishImg;
    private TextView publishTopic;
    /**
     * Inflated on the first video. Later videos and deletions only show or hide this same stub
     * reference.
     */
    private ViewStub videoStub;

    private ImageView videoCover;
    private String circleId;
    private String circleName;
    private TextView chooseCircleName;
    private static final int MIN_NUM = 1;

    private TextView tvWordsCount;

    private CheckBox classmateCheckBox;

    private TextView classmateAgreed;

    private TextView classmateSpecification;

    /**
     * Returning true registers the screen with the event bus so that the VideoEvent, DelVideoEvent
     * and TalkBean subscribers below receive posts on the main thread.
     */
    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // initUI must run first, because isTalkEnable and initLogicData use the views it looks up.
        // initLogicData then reads the intent into fields before it attaches listeners that depend
        // on them.
        initUI();
        isTalkEnable();
        initLogicData();
    }

    private void initUI() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftActionClickListener(new TitleBar.LeftActionClickListener() {
            @Override
            public void onClick(View view) {
                editAlertDialog();
            }
        });
        // Send starts disabled. enableSendBtn turns it on once the content rules for the current
        // mode pass.
        titleBar.setRightClick(false);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: a tap counts only if more than 500 ms have passed since the previous
                // tap, and every tap, counted or not, resets the timer. For example, taps at 0,
                // 300 and 700 ms send only once, because the gaps of 300 and 400 ms are both under
                // the limit.
                long nowTime = System.currentTimeMillis();
                if ((nowTime - lastTime) > 500) {
                    ShenCeHelper.track(ShenCeEvent.CIRCLE_SEND.getActionName(),
                            new CircleSendClickEventProperty("发送").toJsonObject());
                    lastTime = nowTime;
                    publishFreshTask();
                } else {
                    lastTime = nowTime;
                }
            }
        });

        nestScrollView = findViewById(R.id.nest_scroll_view);
        publishContent = findViewById(R.id.publish_content);
        publishTopic = findViewById(R.id.publish_topic);
        publishTopic.setOnClickListener(this);
        //加分享课堂
        publishImg = findViewById(R.id.publish_img);
        publishImg.setOnClickListener(this);
        publishLink = findViewById(R.id.publish_link);
        publishLink.setOnClickListener(this);
        publishCoin = findViewById(R.id.publish_coin);
        publishCoin.setOnClickListener(this);
        dragView = findViewById(R.id.drag_view);
        dragGridView = findViewById(R.id.publish_grid_view);
        dragGridView.setOnItemClickListener(this);
        dragGridView.setOnItemLongClickListener(this);
        publishLinkView = findViewById(R.id.publish_link_view);
        publishLinkView.setOnClickListener(this);

        textNestLinear = findViewById(R.id.text_nest_linear);
        textNestLinear.setParentScrollview(nestScrollView);
        textNestLinear.setEditeText(publishContent);
        tvWordsCount = findViewById(R.id.tv_words_count);
        // Counter shows the body length in the accent color against the fixed limit of 1000.
        // afterTextChanged rebuilds the same markup on every edit.
        tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>0</font>/1000"));

        nestLinearLayout = findViewById(R.id.nest_linear);
        publishLinkEdit = findViewById(R.id.publish_link_edit);
        publishLinkEdit.setOnClickListener(this);
        nestLinearLayout.setParentScrollview(nestScrollView);
        nestLinearLayout.setEditeText(publishLinkEdit);

        linearPublishLink = findViewById(R.id.linear_publish_link);
        publishLinkIcon = findViewById(R.id.publish_link_icon);
        publishLinkContent = findViewById(R.id.publish_link_content);
        publishLinkCancel = findViewById(R.id.publish_link_cancel);
        publishLinkCancel.setOnClickListener(this);
        detectLinkProgress = findViewById(R.id.publish_detect_link_progress);
        chooseCircleName = findViewById(R.id.choose_circle_name);
        chooseCircleName.setOnClickListener(this);

        //悬赏金币新增
        rlChooseCoin = findViewById(R.id.rl_choose_coin);
        rlChooseCoin.setOnClickListener(this);
        editCoinNum = findViewById(R.id.edit_text_coin_num);
        editCoinNumRl = findViewById(R.id.coin_num_rl);
        editCoinNumHint = findViewById(R.id.edit_text_coin_num_hint);
        noCoinInfo = findViewById(R.id.linear_no_coin_info);
        noCoinInfo.setOnClickListener(this);

        classmateCheckBox = findViewById(R.id.classmate_circle_checkbox);
        classmateAgreed = findViewById(R.id.classmate_circle_agreed);
        classmateAgreed.setOnClickListener(this);
        classmateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any toggle, whether from the box or from tapping the agreement text,
                // re-evaluates the send button.
                isAgreed = b;
                enableSendBtn();
            }
        });
        // Restores the agreement saved by the last validated post. The listener is registered
        // before setChecked, so a restored true also runs enableSendBtn.
        isAgreed = SPCacheUtil.getBoolean("is_agreed_classmate_specifition",false);
        classmateCheckBox.setChecked(isAgreed);
        classmateSpecification = findViewById(R.id.classmate_circle_specification);
        classmateSpecification.setOnClickListener(this);
    }

    private void initLogicData() {
        // Caps the grid at nine media. The field is static, so this value applies wherever
        // PublishGridAdapter reads it.
        PublishGridAdapter.MAX_NUM = 9;
        // Rounded-corner request options, applied when the video cover is loaded.
        options = new ImageRequestOptions().apply(new RoundCornerTransform(12));
        // Must run before the listeners and the picker are set up, because circleId, linkUrl and
        // talkId drive the later steps.
        getIntentData();
        bizProtocol = new BizProtocol();
        // Both loads below are asynchronous, and their results reach the views later on the main
        // thread.
        getCoinNum();
        getCircleList();
        imgList = new ArrayList<>();
        // Seeds the grid with only the add placeholder, so the first tap on the grid opens the add
        // sheet.
        imgList.add(new MediaBean("", false));
        publishAdapter = new PublishGridAdapter(this, this);
        publishAdapter.setListInfo(imgList);
        dragGridView.setAdapter(publishAdapter);

        publishLinkEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the link field triggers the preview fetch, including when focusability
                // is taken away by other handlers.
                if (!hasFocus) {
                    detectLink();
                }
            }
        });

        publishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the UTF-16 length of the whole body, including any text inserted by
                // FreshContentFormatter.
                tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + s.toString().length() + "</font>/1000"));
                enableSendBtn();
            }
        });

        // At send time, publishFreshTask reads the users and talks back through
        // FreshContentFormatter.getAtPeople and getTalkBeans.
        FreshContentFormatter.bindEditor(this, publishContent);
        //分享课堂相关
        if (!TextUtils.isEmpty(talkId)){
            TalkBean talkBean = new TalkBean();
            talkBean.wid = talkId;
            talkBean.name = talkName;
            talkBean.type = talkType;
            FreshContentFormatter.insertTalk(this, talkBean, publishContent, false);
        }
        publishLinkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int oldStart, int olgEnd) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int oldStart, int olgEnd) {
                // Keeps linkUrl in step with the field, and re-checks send because the link text
                // alone does not satisfy link mode.
                linkUrl = s.toString();
                enableSendBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editCoinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editText = s.toString();
                // Empty text counts as a reward of 0 and shows the balance hint again; any digits
                // hide the hint.
                if (!TextUtils.isEmpty(editText)) {
                    inputCoinNum = Integer.valueOf(editText);
                    editCoinNumHint.setVisibility(View.GONE);
                } else {
                    inputCoinNum = 0;
                    editCoinNumHint.setVisibility(View.VISIBLE);
                }
                enableSendBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A link from the intent opens link mode only after the listeners exist. Setting the field
        // text there updates linkUrl and the send state through the watcher.
        if (StringUtil.isNotEmpty(linkUrl)) {
            handlePublishLink();
        }
    }

    /**
     * Every extra may be absent, in which case the matching field stays null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mediaId = intent.getStringExtra("media_id");
            circleId = intent.getStringExtra(CIRCLE_ID);
            circleName = intent.getStringExtra(CIRCLE_NAME);
            talkId = intent.getStringExtra(TALK_ID);
            talkName = intent.getStringExtra(TALK_NAME);
            talkType = intent.getStringExtra(TALK_TYPE);
            linkUrl = intent.getStringExtra(LINK_URL);
            input = intent.getStringExtra(LINK_INPUT);
            // A circle counts as preselected only when both its id and its name are given.
            if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(circleName)) {
                choosePickBean = new CirclePickBean(circleId, circleName);
                chooseCircleName.setText(circleName);
                enableSendBtn();
            }
        }
    }

    /**
     * Validates linkUrl, then fetches a preview in the background and shows it in link mode. If
     * the text is empty, nothing happens.
     */
    private void detectLink() {
        if (StringUtil.isNotEmpty(linkUrl)) {
            if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")
                    && !linkUrl.contains("mamp://")) {
                showBubble();
                return;
            }
            // While the fetch runs, the spinner takes the place of the preview row.
            detectLinkProgress.setVisibility(View.VISIBLE);
            publishLinkView.setVisibility(View.GONE);
            // The fetch runs off the main thread. The preview is built in a local object, and
            // freshCustomRes and the views are touched only inside runInMainThread.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    FreshCustomRes res = LinkPreviewHelper.fetch(linkUrl);
                    // A failed or untitled fetch still produces a preview with the default title
                    // and no image, so the link can still be sent.
                    if (res == null) {
                        res = new FreshCustomRes();
                        res.title = "链接";
                        res.img = "";
                    }
                    if (TextUtils.isEmpty(res.title)) {
                        res.title = "链接";
                    }
                    // The preview carries the typed URL, not any URL the fetcher resolved.
                    res.linkUrl = linkUrl;
                    final FreshCustomRes built = res;
                    if (built != null) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                detectLinkProgress.setVisibility(View.GONE);
                                // A link cancelled while its preview loaded stays cancelled.
                                if (publishState != 2) {
                                    return;
                                }
                                freshCustomRes = built;
                                publishLinkView.setVisibility(View.VISIBLE);
                                // The input field is hidden behind the preview until
                                // handlePublishLink shows it again.
                                publishLinkEdit.setVisibility(View.GONE);
                                linearPublishLink.setVisibility(View.VISIBLE);
                                publishLinkContent.setText(freshCustomRes.title);
                                // If the preview has no image, the default link icon is used.
                                if (!TextUtils.isEmpty(freshCustomRes.img)) {
                                    ImageHelper.load(ImageHelper.toImageUrl(freshCustomRes.img)
                                            , publishLinkIcon
                                            , R.drawable.default_link);
                                } else {
                                    publishLinkIcon.setImageResource(R.drawable.default_link);
                                }
                                // A ready preview can satisfy the link-mode send rule even when
                                // the body is blank.
                                enableSendBtn();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Handles a recording: switches to video mode, replaces any pictures with the cover, the video
     * and the placeholder, shows the video panel, and greys out the photo and link entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadVideoCover(VideoEvent event) {
        publishState = 3;
        videoEvent = event;
        imgList.clear();
        MediaBean cover = new MediaBean(event.getCoverPath(), false);
        imgList.add(cover);
        MediaBean video = new MediaBean(event.getVideoPath(), true);
        imgList.add(video);
        imgList.add(new MediaBean("", false));
        smallVideoUrl = event.getVideoPath();

        // A stub can be inflated only once, so later videos reuse the stub and the cover view
        // found the first time.
        if (videoStub == null) {
            videoStub = findViewById(R.id.layout_publish_video);
            videoStub.inflate();

            videoCover = findViewById(R.id.video_cover);
            videoCover.setOnClickListener(this);
        } else {
            videoStub.setVisibility(View.VISIBLE);
        }

        GlideRequests.withFragmentActivity(this)
                .load(event.getCoverPath())
                .apply(options)
                .into(videoCover);
        enableSendBtn();
        setAlfha(true);
    }

    /**
     * Returns to no attachment and re-enables the photo and link entries. It depends on videoStub
     * having been inflated by an earlier VideoEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delVideo(DelVideoEvent event) {
        publishState = 0;
        videoEvent = null;
        imgList.clear();
        imgList.add(new MediaBean("", false));
        smallVideoUrl = "";
        videoStub.setVisibility(View.GONE);
        enableSendBtn();
        setAlfha(false);
    }

    /**
     * Without a logged-in user, no request is made and the balance stays 0.
     */
    private void getCoinNum() {
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            UserApi userApi = ApiManager.getInstance().create(UserApi.class);

            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.id);
            ApiManager.getInstance().makeRequest(userApi.getStatistic(params), new ApiObserver<Statistic>() {
                @Override
                public void onNextDo(Statistic statistic) {
                    if (statistic != null) {
                        totalCoinNum = statistic.getScore();
                        // A positive balance shows the reward input with the balance in its hint.
                        // A balance of zero shows the coin rules entry instead.
                        if (totalCoinNum > 0) {
                            editCoinNumHint.setHint(String.format(UIUtils.getString(R.string.left_coin), statistic.getScore()));
                            editCoinNumRl.setVisibility(View.VISIBLE);
                            noCoinInfo.setVisibility(View.GONE);
                        } else {
                            editCoinNumRl.setVisibility(View.GONE);
                            noCoinInfo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        }
    }

    /**
     * Loads circles on the long pool, then converts them and builds the picker on the main thread.
     * Until then pvOptions is null, and tapping the circle name does nothing.
     */
    private void getCircleList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<Circle> data = bizProtocol.getPublishCircleList();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        converPickData(data);
                        initOptionsPickerView();
                    }
                });
            }
        });
    }

    private void initOptionsPickerView() {
        // Runs after converPickData, so an intent-supplied circle replaces the first-circle
        // default it set.
        if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(circleName)) {
            chooseCircleName.setText(circleName);
            choosePickBean = new CirclePickBean(circleId, circleName);
            enableSendBtn();
        }
        pvOptions = new OptionsPickerView(this);
        // Single-level picker over pickData; the two null lists leave the second and third columns
        // empty.
        pvOptions.setPicker(pickData, null, null, true);
        pvOptions.setTitle("");
        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);

        // The picker opens on its first entry.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (options1 < pickData.size()) {
                    choosePickBean = pickData.get(options1);
                    if (choosePickBean != null) {
                        chooseCircleName.setText(choosePickBean.getName());
                        enableSendBtn();
                    }
                }
            }
        });
    }

    /**
     * Appends the circles to pickData, which is created on first use.
     */
    private void converPickData(List<Circle> data) {
        if (pickData == null) {
            pickData = new ArrayList<>();
        }

        if (!CollectionUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                Circle circle = data.get(i);
                if (circle != null) {
                    // The entry at index 0, when non-null, becomes the default circle and can
                    // enable send.
                    if (i == 0) {
                        chooseCircleName.setText(circle.getName());
                        choosePickBean = new CirclePickBean(circle.id, circle.getName());
                        enableSendBtn();
                    }
                    CirclePickBean circlePickBean = new CirclePickBean(circle.id, circle.name);
                    pickData.add(circlePickBean);
                }
            }
        }
    }

    /**
     * Builds a new action sheet on each call. The camera and album items add pictures through
     * operationImage, and the video item opens the recorder screen. Each item asks for its
     * permissions first, and a denial does nothing.
     */
    private void initChooseSheetDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setTitle("选择");
        actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The camera fills this one-slot list, and the runnable then adds its
                        // contents to the grid.
                        final List<String> images = new ArrayList<>(1);
                        PageHelper.openCamera(images, new Runnable() {
                            @Override
                            public void run() {
                                operationImage(images);
                            }
                        });
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {
                    }
                }, true, "相机", new String[]{"android.permission-group.CAMERA"});
            }
        });
        // Video is offered only while the grid holds just the placeholder, so it is not offered
        // once pictures or a video are present.
        if (imgList.size() <= 1) {
            actionSheetDialog.addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            videoSource = 2;
                            startActivity(new Intent(PublishActivity.this, TCVideoRecordActivity.class));
                        }
                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {
                        }
                    }, true, "相机和麦克风", new String[]{"android.permission-group.CAMERA",
                            "android.permission-group.MICROPHONE"});
                }
            });
        }

        actionSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                videoSource = 1;
                                // Remaining slots are MAX_NUM minus the current items, plus one
                                // for the placeholder. For example, 3 pictures plus the
                                // placeholder give 9 - 4 + 1 = 6.
                                final int maxCount = PublishGridAdapter.MAX_NUM - imgList.size() + 1;

                                final List<String> images = new ArrayList<>(maxCount);
                                PageHelper.openAblum(false, maxCount, images, new Runnable() {
                                    @Override
                                    public void run() {
                                        operationImage(images);
                                    }
                                });
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {
                            }
                        }, true, "相册访问", new String[]{"android.permission-group.STORAGE"});
                    }
                });
        actionSheetDialog.show();
    }

    /**
     * Inserts the picked paths before the placeholder so that it stays last, then refreshes the
     * grid and the send state. An empty or null pick changes nothing.
     */
    private void operationImage(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // Any added picture locks the photo and link entries.
        setAlfha(true);
        if (list.size() == 1) {
            MediaBean mediaBean = new MediaBean(list.get(0), false);
            imgList.add(imgList.size() - 1, mediaBean);
        } else if (list.size() > 1) {
            List<MediaBean> tmpData = new ArrayList<>();
            for (String s : list) {
                MediaBean bean = new MediaBean(s, false);
                tmpData.add(bean);
            }
            imgList.addAll(imgList.size() - 1, tmpData);
        }
        // The drag area is shown only when the grid holds media beside the placeholder.
        if (imgList.size() == 1) {
            dragView.setVisibility(View.GONE);
        } else {
            dragView.setVisibility(View.VISIBLE);
        }
        publishAdapter.setListInfo(imgList);
        enableSendBtn();
    }

    /**
     * Only the photo and link entries are affected; the topic and coin entries stay usable in
     * every mode.
     */
    protected void setAlfha(boolean isPublishText) {
        //互斥逻辑
        //true：发布图片和链接入口置灰，不可用
        //false：恢复原有操作
        if (isPublishText) {
            publishImg.setAlpha(0.5f);
            publishImg.setEnabled(false);

            publishLink.setAlpha(0.5f);
            publishLink.setEnabled(false);
        } else {
            publishImg.setAlpha(1.0f);
            publishImg.setEnabled(true);

            publishLink.setAlpha(1.0f);
            publishLink.setEnabled(true);
        }
    }

    /**
     * Dispatches every view registered with this listener. The finally block passes the join point
     * to the click-tracking aspect after the handler has run, including when a case returns early.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.publish_coin:
                        ShenCeHelper.track(ShenCeEvent.CIRCLE_SEND.getActionName(),
                                new CircleSendClickEventProperty("悬赏提问").toJsonObject());
                        Drawable drawable;
                        // Closing the reward panel also zeroes the reward and clears the field, so
                        // a hidden reward is not sent.
                        if (rlChooseCoin.getVisibility() == View.VISIBLE) {
                            rlChooseCoin.setVisibility(View.GONE);
                            drawable = UIUtils.getDrawable(R.drawable.new_publish_coin_normal);
                            inputCoinNum = 0;
                            editCoinNum.setText("");
                        } else {
                            rlChooseCoin.setVisibility(View.VISIBLE);
                            drawable = UIUtils.getDrawable(R.drawable.new_publish_coin_selected);
                        }
                        // The drawable is given its minimum size as bounds, because
                        // setCompoundDrawables draws using the bounds already set.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        publishCoin.setCompoundDrawables(null, drawable, null, null);
                        break;
                    case R.id.choose_circle_name:
                        // Taking focusability away clears the link field's focus, which runs
                        // detectLink through its focus listener before the picker opens.
                        publishLinkEdit.setFocusable(false);
                        if (pvOptions != null && !pvOptions.isShowing()) {
                            pvOptions.show();
                        }
                        break;
                    case R.id.video_cover:
                        publishState = 3;
                        if (videoEvent == null) {
                            return;
                        }
                        ConsultRouter.openVideo(this, videoEvent.getVideoPath(), false);
                        break;
                    case R.id.rl_choose_coin:
                        break;
                    case R.id.linear_no_coin_info:
                        UrlRouter.openCoinRules();
                        break;
                    case R.id.publish_topic:
                        ShenCeHelper.track(ShenCeEvent.CIRCLE_SEND.getActionName(),
                                new CircleSendClickEventProperty("话题").toJsonObject());
                        FreshContentFormatter.openTopicPicker(PublishActivity.this, false);
                        break;
                    case R.id.publish_link:
                        handlePublishLink();
                        break;
                    // Returns to no attachment. Setting publishState to 0 also makes a preview
                    // that is still loading discard itself.
                    case R.id.publish_link_cancel:
                        publishState = 0;
                        freshCustomRes = null;
                        publishLinkEdit.setText("");
                        publishLinkContent.setText("");
                        publishLinkIcon.setImageResource(R.drawable.shape_rectangle_gray);
                        publishLinkView.setVisibility(View.GONE);
                        linearPublishLink.setVisibility(View.GONE);
                        setAlfha(false);
                        break;
                    case R.id.publish_img:
                        ShenCeHelper.track(ShenCeEvent.CIRCLE_SEND.getActionName(),
                                new CircleSendClickEventProperty("照片视频").toJsonObject());
                        // Photo mode is set before the sheet opens, even if nothing ends up being
                        // picked.
                        publishState = 1;
                        initChooseSheetDialog();
                        break;
                    // Restores the focusability removed by the circle picker or by outside
                    // touches, then opens the keyboard.
                    case R.id.publish_link_edit:
                        publishLinkEdit.setFocusable(true);
                        publishLinkEdit.setFocusableInTouchMode(true);
                        publishLinkEdit.requestFocus();
                        publishLinkEdit.findFocus();
                        UIUtils.showIME(publishLinkEdit);
                        break;
                    // Tapping a ready preview opens its link through the URL router.
                    case R.id.publish_link_view:
                        if (freshCustomRes != null && !TextUtils.isEmpty(freshCustomRes.linkUrl)) {
                            UrlRouter.handleMampUrl(this, freshCustomRes.linkUrl);
                        }
                        break;
                    // The agreement text toggles the box, whose listener then updates isAgreed and
                    // the send state.
                    case R.id.classmate_circle_agreed:
                        classmateCheckBox.setChecked(!isAgreed);
                        break;
                    case R.id.classmate_circle_specification:
                        BrowsePageActivity.open("",
                                "https://microapp.campus.example/commonservices/detail_rules/index.html#/circle-law");
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, pass unchanged out of a method that
            // declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Enters link mode: puts optional intent text in the body, focuses the link field, shows its
     * row and greys out the photo and link entries. The preview is fetched later, on focus loss or
     * at send time.
     */
    protected void handlePublishLink(){
        if (!TextUtils.isEmpty(input)) {
            publishContent.setText(input);
        }
        publishLinkEdit.setFocusable(true);
        publishLinkEdit.setFocusableInTouchMode(true);
        publishLinkEdit.requestFocus();
        publishLinkEdit.findFocus();
        publishState = 2;
        publishLinkView.setVisibility(View.VISIBLE);
        publishLinkEdit.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(linkUrl)) {
            publishLinkEdit.setText(linkUrl);
        }
        setAlfha(true);
    }

    private void showBubble() {
        //气泡
        ToastUtils.showToast(this, "地址有误");
    }

    /**
     * Checks, in order, that the reward is within the balance, that any link has a preview, and
     * that a circle is chosen. If there is text, media or a preview, it builds and hands off the
     * request, then closes. With all content empty, it does nothing.
     */
    private void publishFreshTask() {

        // For example, a balance of 5 and a reward of 8 show a warning and stop here.
        if (inputCoinNum > totalCoinNum) {
            alertWarn("金币不足");
            return;
        }

        // A missing preview starts a fetch instead of sending, and the user taps send again once
        // the preview shows. In photo mode, link text left in the field also needs a preview
        // first.
        if (publishState == 1 && !TextUtils.isEmpty(publishLinkEdit.getText()) &&
                freshCustomRes == null) {
            detectLink();
            return;
        } else if (publishState == 2 && freshCustomRes == null) {
            detectLink();
            return;
        }

        if (choosePickBean == null) {
            alertSuccess("圈子数据获取异常");
            return;
        }

        // The agreement is saved only after validation has passed.
        SPCacheUtil.putBoolean("is_agreed_classmate_specifition", isAgreed);

        String contentStr = "";
        if (!TextUtils.isEmpty(publishContent.getText())) {
            contentStr = publishContent.getText().toString();
        }

        if (!TextUtils.isEmpty(contentStr) || imgList.size() > 1 || freshCustomRes != null) {
            Circle circle = new Circle();
            circle.id = choosePickBean.getId();
            circle.name = choosePickBean.getName();
            List<String> list = new ArrayList<>();

            // Collects every non-empty url in grid order, skipping the placeholder. In video mode
            // this gives the cover path, then the video path.
            if (imgList.size() > 1) {
                for (MediaBean bean : imgList) {
                    if (bean != null && !TextUtils.isEmpty(bean.url)) {
                        list.add(bean.url);
                    }
                }
            }
            // The same random task id goes to the manager and to the broadcast, so that receivers
            // can match the two.
            String taskId = UUID.randomUUID().toString();
            PublishFreshVo publishFreshVo = new PublishFreshVo();
            publishFreshVo.content = contentStr;
            publishFreshVo.circle = circle;
            publishFreshVo.imgList = list;

            publishFreshVo.customRes = freshCustomRes;
            publishFreshVo.taskId = taskId;
            publishFreshVo.smallVideoUrl = smallVideoUrl;

            publishFreshVo.atPeople = FreshContentFormatter.getAtPeople();
            publishFreshVo.videoSource = videoSource;
            publishFreshVo.inputCoinNum = inputCoinNum;
            publishFreshVo.mediaId = mediaId;
            publishFreshVo.talkBeanList = FreshContentFormatter.getTalkBeans();
            PublishFreshManager.getInstance().publishFresh(publishFreshVo);
            sendBroadCastAfterPublish(taskId);

            // RESULT_OK tells the caller a post was handed off; the upload itself continues in
            // PublishFreshManager.
            setResult(RESULT_OK);
            finish();

        }
    }

    /**
     * Builds a FreshItem that mirrors the request and sends it as fastjson text with the task id
     * over a local broadcast. It must run before finish, while the views still hold the content.
     */
    private void sendBroadCastAfterPublish(String taskId) {
        FreshItem fresh = new FreshItem();
        fresh.circleId = choosePickBean.getId();

        fresh.circleName = choosePickBean.getName();
        fresh.content = publishContent.getText().toString();
        fresh.customRes = freshCustomRes;
        fresh.setSmallVideoUrl(smallVideoUrl);
        fresh.setRewardCoin(inputCoinNum);
        fresh.setFreshCrossTalks(FreshContentFormatter.getTalkBeans());
        StringBuilder imgStr = new StringBuilder();
        // Joins the non-empty urls with commas, adding a comma before each url found after index
        // 0. For example, urls "a" and "b" at indexes 0 and 1 give "a,b".
        for (int i = 0; i < imgList.size(); i++) {
            if (!TextUtils.isEmpty(imgList.get(i).url)) {
                if (i == 0) {
                    imgStr.append(imgList.get(i).url);
                } else {
                    imgStr.append(",");
                    imgStr.append(imgList.get(i).url);
                }
            }
        }
        fresh.imgUrls = imgStr.toString();
        String dataJson = JSONObject.toJSONString(fresh);
        Intent intent = new Intent("action.refresh.classmate.circle");
        intent.putExtra("fresh_data", dataJson);
        intent.putExtra("task_id", taskId);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }

    /**
     * A tap on the placeholder opens the add sheet. A tap on media opens the viewer over all
     * non-empty urls, starting at the tapped position, which matches because the placeholder is
     * last.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                MediaBean item = (MediaBean) publishAdapter.getItem(position);
                if (item != null) {
                    if (TextUtils.equals(item.url, "")) {
                        initChooseSheetDialog();
                    } else {
                        if (imgList.size() > 1) {
                            List<String> tempImages = new ArrayList<>();

                            for (int i = 0; i < imgList.size(); i++) {
                                String url = imgList.get(i).url;
                                if (!TextUtils.isEmpty(url)) {
                                    tempImages.add(url);
                                }
                            }
                            PhotoActivity.openPhotoAlbum(this, tempImages, null, position, false);
                        }
                    }
                }
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Removes the item at position, ignoring negative positions and the placeholder. Removing the
     * last media item returns the screen to no attachment and re-enables the photo and link
     * entries.
     */
    @Override
    public void delImg(int position) {
        if (position < 0) {
            return;
        }
        MediaBean mediaBean = imgList.get(position);
        if (mediaBean != null) {
            if (TextUtils.isEmpty(mediaBean.url)) {
                return;
            }
            imgList.remove(mediaBean);
            publishAdapter.setListInfo(imgList);
            if (imgList.size() == 1) {
                setAlfha(false);
                dragView.setVisibility(View.GONE);
                publishState = 0;
                enableSendBtn();
            }
        }
    }

    /**
     * A long press on anything but the last cell starts a drag. The event is always consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemLongClickJoinPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                if (position != imgList.size() - 1) {
                    // A full grid has MAX_NUM + 1 items, which is 10 with the cap set in
                    // initLogicData.
                    if (imgList.size() == PublishGridAdapter.MAX_NUM + 1) {
                        //满时不显示加号，全部可拖
                        dragGridView.setAllCanDrag(true);
                    } else {
                        //少于最大值时，最后一张为加号不可拖，
                        dragGridView.setAllCanDrag(false);
                    }
                    dragGridView.startDrag(position);
                }
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemLongClickMethod(joinPoint);
            }
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A down touch outside the focused EditText removes the link field's focusability, which
     * clears its focus and so can trigger its preview fetch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                publishLinkEdit.setFocusable(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Re-checks the send state on every touch event, then hides the keyboard on a down touch
     * outside the focused field.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        enableSendBtn();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Non-down events go to the window and then fall back to onTouchEvent, the same chain the
        // default dispatch uses.
        return onTouchEvent(ev);
    }

    /**
     * Recomputes whether send is active from isAgreed, publishState, the body, the media, the
     * preview, the video and the chosen circle. Every mode from 0 to 3 needs agreement and a
     * circle.
     */
    private void enableSendBtn() {
        if (!isAgreed) {
            titleBar.setRightClick(false);
            titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            return;
        }
        if (publishState == 0) {
            // Text mode needs a body that is not blank after trimming.
            if (TextUtils.isEmpty(publishContent.getText().toString().trim()) || choosePickBean == null) {
                titleBar.setRightClick(false);
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            } else {
                setFinalEnable();
            }
        } else if (publishState == 1) {
            // Photo mode needs body text or at least one picture, where size 2 means one picture
            // plus the placeholder.
            if ((TextUtils.isEmpty(publishContent.getText().toString().trim()) && imgList.size() < 2) || choosePickBean == null) {
                titleBar.setRightClick(false);
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            } else {
                setFinalEnable();
            }
        } else if (publishState == 2) {
            // Link mode needs body text or a ready preview.
            if ((TextUtils.isEmpty(publishContent.getText().toString().trim()) && freshCustomRes == null) || choosePickBean == null) {
                titleBar.setRightClick(false);
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            } else {
                setFinalEnable();
            }
        } else if (publishState == 3) {
            // Video mode needs only the video event; body text is optional.
            if (videoEvent == null || choosePickBean == null) {
                titleBar.setRightClick(false);
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            } else {
                setFinalEnable();
            }
        }

    }

    /**
     * True when both the balance and the reward are positive.
     */
    private boolean isTodayAskedOn() {
        return totalCoinNum > 0 && inputCoinNum > 0;
    }

    /**
     * Every branch enables send with the active color.
     */
    private void setFinalEnable() {
        if (isOn) {
            if (isTodayAskedOn()) {
                titleBar.setRightClick(true);
                titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
            } else {
                titleBar.setRightClick(true);
                titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
            }
        } else {
            titleBar.setRightClick(true);
            titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
        }
    }

    /**
     * 判断触摸点是否落在当前输入框之外，用于决定是否隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Focus that is not on an EditText, or no focus at all, never hides the keyboard. Edge
        // touches count as outside because the comparisons are strict.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for confirmation only while send is active, and otherwise closes directly. The dialog
     * is built once and then reused.
     */
    private void editAlertDialog() {
        if (titleBar.getRightView().isClickable()) {
            if (alertDialog == null) {
                alertDialog = new MessageDialog(this);
                alertDialog.builder();
                alertDialog.setMessage("退出此次编辑？");
                alertDialog.setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alertDialog.setCancelable(false);
            }
            alertDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit check as the title bar's back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            editAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results for request code 48 carry a UserComplete under "user", which is inserted into
        // the body.
        if (requestCode == 48
                && resultCode == RESULT_OK) {
            UserComplete userComplete = intent.getParcelableExtra("user");
            FreshContentFormatter.insertUser(this, userComplete, publishContent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkSelectEvent(TalkBean event) {
        // Inserts a talk received from the bus into the body, passing its isListen flag through.
        FreshContentFormatter.insertTalk(this, event, publishContent, event.isListen);
    }

    /**
     * Shows the topic entry only if the talk list request returns a non-empty list; an empty list
     * or an error hides it. FreshContentFormatter is given the same visibility.
     */
    private void isTalkEnable() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTalkList("", 10, 0), new ApiObserver<List<TalkBean>>() {
            @Override
            public void onNextDo(List<TalkBean> talkBeanList) {
                if (CollectionUtils.isEmpty(talkBeanList)) {
                    publishTopic.setVisibility(View.GONE);
                    FreshContentFormatter.setTopicVisible(false);
                } else {
                    publishTopic.setVisibility(View.VISIBLE);
                    FreshContentFormatter.setTopicVisible(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                publishTopic.setVisibility(View.GONE);
                FreshContentFormatter.setTopicVisible(false);
            }
        });
    }

    static {
        // Runs when the class loads, so the join points exist before any click arrives.
        initJoinPoints();
    }

    /**
     * Each static part carries the name, parameter types and parameter names of the method the
     * aspects report.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory =
                new Factory("PublishActivity.java", PublishActivity.class);
        onClickJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onClick",
                        "com.belnevia.solrifen.user.activity.PublishActivity",
                        "android.view.View", "v", "", "void"), 735);
        onItemClickJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onItemClick",
                        "com.belnevia.solrifen.user.activity.PublishActivity",
                        "android.widget.AdapterView:android.view.View:int:long",
                        "parent:view:position:id", "", "void"), 952);
        onItemLongClickJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onItemLongClick",
                        "com.belnevia.solrifen.user.activity.PublishActivity",
                        "android.widget.AdapterView:android.view.View:int:long",
                        "parent:view:position:id", "", "boolean"), 999);
    }

    // 将切面回调中抛出的异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be thrown without a throws clause, and the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
