/*
 * Provides a search screen for one category of notice data (received notices, sent notices,
 * contacts or groups), chosen by the "category" argument, with pull-to-refresh and load-more
 * paging. Every presenter.search call combines the category, the current keyword and pageNum, and
 * results come back through onSearchSuccess or onSearchFail, which fill the adapter, section
 * labels, empty view and footer. Item clicks branch on a category tag stored on each row view:
 * notices open a detail screen, contacts open an operations dialog whose choices call the
 * presenter, and groups open a member list. EventBus handlers update rows in place after changes
 * made on other screens.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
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
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter.NotSearchAdapter;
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

import unnamed.AmpRefreshListener;
import unnamed.ApmToast;
import unnamed.ContactGroupCache;
import unnamed.NoticeSearchMorePresenter;

public class NoticeSearchMoreFragment extends MvpFragment implements NoticeSearchMoreContract.View {
    @BindView(R.id.id_back)
    ImageView back;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.id_search_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_search_recycler)
    RecyclerView recyclerView;

    LabItemDecoration labItemDecoration;
    /**
     * Current page. It is 0 until the first search, is set to 1 by every fresh search (refresh,
     * Enter key or initial keyword), and rises by one on each load-more.
     */
    int pageNum;
    NotSearchAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    NoticeSearchMorePresenter presenter;
    /**
     * Category code "0" to "3". It is read once from the arguments and selects the hint, the
     * divider inset, the empty text and the click handling.
     */
    String _category;
    /**
     * Keyword used by every search. Enter replaces it and the clear button empties it, but the new
     * value only takes effect on the next search.
     */
    String _keyword;
    /**
     * Both views are created when first needed and then reused, so repeated empty results or last
     * pages do not inflate them again.
     */
    View footView;
    View emptyView;
    TextView emptyInfo;


    /**
     * The keys "category" and "key_word" must match the ones read back in initViews.
     */
    public static NoticeSearchMoreFragment newInstance(String category, String keyWord) {
        NoticeSearchMoreFragment fragment = new NoticeSearchMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("key_word", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();
        presenter = new NoticeSearchMorePresenter(this);
        // The same presenter is also stored in the base class field so the base class holds a
        // reference to it.
        mBasePresenter = presenter;

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_notice_search_more;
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews reads the arguments and creates the adapter that initListeners
        // attaches to, and initData then relies on the keyword and category already being read.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            _category = getArguments().getString("category", "");
            _keyword = getArguments().getString("key_word", "");
        }
        adapter = new NotSearchAdapter();
        // The real adapter is wrapped so a footer and an empty view can be added. The recycler
        // gets the wrapper, and change notifications go through it.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Dividers are inset 15dp from the left for sent notices ("1") and 70dp for every other
        // category. Section labels are drawn as 42dp white bars.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(TextUtils.equals(_category, "1") ? 15f : 70f), 0)
                .setLabProperty2(UIUtils.dip2px(42f), Color.WHITE, UIUtils.dip2px(15f), 0, 14, Color.parseColor("#737D8C"), false)
                .setLabBottomDivProperty2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15f), 0)
                .build();

        recyclerView.addItemDecoration(labItemDecoration);

        recyclerView.setAdapter(wrapperAdapter);

        // With no starting keyword, the keyboard is shown after 100 ms so the user can type. With
        // a keyword, initData searches right away instead.
        if (TextUtils.isEmpty(_keyword)) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(etSearch);
                }
            }, 100);
        }
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down restarts at page 1.
                pageNum = 1;
                presenter.search(_category, _keyword, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more requests the next page. If that request fails, onSearchFail steps
                // pageNum back.
                pageNum += 1;
                presenter.search(_category, _keyword, pageNum);
            }
        });

        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // Clearing only empties the stored keyword. No search runs until Enter is pressed
                // or the list is refreshed.
                _keyword = "";
            }
        });
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View v) {
                // Enter takes the trimmed text as the new keyword and restarts paging at 1.
                String keyword = etSearch.getText().toString().trim();
                _keyword = keyword;
                pageNum = 1;
                presenter.search(_category, _keyword, pageNum);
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
            public void onItemClick(View v, int position) {
                // Each row's view carries its category code and its data object as tags. The code
                // decides which cast to apply and which screen to open.
                String category = (String) v.getTag(R.id.id_cache_category);
                switch (category) {
                    case "0":
                        TeacherNotice.InformationEntity entity = (TeacherNotice.InformationEntity) v.getTag(R.id.id_cache_data);
                        int informId = entity.getInformId();
                        // Received and sent notices open the same detail screen. They differ only
                        // in the FROM extra ("receive" or "send"), and both pass the row entity as
                        // cached data.
                        startActivity(ContainerActivity.getIntent(v.getContext(), AmpNoticeDetailFragment.class).putExtra(AmpNoticeDetailFragment.INFORMID, informId)
                                .putExtra(AmpNoticeDetailFragment.CACHE_DATA, entity).putExtra(AmpNoticeDetailFragment.FROM, "receive"));
                        break;
                    case "1":
                        TeacherNotice.InformationEntity sendEntity = (TeacherNotice.InformationEntity) v.getTag(R.id.id_cache_data);
                        int sendInformId = sendEntity.getInformId();
                        startActivity(ContainerActivity.getIntent(v.getContext(), AmpNoticeDetailFragment.class).putExtra(AmpNoticeDetailFragment.INFORMID, sendInformId)
                                .putExtra(AmpNoticeDetailFragment.CACHE_DATA, sendEntity).putExtra(AmpNoticeDetailFragment.FROM, "send"));
                        break;
                    case "2":
                        Contact contact = (Contact) v.getTag(R.id.id_cache_data);
                        if (contact != null) {
                            // 根据授权状态决定可选操作
                            List<String> operations = new ArrayList<>();
                            // The checks run in order and the first match wins. For example, a
                            // contact for whom needApply is true gets only the apply option, even
                            // if a later check would also hold.
                            if (contact.needApply()) {
                                operations.add("申请授权");
                            } else if (contact.otherNeedApply()) {
                                operations.add("给Ta发通知");
                                operations.add("授权给Ta");
                            } else if (contact.agreedApply()) {
                                operations.add("给Ta发通知");
                                operations.add("撤销授权");
                            } else {
                                operations.add("给Ta发通知");
                            }

                            DialogUtils.createOperationsDialog(getActivity(), contact.getUserName(), operations, new ItemClickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int index) {
                                    // The chosen label is read back from the dialog row's tag and
                                    // matched against the same literals added above, so both
                                    // places must use identical text.
                                    String operation = (String) v.getTag(R.id.id_cache_data);
                                    if (!TextUtils.isEmpty(operation)) {
                                        switch (operation) {
                                            case "给Ta发通知":
                                                // The shared cache is cleared before this contact is
                                                // selected, and only then is the publish screen
                                                // opened.
                                                ContactGroupCache.getInstance().clear();
                                                ContactGroupCache.getInstance().selectContact(contact);
                                                startActivity(ContainerActivity.getIntent(getContext(), TeacherNotifyPublishFragment.class));
                                                break;
                                            case "申请授权":
                                                presenter.requestAuth(contact);
                                                break;
                                            case "授权给Ta":
                                                // Status 3 grants authorization and status 4 revokes
                                                // it. The row position travels through the presenter
                                                // back to onProcessAuthSuccess, which updates that
                                                // row.
                                                presenter.processApplyAuth(String.valueOf(contact.getUserWid()), position,
                                                        3);
                                                break;
                                            case "撤销授权":
                                                presenter.processApplyAuth(String.valueOf(contact.getUserWid()), position, 4);
                                                break;
                                        }
                                    }
                                }
                            }).show();
                        }
                        break;
                    case "3":
                        Group group = (Group) v.getTag(R.id.id_cache_data);
                        startActivity(ContainerActivity.getIntent(v.getContext(), GpMemberFragment.class).putExtra("group", group));
                        break;
                }
            }
        });
    }

    private void initData() {
        // An initial keyword from the arguments is shown in the box and searched at page 1.
        if (!TextUtils.isEmpty(_keyword)) {
            etSearch.setText(_keyword);
            pageNum = 1;
            presenter.search(_category, _keyword, pageNum);
        }

        // A category outside "0" to "3" keeps the hint defined in the layout.
        switch (_category) {
            case "0":
                etSearch.setHint(R.string.str_search_notice_receive);
                break;
            case "1":
                etSearch.setHint(R.string.str_search_notice_send);
                break;
            case "2":
                etSearch.setHint(R.string.str_search_notice_contact);
                break;
            case "3":
                etSearch.setHint(R.string.str_search_notice_group);
                break;
        }

    }


    @Override
    public void onSearchSuccess(String category, List<NoteBean> beans) {
        // Both refresh indicators are stopped, whichever gesture started the request.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        Map<Integer, String> header = new HashMap<>();
        if (beans != null && !beans.isEmpty()) {
            for (int i = 0; i < beans.size(); i++) {
                NoteBean entity = beans.get(i);
                if (entity != null) {
                    String label = "";
                    // At most two section labels are built, keyed 0 and 1, from the first two
                    // non-null beans in order. For example, beans of categories 0, 2 and 3 give
                    // {0: received label, 1: contact label}, and the third bean is skipped. A
                    // category outside 0 to 3 gives an empty label.
                    if (header.size() <= 1) {
                        switch (entity.getCategory()) {
                            case "0":
                                label = "我收到的通知";
                                break;
                            case "1":
                                label = "我发出的通知";
                                break;
                            case "2":
                                label = "联系人";
                                break;
                            case "3":
                                label = "群组";
                                break;
                        }
                        header.put(header.size(), label);
                    }
                }
            }

            labItemDecoration.setKeys(header);


            // Only the first bean is handed to the adapter. The flag is true on every page after
            // the first and false on page 1.
            adapter.setNotesData(beans.get(0), category, pageNum != 1 ? true : false);
            // Load-more stays enabled only while the first bean reports more data. A null first
            // bean counts as having no more.
            boolean hasMore = false;
            if (beans.get(0) != null) {
                hasMore = beans.get(0).getHasMore();
            }
            refreshLayout.setEnableLoadmore(hasMore);
            // The empty view is removed because this branch has results.
            wrapperAdapter.setEmptyView(null);
            // The no-more footer shows only on the last page with more than 5 items, and is added
            // once. Otherwise it is removed.
            if (!hasMore && adapter.getItemCount() > 5) {
                if (wrapperAdapter.getFootersCount() == 0) {
                    addFootView();
                }
            } else {
                wrapperAdapter.removeFootView(0);
            }

        } else {
            // With no results, a placeholder bean carrying this screen's category is passed to the
            // adapter. The label map passed in that case is empty.
            NoteBean bean = new NoteBean();
            bean.setCategory(_category);
            adapter.setNotesData(bean, category, pageNum != 1 ? true : false);
            labItemDecoration.setKeys(header);
            // The empty view is inflated once and sized to the full screen.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_job_search_empty, null);
                emptyInfo = emptyView.findViewById(R.id.tv_info);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }

            // The category argument fills the format placeholder of a per-category empty message.
            // When it is empty, a fixed message is shown instead.
            if (!TextUtils.isEmpty(category)) {
                String content = "";
                switch (_category) {
                    case "0":
                        content = getString(R.string.str_searche_receive_empty, category);
                        break;
                    case "1":
                        content = getString(R.string.str_searche_send_empty, category);
                        break;
                    case "2":
                        content = getString(R.string.str_searche_contact_empty, category);
                        break;
                    case "3":
                        content = getString(R.string.str_searche_group_empty, category);
                        break;
                    default:
                        content = getString(R.string.str_jobs_search_empty, category);
                        break;
                }
                emptyInfo.setText(content);
            } else {
                emptyInfo.setText(R.string.str_jobs_search_empty_2);
            }
            wrapperAdapter.setEmptyView(emptyView);

        }

        // A single full refresh through the wrapper covers the data, label, footer and empty-view
        // changes together.
        wrapperAdapter.notifyDataSetChanged();
    }

    private void addFootView() {
        // The footer view is built once and reused. It is added again whenever no footer is
        // attached.
        if (footView == null) {
            footView = LinearLayout.inflate(getActivity(), R.layout.no_more_data, null);
            TextView tvNoMore = (TextView) footView.findViewById(R.id.tv_no_more);
            // The text spans the screen width, and the root uses the page background color.
            tvNoMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout llRoot = (LinearLayout) footView.findViewById(R.id.bottom_root_ll);
            llRoot.setBackgroundResource(R.color.page_bg);
        }
        wrapperAdapter.addFootView(footView);
    }


    @Override
    public void onSearchFail(String error) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Only a failed load-more rolls back. For example, if page 3 fails, pageNum returns to 2
        // and the next load-more asks for page 3 again. A failed page-1 search leaves pageNum at
        // 1.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        // The presenter passes the keyword here, not an error text.
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    @Override
    public void onApplyAuthSuccess(long userWid) {
        // Only a toast is shown; the contact row is not changed here.
        ApmToast.showForegroundToast(getString(R.string.str_apply_success));
    }

    @Override
    public void onProcessAuthSuccess(String userWid, int position, int authStatus) {
        // The new status is stored on the contact at the given adapter position, if one exists,
        // and that row is redrawn. The toast shows the agreed text for status 3 and the cancel
        // text for any other status.
        Contact contact = adapter.getContact(position);
        if (contact != null) {
            contact.setAuthStatus(authStatus);
        }

        wrapperAdapter.notifyItemChanged(position);

        ApmToast.showForegroundToast(getString(authStatus == 3 ? R.string.str_agreed_apply :
                R.string.str_cancel_apply));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        // Only action type 1 is handled, and only while this screen lists groups (category "3").
        // The group whose id matches, compared as text, is removed from the adapter's group list
        // and that position is animated out. If nothing matches, the list is left untouched.
        if (event.getActionType() == 1
                && TextUtils.equals(_category, String.valueOf(3))) {
            int position = -1;
            for (int i = 0; i < adapter.getGroup().size(); i++) {
                if (TextUtils.equals(String.valueOf(adapter.getGroup().get(i).getGroupId()), event.getGroupId())) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                adapter.getGroup().remove(position);
                wrapperAdapter.notifyItemRemoved(position);
            }
        }
    }

    /**
     * 收到通知同步忽略状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIgnoreEvent(IgnoreEvent event) {
        adapter.updateSendNotice(event.getInformId(), event.getIgnore());
    }

    /**
     * 收到通知处理事件，同步收到的通知状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInformProcess(InformProcess event) {
        adapter.updateReceiveNotice(event.getInformId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard, which initViews may have opened, whenever the screen pauses.
        hideKeyboard();
    }

    @OnClick({R.id.id_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }


}
