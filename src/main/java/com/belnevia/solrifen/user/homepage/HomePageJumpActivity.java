/*
 * A routing screen that shows a wave progress animation and asks the user API for the main page of
 * the user_id in its intent. It then opens one of three profile screens, depending on the returned
 * role and status. A "1301" error switches to a media-info request, which opens the school page if
 * it succeeds. Every successful route hides the progress and finishes this activity 100 ms later.
 * Failures only hide the progress and leave this screen open.
 */
package com.belnevia.solrifen.user.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

public class HomePageJumpActivity extends MvpActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // initWave must run before the request, because closeWaveProgress uses the views and
        // helper it assigns.
        initWave();
        Intent intent = getIntent();
        // If there is no intent, no request is made and the progress animation keeps showing.
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and that null is then sent as
            // userId.
            String userId = intent.getStringExtra("user_id");
            jump2Home(userId);
        }
    }

    public void jump2Home(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMainPage(params), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete obj) {
                String userRole = obj.getUserRole();
                //用户状态
                String status = obj.getStatus();
                // This check must come before the plain MEDIA test below. Otherwise a disabled
                // media account would be sent to OperateActivity instead of the school page.
                if (TextUtils.equals(status, "DISABLE") && TextUtils.equals(userRole, "MEDIA")) {//官方号
                    Intent intent = new Intent(HomePageJumpActivity.this, SchoolPageActivity.class);
                    intent.putExtra("user_id", userId);
                    HomePageJumpActivity.this.startActivity(intent);
                    HomePageJumpActivity.this.overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
                    closeActivity();
                    return;
                }
                Class aimClass;
                // Any role other than MEDIA, including null, goes to HomePageActivity.
                if (TextUtils.equals(userRole, "MEDIA")) {
                    aimClass = OperateActivity.class;
                } else {
                    aimClass = HomePageActivity.class;
                }
                Intent intent = new Intent(HomePageJumpActivity.this, aimClass);
                intent.putExtra("user_id", userId);
                HomePageJumpActivity.this.startActivity(intent);
                HomePageJumpActivity.this.overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
                closeActivity();
            }

            @Override
            public void onError(Throwable reason) {
                super.onError(reason);
                // 错误码 1301 时改为获取媒体号信息并跳转到学校主页
                if (TextUtils.equals(reason.getMessage(), "1301")) {
                    ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaBasicInfo(userId), new ApiObserver<MediaBasicInfo>() {
                        @Override
                        public void onNextDo(MediaBasicInfo obj) {
                            // The MediaBasicInfo result is passed along but never read; only
                            // userId goes to the school page.
                            jumpToSchoolPage(obj);
                        }

                        public void jumpToSchoolPage(MediaBasicInfo obj) {
                            Intent intent = new Intent(HomePageJumpActivity.this, SchoolPageActivity.class);
                            intent.putExtra("user_id", userId);
                            HomePageJumpActivity.this.startActivity(intent);
                            HomePageJumpActivity.this.overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
                            closeActivity();
                        }

                        @Override
                        public void onError(Throwable reason) {
                            super.onError(reason);
                            closeWaveProgress();
                        }
                    });
                } else {
                    closeWaveProgress();
                }
            }
        });
    }

    private void closeActivity() {
        closeWaveProgress();
        // finish runs 100 ms later from a runnable posted through UIUtils, after the next screen
        // has already been started.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomePageJumpActivity.this.finish();
            }
        }, 100L);
    }

    private void initWave() {
        // These fields are not declared in this class. They are shared with closeWaveProgress,
        // which hides waveView and updates progress through progressUtil.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
        waveView.setVisibility(View.VISIBLE);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }
}
