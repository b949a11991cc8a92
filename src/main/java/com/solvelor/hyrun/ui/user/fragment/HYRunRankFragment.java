/*
 * Shows one ranking period, day, week or month, as chosen by the "position" argument, with the
 * signed-in user's own standing, a banner for the first entry and the full list in a RecyclerView.
 * On creation it binds the views and then loads data. A cached ranking from SharedPreferences is
 * used if it is younger than 30 minutes; otherwise the ranking is fetched over HTTP and stored.
 * initData picks the period's lists from the entity, refills the list the adapter reads, updates
 * the user's row and the banner, and arms pull-to-refresh. Pull-to-refresh applies the same
 * 30-minute check before fetching again.
 */
package com.solvelor.hyrun.ui.user.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.entity.HYRunRankEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.user.adapter.HYRunRankSubItemAdapter;
import com.solvelor.hyrun.ui.view.RefreshableView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ImageLoaderCore;
import unnamed.ImageRequestOptions;

public class HYRunRankFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private TextView tv_name;
    private TextView tv_my_rank;
    private ImageView ivRank;
    private TextView tv_my_mileage;
    private ImageView iv_my_portrait;
    private LinearLayout ll_user;
    private LinearLayout ll_no_data;
    private RelativeLayout rlRankTitle;

    private RecyclerView rv_rank;
    private RefreshableView refreshView;
    private HYRunRankSubItemAdapter subItemAdapter;

    /**
     * This is the same instance handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<HYRunRankEntity.RankBean> rankBeanList = new ArrayList<>();

    private View rootView;
    private RelativeLayout llRankFirst;
    private ImageView ivRankFirstBg;
    private TextView tvRankFirstName;
    private ImageView ivRankFirstAvatar;

    /**
     * Period index from the arguments: 1 means week, 2 means month, and anything else means day.
     * It stays 0 when the fragment has no arguments.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView must run before getBundle, because getRank can call initData synchronously on
        // the cached path and that touches the views. context is set first because the
        // SharedPreferences lookup reads it.
        rootView = inflater.inflate(R.layout.fragment_hyrun_rank, container, false);
        context = getContext();
        initView();
        getBundle();

        return rootView;
    }

    private void initView(){
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_my_rank = rootView.findViewById(R.id.tv_my_rank);
        ivRank = rootView.findViewById(R.id.iv_rank);
        tv_my_mileage = rootView.findViewById(R.id.tv_my_mileage);
        iv_my_portrait = rootView.findViewById(R.id.iv_my_portrait);
        ll_user =  rootView.findViewById(R.id.ll_user);
        ll_user.setOnClickListener(this);
        ll_no_data =  rootView.findViewById(R.id.ll_no_data);
        rlRankTitle = rootView.findViewById(R.id.rl_rank_title);
        rv_rank = rootView.findViewById(R.id.rv_rank);
        rv_rank.setLayoutManager(new LinearLayoutManager(getContext()));
        subItemAdapter = new HYRunRankSubItemAdapter(getActivity(), rankBeanList);
        rv_rank.setAdapter(subItemAdapter);
        refreshView = rootView.findViewById(R.id.refresh_view);
        refreshView.setRecyclerView(rv_rank);

        llRankFirst = rootView.findViewById(R.id.ll_rank_first);
        ivRankFirstBg = rootView.findViewById(R.id.iv_rank_first_bg);
        tvRankFirstName = rootView.findViewById(R.id.tv_rank_first_name);
        ivRankFirstAvatar = rootView.findViewById(R.id.iv_rank_first_avatar);
    }

    private void initData(HYRunRankEntity entity){
        if (!isAdded()) {
            return;
        }
        // A null entity leaves the list as it was and only refreshes visibility with rank 0, which
        // hides the user row if the list is empty.
        if (entity == null){
            notifyData(0);
            return;
        }
        // The list is cleared before the switch so it holds only the chosen period's entries;
        // addAll needs the period's list to be non-null.
        rankBeanList.clear();
        HYRunRankEntity.RankBean myRank;
        switch (position){
            case 1:
                myRank = entity.getMyWeekRank();
                rankBeanList.addAll(entity.getWeekRank());
                break;
            case 2:
                myRank = entity.getMyMonthRank();
                rankBeanList.addAll(entity.getMonthRank());
                break;
            default:
                myRank = entity.getMyDayRank();
                rankBeanList.addAll(entity.getDayRank());
                break;
        }

        tv_name.setText(myRank.getName());
        tv_my_rank.setVisibility(View.GONE);
        ivRank.setVisibility(View.VISIBLE);
        // Uses the same medal rule as the list rows, but driven by the entity's own rank rather
        // than a position. Rank 0 shows "-", and, for example, rank 12 shows "12".
        switch (myRank.getRank()) {
            case 1:
                ivRank.setImageDrawable(context.getResources().
                        getDrawable(R.mipmap.ic_hy_rank_first));
                break;
            case 2:
                ivRank.setImageDrawable(context.getResources().
                        getDrawable(R.mipmap.ic_hy_rank_second));
                break;
            case 3:
                ivRank.setImageDrawable(context.getResources().
                        getDrawable(R.mipmap.ic_hy_rank_third));
                break;
            default:
                tv_my_rank.setVisibility(View.VISIBLE);
                ivRank.setVisibility(View.GONE);
                tv_my_rank.setText(myRank.getRank() == 0? "-":(myRank.getRank()+""));
                break;
        }
        HYDisplayUtils.setTextFont(getActivity(), tv_my_mileage);
        // Shown without a unit suffix, unlike the list rows; for example, 12000 becomes 12.0
        // before to2 formats it.
        tv_my_mileage.setText(HYDisplayUtils.to2((double) myRank.getMileage() / 1000));
        ImageLoaderCore.withContext(context)
                .load(myRank.getAvatar())
                .apply(ImageRequestOptions.avatarOptions())
                .apply(ImageRequestOptions.placeholderOf(R.mipmap.ic_hy_default))
                .into(iv_my_portrait);

        // Passing the user's rank lets notifyData keep the user row on an empty list when the user
        // still has a rank.
        notifyData(myRank.getRank());

        initFirstInfo();

        // Registered on each initData call, so pulling the list runs updateRank.
        refreshView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                updateRank();
            }
        }, 1);
        // The entity's own updateTime is passed on, so a cached entity shows when it was
        // originally fetched.
        refreshView.setUpdateTime(entity.getUpdateTime());
    }

    private void getBundle(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
        getRank();
    }

    @Override
    public void onClick(View v) {
        if (!HYTouchUtils.fastclick()){
            return;
        }
    }

    private void initFirstInfo() {
        // Runs only when the list has at least one entry. Otherwise the banner keeps its previous
        // content, and notifyData has already hidden it.
        if (rankBeanList.size() != 0) {
            HYRunRankEntity.RankBean rankBean = rankBeanList.get(0);
            // An empty or null avatar loads the default drawable directly instead of requesting an
            // empty path.
            if (TextUtils.isEmpty(rankBean.getAvatar())) {
                ImageLoaderCore.withContext(context)
                        .loadResource(R.mipmap.ic_hy_default)
                        .apply(ImageRequestOptions.avatarOptions())
                        .into(ivRankFirstAvatar);
            } else {
                ImageLoaderCore.withContext(context)
                        .load(rankBean.getAvatar())
                        .apply(ImageRequestOptions.avatarOptions())
                        .apply(ImageRequestOptions.placeholderOf(R.mipmap.ic_hy_default))
                        .into(ivRankFirstAvatar);
            }
            ImageLoaderCore.withContext(context)
                    .load(rankBean.getBackground())
                    .apply(ImageRequestOptions.placeholderOf(R.mipmap.ic_hy_rank_bg))
                    .into(ivRankFirstBg);

            tvRankFirstName.setText(String.format("%s占领了封面", rankBean.getName()));
        }
    }

    private void notifyData(int rank){
        // With an empty list, the placeholder replaces the list and the banner, and the user row
        // is hidden only when rank is 0; a non-zero rank leaves the row as it was. With a
        // non-empty list, all parts are shown.
        if (rankBeanList.size() == 0){
            ll_no_data.setVisibility(View.VISIBLE);
            rv_rank.setVisibility(View.GONE);
            llRankFirst.setVisibility(View.GONE);
            if (rank == 0){
                ll_user.setVisibility(View.GONE);
            }
        }else {
            ll_no_data.setVisibility(View.GONE);
            rv_rank.setVisibility(View.VISIBLE);
            llRankFirst.setVisibility(View.VISIBLE);
            ll_user.setVisibility(View.VISIBLE);
        }
        subItemAdapter.notifyDataSetChanged();
    }

    private void updateRank(){
        // The cache counts as fresh when its updateTime is within 30 * 60 * 1000 = 1,800,000 ms of
        // now. For example, data updated 10 minutes ago gives 600,000, so the pull just ends
        // without a request. getUpdateData reads and parses the preference on every call, here up
        // to twice.
        if (getUpdateData() != null
                && (System.currentTimeMillis() - HYDateUtils
                .getStringToDateOriginal(getUpdateData().getUpdateTime()) < 30 * 60 * 1000)){
            refreshView.finishRefreshing();
        }else {
            getHttpRank();
        }
    }

    /**
     * Initial load: unlike updateRank, a fresh cache is rendered at once instead of only ending
     * the refresh.
     */
    public void getRank(){
        if (getUpdateData() != null
                && (System.currentTimeMillis() - HYDateUtils
                .getStringToDateOriginal(getUpdateData().getUpdateTime()) < 30 * 60 * 1000)){
            initData(getUpdateData());
            // Ends the refresh indicator 500 ms later on the main thread, checking isAdded first
            // because the fragment may have been detached in the meantime.
            Observable.just("time")
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override public void accept(String time) throws Exception {
                            if (!isAdded()) {
                                return;
                            }
                            refreshView.finishRefreshing();
                        }
                    });
        }else {
            getHttpRank();
        }
    }

    private void getHttpRank(){
        // The same 0 argument is sent for every period page. The returned entity carries day, week
        // and month lists, and initData picks one by position.
        HYRunHttpRequest.getRank(0, new HYRunHttpCallback<HYRunRankEntity>(getContext()) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunRankEntity data) {
                if (!isAdded()) {
                    return;
                }
                // Stored before rendering, so the next getRank or updateRank within 30 minutes, on
                // any period page, reads this result.
                HYRunRankFragment.this.setUpdateData(data);
                initData(data);
            }

            @Override public void onFinish() {
                refreshView.finishRefreshing();
            }
        });
    }

    private SharedPreferences getSp() {
        // The private preference file "hyrun" holds the cached ranking; context must already be
        // set, and onCreateView sets it before any lookup.
        return context.getSharedPreferences("hyrun", Context.MODE_PRIVATE);
    }

    public HYRunRankEntity getUpdateData() {
        // The key is "updateDate" plus the user id, so each user has a separate cached ranking. A
        // missing key passes the default to jsonToBean, and callers test the result against null.
        String userInfoJson = getSp().getString("updateDate" + HYRunConstant.getHYUserId(), "");
        return HYRunJsonUtil.jsonToBean(userInfoJson, HYRunRankEntity.class);
    }

    public void setUpdateData(HYRunRankEntity updateData) {
        // Serialized with fastjson and written with apply, which commits asynchronously,
        // overwriting any earlier cache for this user.
        getSp().edit()
                .putString("updateDate" + HYRunConstant.getHYUserId(),
                        JSON.toJSONString(updateData))
                .apply();
    }
}
