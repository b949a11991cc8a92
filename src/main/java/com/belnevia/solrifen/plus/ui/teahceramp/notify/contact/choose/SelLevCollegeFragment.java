/*
 * Shows the user's own college and department as two tappable rows plus a search bar, and forwards
 * each tap to an OnChooseActionListener. newInstance puts the four college and department values
 * in the argument bundle and the listener in a field. onViewCreated reads the bundle back, fills
 * the two labels and wires the row clicks. setProperty lets the host replace the values and
 * listener on an existing instance, and onHiddenChanged redraws the labels from the fields each
 * time the fragment is shown again.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;

import unnamed.SelLevCollegePresenter;

public class SelLevCollegeFragment extends MvpFragment implements SelLevCollegeContract.View {

    @BindView(R.id.id_amp_depart_name)
    TextView departName;
    @BindView(R.id.rl_department)
    RelativeLayout depart;
    @BindView(R.id.id_amp_school_name)
    TextView schoolName;
    @BindView(R.id.rl_all_school)
    RelativeLayout school;
    @BindView(R.id.et_search)
    RelativeLayout etSearch;
    SelLevCollegePresenter presenter;
    /**
     * Filled from the arguments in initViews or by setProperty; the row handlers send these fields
     * as they stand at click time, so null reaches the listener if neither source set them.
     */
    String collegeName;
    String collegeId;

    String deptName;
    String deptId;

    /**
     * Kept only in this field, not in the bundle; every click handler checks it for null and does
     * nothing without it.
     */
    OnChooseActionListener departClickListener;

    /**
     * The listener goes straight into the field, while the four strings go into the bundle under
     * the keys initViews reads back; a null name is stored as is and later leaves its label
     * untouched.
     */
    public static SelLevCollegeFragment newInstance(String collegeId, String collegeName, String deptId, String deptName, OnChooseActionListener listener) {
        SelLevCollegeFragment fragment = new SelLevCollegeFragment();
        fragment.setOnDepartClickListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("department_name", deptName);
        bundle.putString("department_id", deptId);
        bundle.putString("college_name", collegeName);
        bundle.putString("college_id", collegeId);
        fragment.setArguments(bundle);
        return fragment;

    }

    private void setOnDepartClickListener(OnChooseActionListener listener) {
        this.departClickListener = listener;
    }

    @Override
    public void inject() {
        // The presenter is created with this view and also assigned to the inherited
        // mBasePresenter field.
        presenter = new SelLevCollegePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListeners dereferences the bound depart and school rows without a null check, so
        // they must already be bound at this point.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // Arguments replace any values setProperty put in the fields earlier; a key missing from
        // the bundle yields null and clears that field.
        if (getArguments() != null) {
            deptName = getArguments().getString("department_name");
            deptId = getArguments().getString("department_id");
            collegeName = getArguments().getString("college_name");
            collegeId = getArguments().getString("college_id");
        }
        // The label is set only for a non-empty name; with deptName "Physics" it shows the
        // str_my_depart format filled with "Physics", otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(deptName) && departName != null) {
            departName.setText(getString(R.string.str_my_depart, deptName));
        }
        if (!TextUtils.isEmpty(collegeName) && schoolName != null) {
            schoolName.setText(collegeName);
        }
    }

    private void initListeners() {
        // Handlers read the fields when clicked, so values changed later by setProperty are the
        // ones sent.
        depart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departClickListener != null) {
                    departClickListener.onDepartClick(collegeId, collegeName, deptId, deptName);

                }
            }
        });
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departClickListener != null) {
                    departClickListener.onCollegeClick(collegeId, collegeName);
                }
            }
        });
    }

    /**
     * Updates only the fields and logs the department name; the labels pick up the new values in
     * onHiddenChanged the next time the fragment becomes visible.
     */
    public void setProperty(String collegeId, String collegeName, String deptId,
                            String deptName, OnChooseActionListener listener) {
        this.deptName = deptName;
        this.deptId = deptId;
        this.collegeName = collegeName;
        this.collegeId = collegeId;
        this.departClickListener = listener;

        LogUtil.d(String.format("%s setProperty - departName %s",
                SelLevCollegeFragment.class.getName(), deptName));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtil.d(String.format("%s onHiddenChanged - %s",
                SelLevCollegeFragment.class.getName(),
                hidden ? "true" : "false"));

        // Runs only on becoming visible; the same non-empty checks as initViews keep an empty name
        // from blanking a label, and the view null checks skip labels that are not bound.
        if (!hidden) {
            if (!TextUtils.isEmpty(deptName) && departName != null) {
                departName.setText(getString(R.string.str_my_depart, deptName));
            }

            if (!TextUtils.isEmpty(collegeName) && schoolName != null) {
                schoolName.setText(collegeName);
            }
        }
    }

    private void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sel_lev_college;
    }

    /**
     * Reached through the view binding's debounced listener on et_search, the only id bound to
     * this method, so the switch has a single case.
     */
    @OnClick(R.id.et_search)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search: {
                if (departClickListener != null) {
                    departClickListener.onSearchContactShow();
                }
                break;
            }
        }
    }
}
