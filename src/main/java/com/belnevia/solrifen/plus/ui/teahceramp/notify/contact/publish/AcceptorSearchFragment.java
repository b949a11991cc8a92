/*
 * Searches contacts by keyword and lists the results page by page, with pull-to-refresh and
 * load-more. Pressing enter in the search box or pulling to refresh restarts at page 1, load-more
 * moves to the next page, and each case asks AcceptorSearchPresenter for that page. The presenter
 * answers through onSearchSuccess or onSearchFail, which stop the refresh animation, replace or
 * extend the adapter's rows, and switch between the empty view and a "no more data" footer.
 * pageNum and _keyword are shared between the listeners and these callbacks. Row taps and the back
 * button go to an OnChooseActionListener, and ContactEvent messages refresh the row of the
 * matching contact.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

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
import com.belnevia.solrifen.plus.model.ContactEvent;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.OnChooseActionListener;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter.SelSearchAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AcceptorSearchPresenter;
import unnamed.ApmToast;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public class AcceptorSearchFragment extends MvpFragment implements AcceptorSearchContract.View{

    @BindView(R.id.id_search_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_search_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_back)
    ImageView back;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;

    SelSearchAdapter adapter;
    AcceptorSearchPresenter presenter;
    /**
     * Wraps adapter so a footer and an empty view can be shown; the RecyclerView is given this
     * wrapper, not adapter.
     */
    HeaderAndFooterWrapper wrapperAdapter;
    View footView;
    View emptyView;
    TextView emptyInfo;

    /**
     * Page of the latest request: refresh and search set it to 1, load-more raises it before
     * asking, and a failed request above page 1 lowers it again.
     */
    int pageNum;
    String _keyword;
    /**
     * Fixed at "2"; sent with every search and used by initData to choose the hint.
     */
    String _category = "2";
    String _from;

    /**
     * Only "from" is placed in the bundle; the listener is set directly on the instance.
     */
    public static AcceptorSearchFragment newInstance(String from, OnChooseActionListener actionListener) {
        AcceptorSearchFragment fragment = new AcceptorSearchFragment();
        fragment.setOnChooseActionListener(actionListener);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    OnChooseActionListener actionListener;

    private void setOnChooseActionListener(OnChooseActionListener departClickListener) {
        this.actionListener = departClickListener;
    }

    @Override
    public void inject() {
        presenter = new AcceptorSearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if(getArguments() != null){
            // newInstance does not store "key_word", so the keyword defaults to "" unless the
            // bundle carries it.
            _keyword = getArguments().getString("key_word", "");
            _from = getArguments().getString("from", "");
        }
        adapter = new SelSearchAdapter(_from);

        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(UIUtils.dip2px(0.5f))
                .colorResId(R.color.color_F0F2F5)
                .margin(UIUtils.dip2px(48))
                .build());
        recyclerView.setAdapter(wrapperAdapter);

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etSearch);
            }
        }, 100);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Starting again at page 1 makes onSearchSuccess replace the list rather than
                // append to it.
                pageNum = 1;
                presenter.searchContacts(_category, _keyword, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, after page 2, load-more asks for page 3; if that fails,
                // onSearchFail sets pageNum back to 2.
                pageNum++;
                presenter.searchContacts(_category, _keyword, pageNum);
            }
        });

        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // Clearing resets only the stored keyword; the listed results stay until the next
                // search.
                _keyword = "";
            }
        });

        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View v) {
                // The trimmed text becomes the keyword even when it is empty, and the search
                // starts again from page 1.
                String key = etSearch.getText().toString().trim();
                _keyword = key;
                pageNum = 1;
                presenter.searchContacts(_category, _keyword, pageNum);
            }

            @Override
            public void onLostFocusAction(View v) {

            }

            @Override
            public void onHasFocusAction(View v) {

            }
        });
        // Passing the listener to the adapter lets row taps reach the same caller as the back
        // button.
        adapter.setOnChooseActionListener(actionListener);
    }

    private void initData() {
        if(!TextUtils.isEmpty(_keyword)){
            etSearch.setText(_keyword);
            presenter.searchContacts(_category, _keyword, pageNum);
        }
        // With _category fixed at "2", the contact hint is the one applied; the other branches
        // apply only to other category values.
        switch (_category){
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
    public int getLayoutId() {
        return R.layout.layout_notice_search_more;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Showing the search again clears both the box and the list; hiding it closes the
            // keyboard.
            etSearch.setText("");
            adapter.setDataList(null, "", false);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onSearchSuccess(String key, SearchContactData data) {
        // a full page (20 items) means more results may follow
        boolean needLoadMore = (null != data && data.getPageSize() >= 20);

        // Both finish calls are made because the same callback answers refresh and load-more, and
        // load-more stays enabled only after a full page.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        refreshLayout.setEnableLoadmore(needLoadMore);
        if(data != null){
            // Rows are appended for any page other than 1: page 3 extends the list, while page 1
            // replaces it.
            adapter.setDataList(data.getDatas(), key, pageNum != 1);
            if(data != null && !data.getDatas().isEmpty()){
                wrapperAdapter.setEmptyView(null);
                // Example: a page size of 12 turns load-more off, and with 12 rows (more than 5)
                // and no footer yet, the "no more" footer is added. A full page of 20, or 5 rows
                // or fewer, removes the footer at position 0. If a footer already exists and
                // load-more is off, neither branch runs and it stays.
                if(!needLoadMore && adapter.getItemCount() > 5 && wrapperAdapter.getFootersCount() == 0){
                    addFootView();
                } else if(needLoadMore || adapter.getItemCount() <= 5){
                    wrapperAdapter.removeFootView(0);
                }
            } else {
                // Covers a non-null result with an empty row list. The empty view is inflated once
                // at full screen size and reused, and its message names the keyword when there is
                // one.
                if(emptyView == null){
                    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_job_search_empty, null);
                    emptyInfo = (TextView) emptyView.findViewById(R.id.tv_info);
                    emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
                }
                if(!TextUtils.isEmpty(key)){
                    emptyInfo.setText(getString(R.string.str_jobs_search_empty, key));
                }else {
                    emptyInfo.setText(R.string.str_jobs_search_empty_2);
                }
                wrapperAdapter.setEmptyView(emptyView);
            }
        }
        // Notifying the wrapper, not the inner adapter, also redraws footer and empty-view
        // changes.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFail(String key) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Going back one page makes the next load-more ask for the same page again; page 1 is
        // never lowered.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        ApmToast.showForegroundToast(getString(R.string.str_operate_fail));
    }

    /**
     * The footer view is inflated and styled only once, but it is added to the wrapper on every
     * call, so callers check getFootersCount first.
     */
    private void addFootView(){
        if(null == footView){
            footView = LinearLayout.inflate(getActivity(), R.layout.no_more_data, null);
            TextView tvNoMore = (TextView)footView.findViewById(R.id.tv_no_more);
            tvNoMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout rootLl = (LinearLayout)footView.findViewById(R.id.bottom_root_ll);
            rootLl.setBackgroundResource(R.color.page_bg);
        }

        wrapperAdapter.addFootView(footView);
    }

    @OnClick({R.id.id_back})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.id_back:
                // Back leaves the search by asking the listener to hide it.
                if(actionListener != null){
                    actionListener.onSearchContactHide();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(ContactEvent event) {
        if (event.getActionType() != 1) {
            event.getActionType();
        }
        // Scans the adapter's own list for the first contact whose user wid matches the event.
        // With no match, index ends at data.size() and no row is refreshed.
        List<Contact> data = adapter.getData();
        int index = 0;
        for (index = 0; index < data.size(); index++){
            Contact contact = data.get(index);
            if(contact.getUserWid() == event.getContactWid()){
                break;
            }
        }
        if (index < data.size()) {
            adapter.notifyItemChanged(index);
        }
    }

}
