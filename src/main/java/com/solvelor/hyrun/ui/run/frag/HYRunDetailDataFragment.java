/*
 * Shows the full statistics of one run as a grid of text views. onCreateView inflates the layout,
 * and initView binds the views. initData then applies the font, reads the run record from the host
 * activity and lets setView fill each field. The host must be HYRunRunDetailActivity, because the
 * record is fetched through a cast to it.
 */
package com.solvelor.hyrun.ui.run.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;

public class HYRunDetailDataFragment extends Fragment {

	private View rootView;
	private TextView tvTime;//时间
	private TextView tvMileage;//里程
	private TextView tvConsume;//消耗
	private TextView tvSpeed1;//平均配速
	private TextView tvSpeed2;//最快配速
	private TextView tvSpeed3;//最慢配速
	private TextView tvStep1;//跑步步数
	private TextView tvStep2;//步频
	private TextView tvStep3;//步幅
	private TextView tvAveragespeed; //平均速度
	private TextView tvHeight; //海拔
	private TextView tvHeartrate; //心跳均值
	private TextView tvHeartrateMax;//心跳最大
	/**
	 * Run record owned by the host activity; it is set once in initData and read only by setView.
	 */
	private HYRunDetailEntity detailEntity;



	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_hyrun_detail_data, container, false);
		// The views must be bound before initData, since setView writes into them.
		initView(rootView);
		initData();
		return rootView;
	}

	private void initView(View rootView) {
		tvTime = (TextView) rootView.findViewById(R.id.tv_time);
		tvMileage = (TextView) rootView.findViewById(R.id.tv_mileage);
		tvConsume = (TextView) rootView.findViewById(R.id.tv_consume);

		tvSpeed1 = (TextView) rootView.findViewById(R.id.tv_speed_1);
		tvSpeed2 = (TextView) rootView.findViewById(R.id.tv_speed_2);
		tvSpeed3 = (TextView) rootView.findViewById(R.id.tv_speed_3);

		tvStep1 = (TextView) rootView.findViewById(R.id.tv_step_1);
		tvStep2 = (TextView) rootView.findViewById(R.id.tv_step_2);
		tvStep3 = (TextView) rootView.findViewById(R.id.tv_step_3);
		tvAveragespeed = (TextView) rootView.findViewById(R.id.tv_averagespeed);
		tvHeight = (TextView) rootView.findViewById(R.id.tv_height);

		tvHeartrate = (TextView) rootView.findViewById(R.id.tv_heartrate);
		tvHeartrateMax = (TextView) rootView.findViewById(R.id.tv_heartrate_max);
	}

	private void initData() {
		// The font goes on all thirteen views before any text is set.
		HYDisplayUtils.setTextFont(getActivity(),tvTime,tvMileage,tvConsume,tvSpeed1,tvSpeed2,tvSpeed3,tvStep1,tvStep2,tvStep3,tvAveragespeed,tvHeight,tvHeartrate,tvHeartrateMax);
		// This throws ClassCastException under any other host activity; a null record is allowed,
		// because setView checks for it.
		detailEntity = ((HYRunRunDetailActivity)getActivity()).getData();
		setView();
	}

	private void setView() {
		// With no record, every view keeps whatever text the layout gives it.
		if(detailEntity == null) return;
		tvMileage.setText(MotionUtil.toKM2(detailEntity.getMileage()));
		// Calories here, and step count and steps per minute below, become text by string
		// concatenation, so they appear unformatted.
		tvConsume.setText(detailEntity.getCostCalorie()+"");
		tvTime.setText(MotionUtil.toTimer(detailEntity.getCostSeconds()));


		// A zero fastest, slowest or average speed means there is no value, so it shows "--"
		// instead of a formatted pace.
		if(detailEntity.getFastestSpeed() == 0){
			tvSpeed2.setText("--");
		}else {
			// In this fragment tvSpeed2 holds the fastest pace and tvSpeed1 the average, the
			// opposite of the info fragment's tvSpeed1 and tvSpeed2.
			tvSpeed2.setText(MotionUtil.toPacePerKm(detailEntity.getFastestSpeed()));
		}
		if(detailEntity.getSlowestSpeed() == 0){
			tvSpeed3.setText("--");
		}else {
			tvSpeed3.setText(MotionUtil.toPacePerKm(detailEntity.getSlowestSpeed()));
		}
		if(detailEntity.getAverageSpeed() == 0){
			tvSpeed1.setText("--");
		}else {
			tvSpeed1.setText(MotionUtil.toPacePerKm(detailEntity.getAverageSpeed()));
		}

		tvStep1.setText(detailEntity.getSteps() + "");
		tvStep2.setText(detailEntity.getStepPerMinute() + "");
		// Stride, average hourly speed and climb go through HYDisplayUtils.to2, unlike the integer
		// counts above.
		tvStep3.setText(HYDisplayUtils.to2(detailEntity.getMeterPerStep()));
		tvAveragespeed.setText(HYDisplayUtils.to2(detailEntity.getAverageHourSpeed()));
		tvHeight.setText(HYDisplayUtils.to2(detailEntity.getRiseMeters()));
	}
}
