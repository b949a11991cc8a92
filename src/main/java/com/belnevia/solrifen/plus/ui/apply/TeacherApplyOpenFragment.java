/*
 * Collects a teacher's application form (school, name, staff number, position, phone), checks it
 * field by field, and sends it through UserApi.apply. onViewCreated first runs initData, which
 * creates the API client and pre-fills the phone from the logged-in user, then initView, which
 * wires the submit button. On a click, isCanCommit must pass before the request is built. The
 * result is posted as an ApplyOpenEvent on the default EventBus, true on a response and false on
 * error, and the host activity is finished when the request completes.
 */
package com.belnevia.solrifen.plus.ui.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.user.bean.event.ApplyOpenEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ContactHelper;

public class TeacherApplyOpenFragment extends MvpFragment {

    @BindView(R.id.school_name_et)
    EditText school_name_et;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.work_number_et)
    EditText work_number_et;
    @BindView(R.id.work_name_et)
    EditText work_name_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.commit_btn)
    Button commit_btn;

    private UserApi mUserApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_apply_open;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first so that mUserApi and the pre-filled phone are in place before the
        // submit listener is attached.
        initData();//初始化Data
        initView();
    }

    private void initView() {
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanCommit()){
                    //提交申请
                    HashMap<String,String> params = new HashMap<>(9);
                    params.put("schoolName", school_name_et.getText().toString());
                    params.put("userName", name_et.getText().toString());
                    params.put("userNo", work_number_et.getText().toString());
                    params.put("job", work_name_et.getText().toString());
                    params.put("mobilePhone", phone_et.getText().toString());
                    params.put("academy", "");
                    params.put("major", "");
                    params.put("grade", "");
                    params.put("userType", "TEACHER");
                    ApiManager.getInstance().makeRequest(mUserApi.apply(params),new ApiObserver<Object>() {
                        @Override
                        public void onNextDo(Object o) {
                            EventBus.getDefault().post(new ApplyOpenEvent(true));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            EventBus.getDefault().post(new ApplyOpenEvent(false));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Only this completion callback closes the hosting activity; the
                            // onNextDo and onError handlers here just post the event.
                            mActivity.finish();
                        }
                    });


                }
            }
        });
    }

    private void initData() {
        mUserApi = ApiManager.getInstance().create(UserApi.class);
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // The phone is pre-filled only when a user is logged in and has a non-empty phone;
        // otherwise the field keeps whatever the layout gave it. The selection puts the cursor
        // after the last digit, so an 11-digit number puts it at index 11.
        if(SystemManager.getInstance().isLogin() && loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.mobilePhone)) {
            phone_et.setText(loginUserInfo.mobilePhone);
            phone_et.setSelection(loginUserInfo.mobilePhone.length());
        }
    }

    /**
     * Checks fields in on-screen order and stops at the first failure, so only one warning shows
     * at a time. With school and name both empty, only the school warning appears. The phone is
     * checked for emptiness before ContactHelper validates its format.
     */
    private boolean isCanCommit() {
        if(TextUtils.isEmpty(school_name_et.getText().toString())) {
            alertWarn("请输入学校名称");
            return false;
        }
        if(TextUtils.isEmpty(name_et.getText().toString())) {
            alertWarn("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(work_number_et.getText().toString())) {
            alertWarn("请输入工号");
            return false;
        }
        if(TextUtils.isEmpty(work_name_et.getText().toString())) {
            alertWarn("请输入职务");
            return false;
        }
        if(TextUtils.isEmpty(phone_et.getText().toString())) {
            alertWarn("请输入手机号");
            return false;
        }
        if(!ContactHelper.isPhoneNumber(phone_et.getText().toString())){
            alertWarn("手机号格式不正确");
            return false;
        }
        return true;
    }
}
