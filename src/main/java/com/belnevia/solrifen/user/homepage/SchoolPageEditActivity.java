/*
 * Lets the user edit a page's short description, capped at 100 characters, and one picture, then
 * save both. Intent extras seed the original text, original image and a media id, and currentImg
 * tracks the picture now on screen. Camera and album picks go through ImageFileUtils.processImage,
 * and a UCrop result replaces currentImg. Saving branches on the media id: without one, images are
 * resolved through CpdailyProtocol and the profile is updated; with one, the picture is uploaded
 * and the media record is updated. Each path, on success, closes the progress dialog, posts
 * SaveUserInfoEvent and finishes; back navigation with unsaved changes asks for confirmation
 * first.
 */
package com.belnevia.solrifen.user.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.string.StringUtil;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.model.MediaEdit;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;
import com.belnevia.solrifen.user.listener.OnEditPageInfo;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ImageFileUtils;
import unnamed.ImageHelper;
import unnamed.MessageDialog;
import unnamed.ToastUtils;

public class SchoolPageEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the starting image; the media id is read under the literal key
     * "media_id" instead of a constant.
     */
    public static final String IMG = "img";
    public static final String BRIEF = "brief";
    private ImageView leftBack;
    private TextView title;
    private TextView rightIcon;
    private RelativeLayout relativeSchoolImg;
    private ImageView schoolImg;
    private EditText briefContent;
    /**
     * Image passed in by the caller, kept unchanged so isOperation can compare it with currentImg.
     */
    private String img;
    /**
     * Starting description, trimmed to 100 characters in executePageLogic and used by isOperation
     * as the baseline for unsaved text.
     */
    private String brief;
    /**
     * Selects the save path: empty means a profile save through saveEditInfo, otherwise a media
     * update through uploadImg.
     */
    private String mediaId;
    private TextView briefNum;
    private ViewGroup rootLayout;
    private MessageDialog alertDialog;
    private RelativeLayout cameraMark;
    private ActionSheetDialog chooseSheetDialog;
    private ActionSheetDialog cameraSheetDialog;
    /**
     * Image now shown: starts as img and becomes a local file path after a crop result; both save
     * paths send it.
     */
    private String currentImg;
    /**
     * Temporary file the camera writes into, created in openCamera and checked in onActivityResult
     * when the camera returns.
     */
    private File cameraFile;
    /**
     * Built on the UI thread in uploadImg, filled with the uploaded image path on the upload
     * thread, then sent by updateData.
     */
    private MediaEdit mediaEdit;

    @Override
    public BaseFragment createFragment(int position, boolean isLazy) {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_school_page_edit;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        leftBack = (ImageView) findViewById(R.id.left_icon);
        leftBack.setOnClickListener(this);
        title = (TextView) findViewById(R.id.common_title);
        title.setText("编辑");
        rightIcon = (TextView) findViewById(R.id.right_icon);
        rightIcon.setOnClickListener(this);
        // Removes the header's default drawables so the right header control shows only the save
        // text.
        rightIcon.setCompoundDrawables(null, null, null, null);
        rightIcon.setText("保存");
        cameraMark = (RelativeLayout) findViewById(R.id.camera_mark);
        cameraMark.setOnClickListener(this);
        relativeSchoolImg = (RelativeLayout) findViewById(R.id.relative_school_img);
        schoolImg = (ImageView) findViewById(R.id.school_img);
        schoolImg.setOnClickListener(this);
        briefContent = (EditText) findViewById(R.id.brief_content);
        briefContent.setOnClickListener(this);
        briefNum = (TextView) findViewById(R.id.brief_num);

    }

    /**
     * Sets currentImg equal to img, so isOperation reports no image change until the user picks a
     * new picture.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            img = intent.getStringExtra(IMG);
            brief = intent.getStringExtra(BRIEF);
            mediaId = intent.getStringExtra("media_id");
            currentImg = img;
        }
    }

    /**
     * getIntentData must run first, because the text and image state below come from the extras. A
     * 130-character brief is cut to its first 100 and the counter shows 100/100; an empty or
     * missing brief shows 0/100.
     */
    @Override
    public void executePageLogic() {
        getIntentData();
        if (!TextUtils.isEmpty(brief)) {
            if (brief.length() > 100) {
                brief = brief.substring(0, 100);
            }
            briefContent.setText(brief);
            briefNum.setText(Html.fromHtml("<font color=#52C7CA>" + brief.length() + "</font>/100"));
        } else {
            briefNum.setText(Html.fromHtml("<font color=#52C7CA>0</font>/100"));
        }
        if (TextUtils.isEmpty(img)) {
            cameraMark.setVisibility(View.VISIBLE);
            relativeSchoolImg.setVisibility(View.GONE);
            schoolImg.setVisibility(View.GONE);
        } else {
            cameraMark.setVisibility(View.GONE);
            relativeSchoolImg.setVisibility(View.VISIBLE);
            schoolImg.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(img, schoolImg);
        }
        // Added after setText, so the starting count comes from the explicit setText calls above
        // and each later edit refreshes the counter from the editable's length.
        briefContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                briefNum.setText(Html.fromHtml("<font color=#52C7CA>" + editable.length() + "</font>/100"));

            }

        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.brief_content:
                briefContent.setCursorVisible(true);
                break;
            case R.id.left_icon:
                // Unsaved changes trigger the confirmation dialog; otherwise the screen closes
                // straight away.
                if (isOperation()) {
                    editAlertDialog();
                } else {
                    finish();
                }
                break;
            case R.id.right_icon:
                if (TextUtils.isEmpty(mediaId)) {
                    saveEditInfo();
                } else {
                    uploadImg();
                }
                break;
            case R.id.school_img:
                // The sheet is built once, so whether it offers the full-size view depends on
                // currentImg at the first tap, not on later picks.
                if (chooseSheetDialog == null) {
                    initChooseSheetDialog();
                }
                chooseSheetDialog.showDialog();
                break;
            case R.id.camera_mark:
                if (cameraSheetDialog == null) {
                    initCameraSheetDialog();
                }
                cameraSheetDialog.showDialog();
                break;
        }
    }

    /**
     * Needs mediaEdit to be filled by uploadImg first. On success it closes the progress dialog,
     * notifies listeners through EventBus and finishes; on error it shows a toast and keeps the
     * screen open for another try.
     */
    private void updateData() {
        MediaApi api = ApiManager.getInstance().create(MediaApi.class);
        ApiManager.getInstance().makeRequest(api.updateMedia(mediaEdit), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                MessageManager.closeProgressDialog();
                EventBus.getDefault().post(new SaveUserInfoEvent());
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                MessageManager.closeProgressDialog();
                ToastUtils.showToast("保存失败");
            }
        });
    }

    /**
     * Collects the description (empty string when blank) and the media id. With no current image
     * it skips the upload and calls updateData at once; otherwise it uploads on the long-running
     * thread pool.
     */
    private void uploadImg() {
        mediaEdit = new MediaEdit();
        String signature = TextUtils.isEmpty(briefContent.getText()) ? "" : briefContent.getText().toString();
        mediaEdit.desc = signature;
        mediaEdit.mediaId = mediaId;
        final List<String> imgList = new ArrayList<String>();
        if (!TextUtils.isEmpty(currentImg)) {
            imgList.add(currentImg);
        }
        MessageManager.showProgressDialog();
        if (CollectionUtils.isEmpty(imgList)) {
            updateData();
        } else {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The one-element path list is passed as a JSON array string; start records
                    // the per-file results that end later reads.
                    new UploadFileImpl(JSON.toJSONString(imgList), null, null, new AliYunOSSUploadSimpleListener() {

                        private List<UploadFileImpl.UploadFileResult> mUploadFileResults;

                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                            if (uploadFileResults != null) {
                                mUploadFileResults = uploadFileResults;
                            }
                        }

                        @Override
                        public void end() {

                            // Each successful result overwrites mediaEdit.img, so with several
                            // results the last success wins; with none, img stays as MediaEdit was
                            // created and the update still runs.
                            for (UploadFileImpl.UploadFileResult result : mUploadFileResults) {
                                if (result.success) {
                                    mediaEdit.img = result.remotePath;
                                }
                            }
                            updateData();
                        }

                        @Override
                        public void error(String errorMessage) {
                            MessageManager.closeProgressDialog();
                        }
                    }).uploadFile();
                }
            });
        }
    }

    /**
     * edit home page info
     */
    private void saveEditInfo() {
        // The description is taken on the UI thread before the background work starts and is
        // captured by the callback below for the profile request.
        String signature = TextUtils.isEmpty(briefContent.getText()) ? "" : briefContent.getText().toString();
        final List<String> imgList = new ArrayList<String>();
        if (!TextUtils.isEmpty(currentImg)) {
            imgList.add(currentImg);
        }
        MessageManager.showProgressDialog("正在保存");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                new CpdailyProtocol().editHomePageInfo(imgList, new OnEditPageInfo() {
                    @Override
                    public void getImgUrlMap(LinkedHashMap<String, String> imgMap) {
                        List<String> urlList = new ArrayList<String>();
                        String tenantId = SystemManager.getInstance().getTenantId();
                        for (String url : imgMap.values()) {
                            if (url.startsWith("http") || url.startsWith("/" + tenantId + "/image/")) {
                                urlList.add(url);
                            }
                        }
                        String imgUrl;
                        if (!CollectionUtils.isEmpty(urlList) && urlList.size() > 0) {
                            imgUrl = urlList.get(0);
                        } else {
                            imgUrl = "";
                        }
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("imgUrl", imgUrl);
                        params.put("signature", signature);
                        // Sends imgUrl and signature together as the profile update; an error
                        // shows the message that getApiErrorMsg pulls from the throwable.
                        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.updateMyProfile(params), new ApiObserver<Object>() {

                            @Override
                            public void onNextDo(Object o) {
                                MessageManager.closeProgressDialog();
                                EventBus.getDefault().post(new SaveUserInfoEvent());
                                finish();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                MessageManager.closeProgressDialog();
                                ToastUtils.showToast(getApiErrorMsg(t));
                            }
                        });
                    }
                });
            }
        });
    }

    private void showBubble() {
        ToastUtils.showTip(rootLayout, "出了点问题");
    }

    /**
     * Reports unsaved edits. The text counts as changed when it differs from the baseline, with a
     * null baseline read as "". The image counts as changed when either side is non-empty and they
     * differ: img null with currentImg "/a.jpg" is a change, while both empty is not.
     */
    private boolean isOperation() {
        String signature = TextUtils.isEmpty(briefContent.getText()) ? "" : briefContent.getText().toString();
        if (!(brief == null ? "" : brief).equals(signature)) {
            return true;
        } else {
            if ((StringUtil.isNotEmpty(img) && !img.equals(currentImg)) || (StringUtil.isNotEmpty(currentImg) && !currentImg.equals(img))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Built once and reused. Only the left button finishes the activity, and the dialog is set to
     * non-cancelable so the user has to pick a button.
     */
    private void editAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new MessageDialog(this);
            alertDialog.setup();
            alertDialog.setTitle("退出此次编辑？");
            alertDialog.setMessage("退出编辑的内容不会被保存");
            alertDialog.setLeftButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertDialog.setRightButton("继续编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
    }

    /**
     * On grant, a fresh temporary file is stored in cameraFile before the camera starts, so
     * onActivityResult can find the photo; denial does nothing.
     */
    private void openCamera() {
        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                cameraFile = ImageFileUtils.createTmpFile();
                ImageFileUtils.startCamera(SchoolPageEditActivity.this, cameraFile);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {

            }
        }, true, "相机", new String[]{"android.permission-group.CAMERA"});
    }

    /**
     * Shown from the picture tap. The full-size item is added only when an image exists, and it
     * opens the viewer on the single current image at index 0.
     */
    private void initChooseSheetDialog() {
        chooseSheetDialog = new ActionSheetDialog(this).builder();
        chooseSheetDialog.setTitle("设置头像");
        //查看大图
        if (!TextUtils.isEmpty(currentImg)) {
            chooseSheetDialog.addSheetItem("查看大图",
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick(int which) {
                            List<String> imgs = new ArrayList<String>();
                            imgs.add(currentImg);
                            PhotoActivity.openPhotoAlbum(SchoolPageEditActivity.this, imgs, null, 0);
                        }

                    });
        }
        //拍照
        chooseSheetDialog.addSheetItem("拍照",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openCamera();
                    }
                });
        //从相册选择
        chooseSheetDialog.addSheetItem("从相册选择",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ImageFileUtils.openAlbum(SchoolPageEditActivity.this);
                    }
                });
        chooseSheetDialog.setSheetItems();
    }

    /**
     * Shown from the camera placeholder, which is visible when there is no image, and offers the
     * same camera and album actions as the picture sheet.
     */
    private void initCameraSheetDialog() {
        cameraSheetDialog = new ActionSheetDialog(this).builder();
        cameraSheetDialog.setTitle("设置头像");
        //查看大图
        if (!TextUtils.isEmpty(currentImg)) {
            chooseSheetDialog.addSheetItem("查看大图",
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick(int which) {
                            List<String> imgs = new ArrayList<String>();
                            imgs.add(currentImg);
                            PhotoActivity.openPhotoAlbum(SchoolPageEditActivity.this, imgs, null, 0);
                        }

                    });
        }
        //拍照
        cameraSheetDialog.addSheetItem("拍照",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openCamera();
                    }
                });
        //从相册选择
        cameraSheetDialog.addSheetItem("从相册选择",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ImageFileUtils.openAlbum(SchoolPageEditActivity.this);
                    }
                });
        cameraSheetDialog.setSheetItems();
    }

    /**
     * 对图片进行设置
     *
     * @param imageUri
     */
    private void operationImage(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        currentImg = ImageFileUtils.getRealFilePath(this, imageUri);
        ImageHelper.loadImage(currentImg, schoolImg);
        schoolImg.setVisibility(View.VISIBLE);
        relativeSchoolImg.setVisibility(View.VISIBLE);
        cameraMark.setVisibility(View.GONE);
    }

    /**
     * 获取到图片的路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == ImageFileUtils.REQUEST_CAMERA) {

            if (cameraFile != null && cameraFile.exists()) {
                ImageFileUtils.processImage(this, cameraFile.getAbsolutePath());
            }

        } else if (resultCode == Activity.RESULT_OK
                && requestCode == ImageFileUtils.REQUEST_ALBUM) {

            List<String> paths = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(paths)) {
                ImageFileUtils.processImage(this, paths.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            operationImage(UCrop.getOutput(data));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's box from getLocationInWindow plus its size, using
     * strict inequalities. With left 20 and width 300, x = 100 is inside and x = 20 counts as
     * outside. A null or non-EditText view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isOperation()) {
            editAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
