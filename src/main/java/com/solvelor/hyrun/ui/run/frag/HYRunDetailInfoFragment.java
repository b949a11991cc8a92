/*
 * Shows the summary of one run with its path drawn on a map. For a run the host reports as type 1,
 * it also lets the user take an end-point photo and submit the record. The run record, task list
 * and timing values come from the host HYRunRunDetailActivity. setView fills the stats and draws
 * the path, and when a type 1 run has no saved path image file it snapshots the map after a delay.
 * Submitting saves a snapshot if needed, uploads the record through HYRunDataUtil and closes the
 * activity on success. A camera result fetches the server time, stamps the end photo onto the
 * record and persists it.
 */
package com.solvelor.hyrun.ui.run.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevan.motion.runcore.mapview.CMapView;
import com.taltevan.motion.runcore.mapview.MapContract;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunRecordResultEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.HYRunTimeEntity;
import com.solvelor.hyrun.event.HYMessageEvent;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYFileConstant;
import com.solvelor.hyrun.tools.HYFileHelper;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.hyrun.HYRunDataUtil;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunRunListActivity;
import com.solvelor.hyrun.ui.run.adapter.HYRunRunDetailPhotoAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HYRunDetailInfoFragment extends HYBaseFragment implements View.OnClickListener {

	private CMapView mvMap;
	private View rootView;
	private TextView tvTaskNames;
	private LinearLayout llPhoto;
	private LinearLayout llNeedPhoto;
	private RelativeLayout rlLater;
	private RelativeLayout rlUpdata;
	private TextView tvTime;//时间
	private TextView tvMileage;//里程
	private TextView tvConsume;//消耗
	private TextView tvSpeed1;//最快配速
	private TextView tvSpeed2;//平均配速
	private TextView tvSpeed3;//最慢配速

	private RecyclerView rvList;
	private HYRunRunDetailPhotoAdapter adapter;
	/**
	 * Task rows backing the photo adapter; the adapter is built over this instance, so it starts
	 * empty until showNeedPhotoList supplies tasks.
	 */
	private List<HYRunTaskDetailEntity> list = new ArrayList<>();
	/**
	 * Run record from the host activity; createMapBitMap, upImage and getHttpTime change it and
	 * then persist or upload it.
	 */
	private HYRunDetailEntity detailEntity;
	private LinearLayout llUnUpdata;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_hyrun_detail_info, container, false);
		initView(rootView);
		// The map's onCreate must come after initView, which assigns mvMap, and before initData,
		// which draws on the map.
		mvMap.onCreate(savedInstanceState);
		initData();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// These null checks cover callbacks that arrive when onCreateView has not assigned the
		// map.
		if (mvMap != null) {
			mvMap.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mvMap != null) {
			mvMap.onResume();
		}
	}

	@Override
	public void onPause() {
		// On the way down the map is told before super; on the way up, after super.
		if (mvMap != null) {
			mvMap.onPause();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mvMap != null) {
			mvMap.onStop();
		}
	}

	@Override
	public void onDestroy() {
		if (mvMap != null) {
			mvMap.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mvMap != null) {
			mvMap.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mvMap != null) {
			mvMap.onLowMemory();
		}
	}

	private void initView(View rootView) {
		mvMap = (CMapView) rootView.findViewById(R.id.mv_map);
		tvTaskNames = (TextView) rootView.findViewById(R.id.tv_task_names);
		llPhoto = (LinearLayout) rootView.findViewById(R.id.ll_photo);
		llNeedPhoto = (LinearLayout) rootView.findViewById(R.id.ll_need_photo);

		tvTime = (TextView) rootView.findViewById(R.id.tv_time);
		tvMileage = (TextView) rootView.findViewById(R.id.tv_mileage);
		tvConsume = (TextView) rootView.findViewById(R.id.tv_consume);

		tvSpeed1 = (TextView) rootView.findViewById(R.id.tv_speed_1);
		tvSpeed2 = (TextView) rootView.findViewById(R.id.tv_speed_2);
		tvSpeed3 = (TextView) rootView.findViewById(R.id.tv_speed_3);

		rlLater = (RelativeLayout) rootView.findViewById(R.id.rl_later);
		rlUpdata = (RelativeLayout) rootView.findViewById(R.id.rl_updata);
		llUnUpdata = (LinearLayout) rootView.findViewById(R.id.ll_un_updata);
		rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
		// All three click targets share onClick, which dispatches on the view id.
		rlLater.setOnClickListener(this);
		rlUpdata.setOnClickListener(this);
		llPhoto.setOnClickListener(this);
	}

	private void initData() {
		detailEntity = ((HYRunRunDetailActivity) getActivity()).getData();
		HYDisplayUtils.setTextFont(getActivity(),tvTime,tvMileage,tvConsume);
		setView();
		rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new HYRunRunDetailPhotoAdapter(getActivity(), list, detailEntity);
		// Timing values are copied from the host now, and again by each refreshPhotoListView call.
		adapter.setNowTime(((HYRunRunDetailActivity) getActivity()).getNowTime());
		adapter.setContinuedTimes(((HYRunRunDetailActivity) getActivity()).getContinuedTimes());
		rvList.setAdapter(adapter);
		// The list is fixed at 140dp only when it holds more than three tasks at this point;
		// otherwise the layout height stays.
		if (list != null && list.size() > 3) {
			rvList.getLayoutParams().height = HYDisplayUtils.dp2px(getActivity(), 140.0F);
		}
		// The start and end photo markers are set only when a record exists.
		if (detailEntity != null) {
			mvMap.setStarImagePoint(detailEntity.getStartPointPhoto());
			mvMap.setEndImagePoint(detailEntity.getEndPointPhoto());
		}
	}


	/**
	 * Re-reads the current time and continued times from the host and redraws every row, creating
	 * the adapter if initData has not. The isAdded guard avoids calling into a null activity after
	 * detach.
	 */
	public void refreshPhotoListView() {
		if(!isAdded()){
			return;
		}
		if(adapter == null){
			adapter = new HYRunRunDetailPhotoAdapter(getActivity(), list, detailEntity);
			rvList.setAdapter(adapter);
		}
		adapter.setNowTime(((HYRunRunDetailActivity) getActivity()).getNowTime());
		adapter.setContinuedTimes(((HYRunRunDetailActivity) getActivity()).getContinuedTimes());
		adapter.notifyDataSetChanged();
	}

	public void showNeedPhoto(){
		if(!isAdded()){
			return;
		}
		// Only type 1 runs get the prompt and list refresh, and the prompt changes only while the
		// record has no end-point photo.
		if(((HYRunRunDetailActivity)getActivity()).getType() == 1){
			if(TextUtils.isEmpty(detailEntity.getEndPointPhoto())){
				String endPhotoTips = ((HYRunRunDetailActivity)getActivity()).getEndPhotoTips();
				if(TextUtils.isEmpty(endPhotoTips)){
					llNeedPhoto.setVisibility(View.GONE);
				}else {
					// The span colors indices 0 to 4, the four-character prefix before the spaces,
					// so the tips text keeps the view's default color.
					String content = "若要完成    " + endPhotoTips;
					SpannableString builder = new SpannableString(content);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.txt_gray));
					builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvTaskNames.setText(builder);
					llNeedPhoto.setVisibility(View.VISIBLE);
				}
			}
			showNeedPhotoList();
		}
	}
	/**
	 * Takes the tasks still needing an end photo from the host and gives them to the adapter
	 * before notifying it.
	 */
	public void showNeedPhotoList(){
		list = ((HYRunRunDetailActivity) getActivity()).getNeedEndPhotoTask();
		adapter.setList(list);
		list.clear();
		list.addAll(((HYRunRunDetailActivity) getActivity()).getNeedEndPhotoTask());
		adapter.notifyDataSetChanged();
	}

	public void endPhotoListView() {
		// The prompt is hidden only once the adapter exists and the fragment is attached.
		if(adapter == null || !isAdded()){
		    return;
        }
		llNeedPhoto.setVisibility(View.GONE);
	}

	private void setView() {
		// For type 1 the upload area shows, and the prompt appears only when the end photo is
		// missing and the host's tips are non-empty. For example, type 1 with no end photo and
		// tips "X" shows the prefix plus "X"; any other type hides both.
		if(((HYRunRunDetailActivity)getActivity()).getType() == 1){
			llUnUpdata.setVisibility(View.VISIBLE);
			if(detailEntity != null && TextUtils.isEmpty(detailEntity.getEndPointPhoto())){
				String endPhotoTips = ((HYRunRunDetailActivity)getActivity()).getEndPhotoTips();
				if(TextUtils.isEmpty(endPhotoTips)){
					llNeedPhoto.setVisibility(View.GONE);
				}else {
					String content = "若要完成    " + endPhotoTips;
					SpannableString builder = new SpannableString(content);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.txt_gray));
					builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvTaskNames.setText(builder);
					llNeedPhoto.setVisibility(View.VISIBLE);
				}
			}else {
				llNeedPhoto.setVisibility(View.GONE);
			}
		}else {
			llUnUpdata.setVisibility(View.GONE);
			llNeedPhoto.setVisibility(View.GONE);
		}
		// A runType of 1 hides the prompt, whatever the branch above chose.
		if(detailEntity != null && detailEntity.getRunType() == 1){
			llNeedPhoto.setVisibility(View.GONE);
		}


		// With no record, all six stats show "--" and the method returns before touching the map
		// or scheduling a snapshot.
		if(detailEntity == null) {
			tvMileage.setText("--");
			tvConsume.setText("--");
			tvTime.setText("--");


			tvSpeed1.setText("--");
			tvSpeed2.setText("--");
			tvSpeed3.setText("--");
			return;
		}
		tvMileage.setText(MotionUtil.toKM2(detailEntity.getMileage()));
		tvConsume.setText(detailEntity.getCostCalorie()+"");
		tvTime.setText(MotionUtil.toTimer2(detailEntity.getCostSeconds(),false));


		// A zero fastest, slowest or average speed shows "--".
		if(detailEntity.getFastestSpeed() == 0){
			tvSpeed1.setText("--");
		}else {
			tvSpeed1.setText(MotionUtil.toPacePerKm(detailEntity.getFastestSpeed()));
		}
		if(detailEntity.getSlowestSpeed() == 0){
			tvSpeed3.setText("--");
		}else {
			tvSpeed3.setText(MotionUtil.toPacePerKm(detailEntity.getSlowestSpeed()));
		}
		if(detailEntity.getAverageSpeed() == 0){
			tvSpeed2.setText("--");
		}else {
			tvSpeed2.setText(MotionUtil.toPacePerKm(detailEntity.getAverageSpeed()));
		}



		// An empty stored path is rebuilt inside getRunPaths before parsing.
		List<HYMotionPathPoint> runPaths = getRunPaths(detailEntity.getPath());
		if (runPaths != null) {
			mvMap.drawMotionPath(runPaths, true, true);
		}
		mvMap.adjustMapViewRegion();
		// The delayed snapshot passes needUp false, so the image is only saved to disk and to the
		// record, not uploaded.
		if(!hasPathImage()){
			// Take the map snapshot after a short delay so the path has been drawn
			Observable.just("time")
					.delay(1000L,TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<String>() {
						@Override
						public void accept(String s) throws Exception {
							createMapBitMap(false);
						}
					});
		}
	}

	/**
	 * Runs of any type other than 1 count as already having an image, so they never trigger a
	 * snapshot. Type 1 needs a non-empty pathImg naming an existing file; a set pathImg whose file
	 * was deleted returns false and causes a new snapshot.
	 */
	private boolean hasPathImage() {
		if(((HYRunRunDetailActivity) getActivity()).getType() != 1){
			return true;
		}else {
			if(TextUtils.isEmpty(detailEntity.getPathImg())){
				return false;
			}else {
				File file = new File(detailEntity.getPathImg());
				if(!file.exists()){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * When the path is empty, HYRunDataUtil.setPath fills it on the record and the refreshed value
	 * is parsed. A null parse result gives an empty list. Each entry becomes a point created with
	 * 0L, with lat, lon, t, a and s copied into its fields.
	 */
	private List<HYMotionPathPoint> getRunPaths(String path) {
		if(TextUtils.isEmpty(path)){
			HYRunDataUtil.setPath(getActivity(),detailEntity);
			if(detailEntity != null){
				path = detailEntity.getPath();
			}
		}
		List<HYMotionPathPoint> points = new ArrayList<>();
		List<HYRunPathEntity> list = HYRunJsonUtil.jsonToList(path, HYRunPathEntity.class);
		if(list == null) return points;
		for (HYRunPathEntity entity : list) {
			HYMotionPathPoint pathPoint = new HYMotionPathPoint(0L);
			pathPoint.point_lat = entity.getLat();
			pathPoint.point_lon = entity.getLon();
			pathPoint.point_time = entity.getT();
			pathPoint.point_loc_accuracy = entity.getA();
			pathPoint.point_first = entity.getS();
			points.add(pathPoint);
		}
		return points;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// This opens the run list and closes the detail screen.
		if (id == R.id.rl_later) {
			startActivity(new Intent(getActivity(), HYRunRunListActivity.class));
			getActivity().finish();
		} else if (id == R.id.rl_updata) {
			// With no saved pathImg, the map is snapshotted with needUp true, so the upload starts
			// only after the file is written; otherwise the existing file is uploaded directly.
			if(detailEntity == null) return;
			if(TextUtils.isEmpty(detailEntity.getPathImg())){
				createMapBitMap(true);

			}else {
				upImage(Uri.fromFile(new File(detailEntity.getPathImg())));
			}
		} else if (id == R.id.ll_photo) {
			// The camera is started through the activity; a successful capture comes back to
			// onActivityResult with REQUEST_CAMERA.
			HYImageUtils.pickImageFromCamera(getActivity());
		}
	}

	/**
	 * Shows progress, then snapshots the map. On the io thread the bitmap is written as
	 * view_<millis>.png, its path is stored on the record and the record is created or updated in
	 * the DAO. Only then is the path emitted on the main thread. If the fragment has been detached
	 * by then, the dialog is not dismissed here.
	 */
	private void createMapBitMap(final boolean needUp) {
		if(!isAdded()) return;
		showProgressDialog();
		mvMap.snapshotMapView(new MapContract.ScreenShotListener() {
			@Override
			public void onMapScreenShot(final Bitmap bitmap) {
				Observable.create(new ObservableOnSubscribe<String>() {
					@Override
					public void subscribe(ObservableEmitter<String> e) throws Exception {
						File dir = new File(HYFileConstant.SD_PATH + HYFileConstant.IMG_PATH);
						final String fileName = "view_" + System.currentTimeMillis() + ".png";
						HYFileHelper.saveBitMap(dir, bitmap, fileName);
						// A directory path "d" and a file "view_1234.png" give "d/view_1234.png",
						// the value stored and emitted.
						String pathImg = dir.getPath() + "/" + fileName;
						detailEntity.setPathImg(pathImg);
						HYRunDetailDao.getInstance(HYRunInitManager.application).createOrUpdate(detailEntity);
						e.onNext(pathImg);
						e.onComplete();
					}
				}).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								if(!isAdded()) return;
								dismissProgressDialog();
								// Only the submit button's path uploads; the automatic snapshot
								// stops after saving.
								if(needUp){
									Uri uri = Uri.fromFile(new File(s));
									upImage(uri);
								}
							}
						});
			}
		});
	}

	/**
	 * Replaces pathImg with the absolute path resolved from the uri and sends the record as a
	 * one-element list. On success, if still attached, it toasts, posts HYMessageEvent 30001 with
	 * the returned achievements and finishes the activity.
	 */
	private void upImage(Uri uri) {
		showProgressDialog();

		detailEntity.setPathImg(HYImageUtils.getImageAbsolutePath19(getActivity(),uri));
		List<HYRunDetailEntity> list = new ArrayList<>();
		list.add(detailEntity);

		HYRunDataUtil.upData(getActivity(), list, new HYRunDataUtil.UpDataListener() {
			@Override
			public void onSuccess(List<HYRunRecordResultEntity.AchievementsBean> list) {
				if(!isAdded()) return;
				showToast("提交成功");
				EventBus.getDefault().post(new HYMessageEvent(30001,list));
				getActivity().finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed camera returns are ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case HYImageUtils.REQUEST_CAMERA:
				getHttpTime(HYImageUtils.imageUriFromCamera);
				break;
		}
	}

	/**
	 * Uses the server's time rather than the device's to stamp the end photo. The timestamp is in
	 * seconds and is scaled to milliseconds, so 5 becomes 5000, before HYDateUtils.getLongToDate
	 * formats it. The record is then persisted, the prompt hidden and the end marker set, and the
	 * host's countdown is stopped.
	 */
	private void getHttpTime(final Uri uri) {
		HYRunHttpRequest.getSystemTime(new HYRunHttpCallback<HYRunTimeEntity>(getActivity()) {

			@Override
			public void onSuccess(HYRunBaseResponse res, HYRunTimeEntity entity) {
				if(!isAdded()){
					return;
				}
				detailEntity.setEndPointPhoto(HYImageUtils.getImageAbsolutePath19(HYRunDetailInfoFragment.this.getContext(), uri));
				detailEntity.setEndPointPhotoTime(HYDateUtils.getLongToDate(entity.getTimestamp() * 1000L));

				HYRunDetailDao.getInstance(getActivity().getApplicationContext())
						.createOrUpdate(detailEntity);
				llNeedPhoto.setVisibility(View.GONE);
				// The marker gets the uri string, while the record keeps the absolute file path
				// resolved from the same uri.
				mvMap.setEndImagePoint(uri.toString());
				((HYRunRunDetailActivity)getActivity()).stopCountDown();
			}
			@Override
			public void onFinish() {
			}
		});
	}
}
