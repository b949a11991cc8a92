/*
 * Edits the basic section of a resume. Name, sex and birthday are first taken from the logged-in
 * user, then the presenter's getBasics result arrives through showBasics, which fills every field
 * and keeps that record as the baseline for isEdited. Birthday comes from a date picker that is
 * built once, and the two city fields come from CityFragment screens opened for a result. Each
 * text change or selection calls checkSaveEnable, so the title bar's save action is enabled only
 * while isFillAllData holds. Saving checks the phone and email, sends getParams through
 * presenter.update, and updateSuccess then returns RESULT_OK and closes.
 */
package com.belnevia.solrifen.plus.ui.job.jbxx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.model.ResumeBasic;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.job.city.CityFragment;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.BasicInfoPresenter;
import unnamed.ContactHelper;
import unnamed.Logger;

/**
 * 基本信息
 */
public class JbxxFragment extends MvpFragment implements View.OnClickListener, JbxxContract.View {
    /**
     * The views below are assigned from the layout by JbxxFragment_ViewBinding and reset to null
     * by its unbind, so they are usable only while the binding is live.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_juzu)
    TextView tvJuzu;
    @BindView(R.id.ll_juzu)
    LinearLayout llJuzu;
    @BindView(R.id.tv_huji)
    TextView tvHuji;
    @BindView(R.id.ll_huji)
    LinearLayout llHuji;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.tv_zwpj)
    TextView tvZwpj;
    @BindView(R.id.et_zwpj)
    EditText etZwpj;
    @BindView(R.id.tv_write_limit)
    TextView tvWriteLimit;

    /**
     * Created in inject with this fragment as its view; it serves getBasics on start and update on
     * save.
     */
    BasicInfoPresenter presenter;
    /**
     * Built on the first birthday tap and reused, so its starting date is fixed by that first
     * opening.
     */
    TimePickerView pvTime;
    LoginUserInfo loginUserInfo;
    /**
     * These hold the last selection returned by CityFragment and are sent back as
     * "filter_result_list" on the next opening, so that choice is preselected.
     */
    ArrayList<Region> juzuRegionList;
    ArrayList<Region> hujiRegionList;
    /**
     * These come from "filter_result_ids" or from the loaded record, and getParams sends them as
     * the city codes.
     */
    String hujiCityId;
    String juzuCityId;
    Dialog confirmDialog;
    /**
     * Holds the record last passed to showBasics; while it is null, isEdited is false and back
     * closes without asking.
     */
    ResumeBasic mResumeBasic;

    public JbxxFragment() {
    }

    public static JbxxFragment newInstance() {
        return new JbxxFragment();
    }

    @Override
    public void inject() {
        presenter = new BasicInfoPresenter(this);
        // The same object is also stored in the base class field mBasePresenter.
        mBasePresenter = presenter;
    }

