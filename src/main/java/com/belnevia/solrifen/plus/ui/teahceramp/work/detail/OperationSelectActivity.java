/*
 * Shows the options for one SELECT field and hands the chosen option back to the screen that
 * started it. The option list, field name and wid arrive as Intent extras. An item click returns
 * value, label, fieldName and wid with RESULT_OK. The close button returns result code 1001, while
 * the back arrow finishes with no result set.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.OperationsSelecterAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldOptionBean;

import java.util.ArrayList;
import java.util.List;

public class OperationSelectActivity extends MvpActivity {
    /**
     * Extra keys read in initViews; OperationActivity fills them when it opens this screen.
     */
    public static final String OPTION_BEAN = "OptionBean";
    public static final String FIELD_NAME = "FieldName";
    public static final String VIEW_WID = "VIEW_WID";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private List<TaskOperationFieldOptionBean> fieldBeans = new ArrayList<>();
    private OperationsSelecterAdapter operationsSelecterAdapter;
    private String fieldName;
    private String wid;

    @OnClick({R.id.iv_close, R.id.iv_pre_back})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.iv_close:
                // Result code 1001 tells the opener to close as well, unlike the back arrow.
                setResult(1001);
                finish();
                break;
            case R.id.iv_pre_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_select);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.push_buttom_out);
    }

    public void initViews() {
        super.initView();
        // Replaces the empty list with the Serializable extra; the adapter and the click handler
        // both read this same list, so click positions line up with list entries.
        fieldBeans = (List<TaskOperationFieldOptionBean>) getIntent().getSerializableExtra(OPTION_BEAN);
        fieldName = getIntent().getStringExtra(FIELD_NAME);
        wid = getIntent().getStringExtra(VIEW_WID);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        operationsSelecterAdapter = new OperationsSelecterAdapter(fieldBeans);
        recycleView.setAdapter(operationsSelecterAdapter);
        operationsSelecterAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent();
                i.putExtra("value", fieldBeans.get(position).getValue());
                i.putExtra("lable", fieldBeans.get(position).getLabel());
                // fieldName and wid are echoed unchanged, so the opener knows which map entry and
                // tip view the choice belongs to.
                i.putExtra("fieldName", fieldName);
                i.putExtra("wid", wid);
                setResult(RESULT_OK, i);
                // Finishes right after setting the result, so one tap picks exactly one option.
                finish();
            }
        });
    }

    @Override
    public boolean isNeedFixStatusBar() {

        // True from KITKAT up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
