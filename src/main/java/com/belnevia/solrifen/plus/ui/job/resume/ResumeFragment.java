/*
 * Shows and edits the signed-in user's resume: a header with avatar and completeness bar, a
 * basic-info block, a job-intent block, an education list, and eight optional list sections hidden
 * behind an expand row. On view creation it fills placeholder values from the login info and asks
 * the presenter for the job intent and the full resume. The presenter answers through the
 * ResumeContract.View callbacks showJobIntent, showResumeAll, showCheckResumePoint,
 * deleteSectionSeqSuccess and updateAvatarSuccess. Each add or edit action starts
 * ResumeContainerActivity hosting a section fragment under its own request code, and
 * onActivityResult uses that code to decide what to reload. Avatar changes go through camera or
 * album, then a crop step, then a local preview and an upload, with the camera file and the last
 * avatar URL kept in fields between those steps.
 */
package com.belnevia.solrifen.plus.ui.job.resume;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.belnevia.solrifen.plus.model.ResumeAll;
import com.belnevia.solrifen.plus.model.ResumeBasic;
import com.belnevia.solrifen.plus.model.ResumeCampusDuty;
import com.belnevia.solrifen.plus.model.ResumeCampusEvent;
import com.belnevia.solrifen.plus.model.ResumeCampusReward;
import com.belnevia.solrifen.plus.model.ResumeCert;
import com.belnevia.solrifen.plus.model.ResumeEduExp;
import com.belnevia.solrifen.plus.model.ResumeIntern;
import com.belnevia.solrifen.plus.model.ResumeLang;
import com.belnevia.solrifen.plus.model.ResumeProject;
import com.belnevia.solrifen.plus.model.ResumeSkill;
import com.belnevia.solrifen.plus.ui.common.ResumeContainerActivity;
import com.belnevia.solrifen.plus.ui.job.jbxx.JbxxFragment;
import com.belnevia.solrifen.plus.ui.job.jyjl.JyjlFragment;
import com.belnevia.solrifen.plus.ui.job.option.OptionFragment;
import com.belnevia.solrifen.plus.ui.job.qzyx.QzyxFragment;
import com.belnevia.solrifen.plus.ui.job.scjn.ScjnFragment;
import com.belnevia.solrifen.plus.ui.job.sxjl.SxjlFragment;
import com.belnevia.solrifen.plus.ui.job.xmjy.XmjyFragment;
import com.belnevia.solrifen.plus.ui.job.xnhd.XnhdFragment;
import com.belnevia.solrifen.plus.ui.job.xnjl.XnjlFragment;
import com.belnevia.solrifen.plus.ui.job.xnzw.XnzwFragment;
import com.belnevia.solrifen.plus.widget.ObservableScrollView;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ResumePresenter;
import unnamed.Logger;
import unnamed.ImageFileUtils;
import unnamed.GlideRequests;
import unnamed.ImageRequestOptions;
import unnamed.RoundedCornersTransform;

/**
 * 简历界面
 */
public class ResumeFragment extends MvpFragment implements View.OnClickListener, ResumeContract.View {

    /**
     * Request codes for the section editors started from this fragment. onActivityResult switches
     * on them alongside the 9999, 10000 and UCrop.REQUEST_CROP cases, so every value must stay
     * distinct from those.
     */
    public static final int REQUEST_QZYX = 16;

