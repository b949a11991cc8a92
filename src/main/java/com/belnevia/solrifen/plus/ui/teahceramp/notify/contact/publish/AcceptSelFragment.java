/*
 * Shows the first step of choosing notice recipients: a search row, the caller's department and
 * college, and an all-groups row, each forwarding a tap to an OnChooseActionListener. newInstance
 * keeps the listener on the instance and puts the college and department ids and names into the
 * argument bundle. initViews reads them back into fields once the view exists and fills the two
 * labels, and the click handlers pass those field values to the listener. When the fragment is
 * shown again, onHiddenChanged re-applies the labels from the same fields.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;

import unnamed.AcceptSelPresenter;

public class AcceptSelFragment extends MvpFragment implements AcceptSelContract.View{

    @BindView(R.id.et_search)
    RelativeLayout etSearch;
    @BindView(R.id.rl_department)
    RelativeLayout depart;
    @BindView(R.id.id_amp_depart_name)
    TextView departName;
    @BindView(R.id.rl_all_school)
    RelativeLayout school;
    @BindView(R.id.id_amp_school_name)
    TextView schoolName;
    @BindView(R.id.rl_all_group)
    RelativeLayout group;

    /**
     * Copies of the bundle values, passed unchanged to the listener callbacks; each stays null
     * when no arguments were set.
     */
    String deptName;
    String deptId;
    String collegeName;
    String collegeId;
    AcceptSelPresenter presenter;

    /**
     * Only the four strings go into the bundle, under the keys initViews reads back; the listener
     * is set directly on the new instance and is not part of the arguments.
     */
    public static AcceptSelFragment newInstance(String collegeId, String collegeName, String deptId, String deptName, OnChooseActionListener listener) {
        AcceptSelFragment fragment = new AcceptSelFragment();
        fragment.setOnDepartClickListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("department_name", deptName);
        bundle.putString("department_id", deptId);
        bundle.putString("college_name", collegeName);
        bundle.putString("college_id", collegeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every handler checks this for null, so taps do nothing while no listener is set.
     */
    OnChooseActionListener departClickListener;

    private void setOnDepartClickListener(OnChooseActionListener departClickListener) {
        this.departClickListener = departClickListener;
    }

    @Override
    public void inject() {
        // The presenter is kept both here and in the base class's mBasePresenter field.
        presenter =  new AcceptSelPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if(getArguments() != null){
            deptName = getArguments().getString("department_name");
            deptId = getArguments().getString("department_id");
            collegeName = getArguments().getString("college_name");
            collegeId = getArguments().getString("college_id");
            // An empty or missing name leaves the label with the text from the layout; a non-empty
            // one is formatted into str_my_depart.
            if(!TextUtils.isEmpty(deptName)){
                departName.setText(getString(R.string.str_my_depart, deptName));
            }
            if(!TextUtils.isEmpty(collegeName)){
                schoolName.setText(collegeName);
            }
        }
    }

    private void initListeners() {
        // The department and college rows also reach onViewClick through @OnClick;
        // setOnClickListener keeps only the last listener set on a view, and both routes call the
        // same callbacks with the same arguments, so the result is the same whichever one is in
        // place.
        depart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(departClickListener != null){
                    departClickListener.onDepartClick(collegeId, collegeName, deptId,  deptName);
                }
            }
        });
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(departClickListener != null){
                    departClickListener.onCollegeClick(collegeId, collegeName);
                }
            }
        });
    }

    private void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept_sel;
    }

    @OnClick({R.id.et_search, R.id.rl_department, R.id.rl_all_school, R.id.rl_all_group})
    public void onViewClick(View view) {
        // Dispatches by view id; ids other than the four bound rows fall through and do nothing.
        switch (view.getId()){
            case R.id.et_search:
                if(departClickListener != null){
                    departClickListener.onSearchContactShow();
                }
                break;
            case R.id.rl_department:
                if(departClickListener != null){
                    departClickListener.onDepartClick(collegeId, collegeName, deptId,  deptName);
                }
                break;
            case R.id.rl_all_school:
                if(departClickListener != null){
                    departClickListener.onCollegeClick(collegeId, collegeName);
                }
                break;
            case R.id.rl_all_group:
                if(departClickListener != null){
                    departClickListener.onMyGroupClick();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; empty names leave the current label
        // text unchanged.
        if(!hidden){
            if(!TextUtils.isEmpty(deptName)){
                departName.setText(getString(R.string.str_my_depart, deptName));
            }
            if(!TextUtils.isEmpty(collegeName)){
                schoolName.setText(collegeName);
            }
        }
    }
}