    /**
     * The login-user values are shown first, and initData runs last, so the presenter's showBasics
     * can overwrite them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        tvName.setText(loginUserInfo.name);
        tvSex.setText(loginUserInfo.getGenderStr());
        tvBirthday.setText(loginUserInfo.birthday);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_jbxx;
    }

    private void initListeners() {
        llBirthday.setOnClickListener(this);
        llJuzu.setOnClickListener(this);
        llHuji.setOnClickListener(this);

        // Phone and email share this watcher; every edit re-evaluates whether save is allowed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
            }
        };

        etPhone.addTextChangedListener(watcher);
        etEmail.addTextChangedListener(watcher);

        etZwpj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
                // This only shows the current length, for example 37 characters gives "37/200";
                // nothing here cuts the text at 200.
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/200", s.length()));
            }
        });

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unsaved changes the user must confirm before the activity finishes;
                // otherwise back closes immediately.
                if (isEdited()) {
                    if (confirmDialog == null) {
                        // The dialog is created on the first confirmed back and reused afterwards.
                        confirmDialog = DialogUtils.createConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                    }
                    confirmDialog.show();
                } else {
                    getActivity().finish();
                }
            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (required fields, then phone, then email), and only the
                // first one that fails is reported. The save action is normally disabled while
                // fields are empty, so the first check covers the case where it is tapped anyway.
                if (!isFillAllData()) {
                    toast("请填写所有必填字段");
                } else {
                    if (!ContactHelper.isPhoneNumber(etPhone.getText())) {
                        toast("请输入正确手机号");
                    } else if (!ContactHelper.isEmail(etEmail.getText())) {
                        toast("请输入正确邮箱地址");
                    } else {
                        presenter.update(getParams());
                    }
                }
            }
        });
    }

    /**
     * Builds {"sectionId":"1","basic":{...}} with the values currently shown. Gender is "m" only
     * when the sex label is exactly "男"; any other label, including an empty one, sends "f".
     */
    private JsonObject getParams() {
        JsonObject object = new JsonObject();
        object.addProperty("sectionId", "1");
        ResumeBasic resumeBasic = new ResumeBasic(tvBirthday.getText().toString(),
                etEmail.getText().toString(), tvSex.getText().equals("男") ? "m" : "f", hujiCityId,
                tvName.getText().toString(), etPhone.getText().toString(), juzuCityId, etZwpj.getText().toString());
        Gson gson = new Gson();
        object.add("basic", gson.toJsonTree(resumeBasic));
        Logger.logDebug(TAG, object.toString());
        return object;
    }

    private void initData() {
        presenter.getBasics();
    }

