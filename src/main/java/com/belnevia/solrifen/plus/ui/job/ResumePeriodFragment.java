/*
 * Form for adding or editing one dated resume entry, for any subclass's section. onViewCreated
 * binds the layout, reads the entry from the arguments, fills the fields when editing and attaches
 * the listeners. Text watchers and the month pickers keep the save action enabled only while every
 * required field holds text. A save click checks the fields, then the month order, then builds the
 * JSON in getParams and passes it to the subclass's update. Both the back arrow and the system
 * back press go through the same confirmation dialog before the activity closes.
 */
package com.belnevia.solrifen.plus.ui.job;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.Logger;

/**
 * Shared form of the resume sections that hold dated entries (fragment_resume_period): a name, an
 * optional second field, start and end month and a description. Adds or edits one entry of type
 * {@code T}; saving sends the whole entry under {@link #getItemKey()} with the section id, and an
 * edited entry keeps its sequence number. Subclasses give the section's title, labels, JSON keys,
 * the entry's values and the save call.
 */
public abstract class ResumePeriodFragment<T extends Parcelable> extends MvpFragment implements View.OnClickListener {

    /**
     * Month texts are always parsed and written in this fixed-width form, which lets isTimeOrdered
     * compare them as plain strings.
     */
    private static final String TIME_PATTERN = "yyyy.MM";

    protected TitleBar titleBar;
    protected TextView tvNameLabel;
    protected ClearEditText etName;
    protected TextView tvSecondLabel;
    protected ClearEditText etSecond;
    protected TextView tvStartTime;
    protected LinearLayout llStartTime;
    protected TextView tvEndTime;
    protected LinearLayout llEndTime;
    protected EditText etDesc;
    protected TextView tvWriteLimit;

    /**
     * Null for a new entry; seqNum then stays null too, so getParams sends no "seqNum".
     */
    protected T mData;
    protected String seqNum;
    protected TimePickerView pvTime;
    protected Dialog confirmDialog;

