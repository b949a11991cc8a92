package com.belnevia.solrifen.plus.ui.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.user.bean.CirclePickBean;
import com.belnevia.solrifen.user.bean.event.ApplyOpenEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ContactHelper;

/**
 * Student application form. initData creates the API client, fills the phone field from the
 * logged-in user and builds a year picker. initView then attaches the submit and year-row
 * handlers. On submit, isCanCommit checks each field in turn, and the values are collected into a
 * map with user type STUDENT and sent. The outcome is posted as an ApplyOpenEvent, and the hosting
 * activity is finished on completion.
 */
public class StudentApplyOpenFragment extends MvpFragment {

    @BindView(R.id.school_name_et)
    EditText school_name_et;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.school_number_et)
    EditText school_number_et;
    @BindView(R.id.academy_et)
    EditText academy_et;
    @BindView(R.id.major_et)
    EditText major_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.grade_tv)
    TextView grade_tv;
    @BindView(R.id.grade_ll)
    LinearLayout grade_ll;
    @BindView(R.id.commit_btn)
    Button commit_btn;

    /**
     * Created in initData, so it is null until onViewCreated has run. The year row's click handler
     * checks for that.
     */
    private OptionsPickerView pvOptions;
    /**
     * Year options, newest first, filled by convertPickData before the picker receives them.
     */
    private ArrayList<CirclePickBean> pickData = new ArrayList<CirclePickBean>();

    private UserApi mUserApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_apply_open;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData creates mUserApi and pvOptions, which the handlers set up by initView use when
        // they are clicked.
        initData();
        initView();
    }

    private void initView() {
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanCommit()) {
                    // Sized for the nine entries put below.
                    HashMap<String, String> map = new HashMap<>(9);
                    map.put("schoolName", school_name_et.getText().toString());
                    map.put("userName", name_et.getText().toString());
                    map.put("userNo", school_number_et.getText().toString());
                    map.put("job", "");
                    map.put("mobilePhone", phone_et.getText().toString());
                    map.put("academy", academy_et.getText().toString());
                    map.put("major", major_et.getText().toString());
                    map.put("grade", grade_tv.getText().toString());
                    map.put("userType", "STUDENT");
                    // Success posts ApplyOpenEvent(true) and an error posts ApplyOpenEvent(false)
                    // for EventBus subscribers. The activity is finished only from onComplete.
                    ApiManager.getInstance().makeRequest(mUserApi.apply(map), new ApiObserver<Object>() {
                        @Override
                        public void onNextDo(Object responseBody) {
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
                            mActivity.finish();
                        }
                    });
                }
            }
        });

        grade_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard of any focused text field before the picker opens over the
                // form.
                hideKeyboard();
                //条件选择器
                if (pvOptions != null && !pvOptions.isShowing()) {
                    pvOptions.show();
                }
            }
        });
    }

    private void initData() {
        mUserApi = ApiManager.getInstance().create(UserApi.class);
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // Fills the field only for a logged-in user with a non-empty phone, then moves the cursor
        // to the end of the inserted number.
        if (SystemManager.getInstance().isLogin() && loginUserInfo != null
                && !TextUtils.isEmpty(loginUserInfo.mobilePhone)) {
            phone_et.setText(loginUserInfo.mobilePhone);
            phone_et.setSelection(loginUserInfo.mobilePhone.length());
        }

        convertPickData();
        initOptionsPickerView();
    }

    /**
     * Checks fields in screen order and stops at the first problem, showing a single warning. The
     * phone must be non-empty and must also pass ContactHelper.isValidPhone.
     */
    private boolean isCanCommit() {
        if (TextUtils.isEmpty(school_name_et.getText().toString())) {
            alertWarn("请输入学校名称");
            return false;
        }
        if (TextUtils.isEmpty(name_et.getText().toString())) {
            alertWarn("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(school_number_et.getText().toString())) {
            alertWarn("请输入学号");
            return false;
        }
        if (TextUtils.isEmpty(academy_et.getText().toString())) {
            alertWarn("请输入院系");
            return false;
        }
        if (TextUtils.isEmpty(major_et.getText().toString())) {
            alertWarn("请输入专业");
            return false;
        }
        if (TextUtils.isEmpty(grade_tv.getText().toString())) {
            alertWarn("请输入入学年份");
            return false;
        }
        if (TextUtils.isEmpty(phone_et.getText().toString())) {
            alertWarn("请输入手机号");
            return false;
        }
        if (!ContactHelper.isValidPhone(phone_et.getText().toString())) {
            alertWarn("手机号格式不正确");
            return false;
        }

        return true;
    }

    private void initOptionsPickerView() {
        //条件选择器初始化
        pvOptions = new OptionsPickerView(mActivity);
        //设置选项数据
        pvOptions.setPicker(pickData, null, null, true);
        pvOptions.setTitle("");
        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        // pickData starts at 2020 and counts down, so index 2 is the year 2018.
        pvOptions.setSelectOptions(2, 0, 0);//默认选中第三项
        //点击确定时触发
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The bounds check guards the read. The chosen year's name goes into grade_tv,
                // which isCanCommit requires and submit sends as grade.
                if (options1 < pickData.size()) {
                    CirclePickBean circlePickBean = pickData.get(options1);
                    grade_tv.setText("" + circlePickBean.getName());
                }
            }
        });
    }

    private void convertPickData() {
        // Clearing keeps the list from doubling if the view is created again for the same fragment
        // instance.
        pickData.clear();

        // Produces 30 years, 2020 down to 1991, because the strict comparison excludes 1990. Each
        // bean gets the year string for both constructor arguments.
        for (int i = 2020; i > 1990; i--) {
            CirclePickBean bean = new CirclePickBean(i + "", i + "");
            pickData.add(bean);
        }
    }
}
