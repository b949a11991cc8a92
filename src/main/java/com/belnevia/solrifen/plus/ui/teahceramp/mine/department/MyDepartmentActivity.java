/*
 * Shows the signed-in teacher's department colleagues in a searchable list. onCreate creates the
 * presenter, builds the views, starts the wave loading overlay, then asks the presenter for every
 * colleague with an empty keyword. The presenter answers through getContactDataSuccess or
 * getContactDataError, and both close the overlay. Search then works on the client: each text
 * change rebuilds the shown list from the full list saved on success. The two lists are the only
 * shared state; the adapter wrapper is notified after every change.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.department;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.MyColleaguesAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MyDepartmentPresenter;

public class MyDepartmentActivity extends MvpActivity implements MyDepartmentContract.View {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * Set in getPreDatas, which onCreate calls before getData, so the presenter exists when the
     * first request goes out.
     */
    private MyDepartmentPresenter presenter;

    private MyColleaguesAdapter adapter;
    private HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Rows currently on screen; it is the list handed to the adapter and is refilled in place
     * rather than replaced.
     */
    private List<UserBean> dataList = new ArrayList<>();
    /**
     * Complete result of the last successful load, kept so clearing the search can restore every
     * row.
     */
    private List<UserBean> fulldata = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amp_my_depart);
        ButterKnife.bind(this);
        // Order matters: getData uses the presenter, and initViews must set up the adapter before
        // a response can call notifyDataSetChanged.
        getPreDatas();
        initViews();

        initWaveProgress();
        getData("");
    }

    /**
     * Asks for page 1 with a page size of 99999, so one response carries the whole department and
     * local filtering sees every row.
     */
    private void getData(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "1");
        params.put("pageSize", "99999");
        params.put("keyword", keyword);
        presenter.searchMyColleagues(params);
    }

    @Override
    public void initWaveProgress() {
        // Each view is null-checked, so a layout without the overlay still works; the loading
        // state is simply not shown.
        waveView = findViewById(R.id.wave_view);
        if (null != waveView) {
            waveView.setVisibility(View.VISIBLE);
        }
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        if (null != progressView) {
            progressUtil = new WaveProgressUtil();
            progressUtil.initWaveView(progressView);
            progressView.setWaveColor("#601C6EF7");//设置波形的背景颜色
        }
    }

    /**
     * Hides the overlay and calls setProgress on the helper; both presenter callbacks call this
     * before doing anything else.
     */
    protected void closeWaveProgress() {

        if (null != waveView) {
            waveView.setVisibility(View.GONE);
        }
        if (null != progressUtil) {
            progressUtil.setProgress();
        }
    }

    private void getPreDatas() {
        presenter = new MyDepartmentPresenter(this);
    }

    public void initViews() {
        super.initView();
        // Pull-to-refresh and load-more are both off because one request already returns the full
        // list.
        refresh.setEnableLoadmore(false);
        refresh.setEnableRefresh(false);
        // 设置标题
        if (SystemManager.getInstance().getTeacherUserInfo() != null
                && !TextUtils.isEmpty(SystemManager.getInstance().getTeacherUserInfo().getDeptName())) {
            // Adds the department name in brackets when the teacher info has one; otherwise the
            // plain title is used.
            title.setText("我的部门" + "(" + SystemManager.getInstance().getTeacherUserInfo().getDeptName() + ")");
        } else {
            title.setText("我的部门");
        }
        // recycler view
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        adapter = new MyColleaguesAdapter(dataList);
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        // empty view
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_task_empty, null);
        TextView tvInfo = (TextView) emptyView.findViewById(R.id.tv_info);
        ImageView ivImg = (ImageView) emptyView.findViewById(R.id.iv_img);
        ivImg.setImageResource(R.drawable.icon_empty_notice_search);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(emptyView);
        rvList.setAdapter(wrapperAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the list from fulldata on each keystroke. Empty text restores every
                // row. Otherwise a row stays if its name or user id contains the text,
                // case-sensitive: typing "Li" keeps "Li Ming" but not "li".
                dataList.clear();
                if (TextUtils.isEmpty(s.toString())) {
                    dataList.addAll(fulldata);
                } else {
                    for (int i = 0; i < fulldata.size(); i++) {
                        if (fulldata.get(i).getUserName().contains(s.toString())
                                || fulldata.get(i).getUserId().contains(s.toString())) {
                            dataList.add(fulldata.get(i));
                        }
                    }
                }
                // The empty message is set with the current query on every change, even when rows
                // match, so it is already correct once nothing matches.
                TextView emptyTV = (TextView) wrapperAdapter.getEmptyView().findViewById(R.id.tv_info);
                emptyTV.setText(String.format("找不到任何有关\"%s\"的数据", etSearch.getText().toString()));
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean isNeedFixStatusBar() {
        // Asks for the status bar fix only on KitKat (API 19) and later.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void getContactDataError() {
        closeWaveProgress();
    }

    @Override
    public void getContactDataSuccess(ColleaguesDatas datas) {
        closeWaveProgress();
        // Both lists are cleared and refilled from the response rows, so the full list is shown
        // whatever text is in the search box.
        dataList.clear();
        fulldata.clear();
        fulldata.addAll(datas.getRows());
        dataList.addAll(fulldata);
        wrapperAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }
}