    /** The entry travels in the arguments bundle under "data"; a null entry opens an empty form. */
    protected static <F extends ResumePeriodFragment<?>> F withData(F fragment, Parcelable data) {
        Bundle bundle = new Bundle();
        // This key must match the one onViewCreated reads back into mData.
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Title of the section, e.g. "项目经验". */
    protected abstract String getSectionTitle();

    /** Label of the name field; its hint is "请填写" followed by the label. */
    protected abstract String getNameLabel();

    /** Label of the second field, or null when the section has none (the row is hidden). */
    protected String getSecondLabel() {
        return null;
    }

    /** The section id sent with the entry. */
    protected abstract String getSectionId();

    /** JSON key of the entry object. */
    protected abstract String getItemKey();

    /** JSON key of the name field. */
    protected String getNameKey() {
        return "name";
    }

    /** JSON key of the second field (only used when {@link #getSecondLabel()} is not null). */
    protected String getSecondKey() {
        return null;
    }

    protected abstract String getSeqNum(T data);

    protected abstract String getName(T data);

    protected String getSecond(T data) {
        return null;
    }

    protected abstract String getStartTime(T data);

    protected abstract String getEndTime(T data);

    /** Sends the entry to the server. */
    protected abstract void update(JsonObject params);

    /** Called at the end of onViewCreated. */
    protected void onFormReady() {
    }

    /**
     * When this is false, tvSecondLabel and etSecond are never looked up and stay null, so every
     * use of them sits behind this check.
     */
    private boolean hasSecond() {
        return getSecondLabel() != null;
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
        if (hasSecond()) {
            tvSecondLabel = view.findViewById(R.id.tv_second_label);
            etSecond = view.findViewById(R.id.et_second);
        } else {
            view.findViewById(R.id.ll_second).setVisibility(View.GONE);
        }
        tvStartTime = view.findViewById(R.id.tv_start_time);
        llStartTime = view.findViewById(R.id.ll_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        llEndTime = view.findViewById(R.id.ll_end_time);
        etDesc = view.findViewById(R.id.et_desc);
        tvWriteLimit = view.findViewById(R.id.tv_write_limit);

        // A missing bundle or a missing "data" entry both give null, which leaves the form empty.
        mData = getArguments() == null ? null : getArguments().<T>getParcelable("data");
        titleBar.setTitleName(getSectionTitle());
        tvNameLabel.setText(getNameLabel());
        if (hasSecond()) {
            tvSecondLabel.setText(getSecondLabel());
        }
        etName.setHint("请填写" + getNameLabel());
        if (mData != null) {
            seqNum = getSeqNum(mData);
            // Fields are filled before initListeners, so the watchers don't fire during the fill;
            // checkSaveEnable then runs once by hand to match the save action to the filled
            // values.
            fillViews();
        }
        initListeners();
        checkSaveEnable();
        onFormReady();
    }

    /**
     * Copies the entry's name, optional second value and both month texts into the form;
     * subclasses may override it.
     */
    protected void fillViews() {
        etName.setText(getName(mData));
        if (hasSecond()) {
            etSecond.setText(getSecond(mData));
        }
        tvStartTime.setText(getStartTime(mData));
        tvEndTime.setText(getEndTime(mData));
    }

    private void initListeners() {
        // One watcher serves the name field and the second field, so an edit in either
        // re-evaluates the save action.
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
        if (hasSecond()) {
            etSecond.addTextChangedListener(watcher);
        }
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only updates the counter; for example, 12 characters show "12/500".
                tvWriteLimit.setText(String.format(Locale.CHINA, "%d/500", editable.length()));
            }
        });
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the first back click and reused afterwards; confirming
                // finishes the host activity without sending anything.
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
                // Checks run in this order, so the order toast appears only once all fields are
                // filled: a start of "2020.05" with an end of "2019.12" shows it, and update is
                // not called.
                if (!isFillAllData()) {
                    toast("请填写所有必填字段");
                } else if (!isTimeOrdered()) {
                    toast("结束时间不能早于开始时间");
                } else {
                    update(getParams());
                }
            }
        });
    }

    public void checkSaveEnable() {
        // Enabling tracks only whether fields are filled; month order is checked only when save is
        // clicked.
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * The description is not required; the optional second field counts only when the section has
     * one.
     */
    public boolean isFillAllData() {
        return !TextUtils.isEmpty(etName.getText())
                && (!hasSecond() || !TextUtils.isEmpty(etSecond.getText()))
                && !TextUtils.isEmpty(tvStartTime.getText())
                && !TextUtils.isEmpty(tvEndTime.getText());
    }

    /** "yyyy.MM" texts compare in time order. */
    private boolean isTimeOrdered() {
        // Because both texts have the same width, "2019.12" against "2020.03" compares below zero,
        // and equal months pass.
        return tvStartTime.getText().toString().compareTo(tvEndTime.getText().toString()) <= 0;
    }

    private void showTime(final TextView target) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
        // Each click builds a new picker and replaces pvTime.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
        // An empty field starts the picker at June of the current year, as "<year>.06".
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
                // The picked date is written back in TIME_PATTERN. The month TextViews have no
                // watcher, so checkSaveEnable is called here instead.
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
                // The keyboard is hidden first so it doesn't cover the picker.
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

    /**
     * Builds {"sectionId": id, <itemKey>: {<nameKey>, optional <secondKey>, "startTime",
     * "endTime", "desc", optional "seqNum"}} from the current field texts.
     */
    private JsonObject getParams() {
        JsonObject params = new JsonObject();
        params.addProperty("sectionId", getSectionId());
        JsonObject item = new JsonObject();
        item.addProperty(getNameKey(), etName.getText().toString());
        if (hasSecond()) {
            item.addProperty(getSecondKey(), etSecond.getText().toString());
        }
        item.addProperty("startTime", tvStartTime.getText().toString());
        item.addProperty("endTime", tvEndTime.getText().toString());
        item.addProperty("desc", etDesc.getText().toString());
        // seqNum is added only when the edited entry carried a non-empty one.
        if (!TextUtils.isEmpty(seqNum)) {
            item.addProperty("seqNum", seqNum);
        }
        params.add(getItemKey(), item);
        Logger.logDebug(TAG, params.toString());
        return params;
    }

    @Override
    public boolean onBackPressed() {
        // Routing the back press through the title bar shows the same exit confirmation as the
        // back arrow.
        return titleBar.performBackClick();
    }

    public void updateSuccess() {
        // RESULT_OK tells the starting activity that a save went through.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