    /**
     * Each remaining code pairs with one editor launched in onClick or from a row's edit item. All
     * but REQUEST_QZYX lead to a full resume reload when the editor returns RESULT_OK.
     */
    public static final int REQUEST_JBXX = 17;
    public static final int REQUEST_JYJL = 18;
    public static final int REQUEST_SXJL = 19;
    public static final int REQUEST_YYNL = 20;
    public static final int REQUEST_XMJY = 21;
    public static final int REQUEST_XNZW = 22;
    public static final int REQUEST_XNJL = 23;
    public static final int REQUEST_XNHD = 24;
    public static final int REQUEST_SCJN = 25;
    public static final int REQUEST_JNZS = 32;
    /**
     * Views bound by ButterKnife from R.layout.fragment_resume, as returned by getLayoutId. They
     * are only usable after binding, which is why all view work starts in onViewCreated.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.sv_root)
    ObservableScrollView svRoot;

    @BindView(R.id.iv_resume_bg)
    ImageView ivResumeBg;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.pb_resume)
    ProgressBar pbResume;
    @BindView(R.id.tv_photo)
    TextView tvPhotp;
    @BindView(R.id.tv_resume_name)
    TextView tvResumeName;

    @BindView(R.id.tv_resume_integrity)
    TextView tvResumeIntegrity;
    @BindView(R.id.tv_jbxx)
    TextView tvJbxx;
    @BindView(R.id.tv_qzyx)
    TextView tvQzyx;
    @BindView(R.id.tv_jyjl)
    TextView tvJyjl;
    @BindView(R.id.tv_sxjl)
    TextView tvSxjl;
    @BindView(R.id.tv_yynl)
    TextView tvYynl;
    @BindView(R.id.tv_xmjy)
    TextView tvXmjy;
    @BindView(R.id.tv_xnzw)
    TextView tvXnzw;
    @BindView(R.id.tv_xnjl)
    TextView tvXnjl;
    @BindView(R.id.tv_xnhd)
    TextView tvXnhd;
    @BindView(R.id.tv_scjn)
    TextView tvScjn;
    @BindView(R.id.tv_jnzs)
    TextView tvJnzs;

    @BindView(R.id.tv_jbxx_flag)
    TextView tvJbxxFlag;
    @BindView(R.id.iv_jbxx_edit)
    ImageView ivJbxxEdit;
    @BindView(R.id.tv_jbxx_name)
    TextView tvJbxxName;
    @BindView(R.id.tv_jbxx_sex)
    TextView tvJbxxSex;
    @BindView(R.id.tv_jbxx_birthday)
    TextView tvJbxxBirthday;
    @BindView(R.id.tv_jbxx_juzhu)
    TextView tvJbxxJuzhu;
    @BindView(R.id.tv_jbxx_huji)
    TextView tvJbxxHuji;
    @BindView(R.id.tv_jbxx_phonenum)
    TextView tvJbxxPhonenum;
    @BindView(R.id.tv_jbxx_mail)
    TextView tvJbxxMail;
    @BindView(R.id.tv_jbxx_assessment)
    TextView tvJbxxAssessment;
    @BindView(R.id.ll_jbxx_data)
    LinearLayout llJbxxData;
    @BindView(R.id.ll_qzyx_data)
    LinearLayout llQzyxData;
    @BindView(R.id.ll_jyjl_data)
    LinearLayout llJyjlData;
    @BindView(R.id.ll_sxjl_data)
    LinearLayout llSxjlData;
    @BindView(R.id.ll_yynl_data)
    LinearLayout llYynlData;
    @BindView(R.id.ll_xmjy_data)
    LinearLayout llXmjyData;
    @BindView(R.id.ll_xnzw_data)
    LinearLayout llXnzwData;
    @BindView(R.id.ll_xnjl_data)
    LinearLayout llXnjlData;
    @BindView(R.id.ll_xnhd_data)
    LinearLayout llXnhdData;
    @BindView(R.id.ll_scjn_data)
    LinearLayout llScjnData;
    @BindView(R.id.ll_jnzs_data)
    LinearLayout llJnzsData;

    /**
     * Each optional section has two add controls: a large ll_*_add row, shown when the section is
     * empty, and a small tv_*_add link, shown next to existing entries. showResumeAll and
     * deleteSectionSeqSuccess keep exactly one of the pair visible.
     */
    @BindView(R.id.ll_qzyx_add)
    LinearLayout llQzyxAdd;
    @BindView(R.id.iv_qzyx_edit)
    ImageView ivQzyxEdit;
    @BindView(R.id.tv_qzyx_flag)
    TextView tvQzyxFlag;
    @BindView(R.id.tv_qzyx_job_location)
    TextView tvQzyxJobLocation;
    @BindView(R.id.tv_qzyx_job_type)
    TextView tvQzyxJobType;
    @BindView(R.id.tv_qzyx_practice_days)
    TextView tvQzyxPracticeDays;
    @BindView(R.id.tv_qzyx_practice_salary)
    TextView tvQzyxPracticeSalary;
    @BindView(R.id.tv_qzyx_fulltime_salary)
    TextView tvQzyxFulltimeSalary;
    @BindView(R.id.ll_jyjl_add)
    LinearLayout llJyjlAdd;
    @BindView(R.id.tv_jyjl_flag)
    TextView tvJyjlFlag;
    @BindView(R.id.tv_jyjl_add)
    TextView tvJyjlAdd;
    @BindView(R.id.ll_sxjl_add)
    LinearLayout llSxjlAdd;
    @BindView(R.id.tv_sxjl_add)
    TextView tvSxjlAdd;
    @BindView(R.id.ll_yynl_add)
    LinearLayout llYynlAdd;
    @BindView(R.id.tv_yynl_add)
    TextView tvYynlAdd;
    @BindView(R.id.ll_xmjy_add)
    LinearLayout llXmjyAdd;
    @BindView(R.id.tv_xmjy_add)
    TextView tvXmjyAdd;
    @BindView(R.id.ll_xnzw_add)
    LinearLayout llXnzwAdd;
    @BindView(R.id.tv_xnzw_add)
    TextView tvXnzwAdd;
    @BindView(R.id.ll_xnjl_add)
    LinearLayout llXnjlAdd;
    @BindView(R.id.tv_xnjl_add)
    TextView tvXnjlAdd;
    @BindView(R.id.ll_xnhd_add)
    LinearLayout llXnhdAdd;
    @BindView(R.id.tv_xnhd_add)
    TextView tvXnhdAdd;
    @BindView(R.id.ll_scjn_add)
    LinearLayout llScjnAdd;
    @BindView(R.id.tv_scjn_add)
    TextView tvScjnAdd;
    @BindView(R.id.ll_jnzs_add)
    LinearLayout llJnzsAdd;
    @BindView(R.id.tv_jnzs_add)
    TextView tvJnzsAdd;

    /**
     * llExpandMore is the row that reveals llMoreData, the container of the eight optional
     * sections. It is hidden automatically when any optional list has entries.
     */
    @BindView(R.id.ll_expand_more)
    LinearLayout llExpandMore;
    @BindView(R.id.ll_more_data)
    LinearLayout llMoreData;


    /**
     * Cached height of the title bar, used as the scroll distance over which the bar fades in. It
     * stays 0 until the first scroll event after layout, when it is read once and kept.
     */
    int titleBarHeight;

    /**
     * Both action sheets are built lazily on first use and then reused for every later tap, so
     * their items are added only once.
     */
    ActionSheetDialog chooseSheetDialog;
    ActionSheetDialog viewSheetDialog;
    /**
     * Temporary file handed to the camera. It is set when camera permission is granted and read
     * back when the 10000 result arrives, so it must survive between those two calls.
     */
    private File cameraFile;

    /**
     * URL of the current avatar, set by showAvatar from the server data and by updateAvatarSuccess
     * after an upload. The "查看" item opens it in the photo viewer.
     */
    String mAvatarUrl;

