/*
 * Runs a search screen over notices, contacts and groups. The user first picks a category, which
 * is stored in _category and hides the picker. Pressing enter calls presenter.search with that
 * category and the trimmed keyword. onSearchSuccess then builds section labels for the item
 * decoration, hands the rows to the adapter and shows or clears an empty view. Back steps from a
 * chosen category to the picker before leaving the screen. Row taps open detail screens or a
 * contact operations dialog, and EventBus events rerun the search or patch single rows in place.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.GroupEvent;
import com.belnevia.solrifen.plus.model.IgnoreEvent;
import com.belnevia.solrifen.plus.model.NoteBean;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group.GpMemberFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter.NoticesSearchAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp.AmpNoticeDetailFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.bean.event.InformProcess;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApmToast;
import unnamed.ContactGroupCache;
import unnamed.NoticeSearchPresenter;

public class NoticeSearchFragment extends MvpFragment
        implements NoticeSearchContract.View {

    /**
     * The mode is stored under "sel_mode". initViews reads it back and picks the starting
     * category: -1 for "mode_sel_contact_group" and -2 for anything else.
     */
    public static NoticeSearchFragment newInstance(String selMode) {
        NoticeSearchFragment fragment = new NoticeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sel_mode", selMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.id_category_area)
    RelativeLayout categoryArea;
    @BindView(R.id.id_back)
    ImageView back;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.id_vertical_div_0)
    View div0;
    @BindView(R.id.id_receive_notice)
    TextView receive;
    @BindView(R.id.id_send_notice)
    TextView send;
    @BindView(R.id.id_contact)
    TextView contact;
    @BindView(R.id.id_group)
    TextView group;
    @BindView(R.id.id_notice_recycler)
    RecyclerView noticeRecycler;

    /**
     * This is also assigned to mBasePresenter in inject, so the base fragment and this class share
     * one presenter instance.
     */
    NoticeSearchPresenter presenter;
    /**
     * 按 category 分组
     */
    LabItemDecoration labItemDecoration;
    /**
     * This is wrapped by wrapperAdapter, which is the adapter the RecyclerView actually holds, so
     * every data change below notifies the wrapper, not this adapter.
     */
    NoticesSearchAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Inflated lazily on the first empty result and reused afterwards, together with emptyInfo,
     * its message view.
     */
    View emptyView;
    TextView emptyInfo;
    /**
     * 0 我接收的  1 我发布的  2 联系人  3 群组
     */
    int _category;
    /**
     * The last keyword sent to the presenter; onGroupEvent reuses it. In _category, negative
     * values (-1 or -2) mean no category is picked and the picker is showing.
     */
    String _keyword;
    /**
     * mode_sel_all 全部
     * mode_sel_contact_group 仅联系人和群组
     */
    String _sel_mode = "mode_sel_all";

    /**
     * Casts the host activity to ContainerActivity, so the fragment must be hosted by one or this
     * throws ClassCastException.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new NoticeSearchPresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * The order matters: initViews reads _sel_mode and creates the adapter, initData depends on
     * _sel_mode, and initListeners attaches to the adapter. The keyboard is opened after a 100 ms
     * delay instead of directly.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        initListeners();
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etSearch);
            }
        }, 100);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, neither this nor the switch runs, so _sel_mode keeps its initial
            // value and _category stays at Java's default of 0.
            _sel_mode = bundle.getString("sel_mode", "mode_sel_all");
            switch (_sel_mode) {
                case "mode_sel_contact_group":
                    _category = -1;
                    break;
                default:
                    _category = -2;
                    break;
            }
        }
        adapter = new NoticesSearchAdapter();
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Sets the colours and sizes for the label rows. The label texts themselves are supplied
        // per search through setKeys in onSearchSuccess.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setLabTopDivProperty2(UIUtils.dip2px(10), Color.parseColor("#F0F2F5"), 0, 0)
                .setLabProperty2(UIUtils.dip2px(42), Color.WHITE, UIUtils.dip2px(15), 0, 14, Color.parseColor("#737D8C"), false)
                .setLabBottomDivProperty2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0)
                .build();
        noticeRecycler.addItemDecoration(labItemDecoration);
        noticeRecycler.setAdapter(wrapperAdapter);
    }

    private void initData() {
        // In contact-group mode the received and sent options and their divider are hidden,
        // leaving only contact and group.
        _keyword = "";
        switch (_sel_mode) {
            case "mode_sel_contact_group":
                div0.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                receive.setVisibility(View.GONE);
                etSearch.setHint(R.string.str_input_contact_group_keys);
                break;
            default:
                div0.setVisibility(View.VISIBLE);
                send.setVisibility(View.VISIBLE);
                receive.setVisibility(View.VISIBLE);
                etSearch.setHint(R.string.str_input_keys);
                break;
        }
    }

    private void initListeners() {
        // Clearing the text forgets the keyword and hides the list; INVISIBLE keeps its layout
        // space. search makes it visible again.
        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                _keyword = "";
                noticeRecycler.setVisibility(View.INVISIBLE);
            }
        });
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View view) {
                // The trimmed text is searched even when empty; onSearchSuccess then shows the
                // second empty message.
                String keyword = etSearch.getText().toString().trim();
                search(keyword);
            }

            @Override
            public void onHasFocusAction(View view) {
            }

            @Override
            public void onLostFocusAction(View view) {
            }
        });
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Every row view must carry a category tag from "0" to "3" and its data under
                // id_cache_data. Switching on a null String throws NullPointerException, and any
                // other value does nothing.
                String type = (String) view.getTag(R.id.id_cache_category);
                switch (type) {
                    case "0": {
                        // 我接收到的
                        TeacherNotice.InformationEntity data = (TeacherNotice.InformationEntity) view.getTag(R.id.id_cache_data);
                        int informid = data.getInformId();
                        // Cases 0 and 1 differ only in the FROM extra, "receive" or "send". The
                        // detail screen gets both the inform id and the cached entity.
                        startActivity(ContainerActivity.getIntent(view.getContext(), AmpNoticeDetailFragment.class)
                                .putExtra(AmpNoticeDetailFragment.INFORMID, informid)
                                .putExtra(AmpNoticeDetailFragment.CACHE_DATA, data)
                                .putExtra(AmpNoticeDetailFragment.FROM, "receive"));
                        break;
                    }
                    case "1": {
                        // 我发送的
                        TeacherNotice.InformationEntity data = (TeacherNotice.InformationEntity) view.getTag(R.id.id_cache_data);
                        int informid = data.getInformId();
                        startActivity(ContainerActivity.getIntent(view.getContext(), AmpNoticeDetailFragment.class)
                                .putExtra(AmpNoticeDetailFragment.INFORMID, informid)
                                .putExtra(AmpNoticeDetailFragment.CACHE_DATA, data)
                                .putExtra(AmpNoticeDetailFragment.FROM, "send"));
                        break;
                    }
                    case "2": {
                        // 联系人
                        final Contact selectedContact = (Contact) view.getTag(R.id.id_cache_data);
                        if (selectedContact != null) {
                            List<String> operations = new ArrayList<>();
                            // The dialog options depend on the contact's authorization state. The
                            // checks run in order and the first true one wins, so a contact that
                            // needs to apply only ever sees the apply option.
                            if (selectedContact.needApply()) {
                                operations.add("申请授权");
                            } else if (selectedContact.otherNeedApply()) {
                                operations.add("给Ta发通知");
                                operations.add("授权给Ta");
                            } else if (selectedContact.agreedApply()) {
                                operations.add("给Ta发通知");
                                operations.add("撤销授权");
                            } else {
                                operations.add("给Ta发通知");
                            }
                            DialogUtils.createOperationsDialog(getActivity(), selectedContact.getUserName(), operations, new ItemClickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int operationIndex) {
                                    // The dialog puts the chosen option's label in the item tag,
                                    // and dispatch matches on that text. The strings in the switch
                                    // must therefore equal the ones added to operations above.
                                    String key = (String) view.getTag(R.id.id_cache_data);
                                    if (!TextUtils.isEmpty(key)) {
                                        switch (key) {
                                            case "申请授权":
                                                presenter.applyAuth(selectedContact);
                                                break;
                                            case "给Ta发通知":
                                                // The shared cache is cleared first, so the publish
                                                // screen opens with only this contact preselected.
                                                ContactGroupCache.getInstance().clear();
                                                ContactGroupCache.getInstance().selectContact(selectedContact);
                                                startActivity(ContainerActivity.getIntent(getContext(), TeacherNotifyPublishFragment.class));
                                                break;
                                            case "授权给Ta": {
                                                // Process type 3 grants authorization and 4 revokes
                                                // it. The tapped row's position is captured by the
                                                // final parameter and returns in
                                                // onProcessAuthSuccess.
                                                presenter.processApplyAuth(String.valueOf(selectedContact.getUserWid()), position, 3);
                                                break;
                                            }
                                            case "撤销授权":
                                                presenter.processApplyAuth(String.valueOf(selectedContact.getUserWid()), position, 4);
                                                break;
                                        }
                                    }
                                }
                            }).show();
                        }
                        break;
                    }
                    case "3": {
                        // 群组
                        Group group = (Group) view.getTag(R.id.id_cache_data);
                        // Passes the group entity from the row tag under the extra key "group".
                        startActivity(ContainerActivity.getIntent(view.getContext(), GpMemberFragment.class)
                                .putExtra("group", group));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Re-shows the list hidden by clearing and remembers the keyword for later refreshes by
     * onGroupEvent.
     */
    private void search(String keyword) {
        noticeRecycler.setVisibility(View.VISIBLE);
        _keyword = keyword;
        presenter.search(_category, _keyword);
    }

    /**
     * The baseline category is -1 in contact-group mode and -2 otherwise. At or below the
     * baseline, back is not handled here. Otherwise it resets to the baseline and shows the picker
     * again. Example in all mode: tap contact (_category = 2), press back, and _category becomes
     * -2 with the picker visible; press back again, and -2 <= -2 so the call goes to super.
     */
    @Override
    public boolean onBackPressed() {
        boolean backHandled = true;
        switch (_sel_mode) {
            case "mode_sel_contact_group":
                if (_category <= -1) {
                    backHandled = false;
                } else {
                    _category = -1;
                }
                break;
            default:
                if (_category <= -2) {
                    backHandled = false;
                } else {
                    _category = -2;
                }
                break;
        }
        if (!backHandled) {
            hideKeyboard();
            return super.onBackPressed();
        } else {
            // 切换回分类搜索
            etSearch.setText("");
            // Only "mode_sel_all" gets the general hint; any other mode value gets the
            // contact-group hint.
            etSearch.setHint(TextUtils.equals(_sel_mode, "mode_sel_all") ? R.string.str_input_keys :
                    R.string.str_input_contact_group_keys);
            categoryArea.setVisibility(View.VISIBLE);
            showKeyboard(etSearch);
            return true;
        }
    }

    /**
     * The back icon finishes the activity only when onBackPressed returns false. Category taps set
     * _category and the hint and hide the picker, but do not search until enter is pressed.
     */
    @OnClick({R.id.id_receive_notice, R.id.id_send_notice, R.id.id_contact, R.id.id_group, R.id.id_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                if (!onBackPressed()) {
                    getActivity().finish();
                }
                break;
            case R.id.id_receive_notice:
                _category = 0;
                etSearch.setHint(R.string.str_search_notice_receive);
                categoryArea.setVisibility(View.GONE);
                break;
            case R.id.id_send_notice:
                _category = 1;
                etSearch.setHint(R.string.str_search_notice_send);
                categoryArea.setVisibility(View.GONE);
                break;
            case R.id.id_contact:
                _category = 2;
                etSearch.setHint(R.string.str_search_notice_contact);
                categoryArea.setVisibility(View.GONE);
                break;
            case R.id.id_group:
                _category = 3;
                etSearch.setHint(R.string.str_search_notice_group);
                categoryArea.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showSearchResult(List<TeacherNotice.InformationEntity> listAllReceiveNotice, List<TeacherNotice.InformationEntity> listAllSendNotice) {
        // This and the four callbacks below only close the progress indicator; they change no list
        // state.
        closeWaveProgress();
    }

    @Override
    public void onSearchSendNotiError(String keyword) {
        closeWaveProgress();
    }

    @Override
    public void onSearchReceiveNotiError(String keyword) {
        closeWaveProgress();
    }

    @Override
    public void onSearchReceiveNotiSuccess(TeacherNotice notice, String keyword) {
        closeWaveProgress();
    }

    @Override
    public void onSearchSendNotiSuccess(TeacherNotice notice, String keyword) {
        closeWaveProgress();
    }

    /**
     * Adds one label per non-null row, keyed by the number of labels already added. Puts are
     * allowed while size <= 4, so there are at most five keys, 0 to 4. Null rows add no key, so
     * keys can drift from row indices. Example: rows with categories "0", null, "2" give {0:
     * received, 1: contacts}. An unknown category gets an empty label.
     */
    @Override
    public void onSearchSuccess(String keyword, List<NoteBean> data) {
        Map<Integer, String> labs = new HashMap<>();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                NoteBean noteBean = data.get(i);
                if (noteBean != null && labs.size() <= 4) {
                    String lab = "";
                    switch (noteBean.getCategory()) {
                        case "0":
                            lab = "我收到的通知";
                            break;
                        case "1":
                            lab = "我发出的通知";
                            break;
                        case "2":
                            lab = "联系人";
                            break;
                        case "3":
                            lab = "群组";
                            break;
                    }
                    labs.put(labs.size(), lab);
                }
            }
        }
        // The labels are set before the adapter data, so the redraw triggered by
        // notifyDataSetChanged at the end uses both.
        labItemDecoration.setKeys(labs);
        adapter.setCategoryData(data, keyword);
        noticeRecycler.scrollToPosition(0);
        if (data == null || data.isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_job_search_empty, null);
                emptyInfo = (TextView) emptyView.findViewById(R.id.tv_info);
                // The empty view is sized to the full screen dimensions.
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            // The message follows the current category, and negative categories fall to the
            // generic text. An empty keyword always gets the second generic message.
            if (!TextUtils.isEmpty(keyword)) {
                String info;
                switch (_category) {
                    case 0:
                        info = getString(R.string.str_searche_receive_empty, keyword);
                        break;
                    case 1:
                        info = getString(R.string.str_searche_send_empty, keyword);
                        break;
                    case 2:
                        info = getString(R.string.str_searche_contact_empty, keyword);
                        break;
                    case 3:
                        info = getString(R.string.str_searche_group_empty, keyword);
                        break;
                    default:
                        info = getString(R.string.str_jobs_search_empty, keyword);
                        break;
                }
                emptyInfo.setText(info);
            } else {
                emptyInfo.setText(R.string.str_jobs_search_empty_2);
            }
            // Setting or clearing the empty view on the wrapper decides whether it shows; the
            // final notify refreshes both cases.
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFail(String message) {
        // The presenter's message is ignored; a fixed failure text is shown instead.
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    @Override
    public void onApplyAuthSuccess(long userWid) {
        ApmToast.showForegroundToast(getString(R.string.str_apply_success));
    }

    @Override
    public void onProcessAuthSuccess(String userId, int position, int processType) {
        // Patches the contact by user id and process type. The toast shows the agreed text for
        // type 3 and the cancel text for anything else.
        adapter.updateContact(userId, processType);
        wrapperAdapter.notifyDataSetChanged();

        ApmToast.showForegroundToast(getString(processType == 3 ? R.string.str_agreed_apply : R.string.str_cancel_apply));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_search;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    /**
     * Only action type 1 reruns the last search with the current category and keyword; other
     * action types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        if (event.getActionType() == 1) {
            // 重新刷新搜索结果
            presenter.search(_category, _keyword);
        }
    }

    /**
     * Patches the matching sent notice with the new ignore flag instead of searching again.
     * Delivery on the main thread lets it touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIgnoreEvent(IgnoreEvent event) {
        adapter.updateSendNotice(event.getInformId(), event.getIgnore());
        wrapperAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInformProcess(InformProcess process) {
        // Patches the received notice with this inform id, then refreshes through the wrapper.
        adapter.updateReceiveNotice(process.getInformId());
        wrapperAdapter.notifyDataSetChanged();
    }
}
