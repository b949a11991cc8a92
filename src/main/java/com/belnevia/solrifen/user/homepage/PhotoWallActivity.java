/*
 * Backs a profile editing screen: the avatar, a draggable photo wall, alias, signature and gender,
 * plus, for students, hometown and birthday pickers. Read-only card rows each carry an eye toggle
 * that hides or shows that item for other viewers. initView first reads every intent extra through
 * getIntentData, then binds views and inflates either the student or the teacher stub;
 * executePageLogic must run after it because it uses those views to fill the editors, the grid and
 * the action sheets. Camera and album requests set isAvatar, isReplace and currentPosition before
 * launching, and onActivityResult reads those flags to decide where a returned image goes. Eye
 * toggles are sent to the server at once, while the other edits are sent only by saveEditInfo,
 * which uploads images on a background pool, posts the profile and then finishes. Closing compares
 * the current state with the launch values and offers a discard dialog.
 */
package com.belnevia.solrifen.user.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.solrifen.pluginimpl.ui.areapick.DBManager;
import com.solrifen.pluginimpl.ui.areapick.RegionInfo;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.user.adapter.PhotoWallAdapter;
import com.belnevia.solrifen.user.bean.UserSimpleVo;
import com.belnevia.solrifen.user.bean.event.RefreshShowItemEvent;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;
import com.belnevia.solrifen.user.listener.OnEditPageInfo;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AliasDisplayToggle;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.AssetsDbManager;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ImageFileUtils;
import unnamed.ImageHelper;
import unnamed.JobRegionDao;
import unnamed.MessageDialog;
import unnamed.ToastUtils;

/**
 * Handles its own view clicks, grid taps and grid long presses. Each handler builds an AspectJ
 * join point first, runs its body inside try, and hands the join point to a click-tracking aspect
 * in finally, so tracking runs even when the body throws.
 */
