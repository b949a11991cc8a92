/*
 * Drives a screen for publishing, editing, re-listing or applying as a shop for a second-hand
 * item: it collects a title, description, prices, category and up to eight photos or one video,
 * then uploads the local files and sends the form through the presenter. Which of the four modes
 * runs depends on the TodayTao passed in: null means a new post, and otherwise its status picks
 * edit, re-list or shop application. Photos and video live in imgList, whose last entry is always
 * an empty-URL "+" placeholder and whose first entry is the video cover when there is a video. On
 * submit, local paths are uploaded on a background pool, the remote paths are joined into the
 * comma-separated urls field, and the presenter's callbacks close the screen on success or
 * re-enable the publish button on failure. Video picks and deletions arrive as EventBus events and
 * are applied to the same list.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taopublish;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.liteav.demo.event.DelVideoEvent;
import com.tencent.liteav.demo.event.VideoEvent;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.UploadFileImpl.UploadFileResult;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.MakerApplySucessEvent;
import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.PublishGridAdapter;
import com.belnevia.solrifen.user.bean.CirclePickBean;
import com.belnevia.solrifen.user.bean.MediaBean;
import com.belnevia.solrifen.user.bean.SetupBean;
import com.belnevia.solrifen.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.solrifen.user.listener.OnDelListener;
import com.belnevia.solrifen.widget.NestLinearLayout;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.NewMsgNoticeEmptyView;
import unnamed.NewMsgNoticePresenter;
import unnamed.TaoPublishPresenter;
import unnamed.UrlRouter;
import unnamed.ConsultRouter;
import unnamed.MessageDialog;

public class TaoPublishFragment extends MvpFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TaoPublishContract.View, OnDelListener {

    /**
     * Size of imgList when it holds no media, because the "+" placeholder always counts as one
     * entry; every "size <= MIN_NUM" check below means no photo or video has been added yet.
     */
    private static final int MIN_NUM = 1;
    /**
     * Argument key under which newInstance stores the item being edited; onViewCreated reads it
     * back.
     */
    public static final String PUBLISH_TODAY_TAO = "TODAY_TAO";

    @BindView(R.id.tao_scrollview)
    ScrollView taoScrollview;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.publish_tao)
    TextView publishTao;
    @BindView(R.id.linear_publish)
    LinearLayout linearPublish;
    @BindView(R.id.publish_product_title)
    EditText publishProductTitle;
    @BindView(R.id.publish_product_content)
    EditText publishProductContent;
    @BindView(R.id.current_price)
    EditText currentPrice;
    @BindView(R.id.old_price)
    EditText oldPrice;
    @BindView(R.id.tv_words_count)
    TextView tvWordsCount;
    @BindView(R.id.tao_nest_linear)
    NestLinearLayout taoNestLinear;
    @BindView(R.id.tao_publish_content)
    LinearLayout taoPublishContent;
    @BindView(R.id.relative_sort)
    RelativeLayout relativeSort;
    @BindView(R.id.sort_name)
    TextView sortName;
    @BindView(R.id.publish_grid_view)
    DragGridView dragView;
    @BindView(R.id.publish_mark)
    RelativeLayout publishMark;
    @BindView(R.id.sync_classmate_circle)
    CheckBox syncClassmateCircle;
    @BindView(R.id.linear_sync_classmate)
    LinearLayout linearSyncClassmate;
    @BindView(R.id.chance_num)
    TextView chanceNum;
    @BindView(R.id.maker_price)
    EditText makerPrice;
    @BindView(R.id.linear_maker_price)
    LinearLayout linearMakerPrice;
    @BindView(R.id.small_video_tip)
    ImageView smallVideoTip;

    /**
     * Null for a brand-new post. Otherwise its status ("SHELVES", "OUT_SHELVES" or "MAKER") picks
     * the mode in initData and onClick, and submit writes the edited values back into it.
     */
    private TodayTao mTodayTao;
    private OptionsPickerView pvOptions;
    /**
     * Single-level picker rows built from the categories the presenter returns; the picker index
     * maps straight to a position in this list.
     */
    private ArrayList<CirclePickBean> pickData;
    private PublishGridAdapter publishAdapter;
    /**
     * Grid contents shown by publishAdapter. The last entry is always the placeholder with an
     * empty URL; new media is inserted just before it, and a video, when present, sits at index 0
     * as an entry flagged isVideo whose URL is the cover.
     */
    private List<MediaBean> imgList;
    /**
     * Path of the chosen video: a local file path after recording or picking, replaced by the
     * remote path once uploaded. An empty value means there is no video, which re-enables the
     * video option in the picker sheet.
     */
    private String videoUrl;
    private String videoCover;
    /**
     * Price strings captured at submit time and read later inside the upload callbacks, after the
     * validating method has already returned.
     */
    private String newPrice;
    private String prePrice;
    /**
     * Result list handed over by the upload listener's start callback; end() reads and, when
     * editing, extends it before building urls.
     */
    private List<UploadFileResult> uploadFileResults;
    private MessageDialog alertDialog;
    /**
     * Stays true after a re-list submit so that a retry keeps sending isRedistribution, even
     * though submit has already rewritten the item's status to "SHELVES".
     */
    private boolean isRedistribution;
    /**
     * Mirrors the sync checkbox through its change listener and is sent as the isSync field.
     */
    private boolean isSync;
    /**
     * Category selected in the picker, or the item's existing category when editing; a null value
     * blocks publishing and updating.
     */
    private CirclePickBean choosePickBean;
    /**
     * Endless bobbing animation on the small video tip, created once and cancelled when the
     * add-media area is tapped.
     */
    private ObjectAnimator tipIvAnim;

    /**
     * Comma-separated remote image URLs built up with += in the upload callbacks; onClick resets
     * it before each attempt so a retry does not append to the previous list.
     */
    private String urls = "";

    TaoPublishPresenter presenter;
    private NewMsgNoticePresenter newMsgNoticePresenter;

    /**
     * Wraps the item in the arguments bundle. Passing null is allowed and selects the new-post
     * mode, because getParcelable then returns null in onViewCreated.
     */
    public static TaoPublishFragment newInstance(TodayTao todayTao) {
        TaoPublishFragment fragment = new TaoPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PUBLISH_TODAY_TAO, todayTao);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter is stored in the base class field too, so the base fragment and this
        // class share one instance.
        presenter = new TaoPublishPresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * Builds the category picker from pickData. It is only called once categories have arrived, so
     * pvOptions stays null until then, and the sort row click checks for that.
     */
    private void initOptionsPickerView() {
        pvOptions = new OptionsPickerView<>(getActivity());
        // Only the first column gets data; the two null lists leave the picker with a single
        // level, which is why only options1 is read below.
        pvOptions.setPicker(pickData, null, null, true);
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);

        //设置选择的ITEM
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Guards the selected index against the current size of pickData before reading
                // the row; a null row leaves the previous choice and label unchanged.
                if (options1 < pickData.size()) {
                    choosePickBean = pickData.get(options1);
                    if (choosePickBean != null) {
                        sortName.setText(choosePickBean.getName());
                        sortName.setTextColor(UIUtils.getColor(R.color.course_try));
                    }
                }
            }
        });
    }

    @Override
    public void showTaoCategory(List<TaoCategory> categories) {
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }
        if (pickData == null) {
            pickData = new ArrayList<>();
        }
        for (int i = 0; i < categories.size(); i++) {
            TaoCategory category = categories.get(i);
            if (category != null) {
                CirclePickBean bean = new CirclePickBean(category.getId(), category.getCategoryName());
                pickData.add(bean);
            }
        }
        // The picker must be built after pickData is filled, because setPicker is given the list
        // at that moment.
        initOptionsPickerView();
    }

    @Override
    public void showTaoSetup(SetupBean setupBean) {
        if (setupBean == null) {
            return;
        }
        if (setupBean.isOpen) {
            if (setupBean.count > 0) {
                chanceNum.setText(setupBean.count + "");
                syncClassmateCircle.setClickable(true);
            } else {
                chanceNum.setText("0");
                syncClassmateCircle.setClickable(false);
                syncClassmateCircle.setBackgroundResource(R.drawable.check_unclick);
            }
        } else {
            linearSyncClassmate.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPublishResult(CommonResult result, String errorMessage) {
        MessageManager.closeProgressDialog();
        if (result != null) {
            // Event code 1 marks a new post, with no item attached because none existed before.
            EventBus.getDefault().post(new PublishTaoSuccessEvent(null, 1));
            UrlRouter.openTaoDetail(getNotNullActivity(), result.getId());
            toast("发布成功");
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                publishTao.setEnabled(true);
                alertWarn(errorMessage);
            } else {
                publishTao.setEnabled(true);
                alertWarn("发布失败");
            }
        }
    }

    @Override
    public void showUpdateResult(CommonResult result, String errorMessage) {
        MessageManager.closeProgressDialog();
        if (result != null) {
            // The event carries the item that submit has already updated; code 2 marks a re-list
            // and code 3 a plain edit, chosen by the flag submit set.
            EventBus.getDefault().post(new PublishTaoSuccessEvent(mTodayTao, isRedistribution ? 2 : 3));
            UrlRouter.openTaoDetail(getNotNullActivity(), result.getId());
            toast("保存成功");
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                publishTao.setEnabled(true);
                alertWarn(errorMessage);
            } else {
                publishTao.setEnabled(true);
                alertWarn("发布失败");
            }
        }
    }

    @Override
    public void showApplyMakerResult(Object result, String errorMessage) {
        MessageManager.closeProgressDialog();
        if (result != null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            // Reads mTodayTao, which is always set in this mode because the shop application is
            // only reachable when the item's status is "MAKER".
            EventBus.getDefault().post(new MakerApplySucessEvent(mTodayTao.isInner()));
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                publishTao.setEnabled(true);
                alertWarn(errorMessage);
            } else {
                publishTao.setEnabled(true);
                alertWarn("发布失败");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mTodayTao = getArguments().getParcelable(PUBLISH_TODAY_TAO);
            initListener();
            initData();
        }
    }

    /**
     * Wires click handlers for the add-media area, publish button, grid, back button and category
     * row, and attaches input limits to the title, description and the three price fields.
     */
    private void initListener() {
        publishMark.setOnClickListener(this);
        publishTao.setOnClickListener(this);
        dragView.setOnItemClickListener(this);
        dragView.setOnItemLongClickListener(this);
        titleBar.setOnBackClickListener(this);
        relativeSort.setOnClickListener(this);
        // The title watcher is given a limit of 30 characters and the message format used when it
        // is exceeded.
        TextLimitWatcher textLimitWatcher = new TextLimitWatcher(publishProductTitle, 30, "标题最多%d个字哦~");
        publishProductTitle.addTextChangedListener(textLimitWatcher);
        // Shows the description counter as a coloured character count over 800, starting at 0
        // before any text is typed.
        tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + 0 + "</font>/" + 800));
        publishProductContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only refreshes the counter from the current text length; this watcher does not
                // trim the text.
                tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + s.toString().length() + "</font>/" + 800));
            }
        });
        // Price input rules: a lone "0" is cleared with a warning, and six or more characters are
        // cut back to the first five, so at most 99999 can be entered.
        currentPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.toString();
                int length = content.length();
                if (length == 1 && TextUtils.equals(content, "0")) {
                    currentPrice.setText("");
                    currentPrice.setSelection(0);
                    alertWarn("价格不能为零");
                } else if (length >= 6) {
                    String s = content.substring(0, 5);
                    currentPrice.setText(s);
                    currentPrice.setSelection(s.length());
                    alertWarn("标价最多¥99999哦~");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The original price follows the same zero and five-character rules as the current price.
        oldPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.toString();
                int length = content.length();
                if (length == 1 && TextUtils.equals(content, "0")) {
                    oldPrice.setText("");
                    oldPrice.setSelection(0);
                    alertWarn("价格不能为零");
                } else if (length >= 6) {
                    String s = content.substring(0, 5);
                    oldPrice.setText(s);
                    oldPrice.setSelection(s.length());
                    alertWarn("标价最多¥99999哦~");

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The shop price follows the same rules; it is the only price read in the shop application
        // mode.
        makerPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.toString();
                int length = content.length();
                if (length == 1 && TextUtils.equals(content, "0")) {
                    makerPrice.setText("");
                    makerPrice.setSelection(0);
                    alertWarn("价格不能为零");
                } else if (length >= 6) {
                    String s = content.substring(0, 5);
                    makerPrice.setText(s);
                    makerPrice.setSelection(s.length());
                    alertWarn("标价最多¥99999哦~");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Sets up the media grid and, when an item was passed in, fills the form according to its
     * status; it then shows the video tip, hooks the keyboard listener and sync checkbox, and asks
     * the presenter for categories and sync settings.
     */
    private void initData() {
        taoNestLinear.setParentScrollview(taoScrollview);
        taoNestLinear.setEditeText(publishProductContent);
        imgList = new ArrayList<>();
        // The placeholder is the only entry with an empty URL; tapping it opens the media picker,
        // and every insert goes in front of it.
        imgList.add(new MediaBean("", false));// +号
        // MAX_NUM is a static field of the adapter, so this limit of eight media entries is seen
        // by every user of the adapter class, not just this grid.
        PublishGridAdapter.MAX_NUM = 8;
        publishAdapter = new PublishGridAdapter(getActivity(), this);
        publishAdapter.setListInfo(imgList);
        dragView.setAdapter(publishAdapter);
        //编辑
        if (mTodayTao != null) {
            // "SHELVES" is an edit of a listed item and "OUT_SHELVES" a re-list; both then fall
            // through to prefill the form, while any other status only prefills it under the
            // default titles.
            if (TextUtils.equals(mTodayTao.getStatus(), "SHELVES")) {
                titleBar.setTitleName("编辑");
                publishTao.setText("保存");
            } else if (TextUtils.equals(mTodayTao.getStatus(), "OUT_SHELVES")) {
                titleBar.setTitleName("重新发布");
                publishTao.setText("确定发布");
            } else if (TextUtils.equals(mTodayTao.getStatus(), "MAKER")) {
                titleBar.setTitleName("申请店铺");
                publishTao.setText("提交申请");
                publishProductTitle.setHint("会点啥？代跑腿/家教辅导/技能培训...");
                publishProductContent.setHint("简单介绍一下你的这项技能吧~");
                taoPublishContent.setVisibility(View.GONE);
                linearMakerPrice.setVisibility(View.VISIBLE);
                SoftKeyboardHideUtil.attachWithListener(getActivity(), new SoftKeyboardHideUtil.KeyboardChangeListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow) {
                        linearPublish.setVisibility(isShow ? View.GONE : View.VISIBLE);
                    }
                });
                // Returning here skips prefilling, the video tip, the second keyboard listener,
                // the sync checkbox and both presenter requests, so in this mode no category
                // picker is built and isSync is never set.
                return;
            }
            // Preselects the item's current category so updating passes the category check without
            // opening the picker.
            TaoCategory category = mTodayTao.getCategory();
            if (category != null) {
                choosePickBean = new CirclePickBean(category.getId(), category.getCategoryName());
                sortName.setText(category.getCategoryName());
                sortName.setTextColor(UIUtils.getColor(R.color.course_try));
            }
            publishProductTitle.setText(mTodayTao.getTitle());
            if (!TextUtils.isEmpty(mTodayTao.getDescr())) {
                publishProductContent.setText(mTodayTao.getDescr());
            }
            currentPrice.setText(mTodayTao.getPrice());
            if (!TextUtils.isEmpty(mTodayTao.getOldPrice())) {
                oldPrice.setText(mTodayTao.getOldPrice());
            }
            // The list is rebuilt from the stored comma-separated imgUrls, which replaces the lone
            // placeholder added above; the placeholder is appended again at the end.
            imgList.clear();
            if (TextUtils.isEmpty(mTodayTao.getVideoUrl())) {
                String imgUrls = mTodayTao.getImgUrls();
                // A value with commas yields one entry per part, for example "a.jpg,b.jpg" gives
                // two entries; a value without commas becomes a single entry.
                if (imgUrls.contains(",")) {
                    String[] split = imgUrls.split(",");
                    if (split != null && split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            MediaBean mediaBean = new MediaBean(split[i], false);
                            imgList.add(mediaBean);
                        }
                    }
                } else {
                    MediaBean mediaBean = new MediaBean(imgUrls, false);
                    imgList.add(mediaBean);
                }
            } else {
                // With a stored video, the first image URL is treated as its cover: it becomes the
                // video entry at index 0, and the remaining URLs become ordinary photos.
                videoUrl = mTodayTao.getVideoUrl();
                String imgUrls = mTodayTao.getImgUrls();
                if (imgUrls.contains(",")) {
                    String[] split = imgUrls.split(",");
                    if (split != null && split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                MediaBean mediaBean = new MediaBean(split[i], true);
                                // Pins index 0 so the video cover cannot be dragged out of the
                                // first slot.
                                dragView.setNoDragPosition(0);
                                imgList.add(mediaBean);
                            } else {
                                MediaBean mediaBean = new MediaBean(split[i], false);
                                imgList.add(mediaBean);
                            }
                        }
                    }
                } else {
                    MediaBean mediaBean = new MediaBean(imgUrls, true);
                    imgList.add(mediaBean);
                }
            }
            // Re-adds the placeholder last, restoring the list's rule after the rebuild.
            imgList.add(new MediaBean("", false));// +号
            publishAdapter.setListInfo(imgList);
            dragView.setVisibility(View.VISIBLE);
            publishMark.setVisibility(View.GONE);
        }

        // The bobbing tip is shown until the add-media area has been tapped once, which stores
        // this flag in shared preferences.
        if (SPCacheUtil.getBoolean("is_view_taovideo_tip_showed", false)) {
            smallVideoTip.setVisibility(View.GONE);
        } else {
            smallVideoTip.setVisibility(View.VISIBLE);
            if (tipIvAnim == null) {
                // Moves the tip 3 dp up over one second and back again, repeating forever.
                tipIvAnim = ObjectAnimator.ofFloat(smallVideoTip, "translationY", -UIUtils.dip2px(3.0F));
                tipIvAnim.setDuration(1000);
                tipIvAnim.setRepeatCount(ValueAnimator.INFINITE);
                tipIvAnim.setRepeatMode(ValueAnimator.REVERSE);
                tipIvAnim.start();
            }
        }

        // Hides the bottom publish bar while the soft keyboard is open and shows it again when the
        // keyboard closes.
        SoftKeyboardHideUtil.attachWithListener(getActivity(), new SoftKeyboardHideUtil.KeyboardChangeListener() {
            @Override
            public void onKeyboardChange(boolean isShow) {
                linearPublish.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });

        // The listener is registered before setChecked(true) so that the change made by that call
        // is copied into isSync.
        syncClassmateCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isSync = b;
            }
        });
        syncClassmateCircle.setChecked(true);
        // Both answers come back through showTaoCategory and showTaoSetup.
        presenter.getTaoCategory();
        presenter.getTaoSetup();
    }

    /**
     * Builds the media source sheet: camera, video recording only when no video is present yet,
     * and album. Each item first requests its permission group, and a denial does nothing.
     */
    private void initChooseSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder();
        dialog.setTitle("选择");
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        final List<String> images = new ArrayList<>(1);
                        // The camera helper fills the images list and then runs the callback, so
                        // operationImage reads the list only after it has been filled.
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
                }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
            }
        });

        // At most one video is allowed; once videoUrl is set, the recording option is left out of
        // the sheet.
        if (TextUtils.isEmpty(videoUrl)) {
            dialog.addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            startActivity(new Intent(getActivity(), TCVideoRecordActivity.class));
                        }
                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {

                        }
                    }, true, "相机和麦克风", new String[]{Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE});
                }
            });
        }

        // Captured when the sheet is built, so the album allows video only if no video existed at
        // that moment.
        final boolean allowVideo = TextUtils.isEmpty(videoUrl);
        dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Remaining slots, counting the placeholder: with two photos the list has
                        // 3 entries, giving 8 - 3 + 1 = 6 more.
                        int maxSelect = PublishGridAdapter.MAX_NUM - imgList.size() + 1;
                        final List<String> images = new ArrayList<>(maxSelect);

                        PageHelper.openAblum(allowVideo, maxSelect, images, new Runnable() {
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
            }
        });
        dialog.show();
    }

    /**
     * Inserts the picked paths as photo entries before the placeholder, keeping the placeholder
     * last. For example, [A, +] with [B, C] becomes [A, B, C, +]. An empty or null list changes
     * nothing, and the grid is shown whenever any media exists.
     */
    private void operationImage(List<String> images) {
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        if (images.size() == 1) {
            MediaBean mediaBean = new MediaBean(images.get(0), false);
            imgList.add(imgList.size() - 1, mediaBean);
        } else if (images.size() > 1) {
            List<MediaBean> mediaBeanList = new ArrayList<>();
            for (String imageUrl : images) {
                mediaBeanList.add(new MediaBean(imageUrl, false));
            }
            imgList.addAll(imgList.size() - 1, mediaBeanList);
        }
        if (imgList.size() == 1) {
            publishMark.setVisibility(View.VISIBLE);
            dragView.setVisibility(View.GONE);
        } else {
            publishMark.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);
        }
        publishAdapter.setListInfo(imgList);
    }

    @Override
    public void delImg(int position) {
        if (position < 0) return;
        MediaBean bean = imgList.get(position);
        if (bean != null) {
            if (TextUtils.isEmpty(bean.url)) {
                return;
            }
            if (bean.isVideo) {
                videoUrl = "";
                dragView.setNoDragPosition(-1);
            }
            // Uses List.remove(Object), which removes the first entry equal to the bean rather
            // than removing by index.
            imgList.remove(bean);
            publishAdapter.setListInfo(imgList);
            // Only the placeholder is left, so the grid is swapped back for the empty add-media
            // area.
            if (imgList.size() == 1) {
                publishMark.setVisibility(View.VISIBLE);
                dragView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The placeholder opens the source sheet; the video entry plays videoUrl rather than its
     * cover; a photo opens the viewer over all media URLs, starting at the tapped one.
     */
    @Override
    /**
     * 添加图片或视频
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaBean item = (MediaBean) publishAdapter.getItem(position);
        if (item != null) {
            if (TextUtils.equals(item.url, "")) {
                initChooseSheetDialog();
            } else {
                if (item.isVideo) {
                    ConsultRouter.openVideo(getActivity(), videoUrl, false);
                } else {
                    // Because the placeholder is last and is the only entry with an empty URL,
                    // collecting the non-empty URLs keeps each one at its grid index, so position
                    // can be passed through unchanged.
                    List<String> imgList = new ArrayList<String>();
                    for (int i = 0; i < this.imgList.size(); i++) {
                        MediaBean bean = this.imgList.get(i);
                        String imgUrl = bean.url;
                        if (!TextUtils.isEmpty(imgUrl)) {
                            imgList.add(imgUrl);
                        }
                    }
                    PhotoActivity.openPhotoAlbum(getActivity(), imgList, null, position, false);
                }
            }
        }
    }

    /**
     * Starts a drag for any entry except the placeholder and a video at index 0, which must stay
     * fixed; always returns true so that a long press is never also treated as a click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position == imgList.size() - 1 ||
                (position == 0 && imgList.get(0).isVideo)) {

        } else {
            // Nine entries means eight media plus the placeholder, the full grid, and only then is
            // setAllCanDrag(true) passed.
            if (imgList.size() == PublishGridAdapter.MAX_NUM + 1) {
                dragView.setAllCanDrag(true);
            } else {
                dragView.setAllCanDrag(false);
            }
            dragView.startDrag(position);
        }

        return true;
    }

    /**
     * Validates the form and saves edits to an existing item. Only media that is still a local
     * path is uploaded; media already on the server is kept by URL. Each validation failure
     * re-enables the publish button, which onClick disabled before calling here.
     */
    private void updateProduct() {
        final String title = publishProductTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            publishTao.setEnabled(true);
            alertWarn("标题不能为空");
            return;
        } else if (title.length() < 5) {
            publishTao.setEnabled(true);
            alertWarn("标题不能少于5个字");
            return;
        } else {
            // Rejects titles made only of spaces; for example "      " passes the length check but
            // becomes empty once spaces are removed.
            if (TextUtils.isEmpty(title.replaceAll(" ", ""))) {
                publishTao.setEnabled(true);
                alertWarn("标题不能为空");
                return;
            }
        }
        // Only the placeholder is present, so there is no photo or video to save.
        if (imgList.size() <= MIN_NUM) {
            publishTao.setEnabled(true);
            alertWarn("请至少上传一张图片或视频");
            return;
        }
        String price = currentPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            publishTao.setEnabled(true);
            alertWarn("价格不能为空");
            return;
        }
        if (choosePickBean == null) {
            publishTao.setEnabled(true);
            alertWarn("分类不能为空");
            return;
        }
        final String content = publishProductContent.getText().toString();
        newPrice = price;
        // An empty original price is sent as "0".
        if (!TextUtils.isEmpty(oldPrice.getText().toString())) {
            prePrice = oldPrice.getText().toString();
        } else {
            prePrice = "0";
        }
        final List<String> images = new ArrayList<>();
        if (imgList.size() > MIN_NUM) {
            //新上传视频和图片
            if (!TextUtils.isEmpty(videoUrl) && !videoUrl.contains("http")) {
                images.add(videoUrl);
            }
            for (MediaBean mediaBean : imgList) {
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.url)) {
                    if (!mediaBean.url.contains("http")) {
                        images.add(mediaBean.url);
                    }
                }
            }
        }
        MessageManager.showProgressDialog("正在保存");
        if (images.size() >= 1) {
            // Uploading runs on the long-task pool; the listener then builds urls and calls
            // submit.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    UploadFileImpl uploadFile = new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        @Override
                        public void start(List<UploadFileResult> uploadFileResults) {
                            // Keeps the result list so end() can read it; a null argument leaves
                            // the previous value in place.
                            if (uploadFileResults != null) {
                                TaoPublishFragment.this.uploadFileResults = uploadFileResults;
                            }
                        }

                        // Puts already-remote entries back into uploadFileResults at their grid
                        // positions so the joined URL order follows the grid, then joins the
                        // results into urls and videoUrl and submits.
                        @Override
                        public void end() {
                            // Becomes true once a still-local video entry is seen; its upload adds
                            // an extra result for the video file ahead of the cover, which shifts
                            // later grid positions by one.
                            boolean isVideo = false;
                            for (int i = 0; i < imgList.size(); i++) {
                                MediaBean mediaBean = imgList.get(i);
                                if (mediaBean != null) {
                                    String url = mediaBean.url;
                                    if (!TextUtils.isEmpty(url)) {
                                        if (mediaBean.isVideo) {
                                            if (!url.contains("http")) {
                                                isVideo = true;
                                            }
                                        }
                                        if (url.startsWith("http") || url.startsWith("https")) {
                                            UploadFileImpl impl = new UploadFileImpl("", null, null, null);
                                            UploadFileResult result = impl.new UploadFileResult();
                                            result.remotePath = url;
                                            if (isVideo) {
                                                if (i >= 1) {
                                                    uploadFileResults.add(i + 1, result);
                                                }
                                            } else {
                                                uploadFileResults.add(i, result);
                                            }
                                        }
                                    }
                                }
                            }

                            // A result containing ".mp4" becomes videoUrl; every other result is
                            // added to urls in order, with a comma after each except the last
                            // result.
                            for (int i = 0; i < uploadFileResults.size(); i++) {
                                UploadFileResult uploadFileResult = uploadFileResults.get(i);
                                if (uploadFileResult != null) {
                                    String remotePath = uploadFileResult.getRemotePath();
                                    if (!TextUtils.isEmpty(remotePath)) {
                                        if (remotePath.contains(".mp4")) {
                                            videoUrl = remotePath;
                                        } else {
                                            // Fresh upload results hold a relative path, which
                                            // gets the image host prefix; URLs merged from the
                                            // grid already start with http and are added as they
                                            // are.
                                            if (!remotePath.startsWith("http") && !remotePath.startsWith("https")) {
                                                urls += "https://img.campus.example" + remotePath;
                                            } else {
                                                urls += remotePath;
                                            }
                                            if (i != uploadFileResults.size() - 1) {
                                                urls += ",";
                                            }
                                        }
                                    }
                                }
                            }
                            submit(title, content);
                        }

                        // Upload failure closes the progress dialog and re-enables the button so
                        // the user can try again; nothing is submitted.
                        @Override
                        public void error(String msg) {
                            publishTao.setEnabled(true);
                            MessageManager.closeProgressDialog();
                        }
                    });
                    uploadFile.uploadFile();
                }
            });
        } else {
            // Nothing is local, so urls is built straight from the grid: a ".mp4" URL becomes
            // videoUrl and http URLs are appended.
            for (int i = 0; i < imgList.size(); i++) {
                MediaBean mediaBean = imgList.get(i);
                if (mediaBean != null) {
                    String url = mediaBean.url;
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains(".mp4")) {
                            videoUrl = url;
                        } else {
                            if (url.startsWith("http") || url.startsWith("https")) {
                                urls += url;
                            }
                            // No comma is added after index size - 2, the last media entry before
                            // the placeholder; for [a, b, +], a gets a comma and b does not,
                            // giving "a,b".
                            if (i != imgList.size() - 2) {
                                urls += ",";
                            }
                        }
                    }
                }
            }
            submit(title, content);
        }
    }

    /**
     * Builds the update request from the collected values, mirrors them into mTodayTao, and hands
     * the request to the presenter.
     */
    private void submit(String title, String content) {
        Map<String, Object> param = new HashMap<>();
        // Identifies the item being updated; this is why the update path needs a non-null
        // mTodayTao.
        param.put("wid", mTodayTao.getWid());
        param.put("title", title);
        param.put("descr", content);
        param.put("videoUrl", videoUrl == null ? "" : videoUrl);
        param.put("imgUrls", urls);
        param.put("price", newPrice);
        param.put("oldPrice", prePrice);
        param.put("categoryId", choosePickBean.getId());
        param.put("isSync", isSync);

        // Writing the new values into the item lets showUpdateResult post it in its event with the
        // edited values.
        mTodayTao.setTitle(title);
        mTodayTao.setDescr(content);
        mTodayTao.setVideoUrl(videoUrl == null ? "" : videoUrl);
        mTodayTao.setImgUrls(urls);
        mTodayTao.setPrice("" + newPrice);
        mTodayTao.setOldPrice("" + prePrice);
        // A re-list is sent with isRedistribution true and the local copy becomes "SHELVES"; the
        // flag keeps this choice for a retry, since the status test alone would then fail.
        if (TextUtils.equals(mTodayTao.getStatus(), "OUT_SHELVES") || isRedistribution) {
            param.put("isRedistribution", true);
            isRedistribution = true;
            mTodayTao.setStatus("SHELVES");
        } else {
            param.put("isRedistribution", false);
            isRedistribution = false;
        }
        presenter.updateProduct(param);
    }

    /**
     * Validates a new post, uploads every media path, and publishes once the upload ends. The
     * title is checked for empty, then blank, then fewer than five characters.
     */
    private void publishProduct() {
        final String title = publishProductTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            publishTao.setEnabled(true);
            alertWarn("标题不能为空");
            return;
        } else {
            if (TextUtils.isEmpty(title.replaceAll(" ", ""))) {
                publishTao.setEnabled(true);
                alertWarn("标题不能为空");
                return;
            }

            if (title.length() < 5) {
                publishTao.setEnabled(true);
                alertWarn("标题不能少于5个字");
                return;
            }
        }
        if (imgList.size() <= MIN_NUM) {
            publishTao.setEnabled(true);
            alertWarn("请至少上传一张图片或视频");
            return;
        }
        String price = currentPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            publishTao.setEnabled(true);
            alertWarn("价格不能为空");
            return;
        }
        if (choosePickBean == null) {
            publishTao.setEnabled(true);
            alertWarn("分类不能为空");
            return;
        }
        final String content = publishProductContent.getText().toString();
        newPrice = price;
        if (!TextUtils.isEmpty(oldPrice.getText().toString())) {
            prePrice = oldPrice.getText().toString();
        } else {
            prePrice = "0";
        }
        final List<String> images = new ArrayList<>();
        // Unlike an update, every path is queued, because a new post has no remote media: the
        // video file first, then each non-empty entry URL, which for a video entry is its cover.
        if (imgList.size() > MIN_NUM) {
            if (!TextUtils.isEmpty(videoUrl)) {
                images.add(videoUrl);
            }
            for (MediaBean mediaBean : imgList) {
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.url)) {
                    images.add(mediaBean.url);
                }
            }
        }

        // The progress dialog is shown only when there is something to upload.
        if (images.size() >= 1) {
            MessageManager.showProgressDialog("正在保存");
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    UploadFileImpl uploadFile = new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        @Override
                        public void start(List<UploadFileResult> uploadFileResults) {
                            if (uploadFileResults != null) {
                                TaoPublishFragment.this.uploadFileResults = uploadFileResults;
                            }
                        }

                        // A ".mp4" result becomes videoUrl and every other result is prefixed with
                        // the image host and joined with commas. For example, uploads of [v.mp4,
                        // cover.jpg, b.jpg] give videoUrl for the first and two entries in urls,
                        // with the cover first.
                        @Override
                        public void end() {
                            for (int i = 0; i < uploadFileResults.size(); i++) {
                                UploadFileResult uploadFileResult = uploadFileResults.get(i);
                                if (uploadFileResult != null) {
                                    if (uploadFileResult.getRemotePath().contains(".mp4")) {
                                        videoUrl = uploadFileResult.getRemotePath();
                                    } else {
                                        urls += "https://img.campus.example" + uploadFileResult.getRemotePath();
                                        if (i != uploadFileResults.size() - 1) {
                                            urls += ",";
                                        }
                                    }
                                }
                            }
                            // The new-post request carries no wid or isRedistribution, which
                            // separates it from the update request built in submit.
                            Map<String, Object> param = new HashMap<>();
                            param.put("title", title);
                            param.put("descr", content);
                            param.put("videoUrl", videoUrl == null ? "" : videoUrl);
                            param.put("imgUrls", urls);
                            param.put("price", newPrice);
                            param.put("oldPrice", prePrice);
                            param.put("categoryId", choosePickBean.getId());
                            param.put("isSync", isSync);
                            presenter.publishProduct(param);
                        }

                        // Closes the dialog and re-enables the button; nothing is published.
                        @Override
                        public void error(String msg) {
                            MessageManager.closeProgressDialog();
                            publishTao.setEnabled(true);
                        }
                    });
                    uploadFile.uploadFile();
                }
            });
        }
    }

    /**
     * Validates and uploads a shop application. Besides the title rules it needs a description, at
     * least one media entry and a shop price; it sends no category, original price or sync flag.
     */
    private void applyMakerProduct() {
        final String title = publishProductTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            publishTao.setEnabled(true);
            alertWarn("标题不能为空");
            return;
        } else {
            if (TextUtils.isEmpty(title.replaceAll(" ", ""))) {
                publishTao.setEnabled(true);
                alertWarn("标题不能为空");
                return;
            }

            if (title.length() < 5) {
                publishTao.setEnabled(true);
                alertWarn("标题不能少于5个字");
                return;
            }
        }

        // The description is required only in this mode.
        final String desc = publishProductContent.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            publishTao.setEnabled(true);
            alertWarn("介绍不能为空");
            return;
        }

        if (imgList.size() <= MIN_NUM) {
            publishTao.setEnabled(true);
            alertWarn("请至少上传一张图片或视频");
            return;
        }
        // Reads the shop price field rather than the product price field.
        String price = makerPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            publishTao.setEnabled(true);
            alertWarn("价格不能为空");
            return;
        }

        newPrice = price;
        // Same upload order as a new post: the video file first, then every non-empty entry URL,
        // so a video cover follows the video.
        final List<String> images = new ArrayList<>();
        if (imgList.size() > MIN_NUM) {
            if (!TextUtils.isEmpty(videoUrl)) {
                images.add(videoUrl);
            }
            for (MediaBean mediaBean : imgList) {
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.url)) {
                    images.add(mediaBean.url);
                }
            }
        }

        if (images.size() >= 1) {
            MessageManager.showProgressDialog("正在保存");
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    UploadFileImpl uploadFile = new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        @Override
                        public void start(List<UploadFileResult> uploadFileResults) {
                            if (uploadFileResults != null) {
                                TaoPublishFragment.this.uploadFileResults = uploadFileResults;
                            }
                        }

                        // Turns the upload results into videoUrl, videoCover and urls before
                        // sending the application.
                        @Override
                        public void end() {
                            for (int i = 0; i < uploadFileResults.size(); i++) {
                                UploadFileResult uploadFileResult = uploadFileResults.get(i);
                                if (uploadFileResult != null) {
                                    if (uploadFileResult.getRemotePath().contains(".mp4")) {
                                        videoUrl = uploadFileResult.getRemotePath();
                                    } else {
                                        // With a video, result 0 is the video file and result 1
                                        // its cover. For example, [v.mp4, cover.jpg, c.jpg] gives
                                        // videoUrl from 0, videoCover from 1 and urls from 2.
                                        // Without a video, every image result goes to urls.
                                        if (!TextUtils.isEmpty(videoUrl) && i == 1) {
                                            videoCover = "http://img.campus.example" + uploadFileResult.getRemotePath();
                                        } else {
                                            urls += "http://img.campus.example" + uploadFileResult.getRemotePath();
                                            if (i != uploadFileResults.size() - 1) {
                                                urls += ",";
                                            }
                                        }
                                    }
                                }
                            }
                            Map<String, Object> param = new HashMap<>();
                            param.put("title", title);
                            param.put("descr", desc);
                            param.put("videoUrl", videoUrl == null ? "" : videoUrl);
                            // videoCover stays null when no video was uploaded and is put into the
                            // map as null.
                            param.put("videoCover", videoCover);
                            param.put("imgUrls", urls);
                            param.put("price", newPrice);
                            presenter.applyMakerProduct(param);
                        }

                        @Override
                        public void error(String msg) {
                            publishTao.setEnabled(true);
                            MessageManager.closeProgressDialog();
                        }
                    });
                    uploadFile.uploadFile();
                }
            });
        }
    }

    /**
     * Routes clicks from the add-media area, the title bar back view, the publish button and the
     * category row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_mark:
                // Stores the flag that keeps the video tip hidden on later visits and stops its
                // animation before opening the sheet.
                SPCacheUtil.putBoolean("is_view_taovideo_tip_showed", true);
                smallVideoTip.clearAnimation();
                if (tipIvAnim != null) {
                    tipIvAnim.cancel();
                }
                smallVideoTip.setVisibility(View.GONE);
                initChooseSheetDialog();
                break;
            case R.id.title_bar_back:
                editAlertDialog();
                break;
            case R.id.publish_tao:
                // Disabling the button blocks repeat taps while validation and upload run; every
                // failure path sets it enabled again.
                publishTao.setEnabled(false);
                // Cleared here because the upload callbacks append to urls with +=.
                urls = "";
                if (mTodayTao != null && TextUtils.equals(mTodayTao.getStatus(), "MAKER")) {
                    applyMakerProduct();
                } else {
                    checkMsgIsOpen();
                }
                break;
            case R.id.relative_sort:
                hideKeyboard();
                // pvOptions is null until categories have loaded, and an already open picker is
                // not shown twice.
                if (pvOptions != null && !pvOptions.isShowing()) {
                    pvOptions.show();
                }
                break;
        }
    }

    /**
     * Before publishing or updating, asks whether stranger messages are enabled and offers to turn
     * them on; every path ends in publishProduct for a new post or updateProduct for an edit. A
     * new notice presenter is created on each call.
     */
    private void checkMsgIsOpen() {
        newMsgNoticePresenter = new NewMsgNoticePresenter(new NewMsgNoticeEmptyView() {
            @Override

            public void showMsgNoticeState(final MsgNoticeState msgNoticeState) {
                // A value of 0 means stranger messages are off, so the prompt is shown and cannot
                // be dismissed without choosing a button.
                if (msgNoticeState.getStrangerInfo() == 0) {//未开启
                    MessageDialog dialog = new MessageDialog(getNotNullActivity()).init()
                            .setMessage("你当前未开启(接收陌生人消息)\n会导致无法收到卖家的消息\n建议开启")
                            .setCancelable(false)
                            .setNegativeButton("暂不", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining continues with the submit without changing the
                                    // setting.
                                    if (mTodayTao == null) {
                                        publishProduct();
                                    } else {
                                        updateProduct();
                                    }
                                }
                            })
                            .setPositiveButton("开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Accepting saves the setting; the submit then continues in
                                    // setMsgNoticeStateSuccess.
                                    msgNoticeState.setStrangerInfo(1);
                                    newMsgNoticePresenter.setMsgNoticeState(msgNoticeState);
                                }
                            });
                    dialog.show();
                } else {
                    if (mTodayTao == null) {
                        publishProduct();
                    } else {
                        updateProduct();
                    }
                }
            }

            @Override
            public void setMsgNoticeStateSuccess() {
                if (mTodayTao == null) {
                    publishProduct();
                } else {
                    updateProduct();
                }
            }
        });
        newMsgNoticePresenter.getMsgNoticeState();
    }


    /**
     * Receives a picked or recorded video on the main thread and shows its cover as the pinned
     * first entry, replacing any existing video entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadVideoCover(VideoEvent event) {
        // An existing video is known to be at index 0, so it is removed before the new cover is
        // inserted there.
        if (!TextUtils.isEmpty(videoUrl)) {
            imgList.remove(0);
        }
        videoUrl = event.getVideoPath();
        MediaBean mediaBean = new MediaBean(event.getCoverPath(), true);
        dragView.setNoDragPosition(0);
        imgList.add(0, mediaBean);
        publishAdapter.setListInfo(imgList);
        // After the insert the list holds at least the cover and the placeholder, so the grid is
        // shown.
        if (imgList.size() == 1) {
            publishMark.setVisibility(View.VISIBLE);
            dragView.setVisibility(View.GONE);
        } else {
            publishMark.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the video on the main thread, clearing videoUrl and unpinning slot 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delVideo(DelVideoEvent event) {
        dragView.setNoDragPosition(-1);
        videoUrl = "";
        // Assumes the video entry is at index 0, where initData and loadVideoCover place it.
        imgList.remove(0);
        publishAdapter.setListInfo(imgList);
        if (imgList.size() == 1) {
            publishMark.setVisibility(View.VISIBLE);
            dragView.setVisibility(View.GONE);
        } else {
            publishMark.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles back: with no title, description, prices or media the screen closes at once;
     * otherwise a confirm dialog asks before closing.
     */
    public void editAlertDialog() {
        UIUtils.hideIME(publishProductTitle);
        // The shop price field is not part of this emptiness check.
        if (TextUtils.isEmpty(publishProductTitle.getText())
                && TextUtils.isEmpty(publishProductContent.getText())
                && TextUtils.isEmpty(currentPrice.getText())
                && TextUtils.isEmpty(oldPrice.getText()) && imgList.size() <= MIN_NUM) {
            getActivity().finish();
        } else {
            // The dialog is created once and reused on later back presses.
            if (alertDialog == null) {
                alertDialog = new MessageDialog(getActivity());
                alertDialog.init();
                alertDialog.setTitle("确定取消发布吗？");
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                // Cancelling only dismisses the dialog and keeps the form.
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                alertDialog.setCancelable(false);
            }
            alertDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_publish_tao;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
}
