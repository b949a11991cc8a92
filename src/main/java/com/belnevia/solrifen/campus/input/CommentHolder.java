/*
 * Drives a bottom comment input bar: it wires up the text field, send button, emoji panel and
 * image picker, then publishes what the user typed to one of several comment APIs. Callers first
 * call setInputContainer and bindToContentView, then open the bar with a show or showLeaveComment
 * variant. That call sets the target id, reply flag and type, and the send button routes to
 * commentExpand, comment or addLeaveMsg based on those fields. Sending copies the text and picked
 * image and closes the bar; a background thread then uploads the image if there is one and posts
 * the request, reporting through CommentCallBack and EventBus. Unsent drafts are kept per target
 * id in a static map shared by all instances and restored on the next show for that id.
 */
package com.belnevia.solrifen.campus.input;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.api.VoteApi;
import com.belnevia.solrifen.plus.model.LeaveComment;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.solrifen.user.bean.CommentRequest;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.event.BanWordEvent;
import com.belnevia.solrifen.user.classmate.EmojiFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ContentEscaper;
import unnamed.EditTextBinder;
import unnamed.ToastUtils;

/**
 * mReplyFlag true--本地原有评论回复时的对象id false--评论的时候id为评论多对象id，反之为回复
 */

public class CommentHolder extends BaseHolder implements View.OnClickListener {
    /**
     * When true, mId is the id of the comment being replied to; when false it is the id of the
     * object being commented on. The PK path shows this: true sends mId as replyCommentId, false
     * sends it as bizId. hide() resets it to true.
     */
    private boolean mReplyFlag = true;

    private RelativeLayout mInputShadow;
    private View mInputContainer;
    private ImageView addImg;
    private BackEditText bar_edit_text;
    private Button bar_btn_send;
    private View mSendShadow;
    /**
     * Checked in onResume and handed to InputKeyboard as its emotion view.
     */
    private View emotionView;
    private IosStyleSheetDialog mSheetDialog;
    private InputKeyboard mInputKeyboard;
    private InputAddImageHolder mAddImageHolder;
    /**
     * Target id for the current input; show() turns null or empty into "", and hide() resets it to
     * "". It is also the key for the draft cache.
     */
    private String mId;
    private String mHint;
    /**
     * True between a show() and the next hide(); hide() does nothing while it is false.
     */
    private boolean mShowFlag;
    private boolean mIsFresh = true;
    private boolean isActivity;
    private View bottomView;
    private CommentCallBack commentCallBack;
    /**
     * Only the value "PK" is tested: it makes the send button call comment(), which then routes to
     * commentPkApi. Set by the four-argument show(); hide() does not clear it.
     */
    private String commentType;
    /**
     * Sent with fresh comments and replies in commentFreshApi; only the five-argument show() sets
     * it.
     */
    private String mediaId;
    /**
     * Set to true by the three- and four-argument show(). When it is true and no leave message is
     * active, a non-PK send goes to commentExpand. Nothing in this class sets it back to false.
     */
    private boolean isExpand;
    /**
     * When non-null the holder is in leave-message mode: send calls addLeaveMsg and tapping the
     * shadow calls hideLeaveMsg. Set by showLeaveComment and not cleared by hide.
     */
    private LeaveComment leaveComment;
    /**
     * Unsent drafts keyed by target id, each a JSONObject with "content" and "image". Being
     * static, drafts outlive this holder and are shared by every instance. hide(true) writes an
     * entry, show() reads it, and a send removes it.
     */
    private static Map<String, JSONObject> mCache = new HashMap<>(2);

    public CommentHolder(FragmentActivity hostActivity) {
        super(hostActivity);
    }