    /**
     * Typed reference to the presenter. The same object is also stored in the base class's
     * mBasePresenter by inject().
     */
    ResumePresenter presenter;

    public ResumeFragment() {
    }

    public static ResumeFragment newInstance() {
        return new ResumeFragment();
    }

    /**
     * Creates the presenter with this fragment as its view. Assigning it to mBasePresenter as well
     * lets the base fragment reach the same instance, while this class keeps the typed field for
     * its own calls.
     */
    @Override
    public void inject() {
        presenter = new ResumePresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * The order matters: initViews adjusts the title bar, initData fills placeholders and starts
     * the two loads, and initListeners wires clicks and the scroll fade. All three rely on the
     * views having been bound first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initData();
        initListeners();
    }

    private void initViews() {

        // The divider starts hidden because the title bar begins fully transparent over the
        // header; the scroll listener shows it again once the bar is opaque.
        titleBar.setDividerVisible(View.GONE);

    }

    /**
     * Fills the name, gender and birthday from the locally stored login info so the page is not
     * blank while loading. showResumeAll later overwrites these fields with server values or "-".
     * The two presenter requests run independently and report through showJobIntent and
     * showResumeAll.
     */
    private void initData() {
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        tvResumeName.setText(String.format(Locale.CHINA, "%s的简历", loginUserInfo.name));

        tvJbxxName.setText(loginUserInfo.name);
        tvJbxxSex.setText(loginUserInfo.getGenderStr());
        tvJbxxBirthday.setText(loginUserInfo.birthday);

        presenter.getJobIntent();
        presenter.getResumeAll();
    }

