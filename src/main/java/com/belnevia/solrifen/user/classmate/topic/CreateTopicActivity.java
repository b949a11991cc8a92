/*
 * Form screen for proposing a topic: a title capped at 30 characters, a description with a live
 * count against 60, and a background picture taken by camera or chosen from the album, then
 * cropped. imgList always ends with a placeholder entry whose empty url stands for the add tile;
 * pictures are inserted before it, and delImg never removes it. Submitting checks the text again
 * and uploads any local picture on a background pool. It then hands the title, the description and
 * the uploaded path to TopicApplyPresenter, whose success callback opens CreateTopicStausActivity
 * in the waiting state.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.PublishGridAdapter;
import com.belnevia.solrifen.user.bean.MediaBean;
import com.belnevia.solrifen.user.listener.OnDelListener;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.ImageFileUtils;
import unnamed.ToastUtils;
import unnamed.TopicApplyPresenter;

public class CreateTopicActivity extends MvpActivity implements AdapterView.OnItemClickListener, TopicApplyContract.View, OnDelListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_topic_title)
    EditText etTopicTitle;
    @BindView(R.id.et_topic_desc)
    EditText etTopicDesc;
    @BindView(R.id.tv_words_count)
    TextView tvWordsCount;
    @BindView(R.id.publish_mark)
    RelativeLayout publishMark;
    @BindView(R.id.publish_grid_view)
    DragGridView dragView;
    private PublishGridAdapter publishAdapter;
    /**
     * Backs the image grid; the last element is the placeholder, so size() - 1 is the number of
     * real pictures.
     */
    private List<MediaBean> imgList;

    /**
     * Target file for the camera shot, kept between launching the camera and onActivityResult
     * reading it back.
     */
    private File cameraFile;
    /**
     * Upload threshold in publishTopic, also written into the adapter's static MAX_NUM.
     */
    private static final int MIN_NUM = 1;
    private String localImg;
    /**
     * Filled by the uploader's start callback; end reads only its first entry.
     */
    private List<UploadFileImpl.UploadFileResult> uploadFileResults;

    private TopicApplyPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        ButterKnife.bind(this);
        initViews();
        initParams();
    }

    private void initParams() {
        imgList = new ArrayList<>();
        // Empty-url placeholder that renders as the add tile; onItemClick and delImg both
        // recognise it by its empty url.
        MediaBean mediaBean = new MediaBean("", false);
        imgList.add(mediaBean);
        // MAX_NUM is static, so this assignment applies to every PublishGridAdapter, and it is
        // made before this one is constructed.
        PublishGridAdapter.MAX_NUM = MIN_NUM;
        publishAdapter = new PublishGridAdapter(this, this);
        publishAdapter.setListInfo(imgList);
        dragView.setAdapter(publishAdapter);
        dragView.setOnItemClickListener(this);

        presenter = new TopicApplyPresenter(this);
    }

    private void initViews() {
        // Typing or pasting past 30 characters triggers a warning and truncation; the format
        // string receives the limit through %d.
        etTopicTitle.addTextChangedListener(new LimitTextWatcher(etTopicTitle, 30, "标题最多%d个字哦~"));
        // The counter starts at 0/60 with the count coloured; the 60 is only displayed, and
        // nothing here cuts the description.
        tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + 0 + "</font>" + "/" + 60));
        etTopicDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the UTF-16 chars of the whole text, so a 12-char description shows 12/60.
                tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + s.toString().length() + "</font>" + "/" + 60));
            }
        });

        // The title-bar action is the submit button; it validates both fields and calls
        // publishTopic, which validates again before any network work.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                String topicTitle = etTopicTitle.getText().toString();
                if (TextUtils.isEmpty(topicTitle)) {
                    alertWarn("标题不能为空");
                    return;
                }
                // Removing spaces catches titles made only of spaces, e.g. "   " becomes "" and is
                // rejected; tabs and newlines are not stripped.
                if (TextUtils.isEmpty(topicTitle.replaceAll(" ", ""))) {
                    alertWarn("标题不能为空");
                    return;
                }

                String topicDesc = etTopicDesc.getText().toString();
                if (TextUtils.isEmpty(topicDesc)) {
                    alertWarn("话题描述不能为空");
                    return;
                }
                if (TextUtils.isEmpty(topicDesc.replaceAll(" ", ""))) {
                    alertWarn("话题描述不能为空");
                    return;
                }

                publishTopic(null);
            }
        });
    }

    /**
     * The large add mark, shown while no picture is chosen, opens the same chooser as the
     * placeholder tile.
     */
    @OnClick(R.id.publish_mark)
    public void onViewClicked() {
        initChooseSheetDialog();
    }


    /**
     * Decides whether an upload is needed. Urls containing "http" count as already remote and are
     * skipped, and the placeholder is skipped by its empty url. Example: imgList =
     * ["/sdcard/a.jpg", ""] gives localImgs = ["/sdcard/a.jpg"], so the upload path is taken.
     * imgList = [""] skips the loop and sends with no image.
     */
    private void publishTopic(Map<String, Object> param) {
        String topicTitle = etTopicTitle.getText().toString();
        if (TextUtils.isEmpty(topicTitle)) {
            alertWarn("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(topicTitle.replaceAll(" ", ""))) {
            alertWarn("标题不能为空");
            return;
        }

        String topicDesc = etTopicDesc.getText().toString();
        if (TextUtils.isEmpty(topicDesc)) {
            alertWarn("话题描述不能为空");
            return;
        }
        if (TextUtils.isEmpty(topicDesc.replaceAll(" ", ""))) {
            alertWarn("话题描述不能为空");
            return;
        }

        // Checked before any upload, so an offline submit shows a toast and leaves the form
        // untouched.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtils.showToast(CreateTopicActivity.this, UIUtils.getString(R.string.network_is_unavailable));
            return;
        }

        List<String> localImgs = new ArrayList<>();
        if (imgList.size() > 1) {
            for (MediaBean bean : imgList) {
                if (bean != null && !TextUtils.isEmpty(bean.url)) {
                    if (!bean.url.contains("http")) {
                        localImgs.add(bean.url);
                    }
                }
            }
        }
        if (localImgs.size() >= MIN_NUM) {
            uploadAttachment(localImgs);
        } else {
            sendData(null);
        }
    }

    /**
     * Builds the request body; backgroundImg is added only for a non-empty path, so a topic
     * without a picture sends just title and descr.
     */
    private void sendData(String imgUrl) {
        String topicTitle = etTopicTitle.getText().toString();
        String topicDesc = etTopicDesc.getText().toString();

        Map<String, String> param = new HashMap<>();
        param.put("title", topicTitle);
        param.put("descr", topicDesc);
        if (!TextUtils.isEmpty(imgUrl)) {
            param.put("backgroundImg", imgUrl);
        }
        presenter.applyTopic(param);
    }

    /**
     * Both options lead to onActivityResult: the camera writes into cameraFile and the album
     * returns a selection list. Either path is cropped before the picture is added.
     */
    private void initChooseSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder();
        dialog.setTitle("选择");
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                                       @Override
                                       public void onPermissionGranted() {
                                           // A fresh temporary file is made per shot;
                                           // onActivityResult reads this field, so the latest
                                           // launch wins.
                                           cameraFile = ImageFileUtils.createTmpFile();
                                           ImageFileUtils.startCamera(CreateTopicActivity.this, cameraFile);
                                       }
                                   }, new PermissionHelper.OnPermissionDeniedListener() {
                                       @Override
                                       public void onPermissionDenied() {

                                       }
                                   }, true, "相机",
                        new String[]{"android.permission-group.CAMERA"});
            }
        });

        dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
                                       @Override
                                       public void onPermissionGranted() {
                                           ImageFileUtils.openAlbum(CreateTopicActivity.this);
                                       }
                                   }, new PermissionHelper.OnPermissionDeniedListener() {
                                       @Override
                                       public void onPermissionDenied() {

                                       }
                                   }, true, "相册访问",
                        new String[]{"android.permission-group.STORAGE"});
            }
        });
        dialog.show();

    }

    /**
     * Caps an EditText at limit characters and warns with desc formatted by the limit.
     */
    public class LimitTextWatcher implements TextWatcher {

        EditText editText;
        int limit;
        String desc;

        public LimitTextWatcher(EditText editText, int limit, String desc) {
            this.editText = editText;
            this.limit = limit;
            this.desc = desc;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.toString().length();
            // Truncating with setText fires afterTextChanged again, but the length then equals
            // limit and this branch is skipped, so there is no loop. Example with limit 30:
            // pasting 35 chars keeps the first 30 and puts the cursor at 30.
            if (len > limit) {
                alertWarn(String.format(Locale.CHINA, desc, limit));
                editText.setText(s.toString().substring(0, limit));
                editText.setSelection(limit);
            }
        }
    }

    /**
     * Runs the upload on ThreadManager's long pool rather than the UI thread; the paths are passed
     * to UploadFileImpl as a JSON array string.
     */
    private void uploadAttachment(List<String> localImgs) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                UploadFileImpl uploadFile = new UploadFileImpl(com.alibaba.fastjson.JSON.toJSONString(localImgs), null, null, new AliYunOSSUploadSimpleListener() {
                    @Override
                    public void start(List<UploadFileImpl.UploadFileResult> list) {
                        if (list != null) {
                            uploadFileResults = list;
                        }
                    }

                    @Override
                    public void end() {
                        // Only the first uploaded file's remotePath becomes backgroundImg.
                        String url = uploadFileResults.get(0).remotePath;
                        sendData(url);
                    }

                    @Override
                    public void error(String str) {
                        // On failure only the progress dialog is closed; the form keeps its
                        // content, so the user can submit again.
                        MessageManager.closeProgressDialog();
                    }
                });
                uploadFile.uploadFile();
            }
        });
    }

    /**
     * Chains picker results into cropping: camera and album results both start UCrop, and the crop
     * result adds the picture through operationImage. A result other than RESULT_OK, such as a
     * cancel, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = "";
        //拍照
        if (resultCode == RESULT_OK && requestCode == ImageFileUtils.REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                imagePath = cameraFile.getAbsolutePath();
                ImageFileUtils.startCrop(this, imagePath);
            }
            //相册
        } else if (resultCode == RESULT_OK && requestCode == ImageFileUtils.REQUEST_ALBUM) {
            // The album returns a list under "select_result"; only its first path is cropped.
            ArrayList<String> mResults = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(mResults)) {
                imagePath = mResults.get(0);
                ImageFileUtils.startCrop(this, imagePath);
            }
            //裁剪
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            operationImage(output);
        }
    }

    /**
     * Tapping the placeholder opens the chooser, and tapping a picture opens the viewer over all
     * non-empty urls. Because the placeholder is last, a picture's grid position equals its index
     * in urls.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaBean bean = (MediaBean) publishAdapter.getItem(position);

        if (bean != null) {
            if (TextUtils.equals(bean.url, "")) {
                initChooseSheetDialog();
            } else {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    String url = imgList.get(i).url;
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }

                PhotoActivity.openPhotoAlbum(this, urls, null,
                        position, false);
            }
        }
    }

    /**
     * Converts the crop output Uri to a file path and inserts it just before the placeholder, so
     * [""] becomes [path, ""].
     */
    private void operationImage(Uri output) {
        if (output == null) {
            return;
        }

        localImg = ImageFileUtils.getRealFilePath(this, output);

        MediaBean bean = new MediaBean(localImg, false);
        imgList.add(imgList.size() - 1, bean);

        // A size of 1 means only the placeholder is left: show the large add mark and hide the
        // grid; otherwise show the grid.
        if (imgList.size() == 1) {
            publishMark.setVisibility(View.VISIBLE);
            dragView.setVisibility(View.GONE);
        } else {
            publishMark.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);
        }
        publishAdapter.setListInfo(imgList);
    }

    /**
     * Deletes a picture by grid position. Negative positions and the placeholder are ignored, so
     * the add tile is never removed.
     */
    @Override
    public void delImg(int position) {
        if (position < 0) {
            return;
        }

        MediaBean bean = imgList.get(position);
        if (bean != null) {
            if (TextUtils.isEmpty(bean.url)) {
                return;
            }

            imgList.remove(bean);
            publishAdapter.setListInfo(imgList);

            // Removing the last picture returns to the empty state with the large add mark.
            if (imgList.size() == 1) {
                publishMark.setVisibility(View.VISIBLE);
                dragView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showApplyError(String errorString) {
        alertWarn(errorString);
    }

    /**
     * Closes the progress dialog, opens the status screen with WAIT and finishes this form, so
     * pressing back does not return to it.
     */
    @Override
    public void showApplyScuess() {
        MessageManager.closeProgressDialog();
        Intent intent = new Intent(this, CreateTopicStausActivity.class);
        intent.putExtra(CreateTopicStausActivity.STATUS, CreateTopicStausActivity.WAIT);
        startActivity(intent);
        finish();
    }
}
