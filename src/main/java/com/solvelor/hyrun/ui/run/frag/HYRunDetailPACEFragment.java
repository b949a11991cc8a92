/*
 * Shows the per-kilometre pace breakdown of one finished motion, plus its slowest, average and
 * fastest pace. onCreateView runs a fixed order: initView binds the views, initData builds the
 * adapter and reads the motion type and detail record from the host activity, and setView renders
 * them. setView therefore relies on both the views and the adapter already existing.
 */
package com.solvelor.hyrun.ui.run.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYKmsEntity;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;
import com.solvelor.hyrun.ui.run.adapter.HYRunTaskDetailPACEAdapter;

import java.util.List;

public class HYRunDetailPACEFragment extends Fragment {
    private View rootView;

    private TextView tvTop1, tvTop2, tvTop3;
    private RecyclerView rvList;
    private LinearLayout llData;
    private HYRunTaskDetailPACEAdapter adapter;

    private HYRunDetailEntity detailEntity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_hyrun_detail_pace, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        tvTop1 = (TextView) rootView.findViewById(R.id.tv_top_1);
        tvTop2 = (TextView) rootView.findViewById(R.id.tv_top2);
        tvTop3 = (TextView) rootView.findViewById(R.id.tv_top3);
        rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        llData = (LinearLayout) rootView.findViewById(R.id.ll_data);
    }

    private void initData() {
        HYDisplayUtils.setTextFont(getActivity(), tvTop1, tvTop2, tvTop3);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Casting getActivity() ties this fragment to HYRunRunDetailActivity as its host; any
        // other host throws ClassCastException here and again when the data is read below.
        int motionType = ((HYRunRunDetailActivity) getActivity()).getType();
        adapter = new HYRunTaskDetailPACEAdapter(getActivity(), motionType);
        rvList.setAdapter(adapter);
        detailEntity = ((HYRunRunDetailActivity) getActivity()).getData();
        setView();
    }

    private void setView() {
        // A missing detail record hides the whole data block and leaves the three labels with
        // their layout text.
        if (detailEntity == null) {
            llData.setVisibility(View.GONE);
            return;
        }
        // The kms JSON string is decoded into per-kilometre entries and handed to the adapter even
        // when the result is null; only the visibility of the data block reacts to null.
        List<HYKmsEntity> list = HYRunJsonUtil.jsonToList(detailEntity.getKms(), HYKmsEntity.class);
        adapter.setKmsList(list);
        adapter.notifyDataSetChanged();
        if (list == null) {
            llData.setVisibility(View.GONE);
        } else {
            llData.setVisibility(View.VISIBLE);
        }
        // A speed of zero counts as no value and shows "--"; any other value is formatted by
        // MotionUtil.toPacePerKm. tvTop3 carries the fastest speed, tvTop1 the slowest and tvTop2
        // the average.
        if (detailEntity.getFastestSpeed() == 0) {
            tvTop3.setText("--");
        } else {
            tvTop3.setText(MotionUtil.toPacePerKm(detailEntity.getFastestSpeed()));
        }
        if (detailEntity.getSlowestSpeed() == 0) {
            tvTop1.setText("--");
        } else {
            tvTop1.setText(MotionUtil.toPacePerKm(detailEntity.getSlowestSpeed()));
        }
        if (detailEntity.getAverageSpeed() == 0) {
            tvTop2.setText("--");
        } else {
            tvTop2.setText(MotionUtil.toPacePerKm(detailEntity.getAverageSpeed()));
        }
    }
}