public class PhotoWallActivity extends CordovaActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Counts the one extra slot taken by the trailing "" add-tile entry in imgList, so a full wall
     * holds PhotoWallAdapter.MAX_NUM + MIN_NUM entries.
     */
    private static final int MIN_NUM = 1;
    /**
     * Intent extra keys read by getIntentData. The parcelable under USER_COMPLETE is required,
     * because getIntentData reads the show and hide lists from it straight away.
     */
    public static final String USER_COMPLETE = "user_complete";
    public static final String IMG_LIST = "img_list";
    public static final String AVATAR_IMG = "avatar_img";
    public static final String SIGNATURE = "signature";
    public static final String TITLE = "title";
    public static final String ALIAS = "alias";
    public static final String HOME_TOWN = "home_town";
    public static final String BIRTHDAY = "birthday";
    public static final String IS_FROM_LOGIN_PAGE = "isFromLoginPage";
    /**
     * Static and shared by every instance, set through the static setTags. Both role layouts hide
     * their tag row when it is null or empty.
     */
    static List<UserTag> tags;
    private String titleName;
    /**
     * Public static flag. When true, back and close show the discard dialog even when isOperation
     * finds no change, and the dialog's exit button resets it to false.
     */
    public static boolean isEdit;
    private ImageView leftBack;
    private TextView title;
    private ViewGroup rootLayout;
    private TextView rightIcon;
    private RelativeLayout relativeAvatar;
    private RelativeLayout relativeAlias;
    private RelativeLayout relativeSex;
    private ImageView userAvatar;
    private PhotoWallAdapter wallAdapter;
    private DragGridView dragGridView;
    private TextView sexTxt;
    private String backImg;
    /**
     * Comma-joined item codes the user has hidden. It is checked with String.contains, so matching
     * works on substrings rather than whole codes, and updatePageItem keeps it in step after each
     * successful toggle.
     */
    private String hideItems;
    /**
     * Avatar path at launch, which isOperation compares against avatarImg to detect a new avatar.
     */
    private String originImg;
    /**
     * Copy of imgList at launch, including the trailing "", used by isOperation to detect added,
     * removed or reordered photos.
     */
    private List<String> originList;
    private EditText aliasContent;
    private TextView aliasNum;
    private EditText signatureContent;
    private TextView signatureNum;
    /**
     * When true, leaving without saving also runs the close-guide boot step.
     */
    private boolean isFromLoginPage;
    /**
     * Signature from the intent, cut to 40 characters in executePageLogic. isOperation compares
     * the field text against it.
     */
    private String contentStr;
    /**
     * Alias from the intent, cut to 15 characters in executePageLogic and compared against the
     * field text in isOperation.
     */
    private String alias;
    private String avatarImg;

    private LinearLayout linearEyeSetting;
    LinearLayout linearTags;


    // 生日，家乡
    private TextView homeTownAddress;
    /**
     * Hometown as "province-city" from the intent. For students it is set to "" when missing or
     * when it has no dash.
     */
    private String defaultHomeTown;
    /**
     * Filled only when the hometown splits into at least two pieces on "-", and otherwise stays
     * "".
     */
    private String defaultProvince = "";//省
    private String defaultCity = "";
    /**
     * Set only by the address picker. While empty, isOperation ignores hometown and saveEditInfo
     * sends defaultHomeTown.
     */
    private String selectedHomeTown;
    /**
     * Set only by the date picker. While empty, saveEditInfo sends defaultBirthday.
     */
    private String selectedBirthDay;

    /**
     * Start indexes for the address picker. They are computed on the background thread in
     * initSqlData and stay 0 when no name matches.
     */
    private int option1;
    private int option2;
    /**
     * Assigned only after every city list has been added to options2Items. Because it is volatile,
     * a UI-thread read that sees it non-null also sees those additions, and that is the gate
     * initAddressOption checks.
     */
    private volatile ArrayList<RegionInfo> options1Items;
    /**
     * Index i holds the cities of province i in options1Items. It is created on the UI thread and
     * filled on the worker thread.
     */
    private ArrayList<ArrayList<RegionInfo>> options2Items;
    private RelativeLayout relativeHomeTown;

    private String defaultBirthday;
    private TextView birthdayDate;
    private RelativeLayout relativeBirthday;

    ViewStub studentStub;
    ViewStub teacherStub;
    /**
     * Opened in initSqlData and closed in onDestroy, so it is non-null only on the student path.
     */
    private DBManager dbHelper;
    /**
     * Source of the province and city rows queried through JobRegionDao.
     */
    private AssetsDbManager assetsDbManager;

    /**
     * Picker labels. Index 0 is male and 1 is female; the picker returns the index and
     * saveEditInfo maps the label back to MALE or FEMALE.
     */
    ArrayList<String> sexList;

    /**
     * Temp file handed to the camera. onActivityResult reads it back and ignores the result when
     * the file does not exist.
     */
    private File cameraFile;
    private ActionSheetDialog chooseSheetDialog;
    private ActionSheetDialog replaceSheetDialog;
    private ActionSheetDialog setHeadIconDialog;
    /**
     * Grid index from the last onItemClick, used by delImage and by replace operations to know
     * which tile to change.
     */
    private int currentPosition;
    /**
     * Set by the sheet that launched the camera or album. True replaces the tile at
     * currentPosition; false inserts before the add tile.
     */
    private boolean isReplace;
    // Whether the album or camera was opened by the avatar sheet; both answer as 9999 and 10000.
    private boolean isAvatar;
    /**
     * Taken from SystemManager, not from the intent. It picks the stub, the hometown and birthday
     * handling, and the dirty checks.
     */
    private boolean isStudent;

    private UserComplete userComplete;

    /**
     * Wall entries as local paths or URLs. The insert and delete paths here keep the "" add-tile
     * entry last, and the adapter is refreshed with this same list after each change.
     */
    private List<String> imgList;

    private UserApi userApi;
    /**
     * Comma-joined codes the tenant allows to be shown, "" when absent. Each eye toggle is visible
     * only when its code appears here.
     */
    private String showItems;

    /**
     * Built lazily on first use and reused for every later back or close.
     */
    private MessageDialog alertDialog;

    static {
        // Builds the join point static parts once, before any handler can run, because every
        // handler passes them to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * 初始化埋点统计用的切入点
     */
    private static void initJoinPoints() {
        // Each static part records a method signature (name, parameter types and names, return
        // type) for the tracking aspect.
        Factory factory = new Factory("PhotoWallActivity.java", PhotoWallActivity.class);
        onItemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.belnevia.solrifen.user.homepage.PhotoWallActivity",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                1079);
        onItemLongClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemLongClick", "com.belnevia.solrifen.user.homepage.PhotoWallActivity",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "boolean"),
                1092);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.belnevia.solrifen.user.homepage.PhotoWallActivity",
                        "android.view.View", "v", "", "void"),
                1153);
    }

    @Override
    public void initView() {
        // Must run first: the view setup below reads userComplete, titleName, isStudent, showItems
        // and hideItems, which are all filled there.
        getIntentData();

        rootLayout = (ViewGroup) findViewById(R.id.root_layout);

        leftBack = (ImageView) findViewById(R.id.left_icon);
        leftBack.setOnClickListener(this);

        title = (TextView) findViewById(R.id.common_title);
        // A default title that a non-empty TITLE extra replaces, switching the back arrow to a
        // close icon as well.
        title.setText("编辑");

        if (!TextUtils.isEmpty(titleName)) {
            title.setText(titleName);
            leftBack.setImageResource(R.drawable.custom_close_icon);
        }

        rightIcon = (TextView) findViewById(R.id.right_icon);
        rightIcon.setOnClickListener(this);

        relativeAvatar = (RelativeLayout) findViewById(R.id.relative_avatar);
        relativeAvatar.setOnClickListener(this);

        userAvatar = (ImageView) findViewById(R.id.edit_user_avatar);
        dragGridView = (DragGridView) findViewById(R.id.photo_drag_grid_view);
        dragGridView.setOnItemClickListener(this);
        dragGridView.setOnItemLongClickListener(this);

        aliasContent = (EditText) findViewById(R.id.alias_content);
        aliasNum = (TextView) findViewById(R.id.alias_num);
        relativeAlias = (RelativeLayout) findViewById(R.id.relative_alias);

        signatureContent = (EditText) findViewById(R.id.signature_content);
        signatureNum = (TextView) findViewById(R.id.signature_num);

        relativeSex = (RelativeLayout) findViewById(R.id.relative_sex);
        relativeSex.setOnClickListener(this);

        sexTxt = (TextView) findViewById(R.id.sex);

        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");

        // Any gender other than exactly "FEMALE", including null, shows the male label, so saving
        // without touching the picker sends MALE.
        if (TextUtils.equals(userComplete.getGender(), "FEMALE"))
            sexTxt.setText("女");
        else
            sexTxt.setText("男");

        // Only one stub is inflated, so the fields of the other role stay null; updatePageItem
        // null-checks the student-number and teacher-number icons for this reason.
        if (isStudent)
            initStudentView();
        else
            initTeacherView();
    }

    /**
     * 初始化学生的界面
     */
    private void initStudentView() {
        studentStub = (ViewStub) findViewById(R.id.student_stub);
        // The stub must be inflated before the lookups below, since the rows it holds only join
        // the hierarchy on inflate.
        studentStub.inflate();

        relativeHomeTown = (RelativeLayout) findViewById(R.id.relative_home_town);
        linearStudentHometownImg = (LinearLayout) findViewById(R.id.linear_student_hometown_img);
        linearStudentHometownImg.setOnClickListener(this);
        studentHometownImg = (ImageView) findViewById(R.id.student_hometown_img);
        studentHometownImg.setOnClickListener(this);
        relativeHomeTown.setOnClickListener(this);

        homeTownAddress = (TextView) findViewById(R.id.home_town_address);

        // Shows the hometown string as received. executePageLogic later replaces it with the
        // province and city when a province was parsed.
        homeTownAddress.setText(defaultHomeTown + "");

        // 眼睛显示和隐藏
        if (showItems.contains("HOMETOWN")) {
            if (hideItems.contains("HOMETOWN"))
                studentHometownImg.setImageResource(R.drawable.close_eyes);
            else
                studentHometownImg.setImageResource(R.drawable.open_eyes);
            linearStudentHometownImg.setVisibility(View.VISIBLE);
        } else {
            linearStudentHometownImg.setVisibility(View.INVISIBLE);
        }

        relativeBirthday = (RelativeLayout) findViewById(R.id.relative_birthday);
        linearStudentBirthdayImg = (LinearLayout) findViewById(R.id.linear_student_birthday_img);
        linearStudentBirthdayImg.setOnClickListener(this);
        studentBirthdayImg = (ImageView) findViewById(R.id.student_birthday_img);
        studentBirthdayImg.setOnClickListener(this);
        relativeBirthday.setOnClickListener(this);

        birthdayDate = (TextView) findViewById(R.id.birthday_date);

        birthdayDate.setText(defaultBirthday + "");
        // 眼睛显示和隐藏
        if (showItems.contains("BIRTHDAY")) {
            if (hideItems.contains("BIRTHDAY"))
                studentBirthdayImg.setImageResource(R.drawable.close_eyes);
            else
                studentBirthdayImg.setImageResource(R.drawable.open_eyes);
            linearStudentBirthdayImg.setVisibility(View.VISIBLE);
        } else {
            linearStudentBirthdayImg.setVisibility(View.INVISIBLE);

        }

        // 只有在有卡片可编辑的时候才显示眼睛
        linearEyeSetting = (LinearLayout) findViewById(R.id.linear_eye_setting);
        // The eye-setting header appears only when at least one allowed item also has a value to
        // show.
        if (isShowEyeSetting())
            linearEyeSetting.setVisibility(View.VISIBLE);
        else
            linearEyeSetting.setVisibility(View.GONE);

        linearTags = (LinearLayout) findViewById(R.id.linear_tags);
        userTags = (TagContainerLayout) findViewById(R.id.user_tags);

        // With tags present, setTags fills the container; otherwise the whole tag row is removed
        // from layout.
        if (tags != null && tags.size() > 0)
            setTags(userTags);
        else
            linearTags.setVisibility(View.GONE);

        relativeStudentName = (RelativeLayout) findViewById(R.id.relative_student_name);
        studentName = (TextView) findViewById(R.id.student_name);
        // Rows without a value are removed entirely with GONE, which also removes their eye toggle
        // from view.
        if (TextUtils.isEmpty(userComplete.getName())) {
            relativeStudentName.setVisibility(View.GONE);
        } else {
            studentName.setText(userComplete.getName());
        }

        relativeStudentNo = (RelativeLayout) findViewById(R.id.relative_student_no);
        studentNo = (TextView) findViewById(R.id.student_no);
        linearStudentNoImg = (LinearLayout) findViewById(R.id.linear_student_no_eyes_img);
        studentNoImg = (ImageView) findViewById(R.id.student_no_eyes_img);
        linearStudentNoImg.setOnClickListener(this);
        // Same eye pattern, keyed by the STUDENTNO code.
        if (showItems.contains("STUDENTNO")) {
            if (hideItems.contains("STUDENTNO"))
                studentNoImg.setImageResource(R.drawable.close_eyes);
            else
                studentNoImg.setImageResource(R.drawable.open_eyes);
            linearStudentNoImg.setVisibility(View.VISIBLE);
        } else {
            linearStudentNoImg.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(userComplete.getStudentNo())) {
            relativeStudentNo.setVisibility(View.GONE);
        } else {
            studentNo.setText(userComplete.getStudentNo());

        }

        relativeStudentSchool = (RelativeLayout) findViewById(R.id.relative_student_school);
        linearStudentSchoolImg = (LinearLayout) findViewById(R.id.linear_student_school_eyes_img);
        studentSchoolImg = (ImageView) findViewById(R.id.student_school_eyes_img);
        linearStudentSchoolImg.setOnClickListener(this);
        studentSchool = (TextView) findViewById(R.id.student_school);
        if (showItems.contains("SCHOOL")) {
            if (hideItems.contains("SCHOOL"))
                studentSchoolImg.setImageResource(R.drawable.close_eyes);
            else
                studentSchoolImg.setImageResource(R.drawable.open_eyes);
            linearStudentSchoolImg.setVisibility(View.VISIBLE);
        } else {
            linearStudentSchoolImg.setVisibility(View.INVISIBLE);
        }

        // The school row shows the tenant name from userComplete.
        if (TextUtils.isEmpty(userComplete.getTenant())) {
            relativeStudentSchool.setVisibility(View.GONE);
        } else {
            studentSchool.setText(userComplete.getTenant());

        }

        relativeStudentCollge = (RelativeLayout) findViewById(R.id.relative_student_college);
        studentCollege = (TextView) findViewById(R.id.student_college);

        // The college row has no eye toggle, only a value-based visibility check.
        if (TextUtils.isEmpty(userComplete.getAcademy())) {
            relativeStudentCollge.setVisibility(View.GONE);
        } else {
            studentCollege.setText(userComplete.getAcademy());

        }

        relativeProfession = (RelativeLayout) findViewById(R.id.relative_profession);
        linearProfessionImg = (LinearLayout) findViewById(R.id.linear_profession_eyes_img);
        professionImg = (ImageView) findViewById(R.id.profession_eyes_img);
        linearProfessionImg.setOnClickListener(this);
        profession = (TextView) findViewById(R.id.profession);
        if (showItems.contains("MAJOR")) {
            if (hideItems.contains("MAJOR"))
                professionImg.setImageResource(R.drawable.close_eyes);
            else
                professionImg.setImageResource(R.drawable.open_eyes);
            linearProfessionImg.setVisibility(View.VISIBLE);
        } else {
            linearProfessionImg.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(userComplete.getMajor())) {
            relativeProfession.setVisibility(View.GONE);
        } else {
            profession.setText(userComplete.getMajor());

        }

        relativeStartYear = (RelativeLayout) findViewById(R.id.relative_start_year);

        linearStartYearImg = (LinearLayout) findViewById(R.id.linear_start_year_img);
        startYearImg = (ImageView) findViewById(R.id.start_year_img);
        linearStartYearImg.setOnClickListener(this);

        startYear = (TextView) findViewById(R.id.start_year);
        // The start-year row uses the GRADE code for its toggle and getGrade for its value.
        if (showItems.contains("GRADE")) {
            if (hideItems.contains("GRADE"))
                startYearImg.setImageResource(R.drawable.close_eyes);
            else
                startYearImg.setImageResource(R.drawable.open_eyes);
            linearStartYearImg.setVisibility(View.VISIBLE);
        } else {
            linearStartYearImg.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(userComplete.getGrade())) {
            relativeStartYear.setVisibility(View.GONE);
        } else {
            startYear.setText(userComplete.getGrade());
        }

        relativeClass = (RelativeLayout) findViewById(R.id.relative_class);
        linearClassImg = (LinearLayout) findViewById(R.id.linear_class_img);
        classImg = (ImageView) findViewById(R.id.class_img);
        linearClassImg.setOnClickListener(this);

        className = (TextView) findViewById(R.id.class_name);
        // The icon state here is read from the CLASS code, while the click handler and
        // updatePageItem use CLASSNAME for this toggle.
        if (showItems.contains("CLASS")) {
            if (hideItems.contains("CLASS"))
                classImg.setImageResource(R.drawable.close_eyes);
            else
                classImg.setImageResource(R.drawable.open_eyes);
            linearClassImg.setVisibility(View.VISIBLE);
        } else {
            linearClassImg.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(userComplete.getClassName())) {
            relativeClass.setVisibility(View.GONE);
        } else {
            className.setText(userComplete.getClassName());
        }
    }

    ImageView classImg;
    TextView className;
    LinearLayout linearClassImg;

    RelativeLayout relativeClass;
    RelativeLayout relativeStudentName;
    TextView studentName;
    RelativeLayout relativeStudentNo;
    TextView studentNo;
    LinearLayout linearStudentNoImg;
    ImageView studentNoImg;
    RelativeLayout relativeStudentSchool;
    LinearLayout linearStudentSchoolImg;
    ImageView studentSchoolImg;
    TextView studentSchool;
    RelativeLayout relativeStudentCollge;
    TextView studentCollege;
    RelativeLayout relativeProfession;
    LinearLayout linearProfessionImg;
    ImageView professionImg;
    TextView profession;
    RelativeLayout relativeStartYear;
    LinearLayout linearStartYearImg;
    ImageView startYearImg;
    TextView startYear;
    LinearLayout linearStudentHometownImg;
    ImageView studentHometownImg;
    LinearLayout linearStudentBirthdayImg;
    ImageView studentBirthdayImg;
    LinearLayout linearTeacherNo;
    ImageView teacherNoImg;
    LinearLayout linearTeacherPhone;
    ImageView teacherPhoneImg;
    LinearLayout linearTeacherMobile;
    ImageView teacherMobileImg;
    LinearLayout linearTeacherMail;
    ImageView teacherMailImg;

    RelativeLayout relativeTeacherName;
    TextView teacherName;
    RelativeLayout relativeTeacherNo;
    TextView teacherNo;
    RelativeLayout relativeTeacherSchool;
    TextView teacherSchool;
    RelativeLayout relativeTeacherDepart;
    TextView teacherDepart;
    RelativeLayout relativeTeacherJob;
    TextView teacherJob;
    RelativeLayout relativeTeacherOffice;
    TextView office;
    RelativeLayout relativeTeacherPhone;
    TextView teacherPhone;
    RelativeLayout relativeTeacherMobile;
    TextView teacherMobile;
    RelativeLayout relativeTeacherMail;
    TextView teacherMail;

    /**
     * Teacher variant of the card rows. Unlike the student path, the eye-setting header here
     * depends only on showItems being non-empty.
     */
    private void initTeacherView() {
        teacherStub = (ViewStub) findViewById(R.id.teacher_stub);
        teacherStub.inflate();

        linearEyeSetting = (LinearLayout) findViewById(R.id.linear_eye_setting);
        if (TextUtils.isEmpty(showItems))
            linearEyeSetting.setVisibility(View.GONE);
        else
            linearEyeSetting.setVisibility(View.VISIBLE);

        teacherLinearTags = (LinearLayout) findViewById(R.id.tea_linear_tags);
        teacherTags = (TagContainerLayout) findViewById(R.id.teacher_user_tags);
        if (tags != null && tags.size() > 0)
            setTags(teacherTags);
        else
            teacherLinearTags.setVisibility(View.GONE);


        relativeTeacherName = (RelativeLayout) findViewById(R.id.relative_teacher_name);
        teacherName = (TextView) findViewById(R.id.teacher_name);
        if (TextUtils.isEmpty(userComplete.getName())) {
            relativeTeacherName.setVisibility(View.GONE);
        } else {
            teacherName.setText(userComplete.getName());
        }

        relativeTeacherNo = (RelativeLayout) findViewById(R.id.relative_teacher_no);
        linearTeacherNo = (LinearLayout) findViewById(R.id.linear_teacher_no_img);
        linearTeacherNo.setOnClickListener(this);
        teacherNoImg = (ImageView) findViewById(R.id.teacher_no_img);
        teacherNo = (TextView) findViewById(R.id.teacher_no);
        // The teacher number shares the STUDENTNO code and the getStudentNo value with the student
        // layout.
        if (showItems.contains("STUDENTNO")) {
            if (hideItems.contains("STUDENTNO"))
                teacherNoImg.setImageResource(R.drawable.close_eyes);
            else
                teacherNoImg.setImageResource(R.drawable.open_eyes);
            linearTeacherNo.setVisibility(View.VISIBLE);
        } else {
            linearTeacherNo.setVisibility(View.INVISIBLE);
        }


        if (TextUtils.isEmpty(userComplete.getStudentNo())) {
            relativeTeacherNo.setVisibility(View.GONE);
        } else {
            teacherNo.setText(userComplete.getStudentNo());

        }

        relativeTeacherSchool = (RelativeLayout) findViewById(R.id.relative_teacher_school);
        teacherSchool = (TextView) findViewById(R.id.teacher_school);

        if (TextUtils.isEmpty(userComplete.getTenant())) {
            relativeTeacherSchool.setVisibility(View.GONE);
        } else {
            teacherSchool.setText(userComplete.getTenant());

        }


        relativeTeacherDepart = (RelativeLayout) findViewById(R.id.relative_teacher_depart);
        teacherDepart = (TextView) findViewById(R.id.teacher_depart);

        if (TextUtils.isEmpty(userComplete.getDepart())) {
            relativeTeacherDepart.setVisibility(View.GONE);
        } else {
            teacherDepart.setText(userComplete.getDepart());

        }

        relativeTeacherJob = (RelativeLayout) findViewById(R.id.relative_teacher_job);
        teacherJob = (TextView) findViewById(R.id.teacher_job);

        if (TextUtils.isEmpty(userComplete.getJob())) {
            relativeTeacherJob.setVisibility(View.GONE);
        } else {
            teacherJob.setText(userComplete.getJob());
        }


        relativeTeacherOffice = (RelativeLayout) findViewById(R.id.relative_office);
        office = (TextView) findViewById(R.id.office);

        if (TextUtils.isEmpty(userComplete.getOfficeAddr())) {
            relativeTeacherOffice.setVisibility(View.GONE);
        } else {
            office.setText(userComplete.getOfficeAddr());

        }

        relativeTeacherPhone = (RelativeLayout) findViewById(R.id.relative_teacher_phone);
        linearTeacherPhone = (LinearLayout) findViewById(R.id.linear_teacher_phone_img);
        linearTeacherPhone.setOnClickListener(this);
        teacherPhoneImg = (ImageView) findViewById(R.id.teacher_phone_img);
        teacherPhone = (TextView) findViewById(R.id.teacher_phone);

        // Office phone, mobile and mail rows follow the same eye pattern with the TEL, MOBILE and
        // EMAIL codes.
        if (showItems.contains("TEL")) {
            if (hideItems.contains("TEL"))
                teacherPhoneImg.setImageResource(R.drawable.close_eyes);
            else
                teacherPhoneImg.setImageResource(R.drawable.open_eyes);
            linearTeacherPhone.setVisibility(View.VISIBLE);
        } else {
            linearTeacherPhone.setVisibility(View.INVISIBLE);
        }


        if (TextUtils.isEmpty(userComplete.getTelePhone())) {
            relativeTeacherPhone.setVisibility(View.GONE);
        } else {
            teacherPhone.setText(userComplete.getTelePhone());

        }

        relativeTeacherMobile = (RelativeLayout) findViewById(R.id.relative_teacher_mobile);

        linearTeacherMobile = (LinearLayout) findViewById(R.id.linear_teacher_mobile_img);
        linearTeacherMobile.setOnClickListener(this);
        teacherMobileImg = (ImageView) findViewById(R.id.teacher_mobile_img);
        teacherMobile = (TextView) findViewById(R.id.teacher_mobile);

        if (showItems.contains("MOBILE")) {
            if (hideItems.contains("MOBILE"))
                teacherMobileImg.setImageResource(R.drawable.close_eyes);
            else
                teacherMobileImg.setImageResource(R.drawable.open_eyes);
            linearTeacherMobile.setVisibility(View.VISIBLE);
        } else {
            linearTeacherMobile.setVisibility(View.INVISIBLE);
        }


        if (TextUtils.isEmpty(userComplete.getMobilePhone())) {
            relativeTeacherMobile.setVisibility(View.GONE);
        } else {
            teacherMobile.setText(userComplete.getMobilePhone());

        }

        relativeTeacherMail = (RelativeLayout) findViewById(R.id.relative_teacher_mail);
        linearTeacherMail = (LinearLayout) findViewById(R.id.linear_teacher_mail_img);
        linearTeacherMail.setOnClickListener(this);
        teacherMailImg = (ImageView) findViewById(R.id.teacher_mail_img);
        teacherMail = (TextView) findViewById(R.id.teacher_mail);

        if (showItems.contains("EMAIL")) {
            if (hideItems.contains("EMAIL"))
                teacherMailImg.setImageResource(R.drawable.close_eyes);
            else
                teacherMailImg.setImageResource(R.drawable.open_eyes);
            linearTeacherMail.setVisibility(View.VISIBLE);
        } else {
            linearTeacherMail.setVisibility(View.INVISIBLE);
        }


        if (TextUtils.isEmpty(userComplete.getEmail())) {
            relativeTeacherMail.setVisibility(View.GONE);
        } else {
            teacherMail.setText(userComplete.getEmail());

        }

    }

    /**
     * 判断是否有卡片可以点击编辑，如果可以编辑才显示眼睛设置展示隐藏
     */
    private boolean isShowEyeSetting() {

        // An empty showItems means no item may be shown, so no eye toggles can be active.
        if (TextUtils.isEmpty(showItems)){
            return false;
        }
        // Short-circuits on the first item that is both allowed and non-empty. For example, with
        // showItems "SCHOOL,MAJOR", an empty tenant and the major "Math", the SCHOOL check fails
        // and the MAJOR check returns true.
        return shownWithValue("STUDENTNO", userComplete.getStudentNo())
                || shownWithValue("SCHOOL", userComplete.getTenant())
                || shownWithValue("MAJOR", userComplete.getMajor())
                || shownWithValue("GRADE", userComplete.getGrade())
                || shownWithValue("HOMETOWN", userComplete.getHometown())
                || shownWithValue("BIRTHDAY", userComplete.getBirthday())
                || shownWithValue("TEL", userComplete.getTelePhone())
                || shownWithValue("MOBILE", userComplete.getMobilePhone())
                || shownWithValue("EMAIL", userComplete.getEmail());
    }

    /** A card of showItems that has a value to show. */
    private boolean shownWithValue(String item, String value) {
        // Both parts are needed: an allowed item with no value has no row on screen to toggle.
        return showItems.contains(item) && !TextUtils.isEmpty(value);
    }

    TagContainerLayout userTags;
    LinearLayout teacherLinearTags;
    TagContainerLayout teacherTags;

    /**
     * Static accessors for the tags shared across instances; the layouts read them during view
     * setup.
     */
    public static List<UserTag> getTags() {
        return tags;
    }

    public static void setTags(List<UserTag> tags) {
        PhotoWallActivity.tags = tags;
    }

    /**
     * 设置标签
     */
    private void setTags(TagContainerLayout layout) {
        // Builds the names and colour triples as parallel lists in tag order, which is how the
        // container's setTags receives them.
        List<String> originTag = new ArrayList<>();
        List<int[]> tagColors = new ArrayList<>();
        int[] colors;
        int color;
        for (UserTag ele : tags) {
            // tagTone is a hex colour without the "#", so "FF8800" becomes "#FF8800". An empty
            // tone, or one Color.parseColor rejects with IllegalArgumentException, falls back to
            // black.
            try {
                if (TextUtils.isEmpty(ele.tagTone)) {
                    color = Color.parseColor("#000000");
                } else {
                    color = Color.parseColor("#" + ele.tagTone);
                }
            } catch (IllegalArgumentException e) {
                color = Color.parseColor("#000000");
            }
            // Each tag gets a fresh triple of white plus its own colour twice, in the order the
            // container's setTags expects.
            colors = new int[]{Color.parseColor("#FFFFFF"), color, color};
            tagColors.add(colors);
            originTag.add(ele.name);
        }

        // Right-aligns the tags and blends the container into a white row with no border or
        // rounding. The tag padding and border sizes are converted from dp to pixels.
        layout.setGravity(Gravity.RIGHT);
        layout.setBackgroundColor(UIUtils.getColor(R.color.white));
        layout.setBorderColor(UIUtils.getColor(R.color.white));
        layout.setBorderWidth(0.0F);
        layout.setBorderRadius(0.0F);

        layout.setTagBorderWidth(UIUtils.dip2px(1.0F));
        layout.setTagHorizontalPadding(UIUtils.dip2px(5.0F));
        layout.setTagVerticalPadding(UIUtils.dip2px(2.0F));
        layout.setTagBorderRadius(UIUtils.dip2px(4.0F));


        layout.setTags(originTag, tagColors);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_wall;
    }

    @Override
    public BaseFragment createFragment(int currentTabPosition, boolean isFromSave) {
        return null;
    }

    @Override
    public void executePageLogic() {
        // The API is created here, and updatePageItem uses it for eye toggles.
        userApi = ApiManager.getInstance().create(UserApi.class);

        // Clearing the compound drawables turns the right icon into a plain text save button.
        rightIcon.setCompoundDrawables(null, null, null, null);
        rightIcon.setText("保存");

        if (isStudent) {
            // Starts the background region load and returns right away, so the address picker
            // stays unavailable until that load finishes.
            initSqlData();
            if (!TextUtils.isEmpty(defaultProvince)) {

                // Province and city are shown joined without a separator, and once only when they
                // are equal. "Beijing-Beijing" shows "Beijing", and "Zhejiang-Hangzhou" shows
                // "ZhejiangHangzhou".
                if (defaultProvince.equals(defaultCity)) {
                    homeTownAddress.setText(defaultProvince);
                } else {
                    homeTownAddress.setText(defaultProvince + defaultCity);
                }
            }

            if (!TextUtils.isEmpty(defaultBirthday)) {
                birthdayDate.setText(defaultBirthday);
            }
        }

        if (!TextUtils.isEmpty(alias)) {
            // Keeps at most 15 characters. A 20-character alias becomes its first 15 characters,
            // and the counter shows 15/15.
            if (alias.length() > 15)
                alias = alias.substring(0, 15);
            aliasContent.setText(alias);

            // The counter shows the current length in the accent colour over the fixed limit,
            // parsed from a small HTML snippet.
            aliasNum.setText(Html.fromHtml("<font color=#52C7CA>" + alias.length() + "</font>" + "/15"));
        } else {
            aliasNum.setText(Html.fromHtml("<font color=#52C7CA>" + "0" + "</font>" + "/15"));
        }

        // Updates the counter after every change to the alias text; the other two callbacks are
        // required by TextWatcher but do nothing.
        aliasContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                aliasNum.setText(Html.fromHtml("<font color=#52C7CA>" + edit.length() + "</font>" + "/15"));
            }
        });
        // With the toggle off the alias row is hidden, and saveEditInfo then skips its empty-alias
        // check and does not send an alias.
        if (!AliasDisplayToggle.isEnabled()) {
            relativeAlias.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            // Signature is cut to 40 characters with the same counter format, limited to 40.
            if (contentStr.length() > 40) {
                contentStr = contentStr.substring(0, 40);
            }
            signatureContent.setText(contentStr);
            signatureNum.setText(Html.fromHtml("<font color=#52C7CA>" + contentStr.length() + "</font>" + "/40"));
        } else {
            signatureNum.setText(Html.fromHtml("<font color=#52C7CA>" + "0" + "</font>" + "/40"));

        }

        signatureContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                signatureNum.setText(Html.fromHtml("<font color=#52C7CA>" + edit.length() + "</font>" + "/40"));
            }
        });

        ImageHelper.load(avatarImg, userAvatar, "");

        // The adapter is given imgList itself, and every later edit calls setListInfo with that
        // same list to refresh the grid.
        wallAdapter = new PhotoWallAdapter(this);
        wallAdapter.setListInfo(imgList);
        dragGridView.setAdapter(wallAdapter);

        // The sheets are built once, here. The avatar sheet decides now whether to include the
        // large-view item, so an avatar picked later does not add it.
        initChooseSheetDialog();
        initReplaceSheetDialog();
        initSetHeadIconDialog();
    }

    private void getIntentData() {
        // Both lists are created even when the intent is null, so later code never meets a null
        // list.
        imgList = new ArrayList<>();
        originList = new ArrayList<>();
        Intent intent = getIntent();

        if (intent != null) {
            isFromLoginPage = intent.getBooleanExtra(IS_FROM_LOGIN_PAGE, false);
            // A missing avatar becomes "", which keeps the large-view item out of the avatar sheet
            // and the avatar out of the upload list.
            avatarImg = TextUtils.isEmpty(intent.getStringExtra(AVATAR_IMG)) ? "" : intent.getStringExtra(AVATAR_IMG);
            originImg = avatarImg;

            List<String> imgUrls = intent.getStringArrayListExtra(IMG_LIST);
            // Incoming URLs come before the add tile. For ["a","b"], imgList and originList both
            // become ["a","b",""]; with no extra, both are [""].
            if (!CollectionUtils.isEmpty(imgUrls)) {
                backImg = imgUrls.get(0);
                imgList.addAll(imgUrls);
            }

            imgList.add("");// 添加一个空字符串，用来判断加号
            originList.addAll(imgList);

            contentStr = intent.getStringExtra(SIGNATURE);

            alias = intent.getStringExtra(ALIAS);

            userComplete = intent.getParcelableExtra(USER_COMPLETE);

            isStudent = SystemManager.getInstance().isStudent();

            if (isStudent) {
                defaultHomeTown = intent.getStringExtra(HOME_TOWN);
                // "Zhejiang-Hangzhou" yields province Zhejiang and city Hangzhou. A value without
                // "-" becomes "". "Zhejiang-" splits into one piece, so the string is kept but
                // province and city stay "".
                if (!TextUtils.isEmpty(defaultHomeTown) && defaultHomeTown.contains("-")) {

                    String city[] = defaultHomeTown.split("-");
                    if (city.length >= 2) {
                        defaultProvince = city[0];
                        defaultCity = city[1];
                    }
                } else
                    defaultHomeTown = "";

                defaultBirthday = intent.getStringExtra(BIRTHDAY);
            }

            titleName = intent.getStringExtra(TITLE);

            // 卡片信息根据后台存储的隐藏字段来处理
            showItems = userComplete.getTenantShowItems() == null ? "" : userComplete.getTenantShowItems();
            hideItems = userComplete.getUserHideItems() == null ? "" : userComplete.getUserHideItems();

        }
    }

    /**
     * 初始化城市信息数据
     */
    private void initSqlData() {

        // Opened here and closed in onDestroy.
        dbHelper = new DBManager(UIUtils.getContext());
        dbHelper.openDatabase();

        // Created on the UI thread before the task starts, so its indexes line up with the
        // province order the task produces.
        options2Items = new ArrayList<ArrayList<RegionInfo>>();

        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                // Parent id "0" selects the top-level provinces; each province then takes one more
                // query for its own cities.
                ArrayList<RegionInfo> provinces = JobRegionDao.getRegionsByPid(assetsDbManager, "0");
                for (RegionInfo info : provinces) {
                    options2Items.add(JobRegionDao.getRegionsByPid(assetsDbManager, info.getRegionId()));
                }
                options1Items = provinces;

                // 找出默认省市在选择器中的位置
                if (!TextUtils.isEmpty(defaultProvince) && !TextUtils.isEmpty(defaultCity)) {
                    // Finds the province by exact name, skipping null entries. When nothing
                    // matches, option1 stays 0, and the city search below runs over the first
                    // province's cities.
                    for (int i = 0; i < options1Items.size(); i++) {
                        RegionInfo region = options1Items.get(i);
                        if (region == null) {
                            continue;
                        }
                        if (defaultProvince.equals(region.getName())) {
                            option1 = i;
                            break;
                        }
                    }

                    ArrayList<RegionInfo> regions = options2Items.get(option1);

                    // With no city list for that province, option2 keeps its value and the task
                    // ends.
                    if (CollectionUtils.isEmpty(regions)) {
                        return;
                    }

                    for (int i = 0; i < regions.size(); i++) {
                        RegionInfo region = regions.get(i);
                        if (region == null) {
                            continue;
                        }
                        if (defaultCity.equals(region.getName())) {
                            option2 = i;
                            break;
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null on the teacher path, where initSqlData never runs.
        if (dbHelper != null) {
            // 关闭数据库
            dbHelper.closeDatabase();
        }
    }


    /**
     * Sheet for the add tile: camera or album, with new images inserted before the add tile.
     */
    private void initChooseSheetDialog() {
        chooseSheetDialog = new ActionSheetDialog(this).builder();
        chooseSheetDialog.setTitle("上传图片");

        chooseSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Both flags are set only once permission is granted, right before
                        // launching, because onActivityResult reads them when the result arrives.
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                isReplace = false;
                                isAvatar = false;
                                cameraFile = ImageFileUtils.createTmpFile();
                                ImageFileUtils.openCamera(PhotoWallActivity.this, cameraFile);
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {
                            }
                        }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
                    }
                });

        chooseSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        isReplace = false;
                        isAvatar = false;
                        // Free slots: MAX_NUM minus current entries plus the add tile. With
                        // MAX_NUM = 9 and three photos (size 4), 9 - 4 + 1 = 6 images may be
                        // picked.
                        int selectNum = PhotoWallAdapter.MAX_NUM - imgList.size() + MIN_NUM;
                        ImageFileUtils.openAlbum(PhotoWallActivity.this, selectNum);
                    }
                });

        chooseSheetDialog.setSheetItems();
    }

    /**
     * Sheet for an existing photo: camera or album replaces the tile at currentPosition, and
     * delete removes it.
     */
    private void initReplaceSheetDialog() {
        replaceSheetDialog = new ActionSheetDialog(this).builder();
        replaceSheetDialog.setTitle("替换或者删除图片");

        replaceSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                isReplace = true;
                                isAvatar = false;
                                cameraFile = ImageFileUtils.createTmpFile();
                                ImageFileUtils.openCamera(PhotoWallActivity.this, cameraFile);
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {
                            }
                        }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
                    }
                });

        replaceSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        isReplace = true;
                        isAvatar = false;
                        // A replacement takes exactly one image, since operationImage uses only
                        // the first path when isReplace is set.
                        ImageFileUtils.openAlbum(PhotoWallActivity.this, 1);
                    }
                });

        replaceSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        delImage();
                    }
                });

        replaceSheetDialog.setSheetItems();
    }

    /**
     * Avatar sheet. isAvatar routes camera and album results through cropping; isReplace is left
     * as is, because the avatar branches of onActivityResult come first.
     */
    private void initSetHeadIconDialog() {
        setHeadIconDialog = new ActionSheetDialog(this).builder();
        setHeadIconDialog.setTitle("设置头像");

        if (!TextUtils.isEmpty(avatarImg)) {
            setHeadIconDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // This local list holds only the avatar and shadows the wall list
                            // field.
                            List<String> imgList = new ArrayList<>();
                            imgList.add(avatarImg);
                            PhotoActivity.openPhotoAlbum(PhotoWallActivity.this, imgList, null, 0);
                        }
                    });
        }

        setHeadIconDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                isAvatar = true;
                                cameraFile = ImageFileUtils.createTmpFile();
                                ImageFileUtils.openCameraForAvatar(PhotoWallActivity.this, cameraFile);
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {
                            }
                        }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
                    }
                });

        setHeadIconDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        isAvatar = true;
                        ImageFileUtils.openAlbumForAvatar(PhotoWallActivity.this);
                    }
                });

        setHeadIconDialog.setSheetItems();
    }

    private void delImage() {
        // The guard turns an index past the end of the list into a no-op. The delete item only
        // appears for photo tiles, so the add tile is never removed here.
        if (imgList.size() <= currentPosition) {
            return;
        }
        imgList.remove(currentPosition);
        wallAdapter.setListInfo(imgList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImageFileUtils.REQUEST_CAMERA && resultCode == Activity.RESULT_OK && isAvatar) {// 头像拍照
            if (cameraFile != null && cameraFile.exists()) {
                // An avatar photo is cropped first, and the crop result comes back under
                // UCrop.REQUEST_CROP.
                ImageFileUtils.startCrop(this, cameraFile.getAbsolutePath());
            }
        } else if (requestCode == ImageFileUtils.REQUEST_ALBUM && resultCode == Activity.RESULT_OK && isAvatar) {// 头像从相册选择
            // The album returns paths under "select_result", and only the first path is cropped
            // for the avatar.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(pathList)) {
                ImageFileUtils.startCrop(this, pathList.get(0));
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Uri resultUri = UCrop.getOutput(data);
            operationImage(resultUri);
        } else if (requestCode == ImageFileUtils.REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {// 照片墙多选照片
            // Wall album results add or replace photos according to isReplace.
            operationImage(data.getStringArrayListExtra("select_result"));
        } else if (requestCode == ImageFileUtils.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {// 照片墙拍照
            if (cameraFile != null && cameraFile.exists()) {
                // A wall photo from the camera is wrapped as a one-item list so it follows the
                // same path as album picks.
                List<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(cameraFile.getAbsolutePath());
                operationImage(imgUrlList);
            }
        }
    }


    /**
     * 处理照片墙上传的图片
     *
     * @param pathList 照片路径
     */
    private void operationImage(List<String> pathList) {
        // An empty or null selection leaves the wall unchanged.
        if (CollectionUtils.isEmpty(pathList)) {
            return;
        }

        if (isReplace) {
            // A replacement removes the tile at currentPosition and puts the first new path in its
            // place, so the wall size stays the same.
            imgList.remove(currentPosition);
            imgList.add(currentPosition, pathList.get(0));
        } else {
            // New paths go just before the add tile: ["a",""] plus ["b","c"] gives
            // ["a","b","c",""].
            imgList.addAll(imgList.size() - 1, pathList);
        }
        wallAdapter.setListInfo(imgList);
    }

    private void operationImage(Uri resultUri) {
        if (resultUri == null) {
            return;
        }
        // Converts the crop output to a local path. Changing avatarImg makes isOperation report an
        // edit, and the file is only uploaded on save.
        avatarImg = ImageFileUtils.getRealFilePath(this, resultUri);
        ImageHelper.load(avatarImg, userAvatar, "");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // Stored before a sheet opens, because the sheet actions read it later to find
                // their tile.
                currentPosition = position;
                String photo = (String) wallAdapter.getItem(position);
                if (photo != null) {
                    // The "" entry is the add tile and opens the add sheet; any other entry opens
                    // the replace sheet.
                    if (photo.equals("")) {
                        chooseSheetDialog.showDialog();
                    } else {
                        replaceSheetDialog.showDialog();
                    }
                }
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable leave this method unchanged, without being wrapped.
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart onItemClickPoint;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemLongClickPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // The last entry is the add tile and is never dragged.
                if (position != imgList.size() - 1) {
                    // A full wall (MAX_NUM + MIN_NUM entries) passes true to setAllCanDrag and any
                    // other size passes false. The grid itself decides what the flag allows.
                    if (imgList.size() == PhotoWallAdapter.MAX_NUM + MIN_NUM) {
                        dragGridView.setAllCanDrag(true);
                    } else {
                        dragGridView.setAllCanDrag(false);
                    }
                    dragGridView.startDrag(position);
                }
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemLongClickMethod(joinPoint);
            }
            // Returning true consumes the long press, so the grid does not also deliver a click
            // for it.
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart onItemLongClickPoint;

    /**
     * Dirty check that returns true at the first difference from the launch values. It is shared
     * by the close button and the back key.
     */
    private boolean isOperation() {
        if (!TextUtils.equals(alias, aliasContent.getText())) {
            return true;
        }

        // A null or empty signature on either side is treated as "", so clearing an empty
        // signature is not counted as a change.
        String signature = TextUtils.isEmpty(signatureContent.getText()) ? "" : signatureContent.getText().toString();
        if (!TextUtils.equals(TextUtils.isEmpty(contentStr) ? "" : contentStr, signature)) {
            return true;
        }

        if (isStudent) {
            // Hometown counts only once the picker set selectedHomeTown; birthday compares the
            // launch value with the label text.
            if (!TextUtils.isEmpty(selectedHomeTown) && !TextUtils.equals(defaultHomeTown, selectedHomeTown)) {
                return true;
            }
            if (!TextUtils.equals(defaultBirthday, birthdayDate.getText())) {
                return true;
            }
        }

        if (!TextUtils.equals(avatarImg, originImg)) {
            return true;
        }

        // A different length means photos were added or removed.
        if (imgList.size() != originList.size()) {
            return true;
        }

        if (imgList.size() == originList.size()) {
            // With equal lengths the lists are compared slot by slot, so a pure reorder from
            // dragging counts as an edit.
            for (int i = 0; i < imgList.size(); i++) {
                if (!imgList.get(i).equals(originList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.left_icon:
                        boolean isOpreated = isOperation();
                        // With no edits, it posts the current hideItems so listeners pick up eye
                        // changes made here, which updatePageItem has already sent to the server,
                        // and then closes.
                        if (isOpreated || isEdit) {
                            editAlertDialog();
                        } else {
                            if (isFromLoginPage) {
                                SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE, this);
                            }
                            RefreshShowItemEvent event = new RefreshShowItemEvent();
                            event.setHideItems(hideItems);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                        break;
                    case R.id.right_icon:
                        saveEditInfo();
                        break;
                    case R.id.relative_avatar:
                        // The dialog is built in executePageLogic, so a tap before that does
                        // nothing.
                        if (setHeadIconDialog != null)
                            setHeadIconDialog.showDialog();
                        break;
                    case R.id.relative_sex:
                        initOptionsPickerView();
                        break;
                    case R.id.relative_home_town:
                        initAddressOption();
                        break;
                    case R.id.relative_birthday:
                        initDateOption();
                        break;
                    case R.id.linear_student_hometown_img:
                        // Each eye toggle asks the server for the opposite of the current state:
                        // ENABLE when the code is in hideItems, DISABLE otherwise. The icon flips
                        // only after the request succeeds.
                        if (hideItems.contains("HOMETOWN")) {
                            updatePageItem("HOMETOWN", "ENABLE");
                        } else {
                            updatePageItem("HOMETOWN", "DISABLE");
                        }
                        break;
                    case R.id.linear_student_no_eyes_img:
                        if (hideItems.contains("STUDENTNO")) {
                            updatePageItem("STUDENTNO", "ENABLE");
                        } else {
                            updatePageItem("STUDENTNO", "DISABLE");
                        }
                        break;
                    case R.id.linear_student_school_eyes_img:
                        if (hideItems.contains("SCHOOL")) {
                            updatePageItem("SCHOOL", "ENABLE");
                        } else {
                            updatePageItem("SCHOOL", "DISABLE");
                        }
                        break;
                    case R.id.linear_profession_eyes_img:
                        if (hideItems.contains("MAJOR")) {
                            updatePageItem("MAJOR", "ENABLE");
                        } else {
                            updatePageItem("MAJOR", "DISABLE");
                        }
                        break;
                    case R.id.linear_start_year_img:
                        if (hideItems.contains("GRADE")) {
                            updatePageItem("GRADE", "ENABLE");
                        } else {
                            updatePageItem("GRADE", "DISABLE");
                        }
                        break;
                    case R.id.linear_class_img:
                        // This toggle sends the CLASSNAME code.
                        if (hideItems.contains("CLASSNAME")) {
                            updatePageItem("CLASSNAME", "ENABLE");
                        } else {
                            updatePageItem("CLASSNAME", "DISABLE");
                        }
                        break;
                    case R.id.linear_student_birthday_img:
                        if (hideItems.contains("BIRTHDAY")) {
                            updatePageItem("BIRTHDAY", "ENABLE");
                        } else {
                            updatePageItem("BIRTHDAY", "DISABLE");
                        }
                        break;
                    case R.id.linear_teacher_no_img:
                        // The teacher-number toggle shares the STUDENTNO code with the student
                        // layout.
                        if (hideItems.contains("STUDENTNO")) {
                            updatePageItem("STUDENTNO", "ENABLE");
                        } else {
                            updatePageItem("STUDENTNO", "DISABLE");
                        }
                        break;
                    case R.id.linear_teacher_phone_img:
                        if (hideItems.contains("TEL")) {
                            updatePageItem("TEL", "ENABLE");
                        } else {
                            updatePageItem("TEL", "DISABLE");
                        }
                        break;

                    case R.id.linear_teacher_mobile_img:
                        if (hideItems.contains("MOBILE")) {
                            updatePageItem("MOBILE", "ENABLE");
                        } else {
                            updatePageItem("MOBILE", "DISABLE");
                        }
                        break;

                    case R.id.linear_teacher_mail_img:
                        if (hideItems.contains("EMAIL")) {
                            updatePageItem("EMAIL", "ENABLE");
                        } else {
                            updatePageItem("EMAIL", "DISABLE");
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart onClickPoint;

    /**
     * 修改卡片项的显示或隐藏，成功后更新眼睛图标
     */
    private void updatePageItem(final String item, final String opType) {

        // Sends the item code and the operation. Only onNextDo is overridden, so hideItems and the
        // icons change only when the request succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("item", item);
        params.put("opType", opType);

        ApiManager.getInstance().makeRequest(userApi.updatePageItem(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (TextUtils.equals(opType, "DISABLE")) {
                    // DISABLE appends ",item". "TEL" followed by disabling MOBILE gives
                    // "TEL,MOBILE".
                    hideItems = hideItems + "," + item;
                    if (TextUtils.equals("STUDENTNO", item)) {
                        // Only one role stub was inflated, so only one of these two icons exists.
                        if (studentNoImg != null)//student
                            studentNoImg.setImageResource(R.drawable.close_eyes);
                        if (teacherNoImg != null) //teacher
                            teacherNoImg.setImageResource(R.drawable.close_eyes);

                    } else if (TextUtils.equals("SCHOOL", item)) {
                        studentSchoolImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("MAJOR", item)) {
                        professionImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("GRADE", item)) {
                        startYearImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("HOMETOWN", item)) {
                        studentHometownImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("BIRTHDAY", item)) {
                        studentBirthdayImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("TEL", item)) {
                        teacherPhoneImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("MOBILE", item)) {
                        teacherMobileImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("EMAIL", item)) {
                        teacherMailImg.setImageResource(R.drawable.close_eyes);
                    } else if (TextUtils.equals("CLASSNAME", item)) {
                        classImg.setImageResource(R.drawable.close_eyes);
                    }
                } else {
                    // ENABLE deletes every occurrence of the code's text and leaves the commas:
                    // enabling TEL in "TEL,MOBILE" gives ",MOBILE". That still works because every
                    // check is a contains.
                    hideItems = hideItems.replace(item, "");
                    if (TextUtils.equals("STUDENTNO", item)) {
                        if (studentNoImg != null)//student
                            studentNoImg.setImageResource(R.drawable.open_eyes);

                        if (teacherNoImg != null) //teacher
                            teacherNoImg.setImageResource(R.drawable.open_eyes);

                    } else if (TextUtils.equals("SCHOOL", item)) {
                        studentSchoolImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("MAJOR", item)) {
                        professionImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("GRADE", item)) {
                        startYearImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("HOMETOWN", item)) {
                        studentHometownImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("BIRTHDAY", item)) {
                        studentBirthdayImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("TEL", item)) {
                        teacherPhoneImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("MOBILE", item)) {
                        teacherMobileImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("EMAIL", item)) {
                        teacherMailImg.setImageResource(R.drawable.open_eyes);
                    } else if (TextUtils.equals("CLASSNAME", item)) {
                        classImg.setImageResource(R.drawable.open_eyes);
                    }
                }

            }
        });
    }

    private void initOptionsPickerView() {
        // A single column from sexList; the second and third columns are null.
        OptionsPickerView chooseSex = new OptionsPickerView<String>(this);
        chooseSex.setPicker(sexList, null, null, true);
        chooseSex.setTitle("");
        chooseSex.setCyclic(false, false, false);
        //初始时显示的数据
        chooseSex.setSelectOptions(0, 0, 0);
        chooseSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the label changes here; saveEditInfo turns the label into MALE or FEMALE.
                sexTxt.setText(sexList.get(options1));

            }
        });
        chooseSex.show();
    }

    private void initAddressOption() {

        // Does nothing until the background load has published options1Items, so an early tap is
        // ignored.
        if (options1Items == null || options2Items == null) {
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerView<>(this);

        pvOptions.setPicker(options1Items, options2Items, null, true);
        pvOptions.setCyclic(false, false, false);
        // 初始时显示对应的省市的名称
        pvOptions.setSelectOptions(option1, option2);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String provinceName = options1Items.get(option1).getPickerViewText();
                String cityName = options2Items.get(option1).get(option2).getPickerViewText();

                // Stored in the same "province-city" form that getIntentData parses and
                // isOperation compares.
                selectedHomeTown = provinceName + "-" + cityName;

                // Same display rule as executePageLogic: one name when province and city are
                // equal, otherwise both names joined together.
                if (!TextUtils.isEmpty(provinceName) && provinceName.equals(cityName)) {
                    homeTownAddress.setText(provinceName);
                } else {
                    homeTownAddress.setText(provinceName + cityName);
                }

            }
        });

        pvOptions.show();
    }

    private void initDateOption() {

        // With no stored birthday the picker starts at June 15 of the year 18 before the current
        // one; in year Y that is (Y-18)-06-15.
        String date = TextUtils.isEmpty(defaultBirthday) ? Calendar.getInstance().get(Calendar.YEAR) - 18 + "-06-15" : defaultBirthday;

        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {

            // A birthday that does not parse as yyyy-MM-dd is ignored, and the picker keeps its
            // own initial time.
            pvTime.setTime(formatter.parse(date));
        } catch (ParseException e) {
        }

        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                // The same formatter is used for both values, so the saved birthday and the label
                // share the yyyy-MM-dd form that initDateOption parses back.
                selectedBirthDay = formatter.format(date);
                birthdayDate.setText(formatter.format(date));

            }
        });
        pvTime.show();
    }

    private void saveEditInfo() {
        final UserSimpleVo userSimpleVo = new UserSimpleVo();

        // Line breaks are removed and the text is trimmed only for the check. An alias of spaces
        // or newlines blocks saving while the alias row is shown; when it is hidden the alias
        // stays null. A valid alias is sent with its original text.
        if (TextUtils.isEmpty(aliasContent.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", "").trim())) {
            if (AliasDisplayToggle.isEnabled()) {
                ToastUtils.show(rootLayout, "昵称不可为空");
                return;
            }
        } else {
            userSimpleVo.alias = aliasContent.getText().toString();
        }

        // Maps the label back to the API value; any text other than the female label is sent as
        // MALE.
        if (TextUtils.equals(sexTxt.getText(), "女"))
            userSimpleVo.gender = "FEMALE";
        else
            userSimpleVo.gender = "MALE";

        if (!TextUtils.isEmpty(signatureContent.getText())) {
            userSimpleVo.signature = signatureContent.getText().toString();
        }

        // Falls back to the launch values, which are what the intent supplied, "" for a hometown
        // without a dash.
        if (!TextUtils.isEmpty(selectedHomeTown)) {
            userSimpleVo.hometown = selectedHomeTown;
        } else {
            userSimpleVo.hometown = defaultHomeTown;
        }

        if (!TextUtils.isEmpty(selectedBirthDay)) {
            userSimpleVo.birthday = selectedBirthDay;
        } else {
            userSimpleVo.birthday = defaultBirthday;
        }

        final List<String> imageUrls = new ArrayList<>();

        // The avatar goes first in the upload list, and hasHead tells the callback that the first
        // accepted URL belongs to the avatar.
        if (!TextUtils.isEmpty(avatarImg)){
            imageUrls.add(avatarImg);
            userSimpleVo.hasHead = true;
        }

        for (String item : imgList) {
            // Skips the "" add tile, so only real photos are uploaded.
            if (TextUtils.isEmpty(item))
                continue;
            imageUrls.add(item);
        }

        // The progress dialog stays up until updateMyProfile succeeds or fails; both callbacks
        // close it.
        MessageManager.showProgressDialog("正在保存");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                CpdailyProtocol sub = new CpdailyProtocol();
                // Uploads the mixed list of local paths and URLs off the UI thread. The callback
                // receives a map whose values are the resulting URLs, in insertion order.
                sub.editHomePageInfo(imageUrls, new OnEditPageInfo() {
                    @Override
                    public void getImgUrlMap(LinkedHashMap<String, String> imgUrlMap) {
                        List<String> successList = new ArrayList<>();
                        String currentTenantId = SystemManager.getInstance().getTenantId();
                        for (String url : imgUrlMap.values()) {
                            // Keeps only values that look uploaded: full http(s) URLs or paths
                            // under the current tenant's image folder. With tenant id "t1",
                            // "/t1/image/a.jpg" is kept and "/tmp/x.jpg" is dropped.
                            if (url.startsWith("http") || url.startsWith("/" + currentTenantId + "/image/")) {
                                successList.add(url);
                            }
                        }

                        String avatarImgUrl = "";
                        String backImgUrl = "";

                        if (!CollectionUtils.isEmpty(successList)) {
                            // Splits the accepted URLs: with hasHead, index 0 is the avatar and
                            // the rest are comma-joined, so ["h","p1","p2"] gives imgUrl "h" and
                            // backImg "p1,p2". Without an avatar, all of them go to backImg.
                            for (int i = 0; i < successList.size(); i++) {
                                if (i == 0 && userSimpleVo.hasHead) {
                                    avatarImgUrl = successList.get(0);
                                } else {
                                    backImgUrl += successList.get(i);
                                    if (i != successList.size() - 1) {
                                        backImgUrl += ",";
                                    }
                                }
                            }
                        }


                        // Fields the user left empty, such as a null signature or alias, are put
                        // into the map as null.
                        Map<String, String> params = new HashMap<>();
                        params.put("imgUrl", avatarImgUrl);
                        params.put("backImg", backImgUrl);
                        params.put("gender", userSimpleVo.gender);
                        params.put("signature", userSimpleVo.signature);
                        params.put("alias", userSimpleVo.alias);
                        params.put("hometown", userSimpleVo.hometown);
                        params.put("birthday", userSimpleVo.birthday);


                        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.updateMyProfile(params), new ApiObserver<Object>() {
                            @Override
                            public void onNextDo(Object o) {
                                MessageManager.closeProgressDialog();
                                EventBus.getDefault().post(new SaveUserInfoEvent());
                                PhotoWallActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MessageManager.closeProgressDialog();
                                PhotoWallActivity.this.alertWarn(getApiErrorMsg(e));
                            }
                        });
                    }
                });
            }
        });

    }

    private void editAlertDialog() {
        // Built once and reused; the buttons are wired only at creation, since their actions read
        // fields at click time.
        if (alertDialog == null) {
            alertDialog = new MessageDialog(this);
            alertDialog.init();

            alertDialog.setTitle("退出此次编辑？");
            alertDialog.setMessage("退出编辑的内容不会被保存");
            alertDialog.setPositiveButton("退出", new View.OnClickListener() {
                // Each anonymous listener builds its own join point static part in an instance
                // initializer, because it cannot use the outer class's static ones.
                private final JoinPoint.StaticPart onClickPoint;

                {
                    Factory factory = new Factory("PhotoWallActivity.java", getClass());
                    onClickPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onClick", "com.belnevia.solrifen.user.homepage.PhotoWallActivity$17",
                                    "android.view.View", "v", "", "void"),
                            1542);
                }

                @Override
                public void onClick(View v) {
                    try {
                        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
                        try {
                            if (isFromLoginPage) {
                                SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE, PhotoWallActivity.this);
                            }
                            // Exiting clears the static isEdit flag, reports the current hideItems
                            // just as an unedited close does, and drops all other edits.
                            isEdit = false;
                            RefreshShowItemEvent event = new RefreshShowItemEvent();
                            event.setHideItems(hideItems);
                            EventBus.getDefault().post(event);
                            finish();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            });

            alertDialog.setNegativeButton("继续编辑", new View.OnClickListener() {
                private final JoinPoint.StaticPart onClickPoint;

                {
                    Factory factory = new Factory("PhotoWallActivity.java", getClass());
                    onClickPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onClick", "com.belnevia.solrifen.user.homepage.PhotoWallActivity$18",
                                    "android.view.View", "v", "", "void"),
                            1557);
                }

                @Override
                public void onClick(View v) {
                    try {
                        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
                        // Continuing only reports the click to the tracking aspect; the edits stay
                        // as they are.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            });

            // The dialog cannot be cancelled, so the user must pick exit or continue.
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down it hides the keyboard when an EditText has focus and the touch lands
        // outside it, then dispatches normally. Other actions go through the window and then
        // onTouchEvent, in the same order as Activity's default.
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断点击的事件是否是EditText 是的话不隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The focused field's window box is compared with the event coordinates, using strict
        // inequalities, so a touch exactly on the edge counts as outside. When the focused view is
        // not an EditText, the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the close button's rule: with edits or isEdit it shows the discard
        // dialog and consumes the key; otherwise the default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isOpreated = isOperation();
            if (isOpreated || isEdit) {
                editAlertDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
