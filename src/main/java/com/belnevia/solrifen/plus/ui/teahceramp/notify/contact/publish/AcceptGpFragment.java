/*
 * Shows a list of groups under letter labels, with a letter sidebar for jumping, and reports group
 * picks, root-path clicks and search clicks to the OnChooseActionListener given to newInstance.
 * inject creates the presenter, and onViewCreated sets up the list, wires the listeners, and then
 * asks the presenter for groups. The groups are queried again each time the fragment is shown.
 * queryGroupSuccess builds a map from the first list position of each letter to that letter. It
 * shares this map with the item decoration and the sidebar, then fills the adapter and switches an
 * empty view on or off.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.AmpGroupAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AcceptGpPresenter;

public class AcceptGpFragment extends MvpFragment
  implements AcceptGpContract.View {

  @BindView(R.id.et_search)
  RelativeLayout etSearch;
  @BindView(R.id.id_sel_path_0)
  TextView path0;
  @BindView(R.id.id_sel_path_1)
  TextView path1;
  @BindView(R.id.id_group_refresh)
  TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.id_group_recycler)
  RecyclerView recyclerView;
  @BindView(R.id.sidebar)
  SideBar sideBar;
  @BindView(R.id.id_float_letter)
  TextView floatLetter;

  /**
   * The adapter is wrapped by wrapper, and the wrapper is what the RecyclerView holds, so refresh
   * notifications and the empty view go through wrapper.
   */
  AmpGroupAdapter adapter;
  HeaderAndFooterWrapper wrapper;
  LabItemDecoration labItemDecoration;
  /**
   * Stays null when the fragment is built with the no-arg constructor rather than newInstance, so
   * every use checks for null.
   */
  OnChooseActionListener actionListener;
  /**
   * Inflated on first need and reused on later empty results.
   */
  View emptyView;
  AcceptGpPresenter presenter;

  @Override public int getLayoutId() {
    return R.layout.fragment_accept_group;
  }

  public AcceptGpFragment() {

  }

  public static AcceptGpFragment newInstance(OnChooseActionListener actionListener) {
    AcceptGpFragment fragment = new AcceptGpFragment();
    fragment.setOnChooseActionListener(actionListener);
    return fragment;
  }

  @Override public void inject() {
    presenter = new AcceptGpPresenter(this);
    mBasePresenter = presenter;
  }

  private void setOnChooseActionListener(OnChooseActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Order matters: initListeners uses adapter and labItemDecoration created in initViews, and
    // initData comes last so results land on a ready list.
    initViews();
    initListeners();
    initData();
  }

  private void initViews() {
    adapter = new AmpGroupAdapter();
    wrapper = new HeaderAndFooterWrapper(adapter);

    recyclerView.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // Sizes pass through dip2px so they scale with screen density.
    labItemDecoration = new LabItemDecoration.Builder<>(getContext())
        .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(70f),
            0)
        .setLabProperty2(UIUtils.dip2px(30f), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15f), 0,
            14, Color.parseColor("#A5B0BF"), false)
        .build();
    recyclerView.addItemDecoration(labItemDecoration);
    recyclerView.setAdapter(wrapper);

  }

  private void initListeners() {
    sideBar.setTextView(floatLetter);
    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override public void onTouchingLetterChanged(String s) {
        // Stays 0 when the touched letter has no entry, so the list scrolls to the top.
        int clickPos = 0;
        // Linear search for the position of the touched letter, e.g. keys {0:"A", 5:"B"} and a
        // touch on "B" scroll to position 5.
        for (Integer key : labItemDecoration.getKeys().keySet()) {
          if (TextUtils.equals(labItemDecoration.getKeys().get(key),s)){
            clickPos = key;
            break;
          }
        }
        //滚动到相关位置
        recyclerView.smoothScrollToPosition(clickPos);
      }
    });

    adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // The Group comes from the item view's tag under id_cache_data, not from the position.
        Group group = (Group) view.getTag(R.id.id_cache_data);
        if (actionListener != null) {
          actionListener.onGroupClick(group);
        }
      }
    });

    // Both pull-to-refresh and load-more are off, so the list changes only through
    // queryGroupSuccess.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadmore(false);

  }

  private void initData() {
    presenter.queryGroups(1);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Re-queries on every change to visible.
    if (!hidden) {
      initData();
    }
  }

  /**
   * On error the list keeps whatever it showed before.
   */
  @Override public void queryGroupError() {

  }

  @Override public void queryGroupSuccess(SearchGroupData data) {
    if (data != null){
      List<Group> list = data.getDatas();
      if (list != null && !list.isEmpty()) {
        // LinkedHashMap keeps insertion order, so the sidebar letters come out in list order.
        Map<Integer, String> map = new LinkedHashMap<>();
        for (int i = 0; i <list.size(); i++) {
          Group group = list.get(i);
          // Only the first row of each letter is recorded, e.g. letters A, A, B, C, C give {0:A,
          // 2:B, 3:C}.
          if (!map.containsValue(group.getFirstChar())) {
            map.put(i, group.getFirstChar());
          }
          // Scanning stops once 27 distinct letters are collected.
          if (map.size() >= 27) {
            break;
          }
        }
        // Keys and sidebar letters change only for a non-empty list, so an empty result leaves the
        // old ones in place.
        labItemDecoration.setKeys(map);
        sideBar.setSortTextSize(
            map.values().toArray(new String[map.size()]));
      }
      adapter.setData(list,false);

    }
    // Emptiness is judged from the adapter's data, so null data keeps any earlier list shown.
    if (adapter.getData().isEmpty()) {
      if (emptyView == null) {
        emptyView = LayoutInflater.from(getContext()).inflate(
            R.layout.layout_group_empty, null);
        // Hides the second tip line of the shared empty layout.
        emptyView.findViewById(R.id.id_none_group_tip2).setVisibility(View.INVISIBLE);
        // Sized to the full screen so the empty view fills the list area.
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
      }
      wrapper.setEmptyView(emptyView);
    }else{
      wrapper.setEmptyView(null);
    }
    // Notifies the wrapper rather than the adapter, since the wrapper is attached to the
    // RecyclerView.
    wrapper.notifyDataSetChanged();
  }

  @OnClick({R.id.id_sel_path_0, R.id.et_search})
  public void onViewClick(final View view) {
    switch (view.getId()) {
      case R.id.id_sel_path_0:
        if (actionListener != null) {
          actionListener.onRootClick();
        }
        break;
      case R.id.et_search:
        if (actionListener != null) {
          actionListener.onSearchContactShow();
        }
        break;
    }
  }
}
