package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.NotifiComfirmUserAdapter;

import java.util.ArrayList;

/**
 * One page of a sent notice's recipients, the list travelling in the arguments: those who confirmed
 * or those who did not yet ({@link #isConfirmed()}), with a text shown when the list is empty.
 */
public abstract class NotiUserListFragment extends MvpFragment {

    private static final String USERS = "users";

    RecyclerView rvUsers;
    TextView tvEmpty;
    NotifiComfirmUserAdapter adapter;

    /** Puts the users in the fragment's arguments. */
    protected static <F extends NotiUserListFragment> F withUsers(F fragment,
            ArrayList<TeacherNotice.InformationEntity.UserEntity> users) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USERS, users);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** True for the page of those who confirmed (their rows show when they did). */
    protected abstract boolean isConfirmed();

    /** The text shown when nobody is on this page. */
    protected abstract String getEmptyText();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_noti_user_list;
    }

    @Override
    public void inject() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvUsers = view.findViewById(R.id.rv_users);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ArrayList<TeacherNotice.InformationEntity.UserEntity> users = getArguments() == null ? null
                : (ArrayList<TeacherNotice.InformationEntity.UserEntity>) getArguments().getSerializable(USERS);
        adapter = new NotifiComfirmUserAdapter(isConfirmed());
        adapter.setDataList(users == null ? new ArrayList<TeacherNotice.InformationEntity.UserEntity>() : users, false);
        rvUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUsers.setAdapter(adapter);
        boolean empty = users == null || users.isEmpty();
        tvEmpty.setText(getEmptyText());
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvUsers.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
