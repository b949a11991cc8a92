/*
 * Lets the user create or edit a profile made of a nickname, an introduction, an avatar and a
 * background image, then saves it through the presenter. On view creation it reads the send id
 * argument, builds the two image action sheets, asks the presenter for the current profile and
 * sets up the text limits. showUserInfo either fills the form from an existing profile, switching
 * to update mode, or prefills it from the logged-in user. Captured or picked images pass through a
 * crop step, and the isAvatar and isBackImg flags decide which slot receives the cropped file.
 * Saving validates the form, uploads the new avatar and then the new background on a worker pool,
 * and finally calls update or add; the presenter callbacks close the progress dialog and navigate.
 */
package com.belnevia.solrifen.plus.ui.expand.modifydata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandModifyEvent;
import com.belnevia.solrifen.plus.model.FinishPreActivityEvent;
import com.belnevia.solrifen.plus.model.FissionUser;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.NestLinearLayout;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.ExpandModifyDataPresenter;
import unnamed.UrlRouter;
import unnamed.ImageFileUtils;
import unnamed.ImageHelper;

/**
 * @Description : 扩列自定义用户信息Fragment
 */
public class ExpandModifyDataFragment extends MvpFragment implements View.OnClickListener, ExpandModifyDataContract.View{

    /**
     * Argument key under which newInstance stores the send id. A non-empty value makes
     * showAddUserInfo accept an invitation after a new profile is saved instead of going straight
     * home.
     */
    public static final String SEND_ID = "send_id";
    @BindView(R.id.expand_bacground_img)
    ImageView expandBacgroundImg;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.expand_avatar)
    CircleImageView expandAvatar;
    @BindView(R.id.expand_user_name)
    EditText expandUserName;
    @BindView(R.id.expand_user_signature)
    EditText expandUserSignature;
    @BindView(R.id.input_num)
    TextView inputNum;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.relative_sure)
    LinearLayout relativeSure;
    @BindView(R.id.info_txt)
    TextView infoTxt;
    @BindView(R.id.nest_linear_layout)
    NestLinearLayout nestLinearLayout;
    @BindView(R.id.nest_scroll_view)
    ScrollView nestScrollView;
    @BindView(R.id.click_upload_txt)
    TextView clickUploadTxt;
    ExpandModifyDataPresenter presenter;
    ActionSheetDialog headSheetDialog;
    ActionSheetDialog backgroundSheetDialog;

    /**
     * Absolute path of the cropped avatar file. It stays null until a crop completes, and only a
     * non-empty value starts an avatar upload.
     */
    String localAvatar;
    /**
     * Absolute path of the cropped background file. A non-empty value also lets a save pass the
     * background check when the profile has no backgroundUrl yet.
     */
    String localBack;
    String sendId;
    /**
     * Profile that gets saved. It is set by showUserInfo or created in uploadAvatar, filled with
     * the form values and the upload results, and read by the upload callbacks, which may run off
     * the UI thread.
     */
    FissionUser user;
    /**
     * Selects the slot the next crop result fills. Each sheet item sets one flag true and the
     * other false before opening the camera or album, and both start false.
     */
    boolean isAvatar;
    boolean isBackImg;
    /**
     * File the camera writes into. onActivityResult crops it only if it still exists.
     */
    File cameraFile;
    /**
     * Set once showUserInfo receives an existing profile. uploadFinal then calls updateUserInfo
     * instead of addUser.
     */
    boolean isUpdate;

    /**
     * Keeps the send id in the fragment arguments, so it is still there when the fragment is
     * recreated.
     */
    public static ExpandModifyDataFragment newInstance(String sendId){
        ExpandModifyDataFragment expandTutorDetailActivity = new ExpandModifyDataFragment();
        Bundle b = new Bundle();
        b.putString(SEND_ID, sendId);
        expandTutorDetailActivity.setArguments(b);
        return expandTutorDetailActivity;
    }

    @Override
    public void inject() {
        // Puts one presenter instance in both the base class field and the typed field, so the
        // base handling and the calls in this class share it.
        mBasePresenter = presenter = new ExpandModifyDataPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_modify_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, sendId stays null and a newly saved profile goes straight to the home
        // page.
        if (getArguments() != null) {
            sendId = getArguments().getString(SEND_ID);
        }
        initListener();
        initBackImgDialog();
        initHeadIconDialog();
        // initView runs after this request and sets the default introduction, so a profile
        // delivered before initView runs would have its introduction replaced.
        presenter.getUserInfo();
        initView();
    }


    private void initView() {
        nestLinearLayout.setParentScrollview(nestScrollView);
        nestLinearLayout.setEditeText(expandUserSignature);

        // Caps the nickname at 15 characters through the shared limit watcher.
        expandUserName.addTextChangedListener(new MvpFragment.TextLimitWatcher(expandUserName, 15, "昵称最多%d个字哦~"));
        expandUserSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer text is cut to its first 160 characters and the cursor is moved to the
                // end. setText runs this watcher again on the cut text, which then passes, so
                // pasting 170 characters warns once and leaves 160.
                if (s.toString().length() > 160){
                    alertWarn(String.format(Locale.CHINA, "介绍最多%d个字哦~", 160));
                    expandUserSignature.setText(s.toString().substring(0, 160));
                    expandUserSignature.setSelection(160);
                }
                // The counter is clamped too, because this pass can still read the longer text.
                // For example, 170 characters shows 160.
                int length = s.toString().length();
                if (length > 160){
                    length = 160;
                }
                inputNum.setText((length) + "");
            }
        });
        // Default introduction; setting it runs the watcher, so the counter starts filled in.
        expandUserSignature.setText("初次见面，互相扩个列吧~");
    }

    private void initListener() {
        expandBacgroundImg.setOnClickListener(this);
        expandAvatar.setOnClickListener(this);
        sure.setOnClickListener(this);
        infoTxt.setOnClickListener(this);
        clickUploadTxt.setOnClickListener(this);
    }

    /**
     * Avatar sheet: take a photo once the camera permission is granted, or pick an image from the
     * album, and both mark the avatar slot.
     */
    private void initHeadIconDialog() {
        headSheetDialog = new ActionSheetDialog(mActivity)
                .builder();
        headSheetDialog.setTitle("设置头像");
        if (!TextUtils.isEmpty("")){
            headSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            List<String> photos = new ArrayList<>();
                            photos.add("");
                            PhotoActivity.openPhotoAlbum(mActivity, photos, null, 0);
                        }
                    });
        }
        headSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The flags and cameraFile change only after the permission is granted; a
                        // denied request does nothing and keeps the previous choice.
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                isAvatar = true;
                                isBackImg = false;
                                // A new temporary file for each capture, which onActivityResult
                                // reads when the camera returns.
                                cameraFile = ImageFileUtils.createTmpFile();
                                ImageFileUtils.openCamera(mActivity, cameraFile);
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {

                            }
                        }, true, "相机", new String[]{"android.permission-group.CAMERA"});
                    }
                });
        headSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        isAvatar = true;
                        isBackImg = false;
                        ImageFileUtils.openAlbum(mActivity);
                    }
                });
        headSheetDialog.setSheetItems();
    }

    /**
     * Background sheet, built the same way as the avatar sheet but marking the background slot.
     */
    private void initBackImgDialog() {
        backgroundSheetDialog = new ActionSheetDialog(mActivity)
                .builder();
        backgroundSheetDialog.setTitle("设置背景");
        if (!TextUtils.isEmpty("")){
            backgroundSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            List<String> photos = new ArrayList<>();
                            photos.add("");
                            PhotoActivity.openPhotoAlbum(mActivity, photos, null, 0);
                        }
                    });
        }
        backgroundSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                isBackImg = true;
                                isAvatar = false;
                                cameraFile = ImageFileUtils.createTmpFile();
                                ImageFileUtils.openCamera(mActivity, cameraFile);
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {

                            }
                        }, true, "相机", new String[]{"android.permission-group.CAMERA"});
                    }
                });
        backgroundSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        isBackImg = true;
                        isAvatar = false;
                        ImageFileUtils.openAlbum(mActivity);
                    }
                });
        backgroundSheetDialog.setSheetItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000: camera capture, 9999: album selection
        if (resultCode == Activity.RESULT_OK && requestCode == 10000){
            if (cameraFile != null && cameraFile.exists()){
                ImageFileUtils.startCrop(mActivity, cameraFile.getAbsolutePath());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 9999){
            // Only the first selected path is cropped; a null or empty list does nothing.
            List<String> imagePathList = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(imagePathList)){
                ImageFileUtils.startCrop(mActivity, imagePathList.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP){
            Uri resultUri = UCrop.getOutput(data);
            // A null crop output is handled by operationImage returning early.
            operationImage(resultUri);
        }
    }

    private void operationImage(Uri uri) {
        if (uri == null) return;
        // Two separate checks; because the sheets always set one flag true and the other false, at
        // most one of them runs. A result that arrives before any sheet item was used changes
        // nothing.
        if (isAvatar){
            localAvatar = ImageFileUtils.getRealFilePath(mActivity, uri);
            ImageHelper.loadImage(localAvatar, expandAvatar, "");
        }
        if (isBackImg){
            localBack = ImageFileUtils.getRealFilePath(mActivity, uri);
            ImageHelper.loadImageWithPlaceholder(localBack, expandBacgroundImg, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //自定义信息
            case R.id.sure:
                uploadAvatar();
                break;
            // The background image and both text views all open the background sheet.
            case R.id.expand_bacground_img:
            case R.id.info_txt:
            case R.id.click_upload_txt:
                if (backgroundSheetDialog != null){
                    backgroundSheetDialog.showDialog();
                }
                break;
            case R.id.expand_avatar:
                if (headSheetDialog != null){
                    headSheetDialog.showDialog();
                }
                break;
        }
    }

    /**
     * Validates the form, then runs the chain avatar upload, background upload, uploadFinal, where
     * each step starts the next.
     */
    private void uploadAvatar() {
        if (user == null){
            user = new FissionUser();
        }
        String alias = expandUserName.getText().toString();
        // The nickname is checked after removing spaces and newlines. For example, "  \n" becomes
        // empty and is rejected, while a tab alone passes.
        String introduction = alias.replace(" ", "").replace("\n", "");
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(introduction)) {
            alertWarn("昵称不可为空");
            return;
        }
        String intro = expandUserSignature.getText().toString();
        if (TextUtils.isEmpty(intro.replaceAll(" ", "").replace("\n", ""))){
            alertWarn("介绍不可为空");
            return;
        }
        // The form values are written to user before the background check, so they stay on the
        // object even when that check fails.
        user.alias = alias;
        user.introduction = intro;
        // A background is required, either already on the profile or picked locally; the avatar is
        // optional.
        if (TextUtils.isEmpty(user.backgroundUrl) && TextUtils.isEmpty(localBack)) {
            alertWarn("背景图不可为空");
            return;
        }

        // Closed by showAddUserInfo, showUpdateUserInfo or the upload error callbacks.
        MessageManager.showProgressDialog("正在保存");

        final List<String> images = new ArrayList<>();
        // With no new avatar, the chain skips straight to the background step on the calling
        // thread, and user.avatar keeps its existing value.
        if (TextUtils.isEmpty(localAvatar)){
            uploadBackImg();
        } else {
            images.add(localAvatar);
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The paths go in as a JSON array string, for example ["/path/a.jpg"].
                    new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        private List<UploadFileImpl.UploadFileResult> mUploadFileResults;

                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> results) {
                            // start records the per-file results, and end copies the remote path
                            // of each successful entry into user.avatar. With one file, a failed
                            // upload leaves the old avatar.
                            if(results != null){
                                mUploadFileResults = results;
                            }
                        }

                        @Override
                        public void end() {
                            for (UploadFileImpl.UploadFileResult uploadFileResult : mUploadFileResults) {
                                if(uploadFileResult.success){
                                    user.avatar = uploadFileResult.remotePath;
                                }
                            }
                            uploadBackImg();
                        }

                        @Override
                        public void error(String localPath) {
                            // An error ends the chain: the background is not uploaded and nothing
                            // is saved.
                            MessageManager.closeProgressDialog();
                            showSaveFailed();
                        }
                    }).uploadFile();
                }
            });
        }
    }

    /**
     * Second step of the chain, with the same upload pattern writing user.backgroundUrl. Without a
     * local background it goes straight to uploadFinal.
     */
    private void uploadBackImg() {
        final List<String> images = new ArrayList<>();
        if (TextUtils.isEmpty(localBack)) {
            uploadFinal();
        } else {
            images.add(localBack);
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        private List<UploadFileImpl.UploadFileResult> mUploadFileResults;

                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> results) {
                            if (results != null) {
                                mUploadFileResults = results;
                            }
                        }

                        @Override
                        public void end() {
                            for (UploadFileImpl.UploadFileResult uploadFileResult : mUploadFileResults) {
                                if (uploadFileResult.success) {
                                    user.backgroundUrl = uploadFileResult.remotePath;
                                }
                            }
                            uploadFinal();
                        }

                        @Override
                        public void error(String localPath) {
                            MessageManager.closeProgressDialog();
                            showSaveFailed();
                        }
                    }).uploadFile();
                }
            });
        }
    }

    private void showSaveFailed() {
        // Runs the warning on the UI thread, because it is called from upload callbacks that may
        // run on a worker.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertWarn("保存失败");
            }
        });
    }

    /**
     * Results come back through showUpdateUserInfo or showAddUserInfo.
     */
    private void uploadFinal() {
        if(isUpdate){
            presenter.updateUserInfo(user);
        } else {
            presenter.addUser(user);
        }
    }


    @Override
    public void showAcceptJoinInvitation(Object result) {
        // On success it opens home, posts FinishPreActivityEvent so earlier screens can close, and
        // finishes this activity. A null result only warns.
        if (result != null){
            UrlRouter.openExpandHome(mActivity);
            EventBus.getDefault().post(new FinishPreActivityEvent());
            mActivity.finish();
        } else {
            alertWarn("加好友失败");
        }
    }

    @Override
    public void showAddUserInfo(Object result) {
        MessageManager.closeProgressDialog();
        // A null result only closes the dialog and shows nothing.
        if (result != null) {
            EventBus.getDefault().post(new ExpandModifyEvent());
            // Without a send id it goes home directly; otherwise navigation waits for
            // showAcceptJoinInvitation.
            if(TextUtils.isEmpty(sendId)){
                UrlRouter.openExpandHome(mActivity);
                EventBus.getDefault().post(new FinishPreActivityEvent());
                mActivity.finish();
            }else {
                presenter.acceptJoinInvitation(sendId);
            }
        }
    }

    @Override
    public void showUpdateUserInfo(Object result) {
        MessageManager.closeProgressDialog();
        if(result != null){
            // Notifies subscribers and closes the screen without opening home.
            EventBus.getDefault().post(new ExpandModifyEvent());
            mActivity.finish();
        }
    }

    @Override
    public void showUserInfo(FissionUser result) {
        // An existing profile switches the title and update mode and fills the form.
        if (result != null){
            user = result;
            titleBar.setTitleName("修改资料");
            isUpdate = true;
            result.loadBackground(expandBacgroundImg);
            ImageHelper.loadImage(result.avatar, expandAvatar, "");
            // String concatenation turns a null alias into the text "null"; a null introduction
            // shows as an empty field.
            expandUserName.setText("" + result.alias);
            expandUserSignature.setText(result.introduction == null ? "" : result.introduction);
        } else {
            // With no profile and no login info, the form keeps its defaults. Otherwise it uses
            // the alias, or the name when the alias is empty, and the default drawable when there
            // is no image; the save still goes through addUser.
            LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
            if (loginUserInfo != null){
                expandUserName.setText(TextUtils.isEmpty(loginUserInfo.alias) ? loginUserInfo.name : loginUserInfo.alias);
                if(TextUtils.isEmpty(loginUserInfo.img)) {
                    ImageHelper.loadImage(expandAvatar, R.drawable.default_man);
                } else {
                    ImageHelper.loadImage(loginUserInfo.img, expandAvatar, "");
                }
                // A throwaway user carrying only the gender is used to load the background. It is
                // not stored in user, so saving still requires a picked background.
                FissionUser fissionUser = new FissionUser();
                fissionUser.gender =  loginUserInfo.gender;
                fissionUser.loadBackground(expandBacgroundImg);
            }
        }
    }
}
