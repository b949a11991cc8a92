/*
 * Builds a form at run time from a serialized list of field descriptions passed in the launching
 * Intent, then returns the entered values as a map. initViews walks the list once. For each
 * visible field it inflates one row plus a divider into llContainer, and it seeds dataMap with
 * each field's starting value. Text watchers, suggestion clicks and the select screen's results
 * all write back into that same dataMap, keyed by field name. requeiredData, filled in the same
 * pass, is checked on submit, which returns dataMap under the "params" extra with RESULT_OK.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.tribe.adapter.SpaceItemDecoration;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TextAreaOpinionsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;

public class OperationActivity extends MvpActivity {
    /**
     * Intent extra keys a caller uses to pass the Serializable list of field beans and the screen
     * title.
     */
    public static final String FILED_BEAN = "filed_bean";
    public static final String FILED_TITLE = "filed_title";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    private List<TaskOperationFieldBean> fieldBeans;
    /**
     * Maps field name to the value to submit; each handled field type adds an entry in initViews,
     * and the whole map becomes the "params" result.
     */
    private HashMap<String, String> dataMap = new HashMap<>();
    /**
     * Maps field name to label for fields whose isRequired is 1; it is used only on submit, where
     * the label fills the prompt for a missing value.
     */
    private HashMap<String, String> requeiredData = new HashMap<>();
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.bottom_silent, R.anim.push_buttom_out);
    }

    public void initViews() {
        super.initView();
        // Unchecked cast: the extra must hold a Serializable List of TaskOperationFieldBean; a
        // missing extra yields null and the form stays empty.
        fieldBeans = (List<TaskOperationFieldBean>) getIntent().getSerializableExtra(FILED_BEAN);
        title = getIntent().getStringExtra(FILED_TITLE);
        tvTitle.setText(title);
        // With a null or empty list nothing is inflated and dataMap stays empty, so submit returns
        // an empty map.
        if (fieldBeans != null && fieldBeans.size() > 0) {
            dataMap.clear();
            for (int i = 0; i < fieldBeans.size(); i++) {
                TaskOperationFieldBean fieldBean = fieldBeans.get(i);
                // Recorded before the type switch, whatever the field's type.
                if(fieldBean.getIsRequired() == 1) {
                    requeiredData.put(fieldBean.getName(), fieldBean.getLabel());
                }
                // Types other than these five strings add no view and no dataMap entry. Each
                // listener below captures this iteration's fieldBean, so it writes under its own
                // field's name.
                switch (fieldBean.getType()) {
                    case "HIDDEN":
                        // Hidden fields have no view; their preset value is passed through
                        // unchanged on submit.
                        dataMap.put(fieldBean.getName(), fieldBean.getValue());
                        break;
                    case "LABEL":
                        // Read-only row: the preset value is submitted as is and only the label is
                        // shown.
                        dataMap.put(fieldBean.getName(), fieldBean.getValue());
                        View lableView = View.inflate(this, R.layout.layout_operation_lable, null);
                        TextView labelName = (TextView) lableView.findViewById(R.id.tv_lable_name);
                        labelName.setText(fieldBean.getLabel());
                        llContainer.addView(lableView);
                        View f1line = View.inflate(this, R.layout.layout_operation_divider, null);
                        llContainer.addView(f1line);
                        break;
                    case "INPUT_TEXT":
                        // Input-type fields start as an empty string, so an untouched required
                        // field fails the empty check on submit.
                        dataMap.put(fieldBean.getName(), "");
                        View inputView = View.inflate(this, R.layout.layout_operation_text_input, null);
                        EditText inputEdit = (EditText) inputView.findViewById(R.id.et_field);
                        inputEdit.setHint(fieldBean.getTip());
                        inputEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Each text change overwrites the entry with the full current
                                // text, so the map follows the box.
                                dataMap.put(fieldBean.getName(), charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        llContainer.addView(inputView);
                        View f2line = View.inflate(this, R.layout.layout_operation_divider, null);
                        llContainer.addView(f2line);
                        break;
                    case "SELECT":
                        // The value stays empty until a choice comes back through
                        // onActivityResult.
                        dataMap.put(fieldBean.getName(), "");
                        View selectView = View.inflate(this, R.layout.layout_operation_select, null);
                        TextView selectTitle = (TextView) selectView.findViewById(R.id.tv_select_name);
                        selectTitle.setText(fieldBean.getLabel());
                        TextView selectTip = (TextView) selectView.findViewById(R.id.tv_select_tip);
                        selectTip.setText(fieldBean.getTip());
                        // Tags are compared with equals, so the wid sent back from the select
                        // screen must equal this value; if two fields share a wid, findViewWithTag
                        // returns the first match in the container.
                        selectTip.setTag(fieldBean.getWid());
                        selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OperationActivity.this, OperationSelectActivity.class);
                                // The select screen echoes the field name and wid back in its
                                // result, so this screen knows which map entry and which view to
                                // update.
                                intent.putExtra(OperationSelectActivity.OPTION_BEAN, fieldBean.getOptions());
                                intent.putExtra(OperationSelectActivity.FIELD_NAME, fieldBean.getName());
                                //wid 是 tv_select_tip 的 tag，返回结果时据此找回该视图
                                intent.putExtra(OperationSelectActivity.VIEW_WID, fieldBean.getWid());
                                // Request code 102 is the one onActivityResult checks; the enter
                                // animation is set right after starting the select screen.
                                startActivityForResult(intent, 102);
                                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_silent);
                            }
                        });
                        llContainer.addView(selectView);
                        View f3line = View.inflate(this, R.layout.layout_operation_divider, null);
                        llContainer.addView(f3line);
                        break;
                    case "TEXTAREA":
                        dataMap.put(fieldBean.getName(), "");
                        View textAreaView = View.inflate(this, R.layout.layout_operation_text_area, null);
                        EditText areaEdit = (EditText) textAreaView.findViewById(R.id.et_area);
                        TextView areaNum = (TextView) textAreaView.findViewById(R.id.tv_text_num);
                        TextView areaName = (TextView) textAreaView.findViewById(R.id.tv_lab);
                        areaName.setText(fieldBean.getLabel());
                        areaEdit.setHint(fieldBean.getTip());
                        // Caps the text at maxLength characters; the filter also applies to
                        // setText, so appended suggestion labels are cut at the same limit.
                        areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldBean.getMaxLength())});
                        areaEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                dataMap.put(fieldBean.getName(), charSequence.toString());
                                // The counter shows current length over the cap, e.g. 12
                                // characters with maxLength 200 shows "12/200"; it keeps its
                                // layout text until the first change.
                                areaNum.setText(charSequence.length() + "/" + fieldBean.getMaxLength());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        TextView tvOptionsLabel = (TextView) textAreaView.findViewById(R.id.tv_options_label);
                        tvOptionsLabel.setText(fieldBean.getOptionsLabel());

                        RecyclerView rvSuggestion = (RecyclerView) textAreaView.findViewById(R.id.rv_suggestions);
                        // Two columns, filled row by row from the top.
                        rvSuggestion.setLayoutManager(new GridLayoutManager(this,2, LinearLayoutManager.VERTICAL, false));
                        TextAreaOpinionsAdapter adapter = new TextAreaOpinionsAdapter(fieldBean.getOptions());
                        rvSuggestion.addItemDecoration(new SpaceItemDecoration(10));
                        rvSuggestion.setAdapter(adapter);
                        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Appends the tapped label with no separator, e.g. "Agreed" plus
                                // "Well done" gives "AgreedWell done"; setText fires
                                // onTextChanged, which updates dataMap and the counter.
                                String oldContent =areaEdit.getText().toString();
                                areaEdit.setText(oldContent+fieldBean.getOptions().get(position).getLabel());
                            }
                        });

                        llContainer.addView(textAreaView);
                        View f5view = View.inflate(this, R.layout.layout_operation_divider, null);
                        llContainer.addView(f5view);
                        break;
                }
            }
        }
    }

    @Override
    public boolean isNeedFixStatusBar() {

        // Returns true from Android 4.4 (KITKAT) up and false below.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @OnClick({R.id.iv_close, R.id.ll_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_submit:
                // Walks dataMap in HashMap order, not screen order, so when several required
                // fields are empty the toast names whichever is reached first; that first hit
                // stops submission and leaves the screen open.
                for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                    if (requeiredData.containsKey(entry.getKey())) {
                        if (TextUtils.isEmpty(entry.getValue())) {
                            ToastUtils.show(this, "请填写" + requeiredData.get(entry.getKey()));
                            return;
                        }
                    }
                }
                // All checks passed: the whole map, including hidden and label values, goes back
                // under "params" with RESULT_OK.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("params", dataMap);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 is handled; a cancelled result, such as the select screen's back arrow,
        // changes nothing.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                // These extra keys must match the ones OperationSelectActivity puts in its
                // item-click result.
                String value = data.getStringExtra("value");
                String lable = data.getStringExtra("lable");
                String fieldName = data.getStringExtra("fieldName");
                String wid = data.getStringExtra("wid");
                TextView tvName = (TextView) llContainer.findViewWithTag(wid);
                // The tip view shows the chosen label, while dataMap gets the option's value,
                // which may differ from it.
                tvName.setText(lable);
                dataMap.put(fieldName, value);
            }
        } else if (requestCode == 102 && resultCode == 1001) {
            this.finish();
        }
    }
}