    /**
     * The save action's enabled state must be refreshed after any change, because it only follows
     * isFillAllData when this method runs.
     */
    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * These codes tell the two CityFragment results apart in onActivityResult.
     */
    public static final int REQUEST_CITY_JUZU = 16;
    public static final int REQUEST_CITY_HUJI = 17;

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the picker or city screen opens, whichever row was tapped.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.ll_birthday:
                showYearMonthDay();
                break;
            case R.id.ll_juzu:
                // The previous selection is passed along, and the choice is limited to one region.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class)
                        .putParcelableArrayListExtra("filter_result_list",
                                juzuRegionList).putExtra("max_choose_size", 1),
                        REQUEST_CITY_JUZU);
                break;
            case R.id.ll_huji:
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class)
                        .putParcelableArrayListExtra("filter_result_list",
                                hujiRegionList).putExtra("max_choose_size", 1),
                        REQUEST_CITY_HUJI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, so the old label, city id and save state all stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CITY_JUZU) {
            String leftTxt = data.getStringExtra("filter_result_left");
            juzuCityId = data.getStringExtra("filter_result_ids");
            juzuRegionList = data.getParcelableArrayListExtra("filter_result_list");
            // The region names are joined with commas. For regions "A" and "B", the text goes
            // "A,B," then "A,B", and with left text "X" the label becomes "X/A,B". When the joined
            // names equal the left text, only the names are shown. Trimming the last character is
            // sound because a non-empty list always leaves a trailing comma. A null or empty list
            // clears the label, which turns isFillAllData false.
            if ((juzuRegionList != null) && (juzuRegionList.size() > 0)) {
                String rightText = "";

                for (Region region : juzuRegionList) {
                    rightText += (region.getRegionName() + ",");
                }

                rightText = rightText.substring(0, rightText.length() - 1);
                if (rightText.equals(leftTxt)) {
                    tvJuzu.setText(rightText);
                } else {
                    tvJuzu.setText(String.format(Locale.CHINA, "%s/%s", leftTxt, rightText));
                }
            } else {
                tvJuzu.setText("");
            }
        } else if (requestCode == REQUEST_CITY_HUJI) {
            String leftTxt = data.getStringExtra("filter_result_left");
            hujiCityId = data.getStringExtra("filter_result_ids");
            hujiRegionList = data.getParcelableArrayListExtra("filter_result_list");
            // The same label building as the first city field, applied to the second one.
            if ((hujiRegionList != null) && (hujiRegionList.size() > 0)) {
                String rightText = "";

                for (Region region : hujiRegionList) {
                    rightText += (region.getRegionName() + ",");
                }

                rightText = rightText.substring(0, rightText.length() - 1);
                if (rightText.equals(leftTxt)) {
                    tvHuji.setText(rightText);
                } else {
                    tvHuji.setText(String.format(Locale.CHINA, "%s/%s", leftTxt, rightText));
                }
            } else {
                tvHuji.setText("");
            }
        }

        // This refresh is needed because the city labels have no text watcher.
        checkSaveEnable();
    }

    /**
     * With no stored birthday, the picker starts at the current year minus 18, month 06, day 15. A
     * birthday that fails to parse as yyyy-MM-dd leaves the picker at its own default time.
     */
    private void showYearMonthDay() {
        if (pvTime == null) {
            String birthday;
            if (TextUtils.isEmpty(loginUserInfo.birthday)) {
                birthday = (Calendar.getInstance().get(Calendar.YEAR) - 18) + "-06-15";
            } else {
                birthday = loginUserInfo.birthday;
            }

            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);

            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                pvTime.setTime(dateFormat.parse(birthday));
            } catch (ParseException ignored) {
            }
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);

            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The picked date is written in the same yyyy-MM-dd pattern that was used to
                    // parse the starting date.
                    tvBirthday.setText(dateFormat.format(date));
                    checkSaveEnable();
                }
            });
        }

        pvTime.show();
    }

    /**
     * Only birthday, the two city labels, phone, email and the self-assessment text are required;
     * name, sex and the city ids are not checked here.
     */
    public boolean isFillAllData() {
        return !(TextUtils.isEmpty(tvBirthday.getText()) || TextUtils.isEmpty(tvJuzu.getText()) ||
                TextUtils.isEmpty(tvHuji.getText()) || TextUtils.isEmpty(etPhone.getText()) ||
                TextUtils.isEmpty(etEmail.getText()) || TextUtils.isEmpty(etZwpj.getText()));
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the activity that opened this screen that the basics were saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showBasics(ResumeBasic resumeBasic) {
        mResumeBasic = resumeBasic;

        if (resumeBasic != null) {
            tvName.setText(resumeBasic.getName());
            // Only "f" maps to "女"; every other gender value shows "男", matching how getParams
            // maps the label back.
            tvSex.setText("f".equals(resumeBasic.getGender()) ? "女" : "男");
            tvBirthday.setText(resumeBasic.getBirthDate());
            tvJuzu.setText(resumeBasic.getResidePlace());
            juzuCityId = resumeBasic.getResideCode();
            tvHuji.setText(resumeBasic.getHouseholdRegister());
            hujiCityId = resumeBasic.getHouseholdCode();
            etPhone.setText(resumeBasic.getPhone());
            etEmail.setText(resumeBasic.getEmail());
            etZwpj.setText(resumeBasic.getSelfAssess());

            checkSaveEnable();
        }
    }

    @Override
    public boolean onBackPressed() {
        return titleBar.performBackClick();
    }

    /**
     * Each shown value is compared with the loaded record, and any single difference counts as an
     * edit.
     */
    public boolean isEdited() {
        return mResumeBasic != null && (!tvName.getText().equals(mResumeBasic.getName())
                || !tvSex.getText().equals(("f".equals(mResumeBasic.getGender()) ? "女" : "男"))
                || !tvBirthday.getText().equals(mResumeBasic.getBirthDate())
                || !tvJuzu.getText().equals(mResumeBasic.getResidePlace())
                || !tvHuji.getText().equals(mResumeBasic.getHouseholdRegister())
                || !etPhone.getText().toString().equals(mResumeBasic.getPhone())
                || !etEmail.getText().toString().equals(mResumeBasic.getEmail())
                || !etZwpj.getText().toString().equals(mResumeBasic.getSelfAssess()));
    }
}
