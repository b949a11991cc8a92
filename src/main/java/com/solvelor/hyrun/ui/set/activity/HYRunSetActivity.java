/*
 * Running settings screen: a voice toggle, a screen-light toggle, a countdown chooser, and links
 * to the voice interval screen and two web pages. Toggle and countdown values are stored through
 * inherited helpers (getVoice, setVoice, getLight, setLight, getCountTime, setCountDownTime).
 * onResume re-reads the HYMotionManager settings, copies the stored voice flag into them and
 * writes them back. This keeps the manager, the toggles and the interval label in step, including
 * after returning from HYRunSetVoiceActivity.
 */
package com.solvelor.hyrun.ui.set.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.http.HYRunApis;
import com.solvelor.hyrun.tools.HYDialogUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.main.activity.HYRunWebActivity;

public class HYRunSetActivity extends HYRunBaseActivity implements View.OnClickListener {
    private TextView tvVoiceDistance, tvCountDown, tvVersion;
    private LinearLayout llVoiceDistance, llCountDown;
    private ToggleButton tbVoice, tbBright;
    /**
     * Label index i must match the seconds chosen in the timesShow switch: 0, 3, 6, 9 and 12 in
     * that order.
     */
    private String[] times = {"立即开始", "3秒", "6秒", "9秒", "12秒"};
    private HYMotionSetting settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_set);
        initStatusBar(R.id.top_view);
        initView();
        initData();
    }

    private void initView() {
        tbVoice = (ToggleButton) findViewById(R.id.tb_voice);
        tvVoiceDistance = (TextView) findViewById(R.id.tv_voice_distance);
        llVoiceDistance = (LinearLayout) findViewById(R.id.ll_voice_distance);
        tbBright = (ToggleButton) findViewById(R.id.tb_bright);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        llCountDown = (LinearLayout) findViewById(R.id.ll_count_down);

        tvVersion = (TextView) findViewById(R.id.tv_version);

        llVoiceDistance.setOnClickListener(this);
        llCountDown.setOnClickListener(this);

        tbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setVoice(isChecked);
                // Calling onResume directly re-runs the sync after the flag is saved, so the
                // interval row shows or hides and enable_voice reaches the manager at once. The
                // setChecked inside matches the new state, so CompoundButton does not fire this
                // listener again.
                onResume();
            }
        });

        tbBright.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLight(isChecked);
            }
        });

        findViewById(R.id.ll_permission_settings).setOnClickListener(this);
        findViewById(R.id.ll_help_and_rules).setOnClickListener(this);

        // The countdown label is set only here and by the dialog: 0 shows the immediate-start
        // label, and any other value is shown as seconds, e.g. 6 becomes "6秒".
        if (getCountTime() == 0) {  // 倒计时准备时间
            tvCountDown.setText("立即开始");
        } else {
            tvCountDown.setText(getCountTime() + "秒");
        }
    }

    private void initData() {
        initBackTitle("跑步设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The settings are fetched again on every resume so that changes made elsewhere are picked
        // up before they are modified and written back at the end.
        settings = HYMotionManager.getInstance().getMotionSettings();
        if (getVoice()) {
            llVoiceDistance.setVisibility(View.VISIBLE);
            settings.setEnable_voice(true);
            tbVoice.setChecked(true);
            // The label follows whichever interval mode is active: per_km kilometres in km mode,
            // otherwise per_min minutes.
            if (settings.playKMVoice()) {
                tvVoiceDistance.setText(settings.getPer_km() + "公里");
            } else {
                tvVoiceDistance.setText(settings.getPer_min() + "分钟");
            }
        } else {
            llVoiceDistance.setVisibility(View.GONE);
            tbVoice.setChecked(false);
            settings.setEnable_voice(false);
        }
        if (getLight()) {
            tbBright.setChecked(true);
        } else {
            tbBright.setChecked(false);
        }
        HYMotionManager.getInstance().changeMotionSettsing(settings);
    }

    @Override
    public void onClick(View v) {
        // Clicks that fastclick rejects are dropped, so quick repeat taps do not open a screen or
        // dialog twice.
        if (!HYTouchUtils.fastclick()) return;
        int id = v.getId();
        if (id == R.id.ll_voice_distance) {    // 语音
            intent2Activity(HYRunSetVoiceActivity.class);
        } else if (id == R.id.ll_count_down) {    // 倒计时
            timesShow();
        } else if (id == R.id.ll_permission_settings) { // 权限说明
            HYRunWebActivity.start(this, HYRunApis.webGuide, 1);
        } else if (id == R.id.ll_help_and_rules) { // 帮助和规则
            HYRunWebActivity.start(this, HYRunApis.webHelp, 1);
        }
    }

    private void timesShow() {
        HYDialogUtils.showItemTitleAlertDialog(mContext, "倒计时设置", times, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Example: picking index 2 shows "6秒" and stores 6 as the countdown.
                tvCountDown.setText(times[i]);
                int second = 0;
                switch (i) {
                    case 0:
                        second = 0;
                        break;
                    case 1:
                        second = 3;
                        break;
                    case 2:
                        second = 6;
                        break;
                    case 3:
                        second = 9;
                        break;
                    case 4:
                        second = 12;
                        break;
                }
                setCountDownTime(second);
            }
        });
    }
}