    /**
     * Every add link, add row and edit icon routes to onClick below. Edit icons on individual list
     * rows are wired separately inside showResumeAll, since those rows are created per entry.
     */
    private void initListeners() {
        rlAvatar.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        llExpandMore.setOnClickListener(this);
        llQzyxAdd.setOnClickListener(this);
        ivQzyxEdit.setOnClickListener(this);
        ivJbxxEdit.setOnClickListener(this);
        llJyjlAdd.setOnClickListener(this);
        tvJyjlAdd.setOnClickListener(this);
        llSxjlAdd.setOnClickListener(this);
        tvSxjlAdd.setOnClickListener(this);
        llYynlAdd.setOnClickListener(this);
        tvYynlAdd.setOnClickListener(this);
        llXmjyAdd.setOnClickListener(this);
        tvXmjyAdd.setOnClickListener(this);
        llXnzwAdd.setOnClickListener(this);
        tvXnzwAdd.setOnClickListener(this);
        llXnjlAdd.setOnClickListener(this);
        tvXnjlAdd.setOnClickListener(this);
        llXnhdAdd.setOnClickListener(this);
        tvXnhdAdd.setOnClickListener(this);
        llScjnAdd.setOnClickListener(this);
        tvScjnAdd.setOnClickListener(this);
        llJnzsAdd.setOnClickListener(this);
        tvJnzsAdd.setOnClickListener(this);

        // Fades the white title bar in as the page scrolls. The scroll offset is clamped to the
        // range from 0 to the bar height and mapped to an alpha from 0 to 255. Past the bar
        // height, the title "我的简历", a black back icon and the divider appear.
        svRoot.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Logger.logDebug(TAG, "scrollY=" + y);
                // The height is only known after layout, so it is read on the first scroll event
                // rather than in initViews. A value of 0 is treated as not yet measured, and the
                // read is retried on the next event.
                if (titleBarHeight == 0) {
                    titleBarHeight = titleBar.getHeight();
                }
                // Overscroll can report negative offsets; clamping keeps the alpha from going
                // negative.
                if (y < 0) {
                    y = 0;
                }
                // Clamping y to the bar height caps the alpha at 255. At y equal to the height the
                // else branch still runs, so the title appears only once y passes the height.
                if (y > titleBarHeight) {
                    y = titleBarHeight;
                    titleBar.setTitleName("我的简历");
                    titleBar.setIvBackColor(Color.parseColor("#000000"));
                    titleBar.setDividerVisible(View.VISIBLE);
                } else {
                    titleBar.setTitleName("");
                    titleBar.setIvBackColor(Color.parseColor("#ffffff"));
                    titleBar.setDividerVisible(View.GONE);
                }

                // Example: with a bar height of 120 and y at 60, 60 / 120 * 255 = 127.5, which
                // truncates to 127, so the bar is about half opaque. If the height is still 0, y
                // has already been clamped to 0, 0f / 0 gives NaN, and the int cast turns NaN into
                // 0, so the bar stays transparent.
                int alpha = (int) (y * 1f / titleBarHeight * 255);

                titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

            }
        });
    }

    /**
     * Maps each clicked view to an action. Paired ids such as ll_jyjl_add and tv_jyjl_add share a
     * case, because the large empty-state row and the small link open the same editor. The request
     * code passed here is what onActivityResult later switches on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                showAvatarDialog();
                break;
            case R.id.iv_avatar:
                showViewAvatarDialog();
                break;
            // Expanding by hand only toggles visibility; it does not load anything, since the
            // optional sections were already filled by showResumeAll.
            case R.id.ll_expand_more:
                llExpandMore.setVisibility(View.GONE);
                llMoreData.setVisibility(View.VISIBLE);
                break;


            // The add row and the edit icon of the job-intent block open the same editor. Which of
            // them the user sees depends on showJobIntent.
            case R.id.ll_qzyx_add:
            case R.id.iv_qzyx_edit:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, QzyxFragment.class), REQUEST_QZYX);
                break;

            case R.id.iv_jbxx_edit:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, JbxxFragment.class), REQUEST_JBXX);
                break;
            case R.id.ll_jyjl_add:
            case R.id.tv_jyjl_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, JyjlFragment.class), REQUEST_JYJL);
                break;
            case R.id.ll_sxjl_add:
            case R.id.tv_sxjl_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, SxjlFragment.class), REQUEST_SXJL);
                break;
            case R.id.ll_yynl_add:
            case R.id.tv_yynl_add:
                // OptionFragment serves two sections: option_type 0 is used for the language list
                // here and from its row edit item, and option_type 1 for the certificate list.
                // Each has its own request code.
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, OptionFragment.class).putExtra("option_type", 0), REQUEST_YYNL);
                break;
            case R.id.ll_xmjy_add:
            case R.id.tv_xmjy_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XmjyFragment.class), REQUEST_XMJY);
                break;
            case R.id.ll_xnzw_add:
            case R.id.tv_xnzw_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XnzwFragment.class), REQUEST_XNZW);
                break;
            case R.id.ll_xnjl_add:
            case R.id.tv_xnjl_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XnjlFragment.class), REQUEST_XNJL);
                break;
            case R.id.ll_xnhd_add:
            case R.id.tv_xnhd_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XnhdFragment.class), REQUEST_XNHD);
                break;
            case R.id.ll_scjn_add:
            case R.id.tv_scjn_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, ScjnFragment.class), REQUEST_SCJN);
                break;
            case R.id.ll_jnzs_add:
            case R.id.tv_jnzs_add:
                startActivityForResult(ResumeContainerActivity.getIntent(mActivity, OptionFragment.class).putExtra("option_type", 1), REQUEST_JNZS);
                break;
        }
    }

    /**
     * Shows the upload chooser. It is built once on first call, then only shown again. The camera
     * item asks for camera permission, and on grant creates a new temporary file and starts the
     * camera with it. The album item opens the album picker. Both results return through
     * onActivityResult as 10000 and 9999, then go to cropping.
     */
    private void showAvatarDialog() {
        if (chooseSheetDialog == null) {
            chooseSheetDialog = new ActionSheetDialog(mActivity)
                    .builder().setTitle("上传图片");
            // The lambda's which argument is ignored; each item has its own listener. A denied
            // permission does nothing, so the dialog simply closes without further action.
            chooseSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, which -> PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    // A fresh file is created on every grant, replacing the previous reference.
                    // onActivityResult crops whichever file was created last.
                    cameraFile = ImageFileUtils.createTmpFile();
                    ImageFileUtils.takePhoto(mActivity, cameraFile);
                }
            }, new PermissionHelper.OnPermissionDeniedListener() {
                @Override
                public void onPermissionDenied() {
                }
            }, true, "相机", new String[]{Manifest.permission_group.CAMERA}));
            chooseSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, which -> ImageFileUtils.openAlbum(mActivity));
            chooseSheetDialog.setSheetItems();
        }
        chooseSheetDialog.showDialog();
    }

    /**
     * Shown when an avatar already exists (ivAvatar is visible). "查看" opens the current mAvatarUrl
     * as a single-image album starting at index 0. "修改" reuses the upload chooser, so both paths
     * share one camera and album flow.
     */
    private void showViewAvatarDialog() {
        if (viewSheetDialog == null) {
            viewSheetDialog = new ActionSheetDialog(mActivity)
                    .builder().setTitle("查看或修改");
            viewSheetDialog.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue, which -> PhotoActivity.openPhotoAlbum(mActivity, new String[]{mAvatarUrl}, null, 0));
            viewSheetDialog.addSheetItem("修改", ActionSheetDialog.SheetItemColor.Blue, which -> showAvatarDialog());
            viewSheetDialog.setSheetItems();
        }
        viewSheetDialog.showDialog();
    }

    /**
     * Any result other than RESULT_OK is dropped before the switch, so a cancelled picker, camera,
     * crop or editor leaves the page unchanged. Image results move through crop to operationImage;
     * editor results trigger reloads from the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // image picked from the album
            case 9999: {
                // The album result carries a list of chosen paths under "select_result"; only the
                // first entry is cropped. A null or empty list skips the crop step.
                List<String> result = data.getStringArrayListExtra("select_result");
                if (!CollectionUtils.isEmpty(result)) {
                    ImageFileUtils.crop(mActivity, result.get(0));
                }
                break;
            }
            // photo taken with the camera
            case 10000: {
                // If the camera produced no file (none created or not written), there is nothing
                // to crop. Returning here has the same effect as breaking out of the switch.
                if (cameraFile == null || !cameraFile.exists()) {
                    return;
                }
                ImageFileUtils.crop(mActivity, cameraFile.getAbsolutePath());
                break;
            }
            // The cropped image comes back as a Uri from UCrop. operationImage ignores a null one.
            case UCrop.REQUEST_CROP: {
                Uri uri = UCrop.getOutput(data);
                operationImage(uri);
                break;
            }
            // All of these editors can change entries in the full resume, and the score with them,
            // so the whole resume is fetched again. showResumeAll then rebuilds every list.
            case REQUEST_JBXX:
            case REQUEST_JYJL:
            case REQUEST_SXJL:
            case REQUEST_YYNL:
            case REQUEST_XMJY:
            case REQUEST_XNZW:
            case REQUEST_XNJL:
            case REQUEST_XNHD:
            case REQUEST_SCJN:
            case REQUEST_JNZS:
                presenter.getResumeAll();
                break;
            // Returning from the job-intent editor switches the block to its filled state at once,
            // before the reload answers. showJobIntent then fills in the values, or switches back
            // if the intent is still not in its edit state.
            case REQUEST_QZYX:
                llQzyxData.setVisibility(View.VISIBLE);
                llQzyxAdd.setVisibility(View.GONE);
                ivQzyxEdit.setVisibility(View.VISIBLE);
                presenter.getJobIntent();
                break;
        }
    }

    /**
     * Previews the cropped image locally, then uploads it. A null Uri (no crop output) does
     * nothing. The view shows the local file right away. mAvatarUrl is only replaced when
     * updateAvatarSuccess reports the uploaded URL, so until then "查看" still opens the previous
     * URL.
     */
    private void operationImage(Uri uri) {
        if (uri == null) {
            return;
        }
        // The Uri is turned into a file path because both the image loader and the presenter's
        // upload here work from a path.
        String path = ImageFileUtils.getRealFilePath(mActivity, uri);
        //将图片设置为头像
        ivAvatar.setVisibility(View.VISIBLE);
        // Same loading options as showAvatar: center crop, rounded corners of 16, and default_man
        // as both placeholder and error image, so a local preview and a server avatar look the
        // same.
        GlideRequests.withFragment(this)
                .load(new File(path))
                .apply(new ImageRequestOptions()
                        .centerCrop()
                        .transform(new RoundedCornersTransform(16)))
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(ivAvatar);

        presenter.uploadAvatar(path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume;
    }

    /**
     * Called by the presenter after getCheckResumePoint, which deleteSectionSeqSuccess triggers,
     * so the bar and text follow deletions without a full reload.
     */
    @Override
    public void showCheckResumePoint(int point) {
        showProgress(point);
    }

    /**
     * Draws the completeness score. A score of 0 is shown as 10, so the bar is never empty. The
     * text string and the bar drawable are chosen by range: below 40, 40 to 59, 60 to 79, 80 to
     * 99, and 100 or more. For example, 55 picks resume_40 with the bar40 drawable, and 100 picks
     * the fixed resume_100 text. Both the 0 and 40 ranges use the bar40 drawable.
     */
    public void showProgress(int point) {
        if (point == 0) {
            point = 10;
        }
        pbResume.setProgress(point);

        if (point < 40) {
            tvResumeIntegrity.setText(getString(R.string.resume_0, point));
            pbResume.setProgressDrawable(getResources().getDrawable(R.drawable.resume_progress_bar40));
        } else if (point < 60) {
            tvResumeIntegrity.setText(getString(R.string.resume_40, point));
            pbResume.setProgressDrawable(getResources().getDrawable(R.drawable.resume_progress_bar40));
        } else if (point < 80) {
            tvResumeIntegrity.setText(getString(R.string.resume_60, point));
            pbResume.setProgressDrawable(getResources().getDrawable(R.drawable.resume_progress_bar60));
        } else if (point < 100) {
            tvResumeIntegrity.setText(getString(R.string.resume_80, point));
            pbResume.setProgressDrawable(getResources().getDrawable(R.drawable.resume_progress_bar80));
        } else {
            tvResumeIntegrity.setText(R.string.resume_100);
            pbResume.setProgressDrawable(getResources().getDrawable(R.drawable.resume_progress_bar100));
        }

        // The adjusted score is also passed to the hosting activity as its result under "point",
        // so whichever screen opened it receives the latest value. An original 0 is reported as
        // 10. This runs on every call, including each full reload.
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("point", point));
    }

    /**
     * Switches the job-intent block between its filled and empty states, based on isEditState. In
     * the empty state the flag and add row are shown. The edit icon is left as it was, which
     * matters after onActivityResult has made it visible.
     */
    @Override
    public void showJobIntent(JobIntent ji) {
        if (ji.isEditState()) {
            tvQzyxFlag.setVisibility(View.GONE);
            llQzyxData.setVisibility(View.VISIBLE);
            llQzyxAdd.setVisibility(View.GONE);
            ivQzyxEdit.setVisibility(View.VISIBLE);
            tvQzyxJobLocation.setText(ji.getWorkCity());
            tvQzyxJobType.setText(ji.getWorkCategory());
            // Intern days that are empty or exactly "0" are shown as "不限". Any other string is
            // displayed unchanged, so "3" shows as "3".
            tvQzyxPracticeDays.setText(TextUtils.isEmpty(ji.getInternDays()) || "0".equals(ji.getInternDays()) ? "不限" : ji.getInternDays());
            tvQzyxPracticeSalary.setText(ji.getInternPayRange());
            tvQzyxFulltimeSalary.setText(ji.getFulltimePayRange());
        } else {
            tvQzyxFlag.setVisibility(View.VISIBLE);
            llQzyxData.setVisibility(View.GONE);
            llQzyxAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole page from one server response. It sets the score and avatar, fills the
     * basic block, rebuilds the education list, then either fills all eight optional sections or
     * collapses them behind the expand row. Every list container is cleared before rows are added,
     * so repeated reloads do not duplicate entries.
     */
    @Override
    public void showResumeAll(ResumeAll all) {
        showProgress(all.getPoint());
        showAvatar(all.getPortrait());


        // With no basic data, the incomplete flag is shown and the text fields keep their earlier
        // values, such as the login-info placeholders from initData.
        ResumeBasic basic = all.getBasic();
        if (basic != null) {
            // The flag marks the block as incomplete; it hides once isFillAllData reports that
            // every field is filled.
            tvJbxxFlag.setVisibility(basic.isFillAllData() ? View.GONE : View.VISIBLE);
            tvJbxxName.setText(TextUtils.isEmpty(basic.getName()) ? "-" : basic.getName());
            // Only the exact value "f" shows 女. Any other value, including null or empty, shows 男.
            tvJbxxSex.setText("f".equals(basic.getGender()) ? "女" : "男");
            tvJbxxBirthday.setText(TextUtils.isEmpty(basic.getBirthDate()) ? "-" : basic.getBirthDate());
            tvJbxxJuzhu.setText(TextUtils.isEmpty(basic.getResidePlace()) ? "-" : basic.getResidePlace());
            tvJbxxHuji.setText(TextUtils.isEmpty(basic.getHouseholdRegister()) ? "-" : basic.getHouseholdRegister());
            tvJbxxPhonenum.setText(TextUtils.isEmpty(basic.getPhone()) ? "-" : basic.getPhone());
            tvJbxxMail.setText(TextUtils.isEmpty(basic.getEmail()) ? "-" : basic.getEmail());
            tvJbxxAssessment.setText(TextUtils.isEmpty(basic.getSelfAssess()) ? "-" : basic.getSelfAssess());
        } else {
            tvJbxxFlag.setVisibility(View.VISIBLE);
        }

        // The education list is always visible, outside the expandable area. An empty or null list
        // clears the old rows and shows the empty state with the large add row.
        List<ResumeEduExp> eduExps = all.getEduExps();
        if (eduExps != null && eduExps.size() > 0) {
            tvJyjlFlag.setVisibility(View.GONE);
            llJyjlData.removeAllViews();
            for (ResumeEduExp item : eduExps) {
                // Every entry gets its own row from resume_key_value_item, with the time range as
                // the key and details as the value. The anonymous listeners capture item and
                // itemView, so each row's edit and delete actions act on that entry and that view
                // alone.
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                TextView tvKey = itemView.findViewById(R.id.tv_key);
                TextView tvValue = itemView.findViewById(R.id.tv_value);
                // Times are joined with "-" exactly as received, with no formatting, so a null
                // time shows as "null".
                tvKey.setText(item.getStartTime() + "-" + item.getEndTime());
                tvValue.setText(item.getDegreeStr() + " | " + item.getCampus() + " | " + item.getMajor());
                itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActionSheetDialog(mActivity)
                                .builder().setTitle("编辑或删除项目")
                                .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Editing passes the entry as the "data" extra with the
                                        // same request code as adding. The editor can then tell
                                        // edit from add, and onActivityResult reloads the resume
                                        // either way.
                                        startActivityForResult(ResumeContainerActivity.getIntent(mActivity, JyjlFragment.class).putExtra("data", item), REQUEST_JYJL);
                                    }
                                })
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        DialogUtils.createConfirmDialog(mActivity, "删除此条教育经历？", "删除", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The row view is passed along with the section code
                                                // "2" and the entry's sequence number. On success
                                                // deleteSectionSeqSuccess removes that very view and
                                                // uses the code to restore the empty state if the
                                                // section is now empty.
                                                presenter.deleteSectionSqe(itemView, "2", item.getSeqNum());
                                            }
                                        }).show();
                                    }
                                })
                                .show();
                    }
                });
                llJyjlData.addView(itemView);
            }

            // With entries present, the small add link replaces the large empty-state row.
            tvJyjlAdd.setVisibility(View.VISIBLE);
            llJyjlAdd.setVisibility(View.GONE);
        } else {
            llJyjlData.removeAllViews();
            tvJyjlFlag.setVisibility(View.VISIBLE);
            tvJyjlAdd.setVisibility(View.GONE);
            llJyjlAdd.setVisibility(View.VISIBLE);
        }


        // The optional area opens automatically when at least one of the eight lists has entries.
        // Each section inside is then rebuilt separately, and empty ones show their large add row.
        if ((all.getInterns() != null && all.getInterns().size() > 0)
                || (all.getLangs() != null && all.getLangs().size() > 0)
                || (all.getProjects() != null && all.getProjects().size() > 0)
                || (all.getCampusDuties() != null && all.getCampusDuties().size() > 0)
                || (all.getCampusRewards() != null && all.getCampusRewards().size() > 0)
                || (all.getCampusEvents() != null && all.getCampusEvents().size() > 0)
                || (all.getSkills() != null && all.getSkills().size() > 0)
                || (all.getCerts() != null && all.getCerts().size() > 0)
                ) {
            // Forcing the area open here also undoes a collapsed state left from an earlier load.
            llExpandMore.setVisibility(View.GONE);
            llMoreData.setVisibility(View.VISIBLE);
            List<ResumeIntern> interns = all.getInterns();
            // Cleared before the null check, so a section that became empty loses its old rows
            // too.
            llSxjlData.removeAllViews();
            if (interns != null && interns.size() > 0) {
                for (ResumeIntern item : interns) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getStartTime() + "-" + item.getEndTime());
                    tvValue.setText(item.getJob() + " | " + item.getCompany());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, SxjlFragment.class).putExtra("data", item), REQUEST_SXJL);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条实习经历？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "3", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llSxjlData.addView(itemView);
                }

                // Inside the optional area each section header is shown only when it has entries.
                // This differs from education, which always shows its header and toggles a flag
                // instead.
                tvSxjl.setVisibility(View.VISIBLE);
                tvSxjlAdd.setVisibility(View.VISIBLE);
                llSxjlAdd.setVisibility(View.GONE);
            } else {
                tvSxjl.setVisibility(View.GONE);
                tvSxjlAdd.setVisibility(View.GONE);
                llSxjlAdd.setVisibility(View.VISIBLE);
            }

            // Languages and certificates use the pname and name fields as key and value instead of
            // a time range, and they edit through OptionFragment with an option_type extra.
            List<ResumeLang> langs = all.getLangs();
            llYynlData.removeAllViews();
            if (langs != null && langs.size() > 0) {
                for (ResumeLang item : langs) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getPname());
                    tvValue.setText(item.getName());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The edit intent carries both the entry and
                                            // option_type 0, so OptionFragment opens in language
                                            // mode with the entry loaded.
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, OptionFragment.class)
                                                    .putExtra("data", item)
                                                    .putExtra("option_type", 0), REQUEST_YYNL);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条语言能力？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Section codes run from "2" for education to "10"
                                                    // for certificates. Each must match a case in
                                                    // deleteSectionSeqSuccess, or the emptied section
                                                    // keeps showing its header.
                                                    presenter.deleteSectionSqe(itemView, "4", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llYynlData.addView(itemView);
                }

                tvYynl.setVisibility(View.VISIBLE);
                tvYynlAdd.setVisibility(View.VISIBLE);
                llYynlAdd.setVisibility(View.GONE);
            } else {
                tvYynl.setVisibility(View.GONE);
                tvYynlAdd.setVisibility(View.GONE);
                llYynlAdd.setVisibility(View.VISIBLE);
            }

            // Projects, campus duties and campus events follow the same row pattern with a
            // time-range key. Only the value text and the editor fragment differ.
            List<ResumeProject> projects = all.getProjects();
            llXmjyData.removeAllViews();
            if (projects != null && projects.size() > 0) {
                for (ResumeProject item : projects) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getStartTime() + "-" + item.getEndTime());
                    tvValue.setText(item.getName());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XmjyFragment.class).putExtra("data", item), REQUEST_XMJY);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条项目经验？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "5", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llXmjyData.addView(itemView);
                }

                tvXmjy.setVisibility(View.VISIBLE);
                tvXmjyAdd.setVisibility(View.VISIBLE);
                llXmjyAdd.setVisibility(View.GONE);
            } else {
                tvXmjy.setVisibility(View.GONE);
                tvXmjyAdd.setVisibility(View.GONE);
                llXmjyAdd.setVisibility(View.VISIBLE);
            }

            List<ResumeCampusDuty> campusDuties = all.getCampusDuties();
            llXnzwData.removeAllViews();
            if (campusDuties != null && campusDuties.size() > 0) {
                for (ResumeCampusDuty item : campusDuties) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getStartTime() + "-" + item.getEndTime());
                    // The duty row shows getCodeStr as its value text.
                    tvValue.setText(item.getCodeStr());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XnzwFragment.class).putExtra("data", item), REQUEST_XNZW);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条校内职务？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "6", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llXnzwData.addView(itemView);
                }


                tvXnzw.setVisibility(View.VISIBLE);
                tvXnzwAdd.setVisibility(View.VISIBLE);
                llXnzwAdd.setVisibility(View.GONE);
            } else {
                tvXnzw.setVisibility(View.GONE);
                tvXnzwAdd.setVisibility(View.GONE);
                llXnzwAdd.setVisibility(View.VISIBLE);
            }

            // Rewards use the obtain time as the key instead of a start-end range.
            List<ResumeCampusReward> campusRewards = all.getCampusRewards();
            llXnjlData.removeAllViews();
            if (campusRewards != null && campusRewards.size() > 0) {
                for (ResumeCampusReward item : campusRewards) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getObtainTime());
                    tvValue.setText(item.getDetailInfo());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XnjlFragment.class).putExtra("data", item), REQUEST_XNJL);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条校内奖励？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "7", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llXnjlData.addView(itemView);
                }

                tvXnjl.setVisibility(View.VISIBLE);
                tvXnjlAdd.setVisibility(View.VISIBLE);
                llXnjlAdd.setVisibility(View.GONE);
            } else {
                tvXnjl.setVisibility(View.GONE);
                tvXnjlAdd.setVisibility(View.GONE);
                llXnjlAdd.setVisibility(View.VISIBLE);
            }


            // Campus events list their time range and name, and are deleted with code "8".
            List<ResumeCampusEvent> campusEvents = all.getCampusEvents();
            llXnhdData.removeAllViews();
            if (campusEvents != null && campusEvents.size() > 0) {
                for (ResumeCampusEvent item : campusEvents) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getStartTime() + "-" + item.getEndTime());
                    tvValue.setText(item.getName());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, XnhdFragment.class).putExtra("data", item), REQUEST_XNHD);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条校内活动？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "8", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llXnhdData.addView(itemView);
                }
                tvXnhd.setVisibility(View.VISIBLE);
                tvXnhdAdd.setVisibility(View.VISIBLE);
                llXnhdAdd.setVisibility(View.GONE);
            } else {
                tvXnhd.setVisibility(View.GONE);
                tvXnhdAdd.setVisibility(View.GONE);
                llXnhdAdd.setVisibility(View.VISIBLE);
            }

            // Skills use getLevelStr as the key and the skill name as the value, with delete code
            // "9".
            List<ResumeSkill> skills = all.getSkills();
            llScjnData.removeAllViews();
            if (skills != null && skills.size() > 0) {
                for (ResumeSkill item : skills) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    // Key and value are set as returned, with no "-" fallback like the basic block
                    // uses.
                    tvKey.setText(item.getLevelStr());
                    tvValue.setText(item.getName());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, ScjnFragment.class).putExtra("data", item), REQUEST_SCJN);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条擅长技能？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "9", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llScjnData.addView(itemView);
                }

                tvScjn.setVisibility(View.VISIBLE);
                tvScjnAdd.setVisibility(View.VISIBLE);
                llScjnAdd.setVisibility(View.GONE);
            } else {
                tvScjn.setVisibility(View.GONE);
                tvScjnAdd.setVisibility(View.GONE);
                llScjnAdd.setVisibility(View.VISIBLE);
            }

            // Certificates mirror the language section, but use option_type 1 and delete code
            // "10".
            List<ResumeCert> certs = all.getCerts();
            llJnzsData.removeAllViews();
            if (certs != null && certs.size() > 0) {
                for (ResumeCert item : certs) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.resume_key_value_item, null);
                    TextView tvKey = itemView.findViewById(R.id.tv_key);
                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvKey.setText(item.getPname());
                    tvValue.setText(item.getName());
                    itemView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSheetDialog(mActivity)
                                    .builder().setTitle("编辑或删除项目")
                                    .addSheetItem("编辑", null, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivityForResult(ResumeContainerActivity.getIntent(mActivity, OptionFragment.class)
                                                    .putExtra("data", item)
                                                    .putExtra("option_type", 1), REQUEST_JNZS);
                                        }
                                    })
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.createConfirmDialog(mActivity, "删除此条技能证书？", "删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    presenter.deleteSectionSqe(itemView, "10", item.getSeqNum());
                                                }
                                            }).show();
                                        }
                                    })
                                    .show();
                        }
                    });
                    llJnzsData.addView(itemView);
                }
                // Restores the filled state for certificates: header and small add link on, large
                // add row off.
                tvJnzs.setVisibility(View.VISIBLE);
                tvJnzsAdd.setVisibility(View.VISIBLE);
                llJnzsAdd.setVisibility(View.GONE);
            } else {
                tvJnzs.setVisibility(View.GONE);
                tvJnzsAdd.setVisibility(View.GONE);
                llJnzsAdd.setVisibility(View.VISIBLE);
            }


        } else {
            // When all eight lists are empty, the area collapses behind the expand row. The
            // section containers are not cleared in this branch.
            llExpandMore.setVisibility(View.VISIBLE);
            llMoreData.setVisibility(View.GONE);
        }

    }


    /**
     * Called after the presenter deletes an entry. It removes the row view directly instead of
     * reloading the whole resume. When the container becomes empty, the section switches to its
     * empty state. The score is then fetched again, and showCheckResumePoint redraws the bar.
     */
    @Override
    public void deleteSectionSeqSuccess(View view, String type) {
        // The parent is the section's ll_*_data container, because showResumeAll adds every row
        // directly to it.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        // A row count of 0 is the only case that changes section chrome; with rows left, only the
        // score refresh below runs.
        if (parent.getChildCount() == 0) {
            switch (type) {
                // Education shows its incomplete flag instead of hiding a header. The optional
                // sections "3" to "10" hide their header. The expandable area stays open even when
                // every optional section becomes empty.
                case "2":
                    tvJyjlFlag.setVisibility(View.VISIBLE);
                    llJyjlAdd.setVisibility(View.VISIBLE);
                    tvJyjlAdd.setVisibility(View.GONE);
                    break;
                case "3":
                    tvSxjl.setVisibility(View.GONE);
                    llSxjlAdd.setVisibility(View.VISIBLE);
                    tvSxjlAdd.setVisibility(View.GONE);
                    break;
                case "4":
                    tvYynl.setVisibility(View.GONE);
                    llYynlAdd.setVisibility(View.VISIBLE);
                    tvYynlAdd.setVisibility(View.GONE);
                    break;
                case "5":
                    tvXmjy.setVisibility(View.GONE);
                    llXmjyAdd.setVisibility(View.VISIBLE);
                    tvXmjyAdd.setVisibility(View.GONE);
                    break;
                case "6":
                    tvXnzw.setVisibility(View.GONE);
                    llXnzwAdd.setVisibility(View.VISIBLE);
                    tvXnzwAdd.setVisibility(View.GONE);
                    break;
                case "7":
                    tvXnjl.setVisibility(View.GONE);
                    llXnjlAdd.setVisibility(View.VISIBLE);
                    tvXnjlAdd.setVisibility(View.GONE);
                    break;
                case "8":
                    tvXnhd.setVisibility(View.GONE);
                    llXnhdAdd.setVisibility(View.VISIBLE);
                    tvXnhdAdd.setVisibility(View.GONE);
                    break;
                case "9":
                    tvScjn.setVisibility(View.GONE);
                    llScjnAdd.setVisibility(View.VISIBLE);
                    tvScjnAdd.setVisibility(View.GONE);
                    break;
                case "10":
                    tvJnzs.setVisibility(View.GONE);
                    llJnzsAdd.setVisibility(View.VISIBLE);
                    tvJnzsAdd.setVisibility(View.GONE);
                    break;
            }
        }

        // Deleting an entry can lower the completeness score, so it is re-queried without
        // reloading the lists.
        presenter.getCheckResumePoint();
    }

    /**
     * Confirms the upload and stores the returned URL. The view already shows the local preview
     * from operationImage, so nothing is reloaded here.
     */
    @Override
    public void updateAvatarSuccess(String url) {
        toast("头像上传成功");
        mAvatarUrl = url;
    }

    /**
     * Shows a server avatar. An empty or null URL returns early and keeps the photo prompt
     * (ivPhoto and tvPhotp) and any earlier mAvatarUrl. A non-empty URL clears the container
     * background, hides the prompt and reveals ivAvatar, which routes later taps to
     * showViewAvatarDialog.
     */
    public void showAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.mAvatarUrl = url;
        // The transparent background replaces the default background of the avatar container once
        // an image is shown.
        rlAvatar.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        ivPhoto.setVisibility(View.GONE);
        tvPhotp.setVisibility(View.GONE);
        ivAvatar.setVisibility(View.VISIBLE);
        GlideRequests.withFragment(this)
                .load(url)
                .apply(new ImageRequestOptions()
                        .centerCrop()
                        .transform(new RoundedCornersTransform(16)))
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(ivAvatar);
    }
}
