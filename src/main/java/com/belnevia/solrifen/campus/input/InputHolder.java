/*
 * Drives a comment or reply input panel: it shows the bar with a hint, restores any draft for the
 * target id, and on send either hands the text and picked image back to a Cordova callback or
 * uploads the image and posts the comment from a worker thread. setInputContainer must run before
 * show, and bindToContentView before the add-image button is tapped, since show and onClick use
 * what they set. Drafts live in a static map keyed by id that hide(true) fills and comment()
 * clears, so they outlast the holder. A picked image goes from the sheet dialog through the camera
 * or album picker and operationImage into a lazily made InputAddImageHolder; outcomes go to the
 * CallbackContext captured in show and to an optional CommentCallBack.
 */
package com.belnevia.solrifen.campus.input;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.belnevia.solrifen.campus.activity.InputDialogActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.user.classmate.EmojiFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Utils;
import unnamed.CollectionUtils;

public class InputHolder extends BaseHolder implements View.OnClickListener {
    /**
     * Drafts shared by every instance, keyed by target id, each a JSONObject with content and
     * image; hide(true) adds entries, comment() removes them, and nothing else bounds the map.
     */
    private static Map<String, JSONObject> mCache = new HashMap<>(2);
    //动态文本框相关
    private BackEditText bar_edit_text;
    private ImageView emojiBtn;
    private ImageView addImg;
    private Button bar_btn_send;
    private View mSendShadow;
    //布局相关
    private View mInputContainer;
    private RelativeLayout mInputShadow;
    private InputKeyboard mInputKeyboard;
    //图片
    private InputAddImageHolder mAddImageHolder;
    //弹框
    private IosStyleSheetDialog mSheetDialog;
    //显示控制
    private boolean mShowFlag;
    //其他内容
    private String mId;
    /**
     * True means a reply to an existing comment, false a new comment; hide resets it to true.
     */
    private boolean mReplyFlag = true;
    private String mHint;
    private CallbackContext mCallbackContext;
    private CommentCallBack commentCallBack;
    /**
     * Set by the five-argument show; when true, comment() returns the input to the callback
     * instead of posting it.
     */
    private boolean isShowCommentInput;

