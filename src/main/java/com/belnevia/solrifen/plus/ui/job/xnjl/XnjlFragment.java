/*
 * Lets the user edit one campus-award entry of a résumé, either prefilled from the parcelable
 * passed to newInstance or blank when none is given. Text watchers, the pickers and activity
 * results all call checkSaveEnable, so the save action stays enabled only while name, rank-grade
 * and obtain time are non-empty. Saving packs the form into a JSON body for the presenter's
 * update. updateSuccess then finishes the host activity with RESULT_OK. Leaving by the title-bar
 * back button or the back key both go through the same back handler.
 */
package com.belnevia.solrifen.plus.ui.job.xnjl;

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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.PickItem;
import com.belnevia.solrifen.plus.model.ResumeCampusReward;
import com.belnevia.solrifen.plus.ui.common.ResumeContainerActivity;
import com.belnevia.solrifen.plus.ui.job.name.NameFragment;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.XnjlPresenter;
import unnamed.Logger;

public class XnjlFragment extends MvpFragment implements View.OnClickListener, XnjlContract.View {

    /**
     * Request code for the school-name screen; onActivityResult compares against it to know the
     * returned "name" extra is a school.
     */
    public static final int REQUEST_SCHOOL = 16;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ll_school_name)
    LinearLayout llSchoolName;
    @BindView(R.id.tv_rank_grade)
    TextView tvRankGrade;
    @BindView(R.id.ll_rank_grade)
    LinearLayout llRankGrade;
    @BindView(R.id.tv_obtain_time)
    TextView tvObtainTime;
    @BindView(R.id.ll_obtain_time)
    LinearLayout llObtainTime;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_write_limit)
    TextView tvWriteLimit;
    /**
     * Both pickers are built lazily on first tap and then reused, so their listeners and option
     * lists are set only once.
     */
    OptionsPickerView<PickItem> rankGradePickerView;
    TimePickerView pvTime;
    ResumeCampusReward mCampusReward;
    /**
     * Rank and grade ids as strings ("0".."5" and "0".."4"); they are always set together, by
     * prefill or by the picker, and double as list indexes when the picker reopens.
     */
    String rankId;
    String gradeId;
    /**
     * Sequence number of an existing entry, passed back unchanged in the update body; stays null
     * for a new entry.
     */
    String seqNum;
    Dialog confirmDialog;

    XnjlPresenter presenter;
    ArrayList<PickItem> option1List;
    ArrayList<ArrayList<PickItem>> option2List;

    public XnjlFragment() {
    }

    /**
     * Stores the entry under "data", the key onViewCreated reads; a null entry leaves the form
     * empty.
     */
    public static XnjlFragment newInstance(ResumeCampusReward campusReward) {
        XnjlFragment fragment = new XnjlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", campusReward);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter is also handed to the base class through mBasePresenter.
        presenter = new XnjlPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects arguments set by newInstance.
        mCampusReward = getArguments().getParcelable("data");
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

        if (mCampusReward != null) {
            seqNum = mCampusReward.getSeqNum();
            etName.setText(mCampusReward.getName());
            tvSchoolName.setText(mCampusReward.getCampus());
            // Written in the same "rank-grade" form the picker produces, so the field reads the
            // same whichever way it was filled.
            tvRankGrade.setText(mCampusReward.getRankStr() + "-" + mCampusReward.getGradeStr());
            rankId = mCampusReward.getRank();
            gradeId = mCampusReward.getGrade();
            tvObtainTime.setText(mCampusReward.getObtainTime());
            etDesc.setText(mCampusReward.getDesc());
            // Called directly because the text watchers are attached only afterwards in
            // initListeners, so the prefill alone would not update the save action.
            checkSaveEnable();
        }
    }

    private void initListeners() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSaveEnable();
            }
        });
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSaveEnable();
                // Shows the current description length over 100, e.g. 37 characters gives
                // "37/100"; the 100 is only displayed text here.
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/100", editable.length()));
            }
        });
        llSchoolName.setOnClickListener(this);
        llRankGrade.setOnClickListener(this);
        llObtainTime.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdited()) {
                    // The dialog is created once and reused; its confirm button finishes the
                    // activity, while dismissing it keeps the form open.
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.createConfirmDialog(getActivity(),
                                "退出此次填写？",
                                "退出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
            public void onClick(View view) {
                // Checks the required fields again on tap and shows a toast instead of submitting
                // when one is empty.
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    /**
     * Keeps the save action in step with isFillAllData; every field change path calls this.
     */
    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    private void initData() {
        option1List = new ArrayList<>();
        option2List = new ArrayList<>();

        option1List.add(new PickItem("0", "未知"));
        option1List.add(new PickItem("1", "院系级"));
        option1List.add(new PickItem("2", "学校级"));
        option1List.add(new PickItem("3", "省市级"));
        option1List.add(new PickItem("4", "国家级"));
        option1List.add(new PickItem("5", "国际级"));

        // The picker needs one child list per first-level item, so six identical grade lists are
        // added, one for each rank in option1List.
        for (int i = 0; i < 6; i++) {
            option2List.add(new ArrayList<PickItem>(5) {{
                add(new PickItem("0", "未知"));
                add(new PickItem("1", "特等奖"));
                add(new PickItem("2", "一等奖"));
                add(new PickItem("3", "二等奖"));
                add(new PickItem("4", "三等奖"));
            }});
        }
    }

    /**
     * School name and description are optional; only these three fields gate saving.
     */
    public boolean isFillAllData() {
        return !TextUtils.isEmpty(etName.getText())
                && !TextUtils.isEmpty(tvRankGrade.getText())
                && !TextUtils.isEmpty(tvObtainTime.getText());
    }

    private void showTime() {

        if (pvTime == null) {
            // Initial picker date is the current obtain-time text, or June of the current year
            // when empty; it is computed only when the picker is first built.
            String dateStr = !TextUtils.isEmpty(tvObtainTime.getText())
                    ? tvObtainTime.getText().toString()
                    : Calendar.getInstance().get(Calendar.YEAR) + ".06";

            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                // A text that does not match "yyyy.MM" is ignored here and the picker keeps its
                // own default time.
                pvTime.setTime(dateFormat.parse(dateStr));
            } catch (ParseException e) {
            }
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Formats with the same "yyyy.MM" pattern used for parsing, so a chosen date
                    // can be parsed again on prefill.
                    tvObtainTime.setText(dateFormat.format(date));
                    checkSaveEnable();
                }
            });
        }

        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_school_name:
                hideKeyboard();
                // Opens the name-entry screen with type 1; the chosen school name returns through
                // onActivityResult under REQUEST_SCHOOL.
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(), NameFragment.class)
                        .putExtra("type", 1), REQUEST_SCHOOL);
                break;
            case R.id.ll_rank_grade:

                hideKeyboard();

                if (rankGradePickerView == null) {
                    rankGradePickerView = new OptionsPickerView<>(getContext());

                    // 二级联动效果
                    rankGradePickerView.setPicker(option1List, option2List, true);

                    rankGradePickerView.setCyclic(false, false, false);
                    rankGradePickerView.setCancelable(true);
                    rankGradePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3) {

                            // options1 indexes both lists, and gradeId comes from the child list
                            // of the chosen rank; ids and display text are updated together.
                            rankId = option1List.get(options1).getId();
                            gradeId = option2List.get(options1).get(options2).getId();
                            tvRankGrade.setText(option1List.get(options1).getName() +
                                    "-" + option2List.get(options1).get(options2).getName());

                            checkSaveEnable();
                        }
                    });
                }
                rankGradePickerView.show();

                // 显示上次选择记录
                if (!TextUtils.isEmpty(rankId) && !TextUtils.isEmpty(gradeId)) {
                    try {
                        rankGradePickerView.setSelectOptions(Integer.valueOf(rankId), Integer.valueOf(gradeId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.ll_obtain_time:
                hideKeyboard();
                showTime();
                break;
        }
    }

    /**
     * Builds a body with a fixed "sectionId" of "7" and the form serialized by Gson under
     * "campusReward".
     */
    private JsonObject getParams() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionId", "7");

        // Arguments follow the constructor's order: campus, description, grade id, name, obtain
        // time, rank id, sequence number.
        ResumeCampusReward campusReward = new ResumeCampusReward(
                tvSchoolName.getText().toString(),
                etDesc.getText().toString(),
                gradeId,
                etName.getText().toString(),
                tvObtainTime.getText().toString(),
                rankId,
                seqNum
        );
        jsonObject.add("campusReward", new Gson().toJsonTree(campusReward));

        Logger.logDebug(TAG, jsonObject.toString());

        return jsonObject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; any OK result re-evaluates the save action, even for
        // request codes other than REQUEST_SCHOOL.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCHOOL) {
                tvSchoolName.setText(data.getStringExtra("name"));
            }
            checkSaveEnable();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Routes the back key through the title bar's back click, so it takes the same confirm
        // path as the on-screen button.
        return titleBar.performBackClick();
    }

    // Always treated as edited, so leaving asks for confirmation.
    public boolean isEdited() {
        TextUtils.isEmpty(seqNum);
        return true;
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the calling screen the entry was saved before this one closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_xnjl;
    }
}
