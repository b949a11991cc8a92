/*
 * An appeal form for a run. The user picks a run record through HYRunAppealRecordListActivity and,
 * only for task runs, picks tasks through HYRunAppealTaskListActivity. The user also enters text
 * and attaches up to nine photos from the camera or album. The picked values come back through
 * onActivityResult into setRecordData and setTaskData, which fill the shared state recordId,
 * isTaskType and userTaskIds. submit checks that state, then either sends the appeal directly or
 * first uploads the photos with HYRunQNUtil and sends the joined upload keys. A record must be
 * chosen before tasks can be chosen, and choosing a different record clears the chosen tasks.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevan.motion.runcore.view.HYRunImageViewActivity;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunQNUtil;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunAddPhotoAdapter;
import com.solvelor.hyrun.ui.user.adapter.HYRunAppealSelectedTaskAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 申诉
 */
public class HYRunAppealActivity extends HYRunBaseActivity implements View.OnClickListener {

    private EditText et_content;
    private TextView tv_count;
    private TextView tv_photo_del;
    private TextView tv_record_hint;
    private TextView tv_task_hint;
    private RecyclerView rv_photo;
    private LinearLayout ll_record;
    private TextView tv_time;
    private TextView tv_speed;
    private TextView tv_time_count;
    private TextView tv_run_type;
    private RelativeLayout rl_task;
    private RecyclerView rv_task;
    /**
     * Whether the photo strip is in delete mode. It is toggled by the delete button and pushed
     * into addPhotoAdapter.
     */
    private Boolean deletePhoto = false;
    private HYRunAddPhotoAdapter addPhotoAdapter;
    /**
     * The same list instance is handed to addPhotoAdapter, so adding or removing entries here
     * followed by notifyDataSetChanged updates the strip.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Set by setRecordData when the record's run type is 2. When it is true, submit also requires
     * userTaskIds.
     */
    private Boolean isTaskType = false;
    /**
     * A value of 0 means no run record has been chosen yet. Both submit and taskClick stop with a
     * toast in that case.
     */
    private Long recordId = 0L;
    /**
     * Comma-joined user task ids built by setTaskData. It is empty when no tasks are chosen.
     */
    private String userTaskIds = "";
    /**
     * Request codes that onActivityResult uses to tell the record picker and the task picker apart
     * from the camera and album codes.
     */
    public static final int HY_RUN_APPEAL_RECORD = 1001;
    public static final int HY_RUN_APPEAL_TASK = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_appeal);
        initStatusBar(R.id.top_view);
        initView();
        initData();
    }

    private void initView() {

        et_content = (EditText) findViewById(R.id.et_content);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_photo_del = (TextView) findViewById(R.id.tv_photo_del);
        tv_record_hint = (TextView) findViewById(R.id.tv_record_hint);
        tv_task_hint = (TextView) findViewById(R.id.tv_task_hint);
        rv_photo = (RecyclerView) findViewById(R.id.rv_photo);
        // Holds the record details panel (R.id.ll_content), which is shown once a record is
        // chosen. Clicks are taken on R.id.ll_record.
        ll_record = (LinearLayout) findViewById(R.id.ll_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        tv_time_count = (TextView) findViewById(R.id.tv_time_count);
        tv_run_type = (TextView) findViewById(R.id.tv_run_type);
        // Holds the task section (R.id.ll_task). It is shown only for task runs, and clicks on it
        // open the task picker.
        rl_task = (RelativeLayout) findViewById(R.id.ll_task);
        rv_task = (RecyclerView) findViewById(R.id.rv_task);

        // All four views route into onClick below, which applies one fastclick check for all of
        // them.
        tv_photo_del.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.ll_task).setOnClickListener(this);
        findViewById(R.id.ll_record).setOnClickListener(this);
    }

    private void initData() {
        initBackTitle("申诉")
                .setLeftImage(R.mipmap.ic_hy_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!HYTouchUtils.fastclick()) {
                            return;
                        }
                        onBackPressed();
                    }
                })
                .setRightText("申诉记录")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!HYTouchUtils.fastclick()) {
                            return;
                        }
                        intent2Activity(HYRunAppealListActivity.class);
                    }
                });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count against 200. For example, 15 characters gives
                // "15/200". Input length is not limited here.
                String content = s.length() + "/200";
                tv_count.setText(content);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addPhotoAdapter = new HYRunAddPhotoAdapter(this, photoList, new HYRunAddPhotoAdapter.AddPhotoListener() {
            @Override
            public void pickImage() {
                getImage();
            }

            @Override
            public void imageClick(int position) {
                // Opens the image viewer with the stored path of the tapped photo.
                if (photoList != null) {
                    HYRunImageViewActivity.gotoActivity(HYRunAppealActivity.this,
                            photoList.get(position).toString());
                }
            }

            @Override
            public void delPhoto(int position) {
                // Removes the photo by position, then redraws the strip so the remaining positions
                // shift down.
                photoList.remove(position);
                addPhotoAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Makes the photo strip scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_photo.setLayoutManager(layoutManager);
        rv_photo.setAdapter(addPhotoAdapter);
    }

    @Override
    public void onClick(View v) {
        if (!HYTouchUtils.fastclick()) {
            return;
        }
        int id = v.getId();
        // The checks are independent ifs, but each compares against a different id, so at most one
        // branch runs.
        if (id == R.id.tv_photo_del) {
            setDeletePhoto();
        }
        if (id == R.id.tv_submit) {
            submit();
        }
        if (id == R.id.ll_record) {
            Intent intent = new Intent(this, HYRunAppealRecordListActivity.class);
            startActivityForResult(intent, HY_RUN_APPEAL_RECORD);
        }
        if (id == R.id.ll_task) {
            taskClick();
        }
    }

    //设置删除图片
    private void setDeletePhoto() {
        // Each press flips the mode. The label and colour switch between the done and delete
        // states, and the adapter is redrawn to show or hide its delete controls.
        deletePhoto = !deletePhoto;
        if (deletePhoto) {
            tv_photo_del.setText("完成");
            tv_photo_del.setTextColor(getResources().getColor(R.color.txt_green));
        } else {
            tv_photo_del.setText("删除");
            tv_photo_del.setTextColor(getResources().getColor(R.color.txt_red));
        }
        addPhotoAdapter.setDeletePhoto(deletePhoto);
        addPhotoAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // Validation order: a record first, then tasks only when the record is a task run. The
        // progress dialog is shown only after both pass.
        if (recordId == 0) {
            showToast("还未选择跑步记录");
            return;
        }
        if (isTaskType && TextUtils.isEmpty(userTaskIds)) {
            showToast("还未选择任务");
            return;
        }
        // The dialog is dismissed either by an upload failure path or by the appeal request's
        // onFinish.
        showProgressDialog();
        // With no photos, the request is sent with null photos and nothing is uploaded.
        if (photoList.size() == 0) {
            appeal(null);
        } else {
            //上传图片
            uploadImage();
        }
    }

    //拍照或从相册选择图片
    private void getImage() {
        HYImageUtils.showImagePickDialog(HYRunAppealActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Button 0 opens the camera and button 1 opens the album picker.
                switch (whichButton) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        // The album may pick only what remains of nine in total. For example, with
                        // 3 photos already attached, up to 6 more can be picked.
                        int lastSize = 9;
                        if (photoList != null) {
                            lastSize -= photoList.size();
                        }
                        HYImageUtils.pickImageFromDIYAlbum(HYRunAppealActivity.this, lastSize);
                        break;
                }
            }
        });
    }

    private void uploadImage() {
        HYRunQNUtil.uploadFile(HYRunAppealActivity.this, "appeal",
                photoList, new HYRunQNUtil.HYRUNQNResultCallback() {
                    @Override
                    public void result(String[] keys) {
                        // A null or empty key array is treated as an upload failure, so the dialog
                        // is closed and the appeal is not sent.
                        if (keys == null || keys.length == 0) {
                            dismissProgressDialog();
                            showToast("上传图片失败");
                            return;
                        }
                        // Joins the keys and then drops the trailing comma. For example, ["a","b"]
                        // becomes "a,b," and then "a,b".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : keys) {
                            stringBuilder.append(s);
                            stringBuilder.append(",");
                        }
                        String images = stringBuilder.toString();
                        images = images.substring(0, images.length() - 1);
                        appeal(images);
                    }

                    @Override
                    public void fail() {
                        // On failure, only the dialog is dismissed and no toast is shown.
                        dismissProgressDialog();
                    }
                });
    }

    private void appeal(String photos) {
        // The text is sent trimmed. It may be empty, because submit does not check it.
        String content = et_content.getText().toString().trim();
        HYRunHttpRequest.appeal(recordId, userTaskIds, content, photos,
                new HYRunHttpCallback<String>(HYRunAppealActivity.this) {
                    @Override
                    public void onSuccess(HYRunBaseResponse response, String data) {
                        showToast("申诉成功");
                        // On success the screen closes. The dialog is closed in onFinish.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    private void requestCameraPermission() {
        HYImageUtils.pickImageFromCamera(HYRunAppealActivity.this);
    }

    private void setRecordData(HYRunRunEntity recordEntity) {
        // A null record hides the details panel and shows the hint again. recordId is left
        // unchanged.
        if (recordEntity == null) {
            ll_record.setVisibility(View.GONE);
            tv_record_hint.setVisibility(View.VISIBLE);
            return;
        }
        // When a different record is chosen, the old task selection no longer applies, so the ids
        // are cleared and the task list is reset to its hint.
        if (recordId != recordEntity.getRecordId()) {
            userTaskIds = "";
            setTaskData(null);
        }
        recordId = recordEntity.getRecordId();
        tv_record_hint.setVisibility(View.GONE);
        ll_record.setVisibility(View.VISIBLE);
        // The weekday is looked up from Calendar.DAY_OF_WEEK of the parsed start time.
        Calendar calendar = HYDateUtils.getStringToCalendar(recordEntity.getStartTime());
        // The raw start time is shown when it cannot be parsed. Otherwise the weekday follows
        // after two spaces.
        if (null != calendar) {
            String time = recordEntity.getStartTime() + "  "
                    + HYDateUtils.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
            tv_time.setText(time);
        } else {
            tv_time.setText(recordEntity.getStartTime());
        }
        tv_time_count.setText(HYDateUtils.getSecondToTime(recordEntity.getCostSeconds()));
        // Mileage is divided by 1000 before formatting. For example, 5230 gives 5.23, followed by
        // the "km" unit.
        tv_speed.setText(HYTextStyleUtil.generateText(
                HYDisplayUtils.to2(recordEntity.getMileage() / 1000.0d),
                "km", (float) 0.5));
        // Run type 2 is shown as a task run and enables the task section. Any other value is shown
        // as a free run and hides it.
        if (recordEntity.getRunType() == 2) {
            isTaskType = true;
            tv_run_type.setText("任务跑");
            tv_run_type.setBackgroundResource(R.drawable.shape_corner_round_orange);
            rl_task.setVisibility(View.VISIBLE);
        } else {
            isTaskType = false;
            tv_run_type.setText("自由跑");
            tv_run_type.setBackgroundResource(R.drawable.shape_corner_round_green);
            rl_task.setVisibility(View.GONE);
        }
    }

    private void setTaskData(List<HYRunTaskDetailEntity> taskDetailEntityList) {
        // A null or empty list shows the hint. userTaskIds is left as it is; it is cleared
        // separately when the record changes.
        if (taskDetailEntityList == null || taskDetailEntityList.size() == 0) {
            rv_task.setVisibility(View.GONE);
            tv_task_hint.setVisibility(View.VISIBLE);
            return;
        }
        rv_task.setVisibility(View.VISIBLE);
        tv_task_hint.setVisibility(View.GONE);
        // A fresh layout manager and adapter are set on every call, replacing any earlier
        // selection's list.
        rv_task.setLayoutManager(new LinearLayoutManager(this));
        rv_task.setAdapter(new HYRunAppealSelectedTaskAdapter(this, taskDetailEntityList));

        // Builds the comma-separated id string. For example, ids 7 and 9 give "7,9".
        StringBuilder builder = new StringBuilder();
        for (HYRunTaskDetailEntity detailEntity : taskDetailEntityList) {
            builder.append(detailEntity.getUserTaskId());
            builder.append(",");
        }
        userTaskIds = builder.toString();
        userTaskIds = userTaskIds.substring(0, userTaskIds.length() - 1);
    }

    private void taskClick() {
        if (recordId == 0) {
            showToast("请先选择跑步记录");
            return;
        }
        Intent intent = new Intent(this, HYRunAppealTaskListActivity.class);
        // Passes the chosen record id so the picker can list that run's tasks.
        intent.putExtra("runRecordId", recordId);
        startActivityForResult(intent, HY_RUN_APPEAL_TASK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so data is non-null in
        // the cases below only when the caller set one.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case HY_RUN_APPEAL_RECORD:
                // The record picker returns a parcelable HYRunRunEntity under "record".
                HYRunRunEntity recordEntity = data.getParcelableExtra("record");
                setRecordData(recordEntity);
                break;
            case HY_RUN_APPEAL_TASK:
                String selectTasks = data.getStringExtra("task");
                // The task picker returns its selection as a JSON string under "task", which is
                // parsed into entities here.
                List<HYRunTaskDetailEntity> taskDetailEntityList = HYRunJsonUtil.jsonToList(selectTasks, HYRunTaskDetailEntity.class);
                setTaskData(taskDetailEntityList);
                break;
            case HYImageUtils.REQUEST_CAMERA://相机
                // The camera result adds the path resolved from HYImageUtils.imageUriFromCamera,
                // not anything from data.
                photoList.add(HYImageUtils.getImageAbsolutePath19(mContext, HYImageUtils.imageUriFromCamera));
                addPhotoAdapter.notifyDataSetChanged();
                break;
            case HYImageUtils.REQUEST_ALBUM://相册
                ArrayList<String> list = data.getStringArrayListExtra("files");
                // The album result appends only a non-empty "files" list. The strip is redrawn
                // either way.
                if (list != null && list.size() > 0) {
                    photoList.addAll(list);
                }
                addPhotoAdapter.notifyDataSetChanged();
                break;
        }


    }

}
