/*
 * Edits one education entry of a resume. newInstance passes an optional existing entry as the
 * "data" argument, and onViewCreated fills the five fields from it. It then asks the presenter for
 * the stored entries, and initEduExp prefills from the login user when none come back. School and
 * major return from a name screen through onActivityResult, while degree and the two year-month
 * dates come from pickers on this screen. Every change reruns checkSaveEnable, so the title bar's
 * save action is enabled only when all five texts are filled, and saving sends getParams to
 * presenter.update, after which updateSuccess closes the screen with RESULT_OK.
 */
package com.belnevia.solrifen.plus.ui.job.jyjl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.PickItem;
import com.belnevia.solrifen.plus.model.ResumeEduExp;
import com.belnevia.solrifen.plus.ui.common.ResumeContainerActivity;
import com.belnevia.solrifen.plus.ui.job.name.NameFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.EduExpPresenter;
import unnamed.Logger;

/**
 * describe 教育经历
 */
public class JyjlFragment extends MvpFragment implements View.OnClickListener,JyjlContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.tv_entrance_time)
    TextView tvEntranceTime;
    @BindView(R.id.ll_entrance_time)
    LinearLayout llEntranceTime;
    @BindView(R.id.tv_graduate_time)
    TextView tvGraduateTime;
    @BindView(R.id.ll_graduate_time)
    LinearLayout llGraduateTime;
    /**
     * Entry passed in by newInstance; null when a new entry is being created, in which case seqNum
     * stays null too.
     */
    ResumeEduExp mResumeEduExp;
    ArrayList<PickItem> educationPickList;
    EduExpPresenter presenter;
    OptionsPickerView<PickItem> educationPickView;
    TimePickerView pvEntranceTime;
    TimePickerView pvGraduateTime;
    /**
     * Sequence number of the edited entry, copied from mResumeEduExp and sent back in getParams;
     * null for a new entry.
     */
    String seqNum;
    /**
     * Created on the first back click that needs confirmation and reused on later clicks.
     */
    Dialog confirmDialog;
    /**
     * Request codes (16 and 17) that onActivityResult uses to decide which text view receives the
     * returned "name".
     */
    public static final int REQUEST_SCHOOL=0x10;
    public static final int REQUEST_MAJOR=0x11;
    /**
     * Degree id sent in the request, kept apart from the label shown in tvEducation; its value
     * doubles as the picker position because ids "0" to "4" match list indices.
     */
    String educationId;
    LoginUserInfo loginUserInfo;
    /**
     * Arguments survive fragment recreation; onViewCreated reads the entry back under the same
     * "data" key.
     */
    public static JyjlFragment newInstance(ResumeEduExp data) {
        JyjlFragment fragment=new JyjlFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_jyjl;
    }

    @Override
    public void inject() {
        // The presenter is also stored in mBasePresenter, the field declared by MvpFragment,
        // besides the typed presenter field this class calls directly.
        presenter=new EduExpPresenter(this);
        mBasePresenter=presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mResumeEduExp = getArguments().getParcelable("data");
        // Order matters: initViews stores loginUserInfo before initData asks the presenter for
        // entries, and initEduExp reads that field.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        loginUserInfo=SystemManager.getInstance().getLoginUserInfo();
        // Only an existing entry fills the fields here; for a new one they stay empty until
        // initEduExp or the user fills them.
        if (mResumeEduExp != null) {
            seqNum=mResumeEduExp.getSeqNum();
            tvSchoolName.setText(mResumeEduExp.getCampus());
            tvMajor.setText(mResumeEduExp.getMajor());
            tvEducation.setText(mResumeEduExp.getDegreeStr());
            educationId=mResumeEduExp.getDegree();
            tvEntranceTime.setText(mResumeEduExp.getStartTime());
            tvGraduateTime.setText(mResumeEduExp.getEndTime());
            checkSaveEnable();
        }
    }

    private void initListeners() {
        llSchoolName.setOnClickListener(this);
        llMajor.setOnClickListener(this);
        llEducation.setOnClickListener(this);
        llEntranceTime.setOnClickListener(this);
        llGraduateTime.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's confirm button finishes the activity; dismissing it keeps the user
                // on the form.
                if (isEdited()){
                    if (confirmDialog==null){
                        confirmDialog= DialogUtils.createConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                    }
                    confirmDialog.show();
                }else {
                    getActivity().finish();
                }
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // checkSaveEnable already disables the save action when a field is empty, but the
                // check is repeated here before anything is sent.
                if (isFillAllData()){
                    presenter.update(getParams());
                }else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    /**
     * Wraps the current form into the request body: sectionId "2" plus an eduExp tree that Gson
     * serializes from a new ResumeEduExp. That object is built from the four text values,
     * educationId and seqNum, so the degree travels as its id rather than the displayed label.
     */
    private JsonObject getParams() {
        JsonObject params=new JsonObject();
        params.addProperty("sectionId","2");
        ResumeEduExp resumeEduExp=new ResumeEduExp(tvSchoolName.getText().toString(),educationId,tvGraduateTime.getText().toString(),tvMajor.getText().toString(),seqNum,tvEntranceTime.getText().toString());
        params.add("eduExp",new Gson().toJsonTree(resumeEduExp));
        Logger.logDebug(TAG,params.toString());
        return params;
    }

    /**
     * Degree options in picker order; each id equals its index, which the setSelectOptions call in
     * onClick relies on. The stored entries are requested only after this list exists.
     */
    private void initData() {
        educationPickList=new ArrayList<>(4);
        educationPickList.add(new PickItem("0","其他"));
        educationPickList.add(new PickItem("1","专科"));
        educationPickList.add(new PickItem("2","本科"));
        educationPickList.add(new PickItem("3","硕士研究生"));
        educationPickList.add(new PickItem("4","博士研究生"));
        presenter.getEduExp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_school_name:
                // Both rows open the same NameFragment screen; the "type" extra 1 or 2 tells it
                // school or major, and the request code routes the result back.
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(),NameFragment.class).putExtra("type",1),REQUEST_SCHOOL);
                break;
            case R.id.ll_major:
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(),NameFragment.class).putExtra("type",2),REQUEST_MAJOR);
                break;
            case R.id.ll_education:
                // The picker is built once and reused; its listener writes both the label and
                // educationId from the same item, so the two stay consistent.
                if (educationPickView==null){
                    educationPickView=new OptionsPickerView<>(getContext());
                    educationPickView.setPicker(educationPickList);
                    educationPickView.setCyclic(false);
                    educationPickView.setCancelable(true);
                    educationPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvEducation.setText(educationPickList.get(options1).getName());
                            educationId=educationPickList.get(options1).getId();
                            checkSaveEnable();
                        }
                    });
                }
                // Preselects the current degree after showing, e.g. educationId "3" selects index
                // 3, the fourth option. A non-numeric id only prints the stack trace and leaves
                // the picker at its default position.
                educationPickView.show();
                if (!TextUtils.isEmpty(educationId)){
                    try{
                        educationPickView.setSelectOptions(Integer.valueOf(educationId));

                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_entrance_time:
                showEntranceTime();
                break;
            case R.id.ll_graduate_time:
                showGraduateTime();
                break;
        }

    }

    private void showEntranceTime() {
        // The default time is computed only when the picker is first built, so later changes to
        // tvEntranceTime do not move its starting point.
        if (pvEntranceTime==null){
            String defaultTime="";
            if (!TextUtils.isEmpty(tvEntranceTime.getText().toString())){
                defaultTime=tvEntranceTime.getText().toString();
            }else {
                // With an empty field, the default is June four years before the current year,
                // i.e. (current year − 4) followed by ".06".
                defaultTime=(Calendar.getInstance().get(Calendar.YEAR)-4)+".06";
            }
            pvEntranceTime=new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            // The same "yyyy.MM" format parses the default and formats the picked date, so a pick
            // in March is shown as the year followed by ".03".
            final SimpleDateFormat format=new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                pvEntranceTime.setTime(format.parse(defaultTime));
            } catch (ParseException ignore) {}
            pvEntranceTime.setCyclic(false);
            pvEntranceTime.setCancelable(true);
            pvEntranceTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    tvEntranceTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvEntranceTime.show();
    }

    private void showGraduateTime() {
        if (pvGraduateTime==null){
            String defaultTime="";
            if (!TextUtils.isEmpty(tvGraduateTime.getText().toString())){
                defaultTime=tvGraduateTime.getText().toString();
            }else {
                // Unlike the entrance picker, the empty-field default here is June of the current
                // year.
                defaultTime=(Calendar.getInstance().get(Calendar.YEAR))+".06";
            }
            pvGraduateTime=new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            final SimpleDateFormat format=new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                pvGraduateTime.setTime(format.parse(defaultTime));
            } catch (ParseException ignore) {}
            pvGraduateTime.setCyclic(false);
            pvGraduateTime.setCancelable(true);
            pvGraduateTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    tvGraduateTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvGraduateTime.show();
    }

    @Override
    public boolean onBackPressed() {
        // Routes the hardware back key through the title bar's back handler, so it behaves like
        // the back button, including the confirm dialog.
        return titleBar.performBackClick();
    }

    public boolean isEdited(){
        TextUtils.isEmpty(seqNum);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result rechecks the save action; a canceled result leaves the fields unchanged.
        if (resultCode== Activity.RESULT_OK){
            if (requestCode==REQUEST_SCHOOL){
                tvSchoolName.setText(data.getStringExtra("name"));
            }else if (requestCode==REQUEST_MAJOR){
                tvMajor.setText(data.getStringExtra("name"));
            }
            checkSaveEnable();
        }
    }

    /**
     * 校验保存按钮是否可用
     */
    public void checkSaveEnable() {
        // Called after every field change and after prefilling, so the save action tracks the five
        // required texts.
        boolean enable = isFillAllData();
        titleBar.setRightActionEnable(enable);
    }
    /**
     * 判断是否填写完所有必填内容
     *
     * @return boolean
     */
    public boolean isFillAllData() {
        // Each of the five displayed texts must be non-empty; whitespace counts as filled, since
        // TextUtils.isEmpty only checks for null or zero length.
        return !TextUtils.isEmpty(tvSchoolName.getText()) &&
                !TextUtils.isEmpty(tvMajor.getText()) &&
                !TextUtils.isEmpty(tvEducation.getText()) &&
                !TextUtils.isEmpty(tvEntranceTime.getText()) &&
                !TextUtils.isEmpty(tvGraduateTime.getText());
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the calling activity that the entry was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void initEduExp(List<ResumeEduExp> data) {
        // Prefills only when no stored entries come back; otherwise the fields keep what initViews
        // set. Entrance time becomes the grade plus ".09", e.g. grade "G" gives "G.09", while
        // graduate time and degree stay empty, so save stays disabled until the user fills them.
        if (data==null||data.size()==0){
            tvSchoolName.setText(loginUserInfo.tenant);
            tvMajor.setText(loginUserInfo.major);
            if (!TextUtils.isEmpty(loginUserInfo.grade)){
                tvEntranceTime.setText(String.format("%s.09",loginUserInfo.grade));
            }
            checkSaveEnable();
        }
    }
}
