/*
 * Lets the user pick one of three receive modes for tribe messages and reports the choice as an
 * EventBus TribeMsgStatusEvent. Callers build the launch Intent with
 * getTribeMsgRecTypeSetActivityIntent, which stores the current mode under TRIBE_FLAG. onCreate
 * reads that mode into flag, and initMsgRecFlag shows the matching check mark. Tapping a row
 * stores the new mode in flag, updates the marks, posts the event and closes the screen. The
 * system back key posts the unchanged flag before closing, while the title-bar back button passes
 * flag to setResult and finishes without posting.
 */
package com.belnevia.solrifen.campus.im.tribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.TribeMsgStatusEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 部落消息推送设置界面
 */
public class TribeMsgRecTypeSetActivity extends MvpActivity implements View.OnClickListener {

    /**
     * Tappable rows for the three modes, each wired to onClick in initViews.
     */
    private RelativeLayout mTribeMsgRecLayout;
    private RelativeLayout mTribeMsgRecNotRemindLayout;
    private RelativeLayout mTribeMsgRejLayout;
    /**
     * Check marks inside those rows; for a known mode, initMsgRecFlag makes exactly one of them
     * visible.
     */
    private ImageView mTribeMsgRecCheck;
    private ImageView mTribeMsgRecNotRemindCheck;
    private ImageView mTribeMsgRejCheck;

    /**
     * Intent extra key for the incoming mode; its value is read as one of the three constants
     * below.
     */
    public static final String TRIBE_FLAG = "flag";
    public static final int TRIBE_NORMAL = 0;   //接受提醒
    public static final int TRIBE_NOT_REMIND = 1;   //接受不提醒
    public static final int TRIBE_REFUSED = 2;  //不要

    /**
     * Current mode, taken from the Intent extra and defaulting to TRIBE_NORMAL (0) when the extra
     * is absent; it is overwritten on each row tap.
     */
    private int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_tribe_msg_rec_type_set);
        flag = getIntent().getIntExtra(TRIBE_FLAG, 0);

        initViews();

        // Must run after initViews, because it touches the check mark fields that initViews
        // assigns.
        initMsgRecFlag(flag);
    }

    private void initViews() {

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the mode back as the result code, so a caller that started this screen for
                // a result receives 0, 1 or 2.
                setResult(flag);
                finish();
            }
        });

        mTribeMsgRecLayout = findViewById(R.id.receive_and_remind_layout);
        mTribeMsgRecNotRemindLayout = findViewById(R.id.only_receive_layout);
        mTribeMsgRejLayout = findViewById(R.id.not_receive_layout);

        mTribeMsgRecCheck = findViewById(R.id.receive_and_remind);
        mTribeMsgRecNotRemindCheck = findViewById(R.id.only_receive);
        mTribeMsgRejCheck = findViewById(R.id.not_receive);

        mTribeMsgRecLayout.setOnClickListener(this);
        mTribeMsgRecNotRemindLayout.setOnClickListener(this);
        mTribeMsgRejLayout.setOnClickListener(this);

    }

    /**
     * Shows only the check mark for flag; a value outside 0 to 2 changes no visibility and leaves
     * the marks as the layout defines them.
     */
    private void initMsgRecFlag(int flag) {

        switch (flag) {
            case TRIBE_NORMAL:
                mTribeMsgRecCheck.setVisibility(View.VISIBLE);
                mTribeMsgRecNotRemindCheck.setVisibility(View.GONE);
                mTribeMsgRejCheck.setVisibility(View.GONE);
                break;
            case TRIBE_NOT_REMIND:
                mTribeMsgRecCheck.setVisibility(View.GONE);
                mTribeMsgRecNotRemindCheck.setVisibility(View.VISIBLE);
                mTribeMsgRejCheck.setVisibility(View.GONE);
                break;
            case TRIBE_REFUSED:
                mTribeMsgRecCheck.setVisibility(View.GONE);
                mTribeMsgRecNotRemindCheck.setVisibility(View.GONE);
                mTribeMsgRejCheck.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Each row tap builds a fresh event, posts the chosen mode once and closes the screen; a tap
     * on any other view falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        TribeMsgStatusEvent event = new TribeMsgStatusEvent();
        switch (v.getId()) {
            case R.id.receive_and_remind_layout:
                flag = TRIBE_NORMAL;
                initMsgRecFlag(flag);
                event.status = flag;
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.only_receive_layout:
                flag = TRIBE_NOT_REMIND;
                initMsgRecFlag(flag);
                event.status = flag;
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.not_receive_layout:
                flag = TRIBE_REFUSED;
                initMsgRecFlag(flag);
                event.status = flag;
                EventBus.getDefault().post(event);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports flag even when no option was tapped, so listeners receive the mode the screen
        // was opened with.
        TribeMsgStatusEvent event = new TribeMsgStatusEvent();
        event.status = flag;
        EventBus.getDefault().post(event);
        super.onBackPressed();
    }

    /**
     * Builds the launch Intent; pass TRIBE_NORMAL, TRIBE_NOT_REMIND or TRIBE_REFUSED as flag.
     */
    public static Intent getTribeMsgRecTypeSetActivityIntent(Context context, int flag) {
        Intent intent = new Intent(context, TribeMsgRecTypeSetActivity.class);
        intent.putExtra(TRIBE_FLAG, flag);
        return intent;
    }
}
