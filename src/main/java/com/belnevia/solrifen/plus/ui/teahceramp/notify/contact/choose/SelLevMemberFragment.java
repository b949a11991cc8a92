/*
 * Shows one department's members as a lettered, checkable list and keeps a "select all" box in
 * step with a shared selection cache. The fragment takes college and department ids from its
 * arguments, or from setProperty when reused, and asks the presenter for members when created or
 * shown again. getMembersSuccess fills the adapter and builds letter sections for the list
 * decoration and the side bar. Check changes go out through the OnChooseActionListener, and the
 * box state is re-read from ContactCache or ContactGroupCache depending on the "from" argument.
 * ContactEvent posts on the main thread refresh the matching row.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ContactEvent;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.LevMemberAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactCache;
import unnamed.ContactGroupCache;
import unnamed.SelLevMemberPresenter;

public class SelLevMemberFragment extends MvpFragment implements SelLevMemberContract.View {

  /**
   * Created in inject and also stored as mBasePresenter, so the base fragment and this class share
   * one instance.
   */
  SelLevMemberPresenter presenter;
  String collegeName;
  String collegeID;
  String departName;
  String departID;
  /**
   * Created in initViews, so onViewClick and the event handler assume the view has already been
   * created.
   */
  LevMemberAdapter adapter;
  /**
   * Holds the map from list position to section letter; the side bar looks up scroll targets in
   * it.
   */
  LabItemDecoration labItemDecoration;
  @BindView(R.id.et_search)
  RelativeLayout etSearch;
  @BindView(R.id.id_sel_path_0)
  TextView path0;
  @BindView(R.id.id_sel_path_1)
  TextView path1;
  @BindView(R.id.id_gp_dept_recycler)
  RecyclerView recyclerView;
  @BindView(R.id.id_sel_all_member)
  CheckBox all;
  /**
   * The CheckBox has already toggled when this runs, so isChecked gives the new state. The
   * listener updates the selection for the whole list, and notifyDataSetChanged then redraws every
   * row's check mark.
   */
  @OnClick({R.id.id_sel_all_member, R.id.et_search})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.id_sel_all_member:
        if (all.isChecked()) {
          if (departClickListener != null)
            departClickListener.onMembersAllChecked(adapter.getData());
        } else {
          if (departClickListener != null)
            departClickListener.onMembersAllUnCheck(adapter.getData());
        }
        adapter.notifyDataSetChanged();
        break;
      case R.id.et_search:
        if (departClickListener != null)
          departClickListener.onSearchContactShow();
        break;
    }
  }

  @BindView(R.id.sidebar)
  SideBar sideBar;
  @BindView(R.id.id_float_letter)
  TextView floatLetter;
  /**
   * Set only through newInstance and kept in a field, not in the arguments bundle; every call site
   * checks it for null.
   */
  OnChooseActionListener departClickListener;
  /**
   * Empty when the argument is absent, so the switch statements on it never see null.
   */
  String _from;
  /**
   * Ids and names go into the arguments bundle; initViews reads them back when the view is
   * created.
   */
  public static SelLevMemberFragment newInstance(String collegeID, String collegeName, String departID, String departName,String from, OnChooseActionListener listener) {

    Bundle args = new Bundle();
    SelLevMemberFragment fragment = new SelLevMemberFragment();
    fragment.setOnDepartClickListener(listener);
    args.putString("department_name", departName);
    args.putString("department_id", departID);
    args.putString("college_name", collegeName);
    args.putString("college_id", collegeID);
    args.putString("from", from);
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Changes only the fields, not the arguments, so a later view recreation reloads the original
   * argument values through initViews.
   */
  public void setProperty(String collegeID, String collegeName, String departID, String departName){
    this.collegeID = collegeID;
    this.collegeName = collegeName;
    this.departID = departID;
    this.departName = departName;
  }

  /**
   * Re-showing a reused fragment reloads members for the current departID, which may have been
   * changed by setProperty.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      path0.setText(collegeName);
      path1.setText(departName);
      presenter.loadMembers(departID);
    }
  }

  private void setOnDepartClickListener(OnChooseActionListener departClickListener) {
    this.departClickListener = departClickListener;
  }

  @Override
  public void inject() {
    presenter = new SelLevMemberPresenter(this);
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

  private void initData() {
    path0.setText(collegeName);
    path1.setText(departName);
    presenter.loadMembers(departID);
  }

  /**
   * Argument values overwrite any values set earlier by setProperty.
   */
  private void initViews() {
    if (getArguments() != null) {
      collegeName = getArguments().getString("college_name");
      collegeID = getArguments().getString("college_id");
      departName = getArguments().getString("department_name");
      departID = getArguments().getString("department_id");
      _from = getArguments().getString("from");
      if (_from == null)
        _from = "";
    }

    // The adapter gets the same "from" tag, so rows and this fragment can consult the same cache.
    adapter = new LevMemberAdapter(_from);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
    // Sets up row dividers and letter headers; the keys are supplied later by getMembersSuccess.
    labItemDecoration = new LabItemDecoration.Builder<>(getContext())
        .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"),UIUtils.dip2px(48f),0)
        .setLabProperty2(UIUtils.dip2px(30f), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15f), 0, 14, Color.parseColor("#A5B0BF"), false)
        .build();
    recyclerView.addItemDecoration(labItemDecoration);
  }

  private void initListeners() {
    path0.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (departClickListener != null)
          departClickListener.onCollegeClick(collegeID, collegeName);
      }
    });
    // Unchecking any row always clears the select-all box. Checking a row sets the box only if
    // every listed contact is now in the relevant cache.
    adapter.setonDptMemberCheckListener(new onMemberCheckListener() {
      @Override
      public void onDptMemberCheck(Contact contact, boolean checkType) {
        if (departClickListener != null)
            departClickListener.onDptMemberCheck(contact, checkType);

        if (!checkType) {
          all.setChecked(false);
        } else {
          // Any value other than "for_notice_build", including "" and "for_group_build", falls to
          // the ContactCache check.
          switch (_from) {
            case "for_group_build":
            default:
              if (ContactCache.getInstance().allCached(adapter.getData()))
                all.setChecked(true);
              else
                all.setChecked(false);
              break;
            case "for_notice_build":
              // Passes 3 to the group cache as given.
              if (ContactGroupCache.getInstance().containsAllContacts(3, adapter.getData()))
                all.setChecked(true);
              else
                all.setChecked(false);
              break;
          }
        }
      }

      @Override
      public void onDptMemberAllCheck(boolean checked) {
        all.setChecked(checked);
      }
    });

    sideBar.setTextView(floatLetter);
    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override
      public void onTouchingLetterChanged(String s) {
        // Scrolls to the first position labelled with the touched letter; if no label matches, the
        // index stays 0 and the list goes to the top.
        int index = 0;
        for (Integer i : labItemDecoration.getKeys().keySet()) {
          if (TextUtils.equals(labItemDecoration.getKeys().get(i), s)) {
            index = i;
            break;
          }
        }
        recyclerView.smoothScrollToPosition(index);
      }

    });
    // The adapter is attached only after its check listener is set.
    recyclerView.setAdapter(adapter);
  }



  @Override
  public int getLayoutId() {
    return R.layout.fragment_sel_lev_member;
  }

  /**
   * Scrolls to the top before swapping data so the new department starts at its first row. If
   * contacts is null, the adapter keeps its old rows, but the select-all box is still re-evaluated
   * below.
   */
  @Override
  public void getMembersSuccess(AmpContactData contacts) {
    recyclerView.scrollToPosition(0);
    if (contacts != null) {
      List<Contact> list = contacts.getContacts();
      adapter.setDataList(list, false);
      if (list != null && !list.isEmpty()) {
        // first position of each initial letter, used as section labels and side bar entries
        Map<Integer, String> keys = new LinkedHashMap<>();
        // For first letters A, A, B, C, the keys become {0: A, 2: B, 3: C}, and the side bar shows
        // A, B, C. Insertion order is kept, so the side bar letters follow list order.
        for (int index = 0; index < list.size(); index++) {
          Contact contact = list.get(index);
          if (!keys.containsValue(contact.getFirstChar()))
            keys.put(index, contact.getFirstChar());

          // Stops after 27 distinct letters.
          if (keys.size() >= 27)
            break;
        }
        labItemDecoration.setKeys(keys);
        sideBar.setSortTextSize(keys.values().toArray(new String[keys.size()]));
      }
    }
    // Same rule as the row-check listener: the box is ticked only when every loaded contact is
    // already cached for the current "from" flow.
    switch (_from) {
      case "for_group_build":
      default:
        if (ContactCache.getInstance().allCached(adapter.getData()))
          all.setChecked(true);
        else
          all.setChecked(false);
        break;
      case "for_notice_build":
        if (ContactGroupCache.getInstance().containsAllContacts(3, adapter.getData()))
          all.setChecked(true);
        else
          all.setChecked(false);
        break;
    }
  }

  @Override
  public void getMembersError() {

  }

  /**
   * Delivered on the main thread because it touches the adapter. The action type is not used to
   * filter; every event searches for the contact by userWid and redraws the first matching row.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onContactEvent(ContactEvent event) {
    switch (event.getActionType()) {
      case 1:
        break;
    }
    List<Contact> list = adapter.getData();
    int dataPisition = 0;
    for (; dataPisition < list.size(); dataPisition++) {
      if (list.get(dataPisition).getUserWid() == event.getContactWid())
        break;
    }
    adapter.notifyItemChanged(dataPisition);
  }
}
