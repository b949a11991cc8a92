/*
 * Shows the current selection from ContactCache as two lists, each sorted with sortByNanoTime, and
 * shows the selected count in the title. initData fills both adapters when the view is created,
 * and onHiddenChanged refills them when the fragment is shown again. ContactEvent posts update the
 * count and re-check whether each area should be visible. The continue button just finishes the
 * host activity.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ContactEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.SelMemberAdapter;
import com.belnevia.solrifen.plus.utils.LinearLayoutStaticManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactCache;
import unnamed.SelMembersPresenter;

public class SelMembersFragment extends MvpFragment implements SelMembersContract.View {

  SelMembersPresenter presenter;
  /**
   * Holds the cache's apply contacts; its area is hidden when the list is empty.
   */
  SelMemberAdapter unAuthAdapter;
  /**
   * Holds the cache's no-apply contacts; only the tip is hidden when the list is empty, not the
   * whole area.
   */
  SelMemberAdapter authAdapter;
  @BindView(R.id.id_none_auth_recycler)
  RecyclerView unAuthRecycler;
  @BindView(R.id.id_acceptor_gp_recycler)
  RecyclerView authRecycler;
  @BindView(R.id.id_non_auth_area)
  RelativeLayout unAuthArea;
  @BindView(R.id.id_bar_title)
  TextView selTitle;
  @BindView(R.id.id_acceptor_gp_tip)
  TextView authTip;
  @BindView(R.id.id_acceptor_gp_area)
  RelativeLayout authArea;
  @BindView(R.id.id_sel_continue)
  TextView selContinue;

  /**
   * Finishing the activity returns to the previous screen; the selection stays in ContactCache.
   */
  @OnClick({R.id.id_sel_continue})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.id_sel_continue:
        getActivity().finish();
        break;
    }
  }

  @Override
  public boolean isNeedFixStatusBar() {
    return true;
  }

  public static SelMembersFragment newInstance() {
    return new SelMembersFragment();
  }

  /**
   * Assumes the host is a ContainerActivity; any other activity would cause a ClassCastException
   * here.
   */
  @Override
  public void inject() {
    ((ContainerActivity) getActivity()).fixStatusBar();
    presenter = new SelMembersPresenter(this);
    mBasePresenter = presenter;
  }

  @Override
  public boolean isNeedEventBus() {
    return true;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    initListeners();
    initData();
  }

  /**
   * Both lists are read from the shared cache, not the presenter. The area and tip visibility
   * follow the adapters' item counts after the data is set.
   */
  private void initData() {
    unAuthAdapter.setDataList(ContactCache.getInstance().sortByNanoTime(ContactCache.getInstance().getApplyContacts()), false);
    authAdapter.setDataList(ContactCache.getInstance().sortByNanoTime(ContactCache.getInstance().getNoApplyContacts()), false);
    if (unAuthAdapter.getItemCount() == 0)
      unAuthArea.setVisibility(View.GONE);
    else
      unAuthArea.setVisibility(View.VISIBLE);

    if (authAdapter.getItemCount() == 0)
      authTip.setVisibility(View.GONE);
    else
      authTip.setVisibility(View.VISIBLE);
    // The count comes from the cache's selected contacts, not from the two adapters' item counts.
    selTitle.setText(String.format("已选%s人", String.valueOf(ContactCache.getInstance().getSelectedContacts().size())));
  }

  /**
   * Both lists use "for_group_build", so their rows work against ContactCache. Nested scrolling is
   * off so the lists scroll with the enclosing layout, not on their own.
   */
  private void initViews() {
    unAuthAdapter = new SelMemberAdapter("for_group_build");
    unAuthRecycler.setHasFixedSize(true);
    unAuthRecycler.setNestedScrollingEnabled(false);
    unAuthRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), LinearLayoutManager.VERTICAL, false));
    unAuthRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
        .size(1)
        .colorResId(R.color.color_F0F2F5)
        .margin(UIUtils.dip2px(70f), 0)
        .build());
    unAuthRecycler.setAdapter(unAuthAdapter);


    authAdapter = new SelMemberAdapter("for_group_build");
    authRecycler.setHasFixedSize(true);
    authRecycler.setNestedScrollingEnabled(false);
    authRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), LinearLayoutManager.VERTICAL, false));
    authRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
        .size(1)
        .colorResId(R.color.color_F0F2F5)
        .margin(UIUtils.dip2px(70f), 0)
        .build());
    authRecycler.setAdapter(authAdapter);
  }

  private void initListeners() {

  }

  /**
   * Refills both lists but not the title, which is updated only by ContactEvent or initData.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      unAuthAdapter.setDataList(ContactCache.getInstance().sortByNanoTime(ContactCache.getInstance().getApplyContacts()), false);
      authAdapter.setDataList(ContactCache.getInstance().sortByNanoTime(ContactCache.getInstance().getNoApplyContacts()), false);
      if (unAuthAdapter.getItemCount() == 0)
        unAuthArea.setVisibility(View.GONE);
      else
        unAuthArea.setVisibility(View.VISIBLE);

      if (authAdapter.getItemCount() == 0)
        authTip.setVisibility(View.GONE);
      else
        authTip.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_sel_members;
  }

  /**
   * Only action type 1 updates the title. Visibility is then re-checked from the adapters' current
   * counts without reloading them from the cache.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onContactEvent(ContactEvent event) {
    switch (event.getActionType()) {
      case 1: // 成员选中/改变
        selTitle.setText(String.format("已选%s人", String.valueOf(ContactCache.getInstance().getSelectedContacts().size())));
        break;
    }

    if (unAuthAdapter.getItemCount() == 0)
      unAuthArea.setVisibility(View.GONE);
    else
      unAuthArea.setVisibility(View.VISIBLE);

    if (authAdapter.getItemCount() == 0)
      authTip.setVisibility(View.GONE);
    else
      authTip.setVisibility(View.VISIBLE);
  }
}
