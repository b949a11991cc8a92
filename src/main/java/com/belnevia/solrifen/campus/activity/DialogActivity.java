/*
 * A deprecated popup screen with two actions: scanning a code, or opening a cached payment-code
 * page. Scanning first checks that the camera opens, then starts CaptureActivity for a result and
 * passes its "result" extra on to ScanDetailActivity. The payment action opens BrowsePageActivity
 * with the URL cached under ecard_pay_code. A touch that no child view handles closes the popup.
 */
package com.belnevia.solrifen.campus.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tallalix.zxing.activity.CaptureActivity;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.ScanDetailActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;

/**
 * 已废弃
 */
@Deprecated
public class DialogActivity extends Activity implements View.OnClickListener {

    private TextView scanTv;
    private TextView payTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initView();
    }

    private void initView() {
        scanTv = findViewById(R.id.scanTv);
        payTv = findViewById(R.id.payTv);
        scanTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK forwards the scan. The request code is not checked, so any successful
        // result is treated as a scanned string.
        if (resultCode == RESULT_OK) {
            String result = data.getExtras().getString("result");
            Intent intent = new Intent(this, ScanDetailActivity.class);
            Bundle extras = new Bundle();
            extras.putString("result", result);
            intent.putExtras(extras);
            startActivity(intent);
        }
        // This runs for cancelled scans too, so the popup never stays open after the capture
        // screen returns.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //重写onTouchEvent方法  
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only gets touches that no view consumed, so tapping outside the
        // two options closes the popup. Returning true marks the touch as handled.
        finish();  // 这一句是退出Activity
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scanTv:
                if (isCameraCanUse()) {
                    startActivityForResult(new Intent(DialogActivity.this, CaptureActivity.class), 1);
                } else {
                    UIUtils.showToastSafe("摄像机权限被禁止");
                }
                break;
            case R.id.payTv:
                // The empty default means a missing cache entry leaves the popup open and does
                // nothing.
                String cache = CacheFactory.loadSpCache("ecard_pay_code", String.class,
                        "");
                if (!TextUtils.isEmpty(cache)) {
                    com.belnevia.solrifen.campus.activity.BrowsePageActivity
                            .open("付款码", cache);
                    finish();
                }
                break;
        }
    }

    /**
     * 判断相机是否可用
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open() throws when the camera is busy or permission is denied. It returns
            // null when there is no back camera. A camera that opens is released at once, so the
            // capture screen can open it.
            mCamera = Camera.open();
            canUse = mCamera != null;
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }
}
