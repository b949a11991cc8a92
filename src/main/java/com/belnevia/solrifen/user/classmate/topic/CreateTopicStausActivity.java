/*
 * Result screen for a topic application that picks one of three panels from the applyStatus extra.
 * Pass shows success, reject shows the refusal panel with the reason, and any other value,
 * including a missing extra, shows the waiting panel. initParams must run before initViews, which
 * reads status and reason. The reapply button opens a fresh CreateTopicActivity, and the look
 * button opens the topic detail when a talkId was received.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;

import unnamed.UrlRouter;

public class CreateTopicStausActivity extends MvpActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.ll_refuesed)
    LinearLayout llRefuesed;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_refused_reason)
    TextView tvRefusedReason;

    /**
     * Intent extra keys and status values shared with callers; CreateTopicActivity sends
     * STATUS=WAIT without TOPIC_ID.
     */
    public static final String STATUS = "applyStatus";
    public static final String PASS = "pass";
    public static final String REJECT = "reject";
    public static final String WAIT = "wait";
    public static final String TOPIC_ID = "talkId";
    public static final String REJECT_REASON = "rejectReason";

    private String status;
    private String talkId;
    private String reason;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic_status);
        ButterKnife.bind(this);
        initParams();
        initViews();
    }

    private void initParams() {
        status = getIntent().getStringExtra(STATUS);
        reason = getIntent().getStringExtra(REJECT_REASON);
    }

    private void initViews() {
        if (TextUtils.equals(status, PASS)) {
            llWait.setVisibility(View.GONE);
            llRefuesed.setVisibility(View.GONE);
            llSuccess.setVisibility(View.VISIBLE);

            // talkId is read only for pass and wait; on reject it stays null and the look button
            // does nothing.
            talkId = getIntent().getStringExtra(TOPIC_ID);
            tvRefusedReason.setVisibility(View.GONE);
            titleBar.setTitleName("审核通过");
        } else if (TextUtils.equals(status, REJECT)) {
            llWait.setVisibility(View.GONE);
            llRefuesed.setVisibility(View.VISIBLE);
            llSuccess.setVisibility(View.GONE);

            titleBar.setTitleName("审核未通过");

            tvRefusedReason.setVisibility(View.VISIBLE);
            tvRefusedReason.setText("未通过理由：" + reason);
        } else {
            llWait.setVisibility(View.VISIBLE);
            llRefuesed.setVisibility(View.GONE);
            llSuccess.setVisibility(View.GONE);

            titleBar.setTitleName("申请成功");

            talkId = getIntent().getStringExtra(TOPIC_ID);

            tvRefusedReason.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.tv_reapply, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reapply:

                // This screen is not finished, so pressing back from the new form returns here.
                startActivity(new Intent(this, CreateTopicActivity.class));
                break;
            case R.id.tv_look:
                // When the screen is opened from CreateTopicActivity no TOPIC_ID is passed, so
                // this check leaves the look button doing nothing.
                if (!TextUtils.isEmpty(talkId)) {
                    UrlRouter.openTopicDetail(talkId);
                }
                break;
        }
    }
}
