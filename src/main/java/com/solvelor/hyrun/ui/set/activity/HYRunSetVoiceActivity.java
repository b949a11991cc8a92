/*
 * Lets the user pick how often voice announcements play, by distance (1, 3, 5 or 10 km) or by time
 * (5, 10, 30 or 60 minutes), from one list. initData turns the current setting into a combined
 * list position: distance options take positions 0 to 3 and time options 4 to 7. A click writes
 * the chosen mode and value to HYMotionManager and closes the screen.
 */
package com.solvelor.hyrun.ui.set.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.set.adapter.HYRunSetVoiceAdapter;

/**
 * 语音播报设置
 */
public class HYRunSetVoiceActivity extends HYRunBaseActivity {
    private RecyclerView rvList;
    private HYRunSetVoiceAdapter adapter;
    private Integer[] distances = {1, 3, 5, 10};
    private Integer[] times = {5, 10, 30, 60};

    private HYMotionSetting settings;
    /**
     * -1 means nothing is checked. It stays -1 when neither voice mode is on or the stored value
     * is not one of the offered options.
     */
    private int checkPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_set_voice);
        initStatusBar(R.id.top_view);
        initView();
        initData();
    }

    private void initView() {
        rvList = (RecyclerView) findViewById(R.id.rv_list);
    }

    private void initData() {
        initBackTitle("跑步设置");

        settings = HYMotionManager.getInstance().getMotionSettings();

        if (settings.playKMVoice()) {
            int k = settings.getPer_km();
            for (int i = 0; i < distances.length; i++) {
                if (k == distances[i]) {
                    checkPosition = i;
                    break;
                }
            }
        } else if (settings.playMinVoice()) {
            int m = settings.getPer_min();
            for (int j = 0; j < times.length; j++) {
                if (m == times[j]) {
                    // Time positions follow the distance positions; e.g. per_min 30 matches j = 2,
                    // giving position 6.
                    checkPosition = j + distances.length;
                    break;
                }
            }
        }

        rvList.setLayoutManager(new LinearLayoutManager(this));


        adapter = new HYRunSetVoiceAdapter(this, distances, times);
        adapter.setCheckPosition(checkPosition);
        adapter.setListener(new HYRunSetVoiceAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int i, int id) {
                // i is bounds-checked against distances.length but is also used to index times.
                // This holds only while both arrays have the same length, currently four.
                if (i >= 0 && i < distances.length) {
                    int dis = 0;
                    // id 1 selects a distance interval; any other id selects a time interval.
                    if (id == 1) {
                        dis = distances[i];
                        settings.setVoice_type(HYMotionSetting.VOICE_TYPE.VOICE_KM);
                        settings.setPer_km(dis);

                        // The setting is saved before finish(), so HYRunSetActivity's onResume
                        // reloads it and shows the new interval.
                        HYMotionManager.getInstance().changeMotionSettsing(settings);

                        finish();
                    } else {
                        dis = times[i];
                        settings.setVoice_type(HYMotionSetting.VOICE_TYPE.VOICE_MIN);
                        settings.setPer_min(dis);

                        HYMotionManager.getInstance().changeMotionSettsing(settings);

                        finish();
                    }
                }
            }
        });
        rvList.setAdapter(adapter);
    }
}
