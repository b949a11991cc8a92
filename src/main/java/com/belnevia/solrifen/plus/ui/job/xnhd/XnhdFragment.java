package com.belnevia.solrifen.plus.ui.job.xnhd;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ResumeCampusEvent;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.Logger;
import unnamed.XnhdPresenter;

/**
 * Adds or edits one entry of the resume section "校内活动" (section 8): 活动名称,
 * start and end month and a description. Saving sends the whole entry; an edited entry keeps its
 * sequence number.
 */
public class XnhdFragment extends MvpFragment implements View.OnClickListener, XnhdContract.View {

    private static final String TIME_PATTERN = "yyyy.MM";

    TitleBar titleBar;
    TextView tvNameLabel;
    ClearEditText etName;
    TextView tvStartTime;
    LinearLayout llStartTime;
    TextView tvEndTime;
    LinearLayout llEndTime;
    EditText etDesc;
    TextView tvWriteLimit;

    ResumeCampusEvent mData;
    String seqNum;
    TimePickerView pvTime;
    Dialog confirmDialog;
    XnhdPresenter presenter;

    /**
     * Use newInstance so the entry travels in the arguments bundle.
     */
    public XnhdFragment() {
    }

    /** A null entry opens an empty form for a new one. */
    public static XnhdFragment newInstance(ResumeCampusEvent data) {
        XnhdFragment fragment = new XnhdFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new XnhdPresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_period;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        tvNameLabel = view.findViewById(R.id.tv_name_label);
        etName = view.findViewById(R.id.et_name);
        view.findViewById(R.id.ll_second).setVisibility(View.GONE);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        llStartTime = view.findViewById(R.id.ll_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        llEndTime = view.findViewById(R.id.ll_end_time);
        etDesc = view.findViewById(R.id.et_desc);
        tvWriteLimit = view.findViewById(R.id.tv_write_limit);

        mData = getArguments() == null ? null : (ResumeCampusEvent) getArguments().getParcelable("data");
        titleBar.setTitleName("校内活动");
        tvNameLabel.setText("活动名称");
        etName.setHint("请填写活动名称");
        if (mData != null) {
            seqNum = mData.getSeqNum();
            fillViews();
        }
        initListeners();
        checkSaveEnable();
    }

    private void fillViews() {
        etName.setText(mData.getName());
        tvStartTime.setText(mData.getStartTime());
        tvEndTime.setText(mData.getEndTime());
    }

    private void initListeners() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSaveEnable();
            }
        };
        etName.addTextChangedListener(watcher);
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/500", editable.length()));
            }
        });
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDialog == null) {
                    confirmDialog = DialogUtils.createConfirmDialog(getActivity(), "退出此次填写？", "退出",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getActivity().finish();
                                }
                            });
                }
                confirmDialog.show();
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFillAllData()) {
                    toast("请填写所有必填字段");
                } else if (!isTimeOrdered()) {
                    toast("结束时间不能早于开始时间");
                } else {
                    presenter.update(getParams());
                }
            }
        });
    }

    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    public boolean isFillAllData() {
        return !TextUtils.isEmpty(etName.getText())
                && !TextUtils.isEmpty(tvStartTime.getText())
                && !TextUtils.isEmpty(tvEndTime.getText());
    }

    /** "yyyy.MM" texts compare in time order. */
    private boolean isTimeOrdered() {
        return tvStartTime.getText().toString().compareTo(tvEndTime.getText().toString()) <= 0;
    }

    private void showTime(final TextView target) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
        String dateStr = !TextUtils.isEmpty(target.getText()) ? target.getText().toString()
                : Calendar.getInstance().get(Calendar.YEAR) + ".06";
        try {
            pvTime.setTime(dateFormat.parse(dateStr));
        } catch (ParseException e) {
            // An unreadable saved time leaves the picker at its default.
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                target.setText(dateFormat.format(date));
                checkSaveEnable();
            }
        });
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                hideKeyboard();
                showTime(tvStartTime);
                break;
            case R.id.ll_end_time:
                hideKeyboard();
                showTime(tvEndTime);
                break;
            default:
                break;
        }
    }

    private JsonObject getParams() {
        JsonObject params = new JsonObject();
        params.addProperty("sectionId", "8");
        JsonObject item = new JsonObject();
        item.addProperty("name", etName.getText().toString());
        item.addProperty("startTime", tvStartTime.getText().toString());
        item.addProperty("endTime", tvEndTime.getText().toString());
        item.addProperty("desc", etDesc.getText().toString());
        if (!TextUtils.isEmpty(seqNum)) {
            item.addProperty("seqNum", seqNum);
        }
        params.add("campusEvent", item);
        Logger.logDebug(TAG, params.toString());
        return params;
    }

    @Override
    public boolean onBackPressed() {
        return titleBar.performBackClick();
    }

    @Override
    public void updateSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
