/*
 * Shows a list of personal data entries loaded by PersonalDataPresenter, and opens each entry's
 * link URL through UrlRouter when it is tapped. onCreate binds the views, creates the presenter,
 * sets up the list and progress overlay, then requests the data. The presenter answers with
 * showPersonalDtaResult or onPersonalDtaError, and both hide the progress overlay.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.AmpPersonalDataAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserCareData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.PersonalDataPresenter;
import unnamed.UrlRouter;

public class PersonalDataActivity extends MvpActivity implements PersonalDataContract.View {
    @BindView(R.id.title)
    TextView         title;
    @BindView(R.id.rv_list)
    RecyclerView     rvList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    private AmpPersonalDataAdapter adapter;
    private PersonalDataPresenter presenter;
    /**
     * The adapter gets this same list instance. Adding to it and notifying the adapter updates the
     * screen, and the click handler reads entries from it by position.
     */
    private List<UserCareData> dataList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amp_personal_data);
        ButterKnife.bind(this);
        // getPreDatas creates the presenter, so it must run before getData, or the data request
        // fails with a NullPointerException.
        getPreDatas();
        initViews();
        initWaveProgress();
        getData();
    }

    @Override
    public void initWaveProgress() {
        // Both progress views are optional in the layout, so each lookup is null-checked before
        // use.
        waveView = findViewById(R.id.wave_view);
        if (null != waveView) {
            waveView.setVisibility(View.VISIBLE);
        }
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        if (null != progressView) {
            progressUtil = new WaveProgressUtil();
            progressUtil.initWaveView(progressView);
            progressView.setWaveColor("#601C6EF7");
        }
    }

    /**
     * Hides the wave overlay and finishes the progress animation. Each step is skipped if its view
     * was not found.
     */
    protected void closeWaveProgress() {
        if (null != waveView) {
            waveView.setVisibility(View.GONE);
        }
        if (null != progressUtil) {
            progressUtil.setProgress();
        }
    }

    private void getData() {
        presenter.getUserCareData();
    }

    private void getPreDatas() {
        presenter = new PersonalDataPresenter(this);
    }

    public void initViews() {
        super.initView();
        // Pull-to-refresh and load-more are both turned off, so the list is loaded once when the
        // screen is created.
        refresh.setEnableLoadmore(false);
        refresh.setEnableRefresh(false);
        title.setText("个人数据");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size(UIUtils.dip2px(5)).colorResId(R.color.color_F0F2F5).build());
        adapter = new AmpPersonalDataAdapter(dataList);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes dataList directly, which relies on the adapter having no
                // header rows.
                UrlRouter.handleMampUrl(PersonalDataActivity.this, dataList.get(position).getLinkUrl());
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    public boolean isNeedFixStatusBar() {
        // The status bar fix is requested only on API 19 (KITKAT) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    @Override
    public void showPersonalDtaResult(List<UserCareData> dataList) {
        // New entries are appended rather than replacing the old ones, so a second result would
        // add its rows after the first.
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
        closeWaveProgress();
    }

    @Override
    public void onPersonalDtaError() {
        closeWaveProgress();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
