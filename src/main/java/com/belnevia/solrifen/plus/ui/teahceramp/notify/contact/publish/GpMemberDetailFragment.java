/*
 * Shows the members of one contact group in a list with letter section labels and a letter sidebar
 * for jumping. From that list the user can request authorization for a member, send a member a
 * notice, remove a member, or mark the whole group as selected. The group and its selected flag
 * travel in the arguments Bundle from newInstance. initViews reads them, initData asks the
 * presenter for page 1, and queryMemberSuccess fills the adapter. It also builds one
 * position-to-letter map that both the item decoration and the sidebar use. Removal and selection
 * results go back to other screens through EventBus posts.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.model.GroupSelEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.AmpGpMemberAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApmToast;
import unnamed.ContactGroupCache;
import unnamed.GpMemberDetailPresenter;

public class GpMemberDetailFragment extends MvpFragment implements GpMemberDetailContract.View {

    /**
     * Bundles the group as a Serializable under "cache_data" and the flag under "selected";
     * initViews reads them back with the same keys.
     */
    public static GpMemberDetailFragment newInstance(Group group, boolean isChecked) {

        GpMemberDetailFragment fragment = new GpMemberDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("cache_data", group);
        b.putBoolean("selected", isChecked);
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R.id.id_bar_back)
    ImageView back;
    @BindView(R.id.id_bar_title)
    TextView title;
    @BindView(R.id.id_bar_count)
    TextView count;
    @BindView(R.id.id_group_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_group_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_create_group_notice)
    TextView selectGp;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.id_float_letter)
    TextView floatLetter;

    /**
     * Declared but never assigned or read here.
     */
    View emptyView;

    LabItemDecoration labItemDecoration;

    AmpGpMemberAdapter adapter;
    GpMemberDetailPresenter presenter;

    HeaderAndFooterWrapper wrapper;

    /**
     * Read from the arguments; initData and every removal or selection callback dereference it, so
     * the fragment assumes it was created via newInstance.
     */
    Group _group;
    boolean _isChecked;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gp_member_detail;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        // The presenter is also stored in the inherited mBasePresenter field, so the base class
        // holds the same instance this fragment calls.
        presenter = new GpMemberDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates the adapter and labItemDecoration that initListeners
        // attaches to, and reads _group before initData uses it.
        initViews();
        initListeners();
        initData();
    }


    private void initViews() {

        if (getArguments() != null) {

            _group = (Group) getArguments().getSerializable("cache_data");
            _isChecked = getArguments().getBoolean("selected");
        }


        adapter = new AmpGpMemberAdapter();
        // The RecyclerView gets the wrapper, not the adapter, so every data change here is
        // announced through wrapper.notifyDataSetChanged().
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        // Divider is 1 unit tall and inset 70dp; label strips are 30dp tall with 15dp padding and
        // 14-size text. The labels themselves come later from setKeys.
        labItemDecoration = new LabItemDecoration.Builder(getContext())
                .setDefaultDivider2(1, Color.parseColor("#F0F2F5"), UIUtils.dip2px(70f), 0)
                .setLabProperty2(UIUtils.dip2px(30f), Color.parseColor("#F3F6F8"), UIUtils.dip2px(15f),
                        0, 14, Color.parseColor("#A5B0BF"), false)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);
        recyclerView.setAdapter(wrapper);


        // All item animation durations are zeroed and change animations disabled, so refreshes and
        // removals redraw at once without flicker.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    private void initListeners() {

        // The sidebar shows the touched letter in floatLetter while the user drags.
        sideBar.setTextView(floatLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scans the decoration's position-to-letter map in insertion order for the first
                // position with the touched letter. If no entry matches, it stays 0 and the list
                // scrolls to the top.
                int targetPosition = 0;
                for (Integer key : labItemDecoration.getKeys().keySet()) {

                    if (TextUtils.equals(labItemDecoration.getKeys().get(key), s)) {
                        targetPosition = key;
                        break;
                    }
                }

                recyclerView.smoothScrollToPosition(targetPosition);
            }
        });


        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The adapter stores each row's Contact as a view tag under id_cache_data; the
                // click handler reads the contact from there instead of from the position.
                final Contact contact = (Contact) view.getTag(R.id.id_cache_data);

                // Contacts that need authorization get "apply for authorization" as the first
                // action. All others get "send them a notice". Both offer "remove from group".
                if (contact.needApply()) {
                    DialogUtils.createGroupOperationsColorDialog(getActivity(), contact.getUserName(),
                            "申请授权", "从群组中移除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.applyAuth(contact);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With a single member left, the confirm dialog warns that
                                    // removing the last contact dissolves the group; otherwise it
                                    // just says "remove from group". Both confirm paths call the
                                    // same presenter.removeMember.
                                    if (adapter.getData().size() == 1) {
                                        DialogUtils.createFourTextBlueDialog(getActivity(), contact.getUserName(), "群组中最后一个联系人移除后将自动解散群组",
                                                "取消", "移除", null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        presenter.removeMember(String.valueOf(_group.getGroupId()), contact);
                                                    }
                                                }).show();
                                    } else {
                                        DialogUtils.createFourTextBlueDialog(getActivity(), contact.getUserName(), "从群组中移除",
                                                "取消", "移除", null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        presenter.removeMember(String.valueOf(_group.getGroupId()), contact);
                                                    }
                                                }).show();
                                    }
                                }
                            }).show();
                } else {

                    DialogUtils.createGroupOperationsColorDialog(getActivity(), contact.getUserName(),
                            "给Ta发通知", "从群组中移除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The contact cache is cleared before selecting this one, so
                                    // the publish screen opens with exactly this contact as
                                    // recipient.
                                    ContactGroupCache.getInstance().clear();
                                    ContactGroupCache.getInstance().selectContact(contact);
                                    startActivity(ContainerActivity.getIntent(getContext(), TeacherNotifyPublishFragment.class));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (adapter.getData().size() == 1) {
                                        DialogUtils.createFourTextBlueDialog(getActivity(), contact.getUserName(), "群组中最后一个联系人移除后将自动解散群组",
                                                "取消", "移除", null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        presenter.removeMember(String.valueOf(_group.getGroupId()), contact);
                                                    }
                                                }).show();
                                    } else {
                                        DialogUtils.createFourTextBlueDialog(getActivity(), contact.getUserName(), "从群组中移除",
                                                "取消", "移除", null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        presenter.removeMember(String.valueOf(_group.getGroupId()), contact);
                                                    }
                                                }).show();
                                    }
                                }
                            }).show();
                }
            }
        });
    }

    private void initData() {

        title.setText(_group.getGroupName());
        // Shows the stored member count from the group, e.g. 12 becomes "(12)", not the size of
        // the loaded list.
        count.setText(String.format("(%d)", _group.getUserCount()));

        // Text and background colours swap with the flag. When selected, the text is blue on white
        // and the button offers to unselect. When not selected, the text is white on blue and it
        // offers to select.
        selectGp.setTextColor(getResources().getColor(_isChecked ? R.color.color_4593FF : R.color.color_FFFFFF));
        selectGp.setBackgroundColor(getResources().getColor(!_isChecked ? R.color.color_4593FF : R.color.color_FFFFFF));
        selectGp.setText(_isChecked ? R.string.str_un_select_this_gp : R.string.str_select_this_gp);

        // Always requests page 1 for this group id; results arrive in queryMemberSuccess.
        presenter.queryMembers(1, _group.getGroupId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, initData refreshes the title, count and button, and
        // queries page 1 again.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void queryMemberSuccess(QueryGroupMemberData data) {


        // Both refresh and load-more indicators are stopped whatever the result, so a spinner
        // never stays up.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();


        // Load-more is enabled only when data is non-null and its page size is at least 99999;
        // null data disables it.
        refreshLayout.setEnableLoadmore(data != null && data.getPageSize() >= 99999);

        if (data != null) {

            List<Contact> contacts = data.getContacts();
            // The adapter's list is replaced with the new contacts. The second argument is false.
            adapter.setDataList(contacts, false);


            if (contacts != null && !contacts.isEmpty()) {
                // Maps the index of the first contact for each new first character to that
                // character. For example, first characters A, A, B give {0:"A", 2:"B"}.
                // LinkedHashMap keeps list order for the sidebar, and collection stops once 27
                // letters are found.
                Map<Integer, String> keys = new LinkedHashMap<>();
                for (int i = 0; i < contacts.size(); i++) {

                    Contact contact = contacts.get(i);
                    if (!keys.containsValue(contact.getFirstChar())) {
                        keys.put(i, contact.getFirstChar());
                    }
                    if (keys.size() >= 27) {
                        break;
                    }
                }
                labItemDecoration.setKeys(keys);
                // Sidebar letters are exactly the map values in order, so a touched letter always
                // has a matching key in the decoration map.
                sideBar.setSortTextSize(keys.values().toArray(new String[keys.size()]));
            }
        }
        // Runs even when data is null, so the list redraws with whatever the adapter holds.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onApplyAuthSuccess(long userId) {

        ApmToast.showForegroundToast(getString(R.string.str_apply_success));
    }

    @Override
    public void queryMemberError() {

    }

    @Override
    public void onDelGroupMemberSuccess(long userId) {

        // Scans a copy of the adapter list for the removed user's id and deletes only the first
        // match from the real list. The loop breaks right after that removal, so the index found
        // in the copy still matches the real list. For example, ids [5,8,9] and userId 8 remove
        // index 1.
        List<Contact> contacts = new CopyOnWriteArrayList<>(adapter.getData());
        for (int i = 0; i < contacts.size(); i++) {

            if (contacts.get(i).getUserWid() == userId) {
                adapter.getData().remove(i);
                break;
            }
        }

        // An empty list after the removal means the group is gone. The user gets a toast after 200
        // ms, a GroupEvent carrying this group id is posted, and the host activity is closed.
        if (adapter.getData().isEmpty()) {

            // 如果移除成员后群组人数为0 ， 提示用户群组自动解散
            ApmToast.showDelayedToast(getString(R.string.str_member_delete_and_dismiss), 200);

            EventBus.getDefault().post(new GroupEvent(1, String.valueOf(_group.getGroupId()), 0));
            getActivity().finish();
        } else {

            ApmToast.showForegroundToast(getString(R.string.str_member_delete_success));
            // The surviving members get new section labels and sidebar letters, and the title is
            // rebuilt from their names.
            updateTitleAndDecoration(adapter.getData());
            wrapper.notifyDataSetChanged();

        }
    }

    @OnClick({R.id.id_bar_back, R.id.id_create_group_notice})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_bar_back:
                getActivity().finish();
                break;
            case R.id.id_create_group_notice:
                // Flips the flag and restyles the button exactly as initData does. Then a
                // GroupSelEvent posts the group with its new state for other screens to apply.
                _isChecked = !_isChecked;
                selectGp.setTextColor(getResources().getColor(_isChecked ? R.color.color_4593FF : R.color.color_FFFFFF));
                selectGp.setBackgroundColor(getResources().getColor(!_isChecked ? R.color.color_4593FF : R.color.color_FFFFFF));
                selectGp.setText(_isChecked ? R.string.str_un_select_this_gp : R.string.str_select_this_gp);

                EventBus.getDefault().post(new GroupSelEvent(_group, _isChecked));
                break;
        }
    }

    /**
     * Rebuilds the letter map like queryMemberSuccess, and replaces the bar title with member
     * names. Each name is followed by "、". Once 27 distinct letters are reached, the loop stops
     * right after that name, without the separator. An empty or null list leaves the map untouched
     * and sets an empty title.
     */
    private void updateTitleAndDecoration(List<Contact> contacts) {

        StringBuilder sb = new StringBuilder();
        if (contacts != null && !contacts.isEmpty()) {

            Map<Integer, String> keys = new LinkedHashMap<>();
            for (int i = 0; i < contacts.size(); i++) {

                Contact contact = contacts.get(i);

                sb.append(contact.getUserName());

                if (!keys.containsValue(contact.getFirstChar())) {
                    keys.put(i, contact.getFirstChar());
                }

                if (keys.size() >= 27) {
                    break;
                }
                sb.append("、");
            }
            labItemDecoration.setKeys(keys);
            sideBar.setSortTextSize(keys.values().toArray(new String[keys.size()]));
        }

        title.setText(sb.toString());
    }
}
