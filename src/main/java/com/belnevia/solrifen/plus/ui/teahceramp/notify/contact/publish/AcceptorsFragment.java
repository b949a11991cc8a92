/*
 * Shows the recipients chosen for a notice in three sections, all read from ContactGroupCache:
 * contacts from getThirdApplyContacts, groups from getGroupMap(3) and contacts from
 * getThirdNormalContacts. inject creates the presenter. onViewCreated then sets up the three lists
 * and fills them once. After that, ContactEvent and GroupDelEvent on the main thread re-run
 * updateChooseInfo, which shows or hides each section and rewrites the title counts but does not
 * reload list contents. The continue button only closes the host activity.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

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
import com.belnevia.solrifen.plus.model.GroupDelEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.SelMemberAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter.GpNormalAdapter;
import com.belnevia.solrifen.plus.utils.LinearLayoutStaticManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AcceptorsPresenter;
import unnamed.ContactGroupCache;

public class AcceptorsFragment extends MvpFragment implements AcceptorsContract.View {
  @BindView(R.id.id_sel_continue)
  TextView goOn;
  @BindView(R.id.id_bar_title)
  TextView title;
  @BindView(R.id.id_non_auth_area)
  RelativeLayout unAuthArea;
  @BindView(R.id.id_none_auth_recycler)
  RecyclerView unAuthRecycler;
  @BindView(R.id.id_acceptor_gp_area)
  RelativeLayout groupArea;
  @BindView(R.id.id_acceptor_gp_recycler)
  RecyclerView groupRecycler;
  @BindView(R.id.id_acceptor_recycler)
  RecyclerView authRecycler;
  @BindView(R.id.id_accept_auth_tip)
  TextView authTip;

  /**
   * Both member lists use SelMemberAdapter with the same "for_notice_build" tag; groupAdapter
   * feeds the middle list.
   */
  SelMemberAdapter unAuthAdapter;
  GpNormalAdapter groupAdapter;
  SelMemberAdapter authAdapter;

  /**
   * inject also stores this in mBasePresenter, so the base class and this field share one
   * presenter.
   */
  AcceptorsPresenter presenter;

  public static AcceptorsFragment newInstance() {
    return new AcceptorsFragment();
  }


  /**
   * Casts the host to ContainerActivity, so hosting this fragment in any other activity throws
   * ClassCastException.
   */
  @Override
  public void inject() {
    ((ContainerActivity) getActivity()).fixStatusBar();
    presenter = new AcceptorsPresenter(this);
    mBasePresenter = presenter;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initViews has to run before initData, because initData calls setDataList on the adapters
    // created there.
    initViews();
    initListeners();
    initData();
  }

  private void initListeners() {
  }

  private void initViews() {
    unAuthAdapter = new SelMemberAdapter("for_notice_build");
    // All three recyclers get the same setup: fixed size, nested scrolling off, a vertical
    // LinearLayoutStaticManager, and a 0.5dp color_F0F2F5 divider inset 70dp on the left and 0 on
    // the right.
    unAuthRecycler.setHasFixedSize(true);
    unAuthRecycler.setNestedScrollingEnabled(false);
    unAuthRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), LinearLayoutManager.VERTICAL, false));
    unAuthRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
            .size(UIUtils.dip2px(0.5f)).colorResId(R.color.color_F0F2F5).margin(UIUtils.dip2px(70.0f), 0).build());
    unAuthRecycler.setAdapter(unAuthAdapter);

    groupAdapter = new GpNormalAdapter();
    groupRecycler.setHasFixedSize(true);
    groupRecycler.setNestedScrollingEnabled(false);
    groupRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), LinearLayoutManager.VERTICAL, false));
    groupRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
            .size(UIUtils.dip2px(0.5f)).colorResId(R.color.color_F0F2F5).margin(UIUtils.dip2px(70.0f), 0).build());
    groupRecycler.setAdapter(groupAdapter);

    authAdapter = new SelMemberAdapter("for_notice_build");
    authRecycler.setHasFixedSize(true);
    authRecycler.setNestedScrollingEnabled(false);
    authRecycler.setLayoutManager(new LinearLayoutStaticManager(getContext(), LinearLayoutManager.VERTICAL, false));
    authRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
            .size(UIUtils.dip2px(0.5f)).colorResId(R.color.color_F0F2F5).margin(UIUtils.dip2px(70.0f), 0).build());
    authRecycler.setAdapter(authAdapter);
  }

  private void initData() {
    // The lists are filled only here. Later events change visibility and the title, but rows
    // already shown stay as loaded.
    unAuthAdapter.setDataList(ContactGroupCache.getInstance().sortContacts(ContactGroupCache.getInstance().getThirdApplyContacts()), false);
    // Groups come from the values of getGroupMap(3), so their display order comes from sortGroups,
    // not from the map.
    groupAdapter.setDataList(ContactGroupCache.getInstance().sortGroups(ContactGroupCache.getInstance().getGroupMap(3).values()), false);
    authAdapter.setDataList(ContactGroupCache.getInstance().sortContacts(ContactGroupCache.getInstance().getThirdNormalContacts()), false);
    updateChooseInfo();
  }

  /**
   * Reads the cache fresh on every call, so it can run after any cache change without extra state.
   */
  public void updateChooseInfo() {
    if (ContactGroupCache.getInstance().getThirdApplyContacts().isEmpty()) {
      unAuthArea.setVisibility(View.GONE);
    } else {
      unAuthArea.setVisibility(View.VISIBLE);
    }

    if (ContactGroupCache.getInstance().getGroupMap(3).isEmpty()) {
      groupArea.setVisibility(View.GONE);
    } else {
      groupArea.setVisibility(View.VISIBLE);
    }

    // This section hides the recycler itself rather than an enclosing area, unlike the two above.
    if (ContactGroupCache.getInstance().getThirdNormalContacts().isEmpty()) {
      authRecycler.setVisibility(View.GONE);
    } else {
      authRecycler.setVisibility(View.VISIBLE);
    }

    // The tip only separates the unauthorized list from authorized members or groups
    if ((ContactGroupCache.getInstance().getThirdNormalContacts().isEmpty()
            && ContactGroupCache.getInstance().getGroupMap(3).isEmpty())
            || ContactGroupCache.getInstance().getThirdApplyContacts().isEmpty()) {
      // Example: 2 apply contacts, 0 normal contacts and 1 group shows the tip. With 0 apply
      // contacts the tip stays hidden whatever else is chosen.
      authTip.setVisibility(View.GONE);
    } else {
      authTip.setVisibility(View.VISIBLE);
    }

    // Counts come from getContactMap(3) and getGroupMap(3), not from the lists shown. With 5
    // contacts and 2 groups the title reads 共选5人 2组.
    StringBuffer sb = new StringBuffer("共选")
            .append(ContactGroupCache.getInstance().getContactMap(3).size()).append("人")
            .append(" ").append(ContactGroupCache.getInstance().getGroupMap(3).size()).append("组");
    title.setText(sb);
  }

  @OnClick(R.id.id_sel_continue)
  public void onViewClick(View view) {
    // Only id_sel_continue is bound to this method, so the switch has a single case.
    switch (view.getId()) {
      case R.id.id_sel_continue:
        getActivity().finish();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onContactEvent(ContactEvent event) {
    updateChooseInfo();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupDelEvent(GroupDelEvent event) {
    updateChooseInfo();
  }

  @Override
  public boolean isNeedEventBus() {
    return true;
  }

  @Override
  public boolean isNeedFixStatusBar() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_acceptors;
  }
}
