/*
 * Runs a screen for writing and sending a post that has text plus either images or one recorded
 * video. imgList holds the picked media, and new items are inserted in front of a blank trailing
 * entry that the grid shows as its add slot. publishState records which kind of post is being
 * built. enableSendBtn recomputes whether the title bar's send action is active after each change
 * to the text, the agreement checkbox or the media. Sending goes through publish, then an optional
 * background upload that fills publishBean, then publishFinal, which posts ExpandPublishEvent and
 * finishes the activity on success.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.publish;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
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
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.liteav.demo.event.DelVideoEvent;
import com.tencent.liteav.demo.event.VideoEvent;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandPublishBean;
import com.belnevia.solrifen.plus.model.ExpandPublishEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.PublishGridAdapter;
import com.belnevia.solrifen.user.bean.MediaBean;
import com.belnevia.solrifen.user.listener.OnDelListener;
import com.belnevia.solrifen.widget.NestLinearLayout;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.GlideRequests;
import unnamed.ApiObserver;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.RoundCornerTransform;
import unnamed.ImageRequestOptions;
import unnamed.MessageDialog;

/**
 * Acts as its own listener for view clicks, grid taps and long presses, and for OnDelListener
 * delete callbacks from the grid adapter it creates in initData.
 */
public class ExpandPublsihFragment extends MvpFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        OnDelListener {
    @BindView(R.id.publish_grid_view)
    DragGridView publishGridView;
    @BindView(R.id.nest_scroll_view)
    ScrollView nestScrollView;
    @BindView(R.id.publish_link)
    RelativeLayout publishLink;
    @BindView(R.id.publish_img)
    RelativeLayout publishImg;
    @BindView(R.id.publish_content)
    EditText publishContent;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_words_count)
    TextView tvWordsCount;
    @BindView(R.id.classmate_circle_agreed)
    TextView classmateCircleAgreed;
    @BindView(R.id.classmate_circle_checkbox)
    CheckBox classmateCircleCheckbox;
    @BindView(R.id.classmate_circle_specification)
    TextView classmateCircleSpecification;
    @BindView(R.id.linear_sync_classmate)
    LinearLayout linearSyncClassmate;
    @BindView(R.id.text_nest_linear)
    NestLinearLayout textNestLinear;
    @BindView(R.id.drag_view)
    View dragView;
    @BindView(R.id.publish_view)
    View publishView;
    @BindView(R.id.layout_publish_video)
    ViewStub videoStub;
    /**
     * Stays null until the video ViewStub is first inflated in loadVideoCover; that null check is
     * how the code knows whether the stub was already inflated.
     */
    ImageView videoCover;
    PublishGridAdapter publishAdapter;
    private MessageDialog alertDialog;
    /**
     * Picked media followed by a blank-url entry, so a size of 1 means nothing is attached. For
     * images, size minus one is the number of real items.
     */
    List<MediaBean> imgList;
    private static final int MIN_NUM = 1;
    // 0: text only, 1: images, 2: video
    private int publishState;
    /**
     * Mirrors the agreement checkbox; while false, enableSendBtn keeps the send action disabled
     * whatever else is filled in.
     */
    private boolean isAgreed;
    /**
     * Replaced by each publish call, filled in part by the upload callbacks, and then read by
     * publishFinal.
     */
    ExpandPublishBean publishBean;
    /**
     * Set by the uploader's start callback and read back in end to build the remote URLs.
     */
    List<UploadFileImpl.UploadFileResult> uploadFileResults;
    /**
     * Non-null only while a recorded video is attached; enableSendBtn in state 2 and the cover
     * click both depend on it.
     */
    VideoEvent videoEvent;
    String smallVideoUrl = "";
    private ImageRequestOptions options;
    /**
     * Set to 2 before recording and to 1 before opening the album.
     */
    private int videoSource;

    public static ExpandPublsihFragment newInstance() {
        ExpandPublsihFragment fragment = new ExpandPublsihFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_publish;
    }

    @Override
    public boolean isNeedEventBus() {
        // Returns true; loadVideoCover and delVideo are EventBus subscribers and only receive
        // events while the fragment is registered.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before the list and adapter exist; at this point publishState is 0,
        // so enableSendBtn reads only the text and never touches imgList.
        initView();
        initData();
    }

    @Override
    public void inject() {

    }

    private void initView() {

        // The link entry is hidden, leaving the image entry as the only way to attach media from
        // the empty state.
        publishLink.setVisibility(View.GONE);
        publishImg.setOnClickListener(this);
        publishGridView.setOnItemClickListener(this);
        publishGridView.setOnItemLongClickListener(this);
        // Send starts disabled and is turned on only by enableSendBtn.
        titleBar.setRightClick(false);
        classmateCircleAgreed.setOnClickListener(this);
        classmateCircleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAgreed = b;
                enableSendBtn();

            }
        });
        // Restores the stored agreement. setChecked fires the listener only if the checked state
        // actually changes, so with a stored false nothing runs and send stays disabled.
        isAgreed = SPCacheUtil.getBoolean("is_agreed_expand_specifition", false);
        classmateCircleCheckbox.setChecked(isAgreed);
        classmateCircleSpecification.setOnClickListener(this);

        publishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the live character count against 1000, with the count coloured; typing
                // "hello" shows 5/1000.
                tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + editable.toString().length() + "</font>/1000"));
                enableSendBtn();
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View rightView) {
                // Stores the agreement when send is tapped, so the checkbox comes up already
                // ticked next time.
                SPCacheUtil.putBoolean("is_agreed_expand_specifition", true);
                publish();
                hideKeyboard();

            }
        });
        titleBar.setLeftActionClickListener(new TitleBar.LeftActionClickListener() {
            @Override
            public void onClick(View leftView) {
                // editAlertDialog asks for confirmation only when there is something sendable,
                // otherwise it closes directly.
                editAlertDialog();
                hideKeyboard();
            }
        });

    }

    private void initData() {
        // Sets a static on the adapter class, so the limit of 9 applies to every
        // PublishGridAdapter; the list can then reach 10 entries counting the blank slot.
        PublishGridAdapter.MAX_NUM = 9;

        options = new ImageRequestOptions().transform(new RoundCornerTransform(12));


        imgList = new ArrayList<MediaBean>();
        // The blank entry is the add slot; operationImage inserts before it and delImg refuses to
        // remove it.
        imgList.add(new MediaBean("", false));
        publishAdapter = new PublishGridAdapter(mActivity, this);
        publishAdapter.setListInfo(imgList);
        publishGridView.setAdapter(publishAdapter);
    }

    /**
     * Builds the media chooser. Each item first requests the needed permission group and only acts
     * from the granted callback; a denial does nothing.
     */
    private void initChooseSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        dialog.setTitle("选择");
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int index) {
                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The camera fills this one-element list, and the Runnable then hands it
                        // to operationImage.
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
                }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
            }
        });

        // Offers video only when nothing is attached (just the blank slot), so a video can't be
        // mixed with images; in the video state the list holds three entries and the option is
        // also hidden.
        if (imgList.size() <= 1) {
            dialog.addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int index) {
                    PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            videoSource = 2;

                            // The recording result does not come back through onActivityResult; it
                            // arrives as a VideoEvent handled by loadVideoCover.
                            startActivity(new Intent(mActivity, TCVideoRecordActivity.class));

                        }
                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {

                        }
                    }, true, "相机和麦克风",
                            new String[]{Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE});
                }
            });

        }

        dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int index) {
                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        videoSource = 1;

                        // Remaining capacity counts the blank slot: with 3 images the list size is
                        // 4, so 9 - 4 + 1 = 6 more may be picked; with none it is 9.
                        final int max = PublishGridAdapter.MAX_NUM - imgList.size() + 1;
                        final List<String> images = new ArrayList<>(max);
                        PageHelper.openAblum(false, max, images, new Runnable() {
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
     * Adds picked paths in front of the trailing blank slot, then switches between the empty
     * publish view and the drag grid. For example, [a, blank] plus [b, c] becomes [a, b, c,
     * blank]. Both branches give the same order, and an empty or null list changes nothing.
     */
    private void operationImage(List<String> images) {
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        if (images.size() == 1) {
            MediaBean mediaBean = new MediaBean(images.get(0), false);
            imgList.add(imgList.size() - 1, mediaBean);
        } else if (images.size() > 1) {
            List<MediaBean> list = new ArrayList<>();
            for (String image : images) {
                MediaBean mediaBean = new MediaBean(image, false);
                list.add(mediaBean);
            }
            imgList.addAll(imgList.size() - 1, list);
        }
        // A size of 1 means only the blank slot is left, so the empty-state view is shown instead
        // of the grid.
        if (imgList.size() == 1) {
            publishView.setVisibility(View.VISIBLE);
            dragView.setVisibility(View.GONE);
        } else {
            publishView.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);
        }

        publishAdapter.setListInfo(imgList);
        enableSendBtn();
    }

    /**
     * Replaces every attached item with cover, video (flagged true) and the blank slot, so
     * uploadVideo later sends both the cover image and the video file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadVideoCover(VideoEvent event) {
        publishState = 2;
        videoEvent = event;
        imgList.clear();
        MediaBean coverBean = new MediaBean(event.getCoverPath(), false);
        imgList.add(coverBean);
        MediaBean videoBean = new MediaBean(event.getVideoPath(), true);
        imgList.add(videoBean);
        imgList.add(new MediaBean("", false));
        smallVideoUrl = event.getVideoPath();
        publishView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so later videos just make the stub visible again
        // and reuse the cover view found the first time.
        if (videoCover == null) {
            videoStub.inflate();
            videoCover = (ImageView) mBaseRootView.findViewById(R.id.video_cover);
            videoCover.setOnClickListener(this);
        } else {
            videoStub.setVisibility(View.VISIBLE);
        }

        // Draws the local cover into the inflated view with the 12-radius rounded-corner options
        // built in initData.
        GlideRequests.withFragment(this).load(event.getCoverPath()).apply(options).into(videoCover);
        enableSendBtn();
    }

    /**
     * Drops the attached video and returns to the text-only state with only the blank slot, then
     * rechecks send, which now depends on the text alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delVideo(DelVideoEvent event) {
        publishState = 0;
        videoEvent = null;
        imgList.clear();
        imgList.add(new MediaBean("", false));
        smallVideoUrl = "";
        videoStub.setVisibility(View.GONE);
        publishView.setVisibility(View.VISIBLE);
        enableSendBtn();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_img:                 //添加照片

                // Marks an image post before the chooser opens; if the user picks video instead,
                // loadVideoCover later moves the state to 2.
                publishState = 1;
                initChooseSheetDialog();

                break;

            case R.id.classmate_circle_agreed:
                // Tapping the label toggles the checkbox, whose listener then updates isAgreed and
                // the send button.
                classmateCircleCheckbox.setChecked(!isAgreed);
                break;
            case R.id.classmate_circle_specification:
                BrowsePageActivity.open("", "https://microapp.campus-app.example/commonservices/detail_rules/index.html#/circle-law");
                break;

            case R.id.video_cover:
                publishState = 2;
                // The state is set to 2 before this check, so it changes even when no video is
                // attached and the method returns.
                if (videoEvent == null) {
                    return;
                }
                // Plays the local recording, not an uploaded copy.
                ConsultRouter.openVideo(mActivity, videoEvent.getVideoPath(), false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Tapping the blank slot opens the chooser. Any other tap opens the viewer with every
        // non-empty url; since the blank entry is last, skipping it keeps positions aligned, so
        // position 1 in [a, b, blank] shows b.
        MediaBean item = (MediaBean) publishAdapter.getItem(position);
        if (item != null) {
            if (TextUtils.equals(item.url, "")) {
                initChooseSheetDialog();
            } else if (imgList.size() > 1) {
                List<String> list = new ArrayList<>();
                String url;
                for (int i = 0; i < imgList.size(); i++) {
                    url = imgList.get(i).url;
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url);
                    }
                }
                PhotoActivity.openPhotoAlbum(mActivity, list, null, position, false);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The last position, normally the blank slot, cannot start a drag.
        if (position != (imgList.size() - 1)) {

            // The drag mode depends on whether the list is full: 9 images give a size of 10, which
            // equals MAX_NUM + 1, so true is passed.
            if (imgList.size() == PublishGridAdapter.MAX_NUM + 1) {
                publishGridView.setAllCanDrag(true);
            } else {
                publishGridView.setAllCanDrag(false);
            }
            publishGridView.startDrag(position);
        }
        return true;
    }

    @Override
    public void delImg(int position) {
        // Ignores negative positions and the blank slot. If removing an item leaves only the blank
        // slot, it restores the empty view and resets to the text-only state.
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
                publishView.setVisibility(View.VISIBLE);
                dragView.setVisibility(View.GONE);

                publishState = 0;
                enableSendBtn();
            }
        }
    }

    /**
     * Decides whether send is active. Nothing is enabled without agreement. State 0 needs
     * non-blank text. State 1 needs non-blank text or at least one image (size 2 or more). State 2
     * needs an attached video. Text is trimmed, so whitespace alone does not count, but one image
     * with only spaces still enables send in state 1.
     */
    private void enableSendBtn() {
        if (!isAgreed) {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            titleBar.setRightClick(false);
            return;
        }

        if (publishState == 0) {
            if (!TextUtils.isEmpty(publishContent.getText().toString().trim())) {
                titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
                titleBar.setRightClick(true);
            } else {
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
                titleBar.setRightClick(false);
            }
        } else if (publishState == 1) {
            if (!TextUtils.isEmpty(publishContent.getText().toString().trim()) || imgList.size() >= 2) {
                titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
                titleBar.setRightClick(true);
            } else {
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
                titleBar.setRightClick(false);
            }
        } else if (publishState == 2) {
            if (videoEvent != null) {
                titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
                titleBar.setRightClick(true);
            } else {
                titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
                titleBar.setRightClick(false);
            }
        }
    }


    /**
     * Fills the post's text in every state and blanks the field that does not apply. Text-only
     * posts go straight to the server with the progress dialog shown here; the upload helpers show
     * their own progress dialog only once there is something to upload.
     */
    private void publish() {

        publishBean = new ExpandPublishBean();
        String content = publishContent.getText().toString();

        if (publishState == 0) {
            MessageManager.showProgressDialog("正在保存");
            publishBean.setContent(content);
            publishBean.setImgUrls("");
            publishBean.setVideoUrl("");
            publishFinal();
        } else if (publishState == 1) {
            publishBean.setContent(content);
            publishBean.setVideoUrl("");
            uploadImg();
        } else if (publishState == 2) {
            publishBean.setContent(content);
            publishBean.setImgUrls("");
            uploadVideo();
        }
    }

    /**
     * Uploads the local cover and video together as a JSON array of paths on the long-task pool.
     * When the upload ends, each remote path containing ".mp4" becomes the video url and any other
     * path becomes the image url; if several match, the one latest in the results is kept. For
     * example, [cover.jpg, clip.mp4] gives the cover's remote path as imgUrls and the clip's as
     * videoUrl.
     */
    private void uploadVideo() {
        final List<String> images = new ArrayList<>();
        if (imgList.size() > 1) {
            for (MediaBean mediaBean : imgList) {
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.url)) {
                    images.add(mediaBean.url);
                }
            }
            // When no entry has a url, nothing is uploaded and the post is sent without a video.
            if (images.size() < 1) {
                publishBean.setVideoUrl("");
                publishFinal();
                return;
            }
            MessageManager.showProgressDialog("正在保存");
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> results) {
                            if (results != null) {
                                uploadFileResults = results;
                            }
                        }

                        @Override
                        public void end() {
                            String videoUrl = "";
                            String imgUrl = "";
                            for (int i = 0; i < uploadFileResults.size(); i++) {
                                UploadFileImpl.UploadFileResult result = uploadFileResults.get(i);
                                if (result != null) {
                                    String remotePath = result.remotePath;
                                    if (remotePath.contains(".mp4")) {
                                        videoUrl = remotePath;
                                    } else {
                                        imgUrl = remotePath;
                                    }
                                }
                            }
                            publishBean.setVideoUrl(videoUrl);
                            publishBean.setImgUrls(imgUrl);
                            publishFinal();
                        }

                        @Override
                        public void error(String errorCode) {
                            // On an upload error only the progress dialog closes: nothing is sent
                            // and the screen stays open with its content.
                            MessageManager.closeProgressDialog();
                        }
                    }).uploadFile();
                }
            });
        } else {
            publishBean.setVideoUrl("");
            publishFinal();
        }
    }

    /**
     * Uploads every non-empty image path, then joins the remote paths with commas in result order,
     * so three results give "p1,p2,p3". This string is sent as the post's image urls.
     */
    private void uploadImg() {
        final List<String> images = new ArrayList<>();
        if (imgList.size() > 1) {
            for (MediaBean mediaBean : imgList) {
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.url)) {
                    images.add(mediaBean.url);
                }
            }
            if (images.size() < 1) {
                publishBean.setImgUrls("");
                publishFinal();
                return;
            }

            MessageManager.showProgressDialog("正在保存");
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    new UploadFileImpl(JSON.toJSONString(images), null, null, new AliYunOSSUploadSimpleListener() {
                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> results) {
                            if (results != null) {
                                uploadFileResults = results;
                            }
                        }

                        @Override
                        public void end() {
                            String imgUrl = "";
                            for (int i = 0; i < uploadFileResults.size(); i++) {
                                UploadFileImpl.UploadFileResult result = uploadFileResults.get(i);
                                if (result != null) {
                                    imgUrl += result.getRemotePath();
                                    // The comma is left out only after the last index, so a single
                                    // image yields a bare path.
                                    if (i != uploadFileResults.size() - 1) {
                                        imgUrl += ",";
                                    }
                                }
                            }
                            publishBean.setImgUrls(imgUrl);
                            publishFinal();
                        }

                        @Override
                        public void error(String errorCode) {
                            MessageManager.closeProgressDialog();
                        }
                    }).uploadFile();

                }
            });
        } else {
            publishBean.setImgUrls("");
            publishFinal();
        }
    }

    /**
     * Sends the filled publishBean. On success it closes the progress dialog, broadcasts
     * ExpandPublishEvent to other subscribers and closes the screen. On failure it runs the base
     * observer's error handling and closes the dialog, so the user can retry.
     */
    private void publishFinal() {
        ExpandApi api = ApiManager.getInstance().create(ExpandApi.class);
        ApiManager.getInstance().makeRequest(api.publishExpandTie(publishBean), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                MessageManager.closeProgressDialog();
                EventBus.getDefault().post(new ExpandPublishEvent());
                mActivity.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageManager.closeProgressDialog();
            }
        });
    }


    /**
     * Uses the send button's clickable state as the test for unsaved, sendable content: if
     * clickable, ask before leaving; otherwise finish at once. The dialog is built once on first
     * use and shown again later; it is non-cancelable, and its cancel button does nothing beyond
     * the dialog's own handling.
     */
    public void editAlertDialog() {
        if (titleBar.getRightView().isClickable()) {
            if (alertDialog == null) {
                alertDialog = new MessageDialog(mActivity);
                alertDialog.builder();
                alertDialog.setMessage("退出此次编辑？");
                alertDialog.setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.finish();
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                alertDialog.setCancelable(false);
            }
            alertDialog.show();
        } else {
            mActivity.finish();
        }
    }
}
