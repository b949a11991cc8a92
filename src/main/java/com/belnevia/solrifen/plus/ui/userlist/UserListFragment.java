/*
 * Shows a searchable list of users for a string of ids passed in as an argument. onViewCreated
 * reads the ids and, only when they are non-empty, wires the search box, creates both lists and
 * asks the presenter for users. The presenter answers through showUserList. allUserCompleteList
 * holds every user received, while mUserCompleteList is the filtered list the adapter displays,
 * and filterLocal refills it in place on each text change. An item click maps its position in the
 * filtered list to a user and opens that user's detail screen.
 */
package com.belnevia.solrifen.plus.ui.userlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsultRouter;
import unnamed.UserListPresenter;

public class UserListFragment extends MvpFragment implements UserListContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    /**
     * Argument key under which newInstance stores the ids string that onViewCreated reads back.
     */
    public static final String OPEN_IDS = "openIds";
    String openIds;

    UserListPresenter presenter;
    UserCompleteAdapter userCompleteAdapter;
    /**
     * This is the list instance the adapter was built with; it is only cleared and refilled, never
     * reassigned, so the adapter always sees its current contents.
     */
    List<UserComplete> mUserCompleteList;
    /**
     * Holds the full result of the latest showUserList call, and the search filters against it.
     */
    List<UserComplete> allUserCompleteList;

    public static UserListFragment newInstance(String openIds) {
        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OPEN_IDS, openIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new UserListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openIds = getArguments().getString(OPEN_IDS);

        // With empty ids nothing is requested, the lists stay unset and no search listener is
        // attached.
        if (!TextUtils.isEmpty(openIds)) {
            initListeners();
            mUserCompleteList = new ArrayList<>(20);
            allUserCompleteList = new ArrayList<>(20);
            presenter.getUserList(openIds);
        }
    }

    private void initListeners() {

        // Clearing the text fires afterTextChanged, which hides this button and restores the full
        // list.
        ivClose.setOnClickListener(v -> etSearch.setText(""));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = s.toString();
                // The clear button is visible only while there is text to clear.
                if (TextUtils.isEmpty(searchKey))
                    ivClose.setVisibility(View.INVISIBLE);
                else
                    ivClose.setVisibility(View.VISIBLE);
                filterLocal(searchKey);
            }
        });
    }

    /**
     * 本地搜索对通讯录列表进行搜索过滤
     *
     * @param searchKey 搜索关键字
     */
    private void filterLocal(String searchKey) {
        mUserCompleteList.clear();
        if (TextUtils.isEmpty(searchKey)) {
            //用户输入为空时显示原有数据
            mUserCompleteList.addAll(allUserCompleteList);
        } else {
            //用户输入非空时在全部用户列表中进行模糊匹配
            for (UserComplete userComplete : allUserCompleteList) {
                // Case-sensitive substring match on name, alias or student number; e.g. the key
                // "li" keeps a user whose alias contains "li" even when the name does not.
                if (userComplete.getName().contains(searchKey)
                        || userComplete.getAlias().contains(searchKey)
                        || userComplete.getStudentNo().contains(searchKey)) {
                    mUserCompleteList.add(userComplete);
                }

            }
        }

        // The adapter set on the RecyclerView is the EmptyWrapper, so notifying it refreshes the
        // wrapped list and its empty view; the adapter is null until the first showUserList.
        if (rvUser.getAdapter() != null) rvUser.getAdapter().notifyDataSetChanged();

    }


    @Override
    public void showUserList(List<UserComplete> userCompleteList) {
        // The first result builds the adapter, wrapper, layout manager and divider; later results
        // only swap the data, so the divider decoration is added once.
        if (userCompleteAdapter == null) {
            allUserCompleteList = userCompleteList;
            mUserCompleteList.addAll(allUserCompleteList);
            userCompleteAdapter = new UserCompleteAdapter(this, mUserCompleteList);
            userCompleteAdapter.setSearchText(etSearch);
            userCompleteAdapter.setSearchMode(true);

            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // pos indexes the filtered list, which is the list the adapter shows.
                    UserComplete userComplete = mUserCompleteList.get(pos);
                    ConsultRouter.openUserDetail(mActivity, userComplete.getId(), userComplete.getUserRole());
                }
            });

            EmptyWrapper emptyWrapper = new EmptyWrapper(userCompleteAdapter);
            emptyWrapper.setEmptyView(R.layout.item_contact_empty_people);
            rvUser.setAdapter(emptyWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            // The visible list is reset to all users; the current search text is not reapplied
            // until it changes again.
            allUserCompleteList = userCompleteList;
            mUserCompleteList.clear();
            mUserCompleteList.addAll(allUserCompleteList);
            rvUser.getAdapter().notifyDataSetChanged();
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_userlist;
    }
}
