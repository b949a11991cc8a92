/*
 * Shows the signed-in teacher's profile page: the avatar, the display name and the department,
 * plus rows that open settings, account binding, identity switching, the blacklist, app sharing
 * and the FAQ. Profile data is read from SystemManager's LoginUserInfo and drawn by initData,
 * which runs again whenever showLoginUserInfo is called. Changing the avatar is a chain of steps:
 * the action sheet starts the camera or the album, onActivityResult sends either result into a
 * crop step, and the cropped image is shown at once, stored in the user info and passed to the
 * presenter to upload.
 */
package com.belnevia.solrifen.plus.ui.teacher.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.user.activity.BlackListActivity;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AliasDisplayToggle;
import unnamed.CollectionUtils;
import unnamed.ImageFileUtils;
import unnamed.ImageHelper;
import unnamed.TeacherMinePresenter;
import unnamed.UrlRouter;

public class TeacherMineFragment extends MvpFragment implements
        View.OnClickListener, TeacherMineContract.View {


    /**
     * Created in inject and also assigned to mBasePresenter, so both fields refer to the same
     * presenter object.
     */
    TeacherMinePresenter presenter;

    @BindView(R.id.iv_setting)
    ImageView          ivSetting;
    @BindView(R.id.civ_avatar)
    CircleImageView    civAvatar;
    @BindView(R.id.tv_avatar)
    TextView           tvAvatar;
    @BindView(R.id.tv_academy)
    TextView           tvAcademy;
    @BindView(R.id.rl_account_bind)
    RelativeLayout     rlAccountBind;
    @BindView(R.id.rl_switch_identity)
    RelativeLayout     rlSwitchIdentity;
    @BindView(R.id.rl_black_list)
    RelativeLayout     rlBlackList;
    @BindView(R.id.tv_share_app)
    TextView           tvShareApp;
    @BindView(R.id.rl_share_app)
    RelativeLayout     rlShareApp;
    @BindView(R.id.rl_feedback)
    RelativeLayout     rlFeedback;

    /**
     * Built on the first avatar tap and reused after that; showNewAvatarImg sets it back to null
     * so the next tap builds it again.
     */
    private ActionSheetDialog avatarActionSheetDialog;
    /**
     * Target file for the camera photo. It is kept as a field because the photo is only read
     * later, in onActivityResult.
     */
    private File cameraFile;

    /**
     * Taken from SystemManager in initData; showNewAvatarImg writes the new avatar path into its
     * img field.
     */
    LoginUserInfo mLoginUserInfo;

    public static TeacherMineFragment newInstance() {
        return new TeacherMineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_mine;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void inject() {
        presenter = new TeacherMinePresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * Asks the presenter to reload the user info whenever a SaveUserInfoEvent is posted; it is
     * delivered on the main thread, which the view updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveUserInfo(SaveUserInfoEvent event) {
        presenter.getLoginUserInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the share label is set, then click handlers are attached, then the
        // profile data is drawn into the bound views.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // Puts the app name into the share row's format string.
        tvShareApp.setText(String.format("分享%s", SolrifenConstants.APP_NAME));
    }

    private void initListeners() {
        ivSetting.setOnClickListener(this);
        civAvatar.setOnClickListener(this);
        rlAccountBind.setOnClickListener(this);
        rlSwitchIdentity.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        rlShareApp.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
    }

    /**
     * Reads the user info again from SystemManager on every call, so calling it a second time
     * picks up any updated data. The alias is shown only when the alias toggle is on and the alias
     * is non-empty. For example, with the toggle on and an empty alias, the real name is shown.
     */
    private void initData() {
        mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // Passes the user's own role here, while showNewAvatarImg always passes the fixed
        // "TEACHER".
        ImageHelper.loadAvatar(mLoginUserInfo.img, civAvatar, mLoginUserInfo.userRole);
        if (AliasDisplayToggle.isAliasEnabled() && !TextUtils.isEmpty(mLoginUserInfo.alias)) {
            tvAvatar.setText(mLoginUserInfo.alias);
        } else {
            tvAvatar.setText(mLoginUserInfo.name);
        }

        tvAcademy.setText(mLoginUserInfo.depart);
    }

    /**
     * Builds the sheet only once. The first item, which opens the large image, is added only if
     * the avatar URL was non-empty when the sheet was built. The camera and album items are always
     * added.
     */
    private void showAvatarDialog() {
        if (avatarActionSheetDialog == null) {
            avatarActionSheetDialog = new ActionSheetDialog(getNotNullActivity()).builder();
            avatarActionSheetDialog.setTitle("设置头像");

            if (!TextUtils.isEmpty(mLoginUserInfo.img)) {
                avatarActionSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor
                        .Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(final int which) {
                        // Opens the photo viewer on a one-element list holding the current avatar
                        // URL, starting at index 0. The URL is read at click time, not when the
                        // sheet was built.
                        List<String> imgeUrls = new ArrayList<>();
                        imgeUrls.add(mLoginUserInfo.img);
                        PhotoActivity.openPhotoAlbum(getNotNullActivity(),imgeUrls,null,0);
                    }
                });
            }

            avatarActionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor
                    .Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {

                    // Requests the camera permission group first. Only once it is granted is a
                    // temporary file created and the camera started on it; a denial does nothing.
                    PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            cameraFile = ImageFileUtils.createTmpFile();
                            ImageFileUtils.takePhoto(getNotNullActivity(), cameraFile);
                        }

                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {

                        }
                    }, true, "相机", new String[]{Manifest.permission_group.CAMERA});

                }
            });

            avatarActionSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor
                    .Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    // The album's result comes back through onActivityResult under REQUEST_ALBUM.
                    ImageFileUtils.openAlbum(getNotNullActivity());
                }
            });

            // Must be called after every addSheetItem call so that all the items appear.
            avatarActionSheetDialog.setSheetItems();
        }

        avatarActionSheetDialog.showDialog();
    }

    /**
     * Dispatches taps by view id. Settings and account binding open as fragments hosted in
     * ContainerActivity; ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                startActivity(ContainerActivity.getIntent(getNotNullActivity(), SettingsFragment
                        .class));
                break;
            case R.id.civ_avatar:
                showAvatarDialog();
                break;
            case R.id.rl_account_bind:
                startActivity(ContainerActivity.getIntent(getActivity(), AccountBindFragment.class));
                break;
            case R.id.rl_switch_identity:
                LoginCommonHelper.openSwitchIdentity(getActivity());
                break;
            case R.id.rl_black_list:
                startActivityForResult(new Intent(getActivity(), BlackListActivity.class), 0);
                break;

            case R.id.rl_share_app:
                ShareUtils.shareToPlatform(getNotNullActivity(), UIUtils.getString(R.string.share_app_title),
                        "https://app.example/ldy/index.html", UIUtils.getString(R.string
                                .share_app_text), null, "https://app.example/ldy/index.html", null);
                break;
            case R.id.rl_feedback:
                UrlRouter.openFaq(getNotNullActivity());
                break;

            default:
                break;
        }
    }

    /**
     * A null Uri, meaning the crop returned no output, is ignored. Otherwise the Uri is turned
     * into a file path, which is shown right away, written into the cached user info and then
     * uploaded.
     */
    private void showNewAvatarImg(Uri resultUri) {
        if (resultUri == null) {
            return;
        }

        String newAvatarPath = ImageFileUtils.getRealFilePath(getNotNullActivity(), resultUri);
        ImageHelper.loadAvatar(newAvatarPath, civAvatar, "TEACHER");
        mLoginUserInfo.img = newAvatarPath;

        // Forces the sheet to be rebuilt on the next tap. The image is now non-empty, so the
        // large-image item is added even if it was missing before.
        avatarActionSheetDialog = null;

        presenter.uploadAvatar(newAvatarPath);
    }

    /**
     * Each branch runs only on RESULT_OK, so a cancelled camera, album or crop screen leaves the
     * avatar unchanged. Both the camera and the album results lead into the crop step, and the
     * crop result leads to showNewAvatarImg.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 10000: photo taken with the camera, 9999: image picked from the album
        if (resultCode == Activity.RESULT_OK && requestCode == ImageFileUtils.REQUEST_CAMERA) {
            // Crops only if a camera file was created and actually exists on disk.
            if (cameraFile != null && cameraFile.exists()) {
                ImageFileUtils.startCrop(getNotNullActivity(), cameraFile.getAbsolutePath());
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == ImageFileUtils.REQUEST_ALBUM) {
            // Only the first selected image is used; a null or empty list stops the flow before
            // cropping.
            ArrayList<String> images = intent.getStringArrayListExtra("select_result");

            if (CollectionUtils.isEmpty(images)) {
                return;
            }

            ImageFileUtils.startCrop(getNotNullActivity(), images.get(0));
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            showNewAvatarImg(UCrop.getOutput(intent));
        }
    }

    /**
     * Ignores the userInfo argument and redraws from SystemManager through initData.
     */
    @Override
    public void showLoginUserInfo(LoginUserInfo userInfo) {
        initData();
    }
}
