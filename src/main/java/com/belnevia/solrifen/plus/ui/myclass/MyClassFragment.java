/*
 * Shows the members of one class as a searchable list. newInstance stores the class id in the
 * arguments, and onViewCreated reads it back. When an id is present, onViewCreated wires the
 * search box and asks the presenter for the class's users, which arrive through showClassUserList.
 * That callback keeps every user in allUserCompleteList and a filtered copy in mUserCompleteList,
 * which is the list the adapter draws. filterLocal rebuilds the filtered copy after each edit of
 * the search box, and the title shows the logged-in user's class name.
 */
package com.belnevia.solrifen.plus.ui.myclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsultRouter;
import unnamed.MyClassPresenter;

public class MyClassFragment extends MvpFragment implements MyClassContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    /**
     * Argument key under which newInstance stores the class id and onViewCreated reads it back.
     */
    public static final String CLASS_ID = "classId";

    UserCompleteAdapter userCompleteAdapter;
    MyClassPresenter presenter;
    /**
     * Filtered list shared with the adapter by reference; it must be changed in place with clear
     * and addAll and never reassigned, or the adapter would keep drawing the old list.
     */
    List<UserComplete> mUserCompleteList;
    /**
     * Every user last received from the presenter; the source that filterLocal searches.
     */
    List<UserComplete> allUserCompleteList;
    String classId;

    public static MyClassFragment newInstance(String classId) {
        MyClassFragment fragment = new MyClassFragment();
        Bundle args = new Bundle();
        args.putString(CLASS_ID, classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        // The presenter is kept both here, for calls such as getClassUserList, and in the base
        // class field mBasePresenter.
        presenter = new MyClassPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            classId = getArguments().getString(CLASS_ID);
        }

        // With no class id, no listeners are attached, both lists stay null and nothing is loaded;
        // only the title is set.
        if (!TextUtils.isEmpty(classId)) {
            initListeners();
            // Both lists must exist before getClassUserList returns, since showClassUserList adds
            // into mUserCompleteList.
            mUserCompleteList = new ArrayList<>(20);
            allUserCompleteList = new ArrayList<>(20);
            presenter.getClassUserList(classId);
        }

        setTitleName();
    }

    private void setTitleName() {
        // The title comes from the logged-in user rather than from the classId argument, and it is
        // left unchanged when there is no login info.
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            titleBar.setTitleName(loginUserInfo.className);
        }
    }

    private void initListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captured now so the delayed filter works on this edit's text even if more typing
                // follows.
                final String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    ivClose.setVisibility(View.INVISIBLE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }

                // Filtering runs 50 ms after each edit, and every edit posts its own run, so with
                // fast typing the last run leaves the list matching the latest text.
                etSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterLocal(text);
                    }
                }, 50);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the event, since results are
                // already live from the text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtils.hideIME(v);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds mUserCompleteList from allUserCompleteList: an empty keyword restores everyone,
     * otherwise it keeps users whose name, alias or student number contains the keyword as a
     * case-sensitive substring, e.g. "12" matches student number "2023120"; the list is then
     * redrawn.
     */
    private void filterLocal(String keyword) {
        mUserCompleteList.clear();

        // The adapter is null until the first load, so an edit before the data arrives only
        // refills the lists.
        if (userCompleteAdapter != null) {
            userCompleteAdapter.setSearchText(etSearch);
            userCompleteAdapter.setSearchMode(!TextUtils.isEmpty(keyword));
        }

        if (TextUtils.isEmpty(keyword)) {
            mUserCompleteList.addAll(allUserCompleteList);
        } else {
            for (UserComplete item : allUserCompleteList) {
                if (item.getName().contains(keyword) || item.getAlias().contains(keyword) || item.getStudentNo().contains(keyword)) {
                    mUserCompleteList.add(item);
                }
            }
        }

        // The refresh goes to the wrapping adapter set on rvUser, not to userCompleteAdapter
        // directly.
        if (rvUser.getAdapter() != null) {
            rvUser.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Opts into the base fragment's wave progress, which showClassUserList closes once the users
     * arrive.
     */
    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void showClassUserList(List<UserComplete> userCompleteList) {
        closeWaveProgress();

        // The first delivery builds the adapter and the RecyclerView setup once; later deliveries
        // only swap the data.
        if (userCompleteAdapter == null) {
            // allUserCompleteList takes the presenter's list itself, replacing the empty one made
            // in onViewCreated.
            allUserCompleteList = userCompleteList;
            mUserCompleteList.addAll(allUserCompleteList);
            userCompleteAdapter = new UserCompleteAdapter(this, mUserCompleteList);
            userCompleteAdapter.setSearchText(etSearch);
            // Search mode follows the box's trimmed text, so a query typed during loading is
            // reflected, though the list itself starts unfiltered.
            userCompleteAdapter.setSearchMode(!TextUtils.isEmpty(etSearch.getText().toString().trim()));
            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the filtered list, so a click opens the user as shown
                    // after searching.
                    UserComplete complete = mUserCompleteList.get(position);
                    ConsultRouter.openUserDetail(mActivity, complete.getId(), complete.getUserRole());
                }
            });
            HeaderAndFooterWrapper<UserCompleteAdapter> headerAndFooterWrapper = new HeaderAndFooterWrapper<>(userCompleteAdapter);
            // Layout shown when the list has no rows, e.g. when no user matches the search.
            headerAndFooterWrapper.setEmptyView(R.layout.item_contact_empty_people);

            final View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
            final RelativeLayout relativeLayout = (RelativeLayout) footerView.findViewById(R.id.bottom_tv_rl);
            // Forces the footer row to the full screen width, with its height wrapping the
            // content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(params);
            headerAndFooterWrapper.addFootView(footerView);

            rvUser.setAdapter(headerAndFooterWrapper);
            // The list is laid out in full inside the outer scroll container
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            // A reload shows the full list and does not reapply the current search text.
            allUserCompleteList = userCompleteList;
            mUserCompleteList.clear();
            mUserCompleteList.addAll(allUserCompleteList);
            rvUser.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myclass;
    }

}
