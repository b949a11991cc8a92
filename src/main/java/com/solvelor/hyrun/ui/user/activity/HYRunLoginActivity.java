/*
 * Signs the user in with a student number and then opens either the rank screen or the main
 * screen. onCreate reads the required "protocol" extra and binds the fields, pre-filling the
 * number last saved in SharedPreferences. submit checks the number, calls login and saves the
 * number. login skips the request when the cached user belongs to the same account and its token
 * has not expired. Otherwise it requests a user and caches it in HYRunConstant.user along with the
 * account, and gotoMain chooses the next screen from the protocol.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.entity.HYRunUserEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYCrashUtil;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.main.activity.HYRunMainActivity;

/**
 * Describe:登录
 */
public class HYRunLoginActivity extends HYRunBaseActivity implements View.OnClickListener{

    private EditText etPhone;
    private EditText etPwd;
    private Button btnLogin;

    private String protocol;

    /**
     * Static so it lasts as long as the process, together with HYRunConstant.user; it records
     * which number the cached user was fetched for.
     */
    private static String userAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_login);

        // The launching Intent must carry extras with a "protocol" entry, because gotoMain calls
        // contains on this value.
        protocol = getIntent().getExtras().getString("protocol");

        initView();

        HYCrashUtil.upCrashFile(this);
    }

    private void initView(){

        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        String phone = getInfo();
        etPhone.setText(phone);
        etPwd.setText("123");
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_login){
            submit();
        }
    }

    private void submit() {


        String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入学号", Toast.LENGTH_SHORT).show();
            return;
        }

        login(phone);
        // The number is saved as soon as login is called, whether or not the request later
        // succeeds.
        saveInfo(phone);
    }

    private void login(String phone) {

        if(HYRunConstant.user != null && phone.equals(userAccount)){ //直接跳转
            // currentTimeMillis is divided by 1000 before the comparison, so getTokenExpireAt must
            // hold epoch seconds.
            long timeInterval = System.currentTimeMillis()/1000;
            if(timeInterval < HYRunConstant.user.getTokenExpireAt()){ //直接跳转
                gotoMain();
                return;
            }

        }

        showProgressDialog();
        HYRunHttpRequest.login("1000", "1", phone, new HYRunHttpCallback<HYRunUserEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunUserEntity data) {
                HYRunConstant.user = data;
                // Both static fields are set together, so the shortcut in login reuses a user only
                // when it was fetched for this same number.
                userAccount = phone;
                gotoMain();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }
    private void gotoMain() {

        // Only a protocol that contains this exact rank link with direct=yes opens the rank
        // screen; any other value goes to the main screen, and both receive the full protocol.
        if (protocol.contains("mamp://run/rank?direct=yes")) {
            HYRunRankActivity.start(mContext, protocol);
        } else {
            HYRunMainActivity.start(mContext, protocol);
        }
    }

    private void saveInfo(String account) {
        // apply() writes the value in the background, so the click does not wait for the save.
        sp.edit().putString("account",account).apply();
    }

    private String getInfo() {
        return sp.getString("account","");
    }

}
