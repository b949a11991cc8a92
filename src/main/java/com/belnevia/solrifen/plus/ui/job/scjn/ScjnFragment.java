/*
 * Fragment screen for adding or editing one resume skill: a name typed into a text field and a
 * level chosen from a four-item picker. If the arguments carry an existing ResumeSkill, its
 * seqNum, name, level label and level id prefill the form; otherwise the form starts empty. Each
 * change to the name or level reruns checkSaveEnable, which enables the title bar's right action
 * only when both fields are filled. Tapping that action sends the JSON from getParams to the
 * presenter's update, and updateSuccess closes the host activity with RESULT_OK. The back key is
 * routed through the title bar's back click.
 */
package com.belnevia.solrifen.plus.ui.job.scjn;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.PickItem;
import com.belnevia.solrifen.plus.model.ResumeSkill;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.ArrayList;

import unnamed.Logger;
import unnamed.ScjnPresenter;

/**
 *
 * 描述 技能信息添加/编辑
 *
 */
public class ScjnFragment extends MvpFragment implements View.OnClickListener, ScjnContract.View {

    /**
     * Public no-argument constructor lets the framework recreate the fragment; the data arrives
     * through the arguments set in newInstance, not through constructor parameters.
     */
    public ScjnFragment(){}

    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.et_name) ClearEditText etName;
    @BindView(R.id.tv_level) TextView tvLevel;
    @BindView(R.id.ll_level) LinearLayout llLevel;

    /**
     * Created in inject and also stored as mBasePresenter so the base fragment can reach the same
     * instance.
     */
    ScjnPresenter presenter;

    /**
     * Sequence number of the skill being edited; it stays null for a new entry and is passed back
     * unchanged in getParams.
     */
    String seqNum;
    //技能等级列表数据和选择器
    ArrayList<PickItem> levelPickList;
    OptionsPickerView<PickItem> levelPickView;

    /**
     * Id of the chosen level, either from the picker ("1" to "4") or from the passed skill;
     * isFillAllData checks the tvLevel label, not this id.
     */
    String levelId;

    Dialog confirmDialog;

    /**
     * Stores the skill under the "data" key that onViewCreated reads back; passing null gives an
     * empty form.
     */
    public static ScjnFragment newInstance(ResumeSkill projectInfo){
        ScjnFragment fragment = new ScjnFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",projectInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    ResumeSkill mSkill;

    @Override
    public void inject() {
        presenter = new ScjnPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_scjn;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced without a check, so the fragment must be created through
        // newInstance.
        mSkill = getArguments().getParcelable("data");
        if (mSkill != null){
            seqNum = mSkill.getSeqNum();
            etName.setText(mSkill.getName());
            tvLevel.setText(mSkill.getLevelStr());
            levelId= mSkill.getLevel();
            // Prefilled values may already meet the rule, so the save action can be enabled
            // straight away.
            checkSaveEnable();
        }

        llLevel.setOnClickListener(this);
        etName.addTextChangedListener(new TextWatcher() {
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
        });
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited()){
                    // The dialog is built once and reused on later back presses.
                    if (confirmDialog==null){
                        confirmDialog = DialogUtils.createConfirmDialog(mActivity, "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.finish();
                            }
                        });
                    }
                    confirmDialog.show();
                }else {
                    mActivity.finish();
                }
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the checkSaveEnable test, so an incomplete form is never sent even if
                // this action fires.
                if (isFillAllData()){
                    presenter.update(getParams());
                }else {
                    toast("请填写所有必填字段");
                }
            }
        });
        // Each id equals its 1-based position in this list; onClick relies on that to turn levelId
        // into a picker index.
        levelPickList = new ArrayList<>(4);
        levelPickList.add(new PickItem("1","了解"));
        levelPickList.add(new PickItem("2","掌握"));
        levelPickList.add(new PickItem("3","熟练"));
        levelPickList.add(new PickItem("4","精通"));
    }

    private JsonObject getParams(){
        JsonObject params = new JsonObject();
        // Fixed section id sent with every update.
        params.addProperty("sectionId", "9");
        // The payload is built from the current on-screen values, not from mSkill, so edits made
        // here are what gets sent.
        ResumeSkill skill = new ResumeSkill(levelId,etName.getText().toString(),seqNum);
        params.add("skill",new Gson().toJsonTree(skill));
        Logger.logDebug(TAG,params.toString());
        return params;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ll_level:
                hideKeyboard();
                // The picker is built lazily on the first tap and reused afterwards.
                if (levelPickView==null){
                    levelPickView = new OptionsPickerView<>(getContext());
                    levelPickView.setPicker(levelPickList);
                    levelPickView.setCyclic(false);
                    levelPickView.setCancelable(true);
                    levelPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is the index into levelPickList; only the first column is
                            // used.
                            tvLevel.setText(levelPickList.get(options1).getName());
                            levelId= levelPickList.get(options1).getId();
                            checkSaveEnable();
                        }
                    });
                }
                levelPickView.show();
                // Preselects the current level, for example levelId "3" gives index 2. A
                // non-numeric id throws NumberFormatException, which is caught so the picker still
                // opens at its default position.
                if (!TextUtils.isEmpty(levelId)){
                    try {
                        levelPickView.setSelectOptions((Integer.valueOf(levelId))-1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * True only when both the name field and the level label are non-empty.
     */
    public boolean isFillAllData(){
       return !(TextUtils.isEmpty(etName.getText())
               ||TextUtils.isEmpty(tvLevel.getText()) );
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the caller the skill was saved before the activity closes.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to the title bar so the back key runs the same confirm-or-finish logic as the
        // back icon.
        return titleBar.performBackClick();
    }

    public boolean isEdited(){
        TextUtils.isEmpty(seqNum);
        return true;
    }
}