    @Override
    public void initAfterInflate() {
        bar_edit_text = (BackEditText) findViewById(R.id.bar_edit_text);
        // On Back the draft is cached and the panel closed; the foreground activity is finished
        // only when it is an InputDialogActivity.
        bar_edit_text.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back() {
                hide(true);
                if(BaseActivity.getForegroundActivity() instanceof InputDialogActivity){
                    BaseActivity.getForegroundActivity().finish();
                }
            }
        });
        emojiBtn = (ImageView) findViewById(R.id.emoji_btn);
        addImg = (ImageView) findViewById(R.id.iv_add_image);
        bar_btn_send = (Button) findViewById(R.id.bar_btn_send);
        mSendShadow = findViewById(R.id.send_shadow);

        bar_edit_text.setVisibility(View.VISIBLE);
        bar_btn_send.setVisibility(View.VISIBLE);

        // Looked up in the foreground activity rather than in this holder's view, so that
        // activity's layout must contain rl_input_shadow or the setOnClickListener call below
        // throws.
        mInputShadow = (RelativeLayout) BaseActivity.getForegroundActivity().findViewById(R.id.rl_input_shadow);
        findViewById(R.id.iv_add_image).setOnClickListener(this);
        //拦截输入区域的触摸事件
        findViewById(R.id.ll_input_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps inside the input area from passing to views
                // behind it.
                return true;
            }
        });
        mInputShadow.setOnClickListener(this);
        bar_btn_send.setOnClickListener(this);
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = bar_edit_text.getText().toString();
                // The send shadow is visible while the text is empty and hidden as soon as any
                // character is typed.
                mSendShadow.setVisibility(TextUtils.isEmpty(content) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final List<String> mMenuItems = new ArrayList<>(2);
        mMenuItems.add("拍照");
        mMenuItems.add("从相册选择");
        mSheetDialog = new IosStyleSheetDialog(mMenuItems, "上传图片", new IosStyleSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position - 1 treats dialog positions as 1-based: position 1 gives index 0,
                // the camera item, and position 2 the album item.
                String item = mMenuItems.get(position - 1);
                // The cases match the labels added above, so changing a list entry without its
                // case makes that choice do nothing.
                switch (item) {
                    case "拍照":
                        //打开相机
                        PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                final List<String> images = new ArrayList<>(1);
                                // The picker fills images, then the Runnable hands that list to
                                // operationImage.
                                PageHelper.openCamera(images, new Runnable() {
                                    @Override
                                    public void run() {
                                        operationImage(images);
                                    }
                                });
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            // A denied permission leaves the panel unchanged.
                            @Override
                            public void onPermissionDenied() {
                            }
                        }, true, "相机", new String[]{Manifest.permission_group.CAMERA});

                        break;
                    case "从相册选择":
                        //打开相册
                        PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                final List<String> images = new ArrayList<>(1);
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
                        }, true, "相册访问", new String[]{Manifest.permission_group.STORAGE});
                        break;
                }
            }
        });
    }

    /**
     * Uses only the first path and ignores an empty list; the thumbnail holder is made once and
     * added to the input shadow, and later picks replace its data, so at most one image is
     * attached.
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


    //绑定内容视图
    public void bindToContentView(View contentView) {
        // A new EmojiFragment replaces whatever frament_container holds each time this runs.
        EmojiFragment emojiFragment = EmojiFragment.newInstance();
        BaseActivity.getForegroundActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frament_container, emojiFragment).commit();
        // onClick reads this keyboard helper for the add-image button, so this must run before
        // that button is used.
        mInputKeyboard = InputKeyboard.with(BaseActivity.getForegroundActivity())
                .setEmotionView(findViewById(R.id.input_hook_view))
                .bindToContent(contentView)
                .bindEmojiFragment(emojiFragment)
                .bindToEditText((EditText) findViewById(R.id.bar_edit_text))
                .bindToEmojiBtn(emojiBtn)
                .build();
    }

    /**
     * Set through setActivity; when true, tapping the shadow or sending also finishes the
     * foreground activity.
     */
    private boolean isActivity;

    //为true时发送或取消后关闭当前Activity
    public void setActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_input_shadow:
                // Tapping outside caches the draft before closing.
                hide(true);
                if (isActivity) {
                    BaseActivity.getForegroundActivity().finish();
                }
                break;
            case R.id.iv_add_image:
                // If the keyboard is up it is hidden first and the sheet shown 200 ms later,
                // giving the keyboard time to close before the dialog opens.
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
            case R.id.bar_btn_send:
                // comment() reads the input and closes the panel at once; any upload and post then
                // use the values it copied.
                comment();
                if (isActivity) {
                    BaseActivity.getForegroundActivity().finish();
                }
                break;
        }
    }

    /**
     * Must be set before show or hide runs, as both change this view's visibility.
     */
    public void setInputContainer(View inputContainer) {
        mInputContainer = inputContainer;
    }

    //显示输入面板
    public void show(boolean replyFlag, String hint, String id, CallbackContext callbackContext) {
        mReplyFlag = replyFlag;
        mId = id;
        // An empty hint is replaced by the reply or comment default, chosen by replyFlag.
        if (TextUtils.isEmpty(hint)) {
            if (replyFlag) {
                hint = "回复评论";
            } else {
                hint = "评论";
            }
        }
        mHint = hint;
        mCallbackContext = callbackContext;
        mInputContainer.setVisibility(View.VISIBLE);
        bar_edit_text.setHint(mHint);
        mShowFlag = true;
        // A cached draft for the id refills the text and image; optString gives an empty string
        // for a missing key, so a draft with no image restores only the text.
        if (mCache.containsKey(mId)) {
            JSONObject jsonObject = mCache.get(mId);
            bar_edit_text.setText(jsonObject.optString("content"));
            String image = jsonObject.optString("image");
            if (!TextUtils.isEmpty(image)) {
                List<String> images = new ArrayList<>(1);
                images.add(image);
                operationImage(images);
            }
        }
        //editText 获焦点
        bar_edit_text.setFocusable(true);
        // The field is made focusable and focused before showIME so the keyboard opens for it.
        bar_edit_text.setFocusableInTouchMode(true);
        bar_edit_text.requestFocus();
        bar_edit_text.findFocus();
        UIUtils.showIME(bar_edit_text);
    }
    /**
     * 显示评论输入面板
     *
     * @param addImgConfig    为true时隐藏添加图片按钮
     * @param emojiConfig     为true时隐藏表情按钮
     */
    public void show(String hint, String id, boolean addImgConfig, boolean emojiConfig, CallbackContext callbackContext) {
        // Nothing in this class sets the flag back to false, so from here on comment() returns the
        // input through the callback for this holder.
        isShowCommentInput = true;
        mReplyFlag = false;
        mId = id;
        // Always a new comment here; an empty hint becomes the comment default.
        mHint = TextUtils.isEmpty(hint) ? "评论" : hint;
        mCallbackContext = callbackContext;
        mInputContainer.setVisibility(View.VISIBLE);
        bar_edit_text.setHint(mHint);
        mShowFlag = true;

        // Each flag hides its button when true and shows it when false, so these calls also undo
        // an earlier show's settings.
        if(addImgConfig){
            addImg.setVisibility(View.GONE);
        } else {
            addImg.setVisibility(View.VISIBLE);
        }

        if(emojiConfig){
            emojiBtn.setVisibility(View.GONE);
        } else {
            emojiBtn.setVisibility(View.VISIBLE);
        }

        // Same draft restore as the other show.
        if (mCache.containsKey(mId)) {
            JSONObject jsonObject = mCache.get(mId);
            bar_edit_text.setText(jsonObject.optString("content"));
            String image = jsonObject.optString("image");
            if (!TextUtils.isEmpty(image)) {
                List<String> images = new ArrayList<>(1);
                images.add(image);
                operationImage(images);
            }
        }
        //editText 获焦点
        bar_edit_text.setFocusable(true);
        bar_edit_text.setFocusableInTouchMode(true);
        bar_edit_text.requestFocus();
        bar_edit_text.findFocus();
        UIUtils.showIME(bar_edit_text);
    }

    public void hide(boolean cache) {
        // Does nothing unless show ran since the last hide, so repeated closes only act once.
        if (!mShowFlag)
            return;

        // With cache true, a non-empty text or image is saved under mId; if both are empty, any
        // entry already cached for mId stays as it was.
        if (cache) {
            String content = bar_edit_text.getText().toString();
            String image = null;
            if (mAddImageHolder != null) {
                image = mAddImageHolder.getData();
            }
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(image)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("content", content);
                    // org.json drops a key whose value is null, so a draft without an image is
                    // stored with no image key at all.
                    jsonObject.put("image", image);
                } catch (JSONException e) {
                    if (LogUtil.DEBUG_MODE)
                        LogUtil.i(e.getMessage(), e);
                }
                mCache.put(mId, jsonObject);
            }
        }
        // Resets the target so a later show starts fresh; clearing the text also fires the
        // watcher, showing the send shadow again.
        mReplyFlag = true;
        mId = "";
        mCallbackContext = null;
        bar_edit_text.setText("");
        UIUtils.hideIME(bar_edit_text);
        if (mAddImageHolder != null) {
            // Clears the image so the next opening starts without it unless a draft restores it.
            mAddImageHolder.remove();
        }
        // Cleared at once, so isShow returns false during the 200 ms before the container is
        // hidden.
        mShowFlag = false;
        //延迟消失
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

    public void comment() {
        String content = bar_edit_text.getText().toString();
        String image = null;
        if (mAddImageHolder != null) {
            image = mAddImageHolder.getData();
        }
        // Every value is copied before hide(false), which clears mId, the callback, the text and
        // the image.
        final String id = new String(mId);
        final boolean replyFlag = mReplyFlag;
        final List<String> images = new ArrayList<>(1);
        final CallbackContext callbackContext = mCallbackContext;
        if (!TextUtils.isEmpty(image)) {
            images.add(image);
        }
        //删除缓存
        if (mCache.containsKey(id)) {
            // The draft is dropped and hide gets false, so sent input is not saved as a draft
            // again.
            mCache.remove(id);
        }
        hide(false);
        // With neither text nor image the panel just closes and nothing is sent.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(image)) {
            return;
        }

        // In callback mode the input goes back as {text, img:{base64, localPath}} and nothing is
        // uploaded or posted here.
        if(isShowCommentInput){
            JSONObject obj = new JSONObject();
            try{
                obj.put("text", content);
                JSONObject imgObj = new JSONObject();
                imgObj.put("base64", Base64Utils.encode(image));
                imgObj.put("localPath", image);
                obj.put("img", imgObj);
            }catch (JSONException e){
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
            PluginResult result = new PluginResult(PluginResult.Status.OK, obj);
            // Keeping the callback lets the same Cordova callback receive later results.
            result.setKeepCallback(true);
            if(callbackContext != null){
                callbackContext.sendPluginResult(result);
            }

            // 提交成功
            if (commentCallBack != null) {
                // Runs on the thread that called comment(), unlike the posting path below.
                commentCallBack.commentSuccess();
            }

            return;
        }

        //开启线程
        ThreadManager.getLongPool().execute(new Runnable() {
            // Remote paths of the images that uploaded; stays null when no image was picked.
            private ArrayList<Object> mUploadImages;
            private List<UploadFileImpl.UploadFileResult> mUploadFileResults;

            @Override
            public void run() {
                // Without a network only the failure toast is shown; neither the Cordova callback
                // nor commentCallBack is told.
                if (!BasisApplication.isNet()) {
                    UIUtils.showToastSafe((replyFlag ? "回复" : "评论") + "失败");
                    return;
                }
                if (images.size() >= 1) {
                    // The image list goes in as a JSON array string, for example
                    // ["/sdcard/a.jpg"].
                    UploadFileImpl uploadFileImpl = new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> results) {
                            // start supplies the result list that end later walks.
                            if (results != null) {
                                mUploadFileResults = results;
                            }
                        }

                        @Override
                        public void end() {
                            // Only successful uploads are kept; failed ones are dropped without
                            // notice. When the upload cannot start, error() reports the failure
                            // instead and no comment is posted.
                            mUploadImages = new ArrayList<>(mUploadFileResults.size());
                            for (UploadFileImpl.UploadFileResult r : mUploadFileResults) {
                                if (r.success) {
                                    mUploadImages.add(r.remotePath);
                                }
                            }
                            publishComment();
                        }

                        @Override
                        public void error(String message) {
                            // An upload error reports failure to the toast, the Cordova callback
                            // and commentCallBack, and nothing is posted.
                            UIUtils.showToastSafe((replyFlag ? "回复" : "评论") + "失败");
                            if (callbackContext != null) {
                                callbackContext.error(message);
                            }
                            if (commentCallBack != null) {
                                commentCallBack.commentFail();
                            }
                        }
                    });
                    uploadFileImpl.uploadFile();
                } else {
                    // With no image, posting runs directly on the pool thread.
                    publishComment();
                }
            }

            private void publishComment() {
                // Remote paths are joined with commas, e.g. ["a","b"] gives "a,b"; with no uploads
                // imgUrls stays "".
                String imgUrls = "";
                if (!CollectionUtils.isEmpty(mUploadImages)) {
                    for (int i = 0; i < mUploadImages.size(); i++) {
                        imgUrls = imgUrls + mUploadImages.get(i);
                        if (i != mUploadImages.size() - 1)
                            imgUrls = imgUrls + ",";
                    }
                }
                CpdailyProtocol cpdailyProtocol = new CpdailyProtocol();
                String commentId = null;
                // replyFlag picks replyComment for a reply to the id or freshComment for a new
                // comment on it.
                if (replyFlag) {
                    commentId = cpdailyProtocol.replyComment(id, content, imgUrls);
                } else {
                    commentId = cpdailyProtocol.freshComment(id, content, imgUrls);
                }
                // An empty returned id counts as failure, and neither the Cordova callback nor
                // commentCallBack is notified.
                if (!TextUtils.isEmpty(commentId)) {
                    JSONObject json = new JSONObject();
                    PluginResult result = new PluginResult(PluginResult.Status.OK, json);
                    try {
                        json.put("id", commentId);
                        json.put("content", content);
                        json.put("imgUrls", imgUrls);
                    } catch (JSONException e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.i(e.getMessage(), e);
                        }
                    }
                    if (callbackContext != null) {
                        callbackContext.sendPluginResult(result);
                    }

                    // 提交成功
                    if (commentCallBack != null) {
                        // Runs off the main thread, on the pool thread or wherever the upload
                        // listener calls end, so UI work in it has to be posted.
                        commentCallBack.commentSuccess();
                    }
                }
            }
        });
    }

    /**
     * Optional; when unset, outcomes reach only the CallbackContext.
     */
    public void setCommentCallBack(CommentCallBack commentSuccess) {
        this.commentCallBack = commentSuccess;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public int getViewLayoutResId() {
        return R.layout.holder_input;
    }

    /**
     * commentSuccess fires after a callback-mode submit or a post that returned an id; commentFail
     * fires only from the upload error path.
     */
    public interface CommentCallBack {
        void commentSuccess();

        /**
         * Called when the image upload fails.
         */
        void commentFail();
    }
}
