/*
 * Runs the search screen as a small state machine keyed by currentKind. Every text change returns
 * to the option rows; tapping a row clears that kind's list, shows its RecyclerView and asks the
 * presenter for the first batch. Replies come through showClassmates, showTeacher or showMedia,
 * and each passes to showResult, which appends the users and redraws. A pull-up calls load again
 * with the current list size as the offset. The Discover in discover decides which option rows
 * appear; it comes from fragment arguments, the activity intent or, when neither has one, the
 * presenter.
 */
package com.belnevia.solrifen.plus.ui.contact.search;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsultRouter;
import unnamed.NetworkRefreshListener;
import unnamed.SearchPresenter;

/**
 * Searches people of the school. While typing, one option per searchable kind the school allows
 * (classmates, teachers, media accounts) offers the typed text; choosing one lists the matches of
 * that kind, and pulling up loads more. A result opens the person's home page.
 */
public class SearchFragment extends MvpFragment implements SearchContract.View {

    /**
     * Kinds index three parallel lists, adapters and RecyclerViews; listOf and adapterOf map any
     * value other than 0 or 1 to the media set, so adding a kind means updating both.
     */
    private static final int KIND_STUDENT = 0;
    private static final int KIND_TEACHER = 1;
    private static final int KIND_MEDIA = 2;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_option)
    LinearLayout llSearchOption;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search_student)
    TextView tvSearchStudent;
    @BindView(R.id.tv_search_teacher)
    TextView tvSearchTeacher;
    @BindView(R.id.tv_search_media)
    TextView tvSearchMedia;
    @BindView(R.id.rl_search_student)
    RelativeLayout rlSearchStudent;
    @BindView(R.id.rl_search_teacher)
    RelativeLayout rlSearchTeacher;
    @BindView(R.id.rl_search_media)
    RelativeLayout rlSearchMedia;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Same object as mBasePresenter, kept with its concrete type so the search calls need no cast.
     */
    SearchPresenter presenter;
    /**
     * Null until showDiscover runs; while it is null, showOptions offers all three kinds.
     */
    Discover discover;

    /**
     * Final because its adapter holds this same instance; it is only cleared and appended in
     * place.
     */
    final List<UserComplete> students = new ArrayList<>();
    final List<UserComplete> teachers = new ArrayList<>();
    final List<UserComplete> medias = new ArrayList<>();
    UserCompleteAdapter studentAdapter;
    UserCompleteAdapter teacherAdapter;
    UserCompleteAdapter mediaAdapter;

    /** The kind whose results are shown; -1 while the options are shown. */
    int currentKind = -1;
    /**
     * Trimmed text of the search box, refreshed on every edit, so leading or trailing spaces never
     * reach the presenter.
     */
    String keyword = "";

    @Override
    public void inject() {
        presenter = new SearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitleName("搜索");
        studentAdapter = initList(rvStudent, students);
        teacherAdapter = initList(rvTeacher, teachers);
        mediaAdapter = initList(rvMedia, medias);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including a clear from the close icon, drops back to the option rows
                // and resets currentKind, so a later pull-up loads nothing.
                keyword = s.toString().trim();
                showOptions();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which then hides this icon and the
                // options.
                etSearch.setText("");
            }
        });
        rlSearchStudent.setOnClickListener(new KindClick(KIND_STUDENT));
        rlSearchTeacher.setOnClickListener(new KindClick(KIND_TEACHER));
        rlSearchMedia.setOnClickListener(new KindClick(KIND_MEDIA));

        // Only pull-up paging is wired; a search always restarts its kind from an empty list
        // instead.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(true);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                load();
            }
        });

        // Fragment arguments take precedence, and the intent is read only when there are no
        // arguments at all; the presenter is asked only when neither gave a Discover.
        Discover extra = null;
        if (getArguments() != null) {
            extra = getArguments().getParcelable("search_discover");
        } else if (getActivity() != null) {
            extra = getActivity().getIntent().getParcelableExtra("search_discover");
        }
        if (extra != null) {
            showDiscover(extra);
        } else {
            presenter.getDiscover();
        }
        // With an empty keyword this hides the options, the close icon and the results;
        // showDiscover repeats it once the presenter answers.
        showOptions();
    }

    /**
     * Builds one result list around the given backing list; the click handler reads that same
     * list, so a position maps straight to the user on that row.
     */
    private UserCompleteAdapter initList(RecyclerView recyclerView, final List<UserComplete> users) {
        UserCompleteAdapter adapter = new UserCompleteAdapter(this, users);
        adapter.setSearchText(etSearch);
        adapter.setSearchMode(true);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserComplete user = users.get(position);
                ConsultRouter.openUserDetail(mActivity, user.getId(), user.getUserRole());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Binds one option row to its kind so all three rows share one click path into search.
     */
    class KindClick implements View.OnClickListener {
        final int kind;

        KindClick(int kind) {
            this.kind = kind;
        }

        @Override
        public void onClick(View v) {
            search(kind);
        }
    }

    /** Shows the options for the typed text; the result lists hide until one is chosen. */
    private void showOptions() {
        // Resetting the kind turns load into a no-op until a row is tapped again.
        currentKind = -1;
        boolean hasText = !TextUtils.isEmpty(keyword);
        ivClose.setVisibility(hasText ? View.VISIBLE : View.GONE);
        llSearchOption.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // A null discover shows every kind; otherwise each row follows its flag, and the enclosing
        // llSearchOption hides them all when the keyword is empty.
        rlSearchStudent.setVisibility(discover == null || discover.isFindClassmate() ? View.VISIBLE : View.GONE);
        rlSearchTeacher.setVisibility(discover == null || discover.isFindTeacher() ? View.VISIBLE : View.GONE);
        rlSearchMedia.setVisibility(discover == null || discover.isFindMedia() ? View.VISIBLE : View.GONE);
        tvSearchStudent.setText("搜索同学：" + keyword);
        tvSearchTeacher.setText("搜索老师：" + keyword);
        tvSearchMedia.setText("搜索媒体号：" + keyword);
        twinkRefresh.setVisibility(View.GONE);
    }

    private void search(int kind) {
        // An empty keyword leaves the options screen as it is.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hideKeyboard();
        currentKind = kind;
        // Clearing first makes the offset sent by load zero; notifying now removes old rows before
        // the response arrives.
        listOf(kind).clear();
        adapterOf(kind).notifyDataSetChanged();
        llSearchOption.setVisibility(View.GONE);
        twinkRefresh.setVisibility(View.VISIBLE);
        rvStudent.setVisibility(kind == KIND_STUDENT ? View.VISIBLE : View.GONE);
        rvTeacher.setVisibility(kind == KIND_TEACHER ? View.VISIBLE : View.GONE);
        rvMedia.setVisibility(kind == KIND_MEDIA ? View.VISIBLE : View.GONE);
        // Points the refresh layout at the visible list so pull-up gestures are read from the list
        // on screen.
        twinkRefresh.setTargetView(kind == KIND_STUDENT ? rvStudent : kind == KIND_TEACHER ? rvTeacher : rvMedia);
        load();
    }

    /** Requests the next page of the current kind; the offset is the number of results shown. */
    private void load() {
        // Example: with 20 teachers shown, a pull-up sends getTeacher(keyword, 20). The -1 case
        // only ends the load-more spinner so it does not keep spinning.
        switch (currentKind) {
            case KIND_STUDENT:
                presenter.getClassmates(keyword, students.size());
                break;
            case KIND_TEACHER:
                presenter.getTeacher(keyword, teachers.size());
                break;
            case KIND_MEDIA:
                presenter.getMedia(keyword, medias.size());
                break;
            default:
                twinkRefresh.finishLoadmore();
                break;
        }
    }

    private List<UserComplete> listOf(int kind) {
        return kind == KIND_STUDENT ? students : kind == KIND_TEACHER ? teachers : medias;
    }

    private UserCompleteAdapter adapterOf(int kind) {
        return kind == KIND_STUDENT ? studentAdapter : kind == KIND_TEACHER ? teacherAdapter : mediaAdapter;
    }

    private void showResult(int kind, List<UserComplete> users) {
        // A null twinkRefresh means the views are not bound, so the response is dropped.
        if (twinkRefresh == null) {
            return;
        }
        twinkRefresh.finishLoadmore();
        if (users != null) {
            // A null response counts as an empty page.
            listOf(kind).addAll(users);
        }
        adapterOf(kind).notifyDataSetChanged();
        // An empty page after earlier pages just ends paging quietly; the no-results toast appears
        // only when the kind has no results at all.
        if (users == null || users.isEmpty()) {
            if (listOf(kind).isEmpty()) {
                toast("没有找到相关结果");
            }
        }
    }

    @Override
    public void showDiscover(Discover discover) {
        // Stored before the null check, so later showOptions calls use it even if the views are
        // not bound yet.
        this.discover = discover;
        if (etSearch != null) {
            // The Discover also supplies the search box hint; rerunning showOptions makes the
            // option rows follow its flags.
            etSearch.setHint(discover.getSearchText());
            showOptions();
        }
    }

    @Override
    public void showClassmates(List<UserComplete> users) {
        showResult(KIND_STUDENT, users);
    }

    @Override
    public void showTeacher(List<UserComplete> users) {
        showResult(KIND_TEACHER, users);
    }

    @Override
    public void showMedia(List<UserComplete> users) {
        showResult(KIND_MEDIA, users);
    }
}