    @Override
    public void initAfterInflate() {
        bar_edit_text = (BackEditText) findViewById(R.id.bar_edit_text);
        // Back pressed while the field has focus saves the draft via hide(true); if the foreground
        // screen is a CommentDialogActivity, that activity is finished as well.
        bar_edit_text.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back() {
                hide(true);
                if (BaseActivity.getForegroundActivity() instanceof CommentDialogActivity) {
                    BaseActivity.getForegroundActivity().finish();
                }
            }
        });
        bottomView = findViewById(R.id.bottom_view);
        bar_btn_send = (Button) findViewById(R.id.bar_btn_send);
        mSendShadow = findViewById(R.id.send_shadow);
        emotionView = findViewById(R.id.input_hook_view);
        bar_edit_text.setVisibility(View.VISIBLE);
        bar_btn_send.setVisibility(View.VISIBLE);
        // The shadow is looked up in the foreground activity, not in this holder's view, so that
        // activity must contain rl_input_shadow when this runs. It also hosts the picked-image
        // preview that operationImage adds.
        mInputShadow = (RelativeLayout) BaseActivity.getForegroundActivity().findViewById(R.id.rl_input_shadow);
        addImg = (ImageView) findViewById(R.id.iv_add_image);
        addImg.setOnClickListener(this);

        // Returning true consumes every touch on the input container, so those touches are not
        // delivered to views beneath it.
        findViewById(R.id.ll_input_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mInputShadow.setOnClickListener(this);
        bar_btn_send.setOnClickListener(this);
        bar_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send shadow is shown while the field is empty and hidden once it has text.
                // For example, typing one character makes it INVISIBLE, and deleting that
                // character makes it VISIBLE again.
                String content = bar_edit_text.getText().toString();
                mSendShadow.setVisibility(TextUtils.isEmpty(content) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // The menu strings double as the switch labels below, so changing one here means changing
        // its case too.
        final List<String> mMenuItems = new ArrayList<>(2);
        mMenuItems.add("拍照");
        mMenuItems.add("从相册选择");
        mSheetDialog = new IosStyleSheetDialog(mMenuItems, "上传图片",
                new IosStyleSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Positions arrive one-based here: position 1 maps to index 0, the camera
                        // entry, and position 2 maps to index 1, the album entry.
                        String item = mMenuItems.get(position - 1);
                        switch (item) {
                            case "拍照":
                                // Camera path: once the permission is granted, openCamera fills
                                // the shared list and runs the callback, which shows the first
                                // path as the preview. A denial does nothing.
                                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                                    @Override
                                    public void onPermissionGranted() {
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
                                break;
                            case "从相册选择":
                                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        final List<String> images = new ArrayList<>(1);
                                        // The album path asks for at most one picture (the
                                        // argument 1) and hands it to operationImage through the
                                        // shared list.
                                        PageHelper.openPhoto(1, images, new Runnable() {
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
                                break;
                            default:
                                break;
                        }
                    }
                });
        EditTextBinder.with(mHostActivity).bind(bar_edit_text);
        // Only above API level M, that is 24 and later, the keyboard listener toggles bottomView:
        // VISIBLE while the keyboard is up, GONE when it hides.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            SoftKeyboardHideUtil.attachWithListener(mHostActivity, new SoftKeyboardHideUtil.KeyboardChangeListener() {
                @Override
                public void onKeyboardChange(boolean b) {
                    if (b) {
                        bottomView.setVisibility(View.VISIBLE);
                    } else {
                        bottomView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Puts the emoji fragment into frament_container and adds the change to the back stack; a null
     * activity makes this a no-op.
     */
    public void bindEmojiFragment(FragmentActivity activity, EmojiFragment fragment) {
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frament_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void setAddImgVisible(boolean visible) {
        if (visible) {
            addImg.setVisibility(View.VISIBLE);
        } else {
            addImg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the first path, and an empty list is ignored. The preview holder is created once
     * and its root added to the shadow once; later calls only swap its data, so the bar carries at
     * most one image.
     */
    private void operationImage(List<String> images) {
        if (images.size() >= 1) {
            if (mAddImageHolder == null) {
                mAddImageHolder = new InputAddImageHolder();
                mInputShadow.addView(mAddImageHolder.getRootView());
            }
            mAddImageHolder.setData(images.get(0));
        }
    }

    /**
     * Must run before the add-image button is tapped, because onClick reads mInputKeyboard's input
     * manager. Builds the keyboard controller that links the content view, emoji panel, emotion
     * view, text field and emoji button.
     */
    public void bindToContentView(View rootView, FragmentActivity activity) {
        EmojiFragment emojiFragment = EmojiFragment.newInstance();
        bindEmojiFragment(activity, emojiFragment);
        mInputKeyboard = InputKeyboard.with(activity)
                .bindToContent(rootView)
                .bindEmojiFragment(emojiFragment)
                .setEmotionView(emotionView)
                .bindToEditText(bar_edit_text)
                .bindToEmojiBtn((ImageView) findViewById(R.id.emoji_btn))
                .build();
    }

    /**
     * If the emoji panel is still visible on resume, the field is made non-focusable; show() makes
     * it focusable again.
     */
    public void onResume() {
        if (emotionView.isShown()) {
            bar_edit_text.setFocusable(false);
        }
    }

    /**
     * When true, a non-PK send or a tap on the shadow also finishes the foreground activity.
     */
    public void setActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_image:
                // If the input method is active, it is hidden first and the sheet appears 200 ms
                // later, giving the keyboard time to close. Otherwise the sheet shows at once.
                if (mInputKeyboard.mInputManager.isActive()) {
                    UIUtils.hideIME(bar_edit_text);
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSheetDialog.show();
                        }
                    }, 200);
                } else {
                    mSheetDialog.show();
                }
                break;
            case R.id.rl_input_shadow:
                // In normal mode, tapping the shadow saves the draft via hide(true). In
                // leave-message mode, hideLeaveMsg clears the text and keeps no draft.
                if (leaveComment == null){
                    hide(true);
                } else {
                    hideLeaveMsg();
                }
                if (isActivity) {
                    BaseActivity.getForegroundActivity().finish();
                }
                break;

            case R.id.bar_btn_send:
                // PK sends always go through comment() and never finish the activity here. Other
                // sends pick addLeaveMsg, commentExpand or comment from leaveComment and isExpand,
                // then finish the activity if isActivity is set.
                if (TextUtils.equals(commentType, "PK")) {
                    comment();
                } else {
                    if (leaveComment == null) {
                        if (isExpand) {
                            commentExpand();
                        } else {
                            comment();
                        }
                    } else {
                        addLeaveMsg();
                    }
                    if (isActivity) {
                        BaseActivity.getForegroundActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before any show or hide, since those toggle this view's visibility.
     */
    public void setInputContainer(View inputContainer) {
        mInputContainer = inputContainer;
    }

    /**
     * Stores the type and defers to the three-argument show, so it also turns on isExpand.
     */
    public void show(boolean isRely, String name, String id, String commentType) {
        this.commentType = commentType;
        show(isRely, name, id);
    }

    public void show(boolean isRely, String name, String id) {
        // This variant always marks later sends as expand comments; see onClick.
        isExpand = true;
        mReplyFlag = isRely;
        mId = id;
        if (TextUtils.isEmpty(mId)) {
            mId = "";
        }
        // Without a name, the hint falls back to the reply or comment label chosen by isRely.
        if (TextUtils.isEmpty(name)) {
            if (isRely) {
                name = "回复评论";
            } else {
                name = "评论";
            }
        }
        mHint = name;
        mInputContainer.setVisibility(View.VISIBLE);
        bar_edit_text.setHint(mHint);
        mShowFlag = true;
        // A saved draft for this id is restored: text through ContentEscaper, image through
        // operationImage. The entry stays in the cache until a send for this id removes it or
        // hide(true) overwrites it.
        if (mCache.containsKey(mId)) {
            JSONObject cache = mCache.get(mId);
            bar_edit_text.setText(ContentEscaper.escape(mHostActivity, bar_edit_text, cache.optString("content")));
            String image = cache.optString("image");
            if (!TextUtils.isEmpty(image)) {
                List<String> images = new ArrayList<>(1);
                images.add(image);
                operationImage(images);
            }
        }
        // The field is made focusable again, since onResume may have turned that off, before focus
        // is requested and the keyboard is shown.
        bar_edit_text.setFocusable(true);
        bar_edit_text.setFocusableInTouchMode(true);
        bar_edit_text.requestFocus();
        bar_edit_text.findFocus();
        UIUtils.showIME(bar_edit_text);
    }

    /**
     * Unlike the other show variants, this one leaves isExpand and commentType as they were, so
     * the send path depends on earlier calls. Type "information" hides the add-image button, and
     * only this variant sets mediaId.
     */
    public void show(boolean isRely, String name, String id, String type, String mediaId) {
        if ("information".equals(type)) {
            findViewById(R.id.iv_add_image).setVisibility(View.GONE);
        }
        this.mediaId = mediaId;
        mReplyFlag = isRely;
        mIsFresh = "fresh".equals(type);
        mId = id;
        if (TextUtils.isEmpty(mId)) {
            mId = "";
        }
        if (TextUtils.isEmpty(name)) {
            if (isRely) {
                name = "回复评论";
            } else {
                name = "评论";
            }
        }
        mHint = name;
        mInputContainer.setVisibility(View.VISIBLE);
        bar_edit_text.setHint(mHint);
        mShowFlag = true;
        if (mCache.containsKey(mId)) {
            JSONObject cache = mCache.get(mId);
            bar_edit_text.setText(ContentEscaper.escape(mHostActivity, bar_edit_text, cache.optString("content")));
            String image = cache.optString("image");
            if (!TextUtils.isEmpty(image)) {
                List<String> images = new ArrayList<>(1);
                images.add(image);
                operationImage(images);
            }
        }
        bar_edit_text.setFocusable(true);
        bar_edit_text.setFocusableInTouchMode(true);
        bar_edit_text.requestFocus();
        bar_edit_text.findFocus();
        UIUtils.showIME(bar_edit_text);
    }

    /**
     * Enters leave-message mode: stores the target, hides the image button and opens the keyboard.
     * It neither sets mShowFlag nor shows mInputContainer, so hide() would return early unless a
     * show() ran before; this mode closes through hideLeaveMsg instead.
     */
    public void showLeaveComment(LeaveComment leaveComment) {
        this.leaveComment = leaveComment;
        findViewById(R.id.iv_add_image).setVisibility(View.GONE);
        mHint = "回复";
        bar_edit_text.setHint(mHint);
        bar_edit_text.setFocusable(true);
        bar_edit_text.setFocusableInTouchMode(true);
        bar_edit_text.requestFocus();
        bar_edit_text.findFocus();
        UIUtils.showIME(bar_edit_text);
    }

    /**
     * Closes the bar without saving a draft and without resetting mShowFlag or leaveComment. The
     * container is hidden 200 ms after the keyboard hide request.
     */
    public void hideLeaveMsg() {
        UIUtils.hideIME(bar_edit_text);
        if (mAddImageHolder != null) {
            mAddImageHolder.remove();
        }
        bar_edit_text.setText("");
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputContainer.setVisibility(View.GONE);
            }
        }, 200);
    }
    //留言回复提交
    private void addLeaveMsg() {
        if (leaveComment == null) return;
        UIUtils.hideIME(bar_edit_text);
        if (mAddImageHolder != null) {
            mAddImageHolder.remove();
        }
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputContainer.setVisibility(View.GONE);
            }
        }, 200);
        // The text is read before the field is cleared. It is sent with the message's mediaId,
        // msgId and replyUserId, and empty text is sent as it is.
        String content = bar_edit_text.getText().toString();
        bar_edit_text.setText("");
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.addMsg(leaveComment.mediaId, content, leaveComment.msgId, leaveComment.replyUserId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // On success, a LeaveMsgCommentEvent with isAdd true is posted for the message id,
                // which is read from the field at callback time.
                LeaveMsgCommentEvent leaveMsgCommentEvent = new LeaveMsgCommentEvent();
                leaveMsgCommentEvent.msgId = leaveComment.msgId;
                leaveMsgCommentEvent.isAdd = true;
                EventBus.getDefault().post(leaveMsgCommentEvent);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Closes the comment bar. With save true, a draft is stored for the current id only if the
     * text or the image is non-empty; for example, an empty field with no image leaves the cache
     * unchanged. Then the reply flag and id are reset, text and image are cleared, and the
     * container is hidden after 200 ms.
     */
    public void hide(boolean save) {
        if (!mShowFlag) {
            return;
        }
        if (save) {
            String content = bar_edit_text.getText().toString();
            String imageUrl = mAddImageHolder != null ? mAddImageHolder.getData() : null;
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(imageUrl)) {
                JSONObject object = new JSONObject();
                try {
                    object.put("content", content);
                    object.put("image", imageUrl);
                } catch (JSONException e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.i(e.getMessage(), e);
                    }
                }
                mCache.put(mId, object);
            }
        }
        mReplyFlag = true;
        mIsFresh = true;
        mId = "";
        bar_edit_text.setText("");
        UIUtils.hideIME(bar_edit_text);
        if (mAddImageHolder != null) {
            mAddImageHolder.remove();
        }
        mShowFlag = false;
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputContainer.setVisibility(View.GONE);
            }
        }, 200);
    }

    public boolean isShow() {
        return mShowFlag;
    }

    /**
     * 发布拓展评论或回复
     */

    private void commentExpand() {
        final String content = bar_edit_text.getText().toString();
        String imageUrl = mAddImageHolder != null ? mAddImageHolder.getData() : null;
        // These values are copied before hide(false) below resets mId, mReplyFlag, the text and
        // the image. The background task uses only these copies.
        final String objectId = new String(mId);
        final boolean replyFlag = mReplyFlag;//在清除前存储，避免被清空
        final List<String> images = new ArrayList<>(1);
        if (!TextUtils.isEmpty(imageUrl)) {
            images.add(imageUrl);
        }
        // The draft for this id is dropped, and hide(false) keeps a new one from being saved, so a
        // sent comment is not restored next time.
        if (mCache.containsKey(objectId)) {
            mCache.remove(objectId);
        }
        hide(false);
        // Nothing is sent when both the text and the image are empty.
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(imageUrl)) {
            ThreadManager.getLongPool().execute(new Runnable() {
                private List<UploadFileImpl.UploadFileResult> mUploadFileResults;
                private ArrayList<Object> mUploadImages;
                String imgUrls;

                @Override
                public void run() {
                    // Without a network, a failure toast is shown and nothing is uploaded or sent;
                    // the callback is not told.
                    if (!BasisApplication.isNet()) {
                        UIUtils.showToastSafe((replyFlag ? "回复" : "评论") + "失败");
                        return;
                    }
                    if (images.size() >= 1) {
                        // The single image is passed as a JSON array of paths. start keeps the
                        // result list; end keeps only the remote paths of successful uploads and
                        // then publishes; error shows a failure toast and calls commentFail.
                        new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {

                            @Override
                            public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                                if (uploadFileResults != null) {
                                    mUploadFileResults = uploadFileResults;
                                }
                            }

                            @Override
                            public void end() {
                                mUploadImages = new ArrayList<>(mUploadFileResults.size());
                                for (UploadFileImpl.UploadFileResult fileResult : mUploadFileResults) {
                                    if (fileResult.success) {
                                        mUploadImages.add(fileResult.remotePath);
                                    }
                                }
                                publishExpandComment();
                            }

                            @Override
                            public void error(String errorCode) {
                                UIUtils.showToastSafe((replyFlag ? "回复" : "评论") + "失败");
                                if (commentCallBack != null) {
                                    commentCallBack.commentFail();
                                }
                            }
                        }).uploadFile();
                    } else {
                        publishExpandComment();
                    }
                }

                // Joins uploaded paths with commas: ["a","b"] gives "a,b", one path gives "a",
                // none gives "". An empty target id skips the network and reports success with a
                // null id. Otherwise replyFlag picks replyExpandComment or commentExpand, and
                // success is reported only for a non-null response.
                private void publishExpandComment() {
                    imgUrls = "";
                    if (!CollectionUtils.isEmpty(mUploadImages)) {
                        String result = "";
                        for (int i = 0; i < mUploadImages.size(); i++) {
                            result += mUploadImages.get(i);
                            if (i != mUploadImages.size() - 1) {
                                result += ",";
                            }
                        }
                        imgUrls = result;
                    }
                    if (TextUtils.isEmpty(objectId)) {
                        commentCallBack.commentSuccess(null, imgUrls, content);
                        return;
                    }
                    ExpandApi expandApi = ApiManager.getInstance().create(ExpandApi.class);
                    if (replyFlag) {
                        ApiManager.getInstance().makeRequest(expandApi.replyExpandComment(new CommentRequest(objectId, content, imgUrls, replyFlag)), new ApiObserver<String>() {

                            @Override
                            public void onNextDo(String s) {
                                if (commentCallBack != null && s != null) {
                                    commentCallBack.commentSuccess(s, imgUrls, content);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(mHostActivity, "回复失败", Toast.LENGTH_SHORT).show();
                                if (commentCallBack != null){
                                    commentCallBack.commentFail();
                                }
                            }
                        });
                    } else {
                        ApiManager.getInstance().makeRequest(expandApi.commentExpand(new CommentRequest(objectId, content, imgUrls, replyFlag)), new ApiObserver<String>() {
                            @Override
                            public void onNextDo(String s) {
                                if (commentCallBack != null && s != null) {
                                    commentCallBack.commentSuccess(s, imgUrls, content);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(mHostActivity, "评论失败", Toast.LENGTH_SHORT).show();
                                if (commentCallBack != null){
                                    commentCallBack.commentFail();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 发布评论，回复
     */

    private void comment() {
        // Same copying, cache removal and hide(false) as commentExpand; only the final request
        // differs.
        final String content = bar_edit_text.getText().toString();
        String imageUrl = mAddImageHolder != null ? mAddImageHolder.getData() : null;
        final String objectId = new String(mId);
        final boolean replyFlag = mReplyFlag;//在清除前存储，避免被清空
        final List<String> images = new ArrayList<>(1);
        if (!TextUtils.isEmpty(imageUrl)) {
            images.add(imageUrl);
        }
        if (mCache.containsKey(objectId)) {
            mCache.remove(objectId);
        }
        hide(false);
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(imageUrl)) {
            ThreadManager.getLongPool().execute(new Runnable() {
                private List<UploadFileImpl.UploadFileResult> mUploadFileResults;
                private ArrayList<Object> mUploadImages;
                String imgUrls;

                @Override
                public void run() {
                    if (!BasisApplication.isNet()) {
                        UIUtils.showToastSafe((replyFlag ? "回复" : "评论") + "失败");
                        return;
                    }
                    if (images.size() >= 1) {
                        new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {

                            @Override
                            public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                                if (uploadFileResults != null) {
                                    mUploadFileResults = uploadFileResults;
                                }
                            }

                            @Override
                            public void end() {
                                mUploadImages = new ArrayList<>(mUploadFileResults.size());
                                for (UploadFileImpl.UploadFileResult fileResult : mUploadFileResults) {
                                    if (fileResult.success) {
                                        mUploadImages.add(fileResult.remotePath);
                                    }
                                }
                                publishComment();
                            }

                            @Override
                            public void error(String errorCode) {
                                UIUtils.showToastSafe((replyFlag ? "回复" : "评论") + "失败");
                                if (commentCallBack != null) {
                                    commentCallBack.commentFail();
                                }
                            }
                        }).uploadFile();
                    } else {
                        publishComment();
                    }
                }

                // Joins paths as commentExpand does. With a non-empty id, the PK type goes to
                // commentPkApi and any other type goes to commentFreshApi.
                private void publishComment() {
                    imgUrls = "";
                    if (!CollectionUtils.isEmpty(mUploadImages)) {
                        String result = "";
                        for (int i = 0; i < mUploadImages.size(); i++) {
                            result += mUploadImages.get(i);
                            if (i != mUploadImages.size() - 1) {
                                result += ",";
                            }
                        }
                        imgUrls = result;
                    }
                    if (TextUtils.isEmpty(objectId)) {
                        commentCallBack.commentSuccess(null, imgUrls, content);
                        return;
                    }
                    if(TextUtils.equals(commentType,"PK")) {
                        commentPkApi(replyFlag, objectId, content, imgUrls);
                    } else {
                        commentFreshApi(replyFlag, objectId, content, imgUrls);
                    }
                }
            });
        }
    }

    /**
     * Sends a PK reply (objectId as replyCommentId) or a PK comment (objectId as bizId, with
     * sourceType PK). On success the response is converted to Comment and its id is reported,
     * falling back to objectId when the conversion yields null. On error a toast shows the text
     * from getApiErrorMsg, and commentFail is not called on this path.
     */
    public void commentPkApi(boolean replyFlag, final String objectId, final String content, final String imgUrls) {
        VoteApi voteApi = ApiManager.getInstance().create(VoteApi.class);
        Map<String, Object> params = new HashMap<>();
        if (replyFlag) {
            params.put("replyCommentId", objectId);
            params.put("content", content);
            params.put("imgUrls", imgUrls);
            ApiManager.getInstance().makeRequest(voteApi.replyComment(params), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Comment comment = ApiManager.convertObject(o, Comment.class);
                    String id = comment == null ? objectId : comment.getId();
                    if (commentCallBack != null) {
                        commentCallBack.commentSuccess(id, imgUrls, content);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show(getApiErrorMsg(e));
                }

            });
        } else {
            params.put("bizId", objectId);
            params.put("content", content);
            params.put("imgUrls", imgUrls);
            params.put("sourceType", "PK");
            ApiManager.getInstance().makeRequest(voteApi.publishComment(params), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Comment comment = ApiManager.convertObject(o, Comment.class);
                    String id = comment == null ? objectId : comment.getId();
                    if (commentCallBack != null) {
                        commentCallBack.commentSuccess(id, imgUrls, content);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show(getApiErrorMsg(e));
                }

            });
        }
    }

    /**
     * Reply and comment build CommentRequest with objectId in different slots: second for a reply,
     * first for a comment, with mediaId last. A non-null result on success reports its id and
     * posts the PublishResult on EventBus.
     */
    public void commentFreshApi(boolean replyFlag, final String objectId, final String content, final String imgUrls) {
        UserApi userApi = ApiManager.getInstance().create(UserApi.class);
        if (replyFlag) {
            ApiManager.getInstance().makeRequest(userApi.replyComment(new CommentRequest("", objectId, content, imgUrls, mediaId).getCommentMap()), new ApiObserver<PublishResult>() {

                @Override
                public void onNextDo(PublishResult publishResult) {
                    if (commentCallBack != null && publishResult != null) {
                        commentCallBack.commentSuccess(publishResult.getId(), imgUrls, content);
                        EventBus.getDefault().post(publishResult);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are matched on the message in order. A message containing
                    // "2220,publish_fresh_refused" is shown as a toast with that marker removed.
                    // One containing "1315" posts a BanWordEvent with that text removed. Exactly
                    // "2202,fresh_not_exist" shows a not-found toast on the top activity, and
                    // anything else shows a generic failure. commentFail follows in every case.
                    String error = e.getMessage();
                    if(error != null && error.contains("2220,publish_fresh_refused")){
                        String msg = e.getMessage().replace("2220,publish_fresh_refused","");
                        Toast.makeText(mHostActivity, msg, Toast.LENGTH_SHORT).show();
                    }else if(error != null && error.contains("1315")){
                        String msg = e.getMessage().replace("1315", "");
                        EventBus.getDefault().post(new BanWordEvent(msg));
                    } else if ("2202,fresh_not_exist".equals(e.getMessage())) {
                        Activity topActivity = ActivityTracker.getTopActivity();
                        if (topActivity != null){
                            ToastUtils.showAt(topActivity, "新鲜事不存在");
                        }
                    }else {
                        Activity topActivity = ActivityTracker.getTopActivity();
                        if (topActivity != null){
                            ToastUtils.showAt(topActivity, "回复失败");
                        }
                    }
                    if (commentCallBack != null){
                        commentCallBack.commentFail();
                    }
                }
            });
        } else {
            ApiManager.getInstance().makeRequest(userApi.commentFresh(new CommentRequest(objectId, "", content, imgUrls, mediaId).getCommentMap()), new ApiObserver<PublishResult>() {

                @Override
                public void onNextDo(PublishResult publishResult) {
                    if (commentCallBack != null && publishResult != null) {
                        commentCallBack.commentSuccess(publishResult.getId(), imgUrls, content);
                        EventBus.getDefault().post(publishResult);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Same error handling as the reply branch, with the comment failure text as
                    // the fallback.
                    String error = e.getMessage();
                    if(error != null && error.contains("2220,publish_fresh_refused")){
                        String msg = e.getMessage().replace("2220,publish_fresh_refused","");
                        Toast.makeText(mHostActivity, msg, Toast.LENGTH_SHORT).show();
                    }else if(error != null && error.contains("1315")){
                        String msg = e.getMessage().replace("1315", "");
                        EventBus.getDefault().post(new BanWordEvent(msg));
                    } else if ("2202,fresh_not_exist".equals(e.getMessage())) {
                        Activity topActivity = ActivityTracker.getTopActivity();
                        if (topActivity != null){
                            ToastUtils.showAt(topActivity, "新鲜事不存在");
                        }
                    }else {
                        Activity topActivity = ActivityTracker.getTopActivity();
                        if (topActivity != null){
                            ToastUtils.showAt(topActivity, "评论失败");
                        }
                    }
                    if (commentCallBack != null){
                        commentCallBack.commentFail();
                    }
                }

            });
        }
    }

    @Override
    public void refreshView() {

    }

    /**
     * Replaces any earlier callback; the holder keeps only one.
     */
    public void setCommentCallBack(CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    /**
     * Layout inflated for this holder; initAfterInflate looks up its views by id.
     */
    @Override
    public int getViewLayoutResId() {
        return R.layout.holder_input;
    }

    /**
     * Outcome of a send. commentId is null when the target id was empty and no request was made.
     * imgUrls is the comma-joined list of uploaded paths, or "".
     */
    public interface CommentCallBack {
        void commentSuccess(String commentId, String imgUrls, String content);
        void commentFail();
    }
}
