/*
 * Shows a vertical list of school entries fetched from the media API, and opens the home page of a
 * tapped entry. onViewCreated first calls initRecyclerView, which builds an empty list and an
 * adapter and attaches them to the RecyclerView. It then calls getSchoolListData, whose callback
 * appends the response to that same list. The list field is shared by the adapter, the click
 * handler and the request callback, so it must exist before the response arrives.
 */
package com.belnevia.solrifen.user.homepage.schoollist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ConsultRouter;

public class SchoolListFragment extends MvpFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.school_list)
    RecyclerView schoolList;

    /**
     * Backing data of the adapter; it is changed in place and never replaced, so the adapter keeps
     * seeing the same list.
     */
    List<SchoolNumBean> list;
    SchoolListAdapter adapter;

    public static SchoolListFragment newInstance() {
        return new SchoolListFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup has to come before the request, because the response callback writes into list and
        // adapter, which would otherwise still be null.
        initRecyclerView();
        getSchoolListData();
    }


    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new SchoolListAdapter(mActivity, list);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks whose position falls outside the current list, such as -1, are ignored.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                SchoolNumBean bean = list.get(position);
                ConsultRouter.openUserHomePage(mActivity,bean.wid,"MEDIA");
                // Sets commentCount to 0 once the entry's page has been opened, and the full
                // refresh that follows redraws the row with that value.
                bean.commentCount = 0;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        schoolList.setLayoutManager(layoutManager);
        schoolList.setAdapter(adapter);
    }

    private void getSchoolListData() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getSchoolList(), new ApiObserver<List<SchoolNumBean>>(){

            @Override
            public void onNextDo(List<SchoolNumBean> numBeans) {
                // An empty or null response leaves the list unchanged and skips the refresh.
                if(CollectionUtils.isEmpty(numBeans))
                    return;
                list.addAll(numBeans);
                adapter.notifyDataSetChanged();
                JSON.toJSONString(numBeans);

            }
        });

    }

}
