/*
 * Keeps the current filters in fields, and every change to grade, academy, sex or search text goes
 * through reload, which empties the list and asks for the first page, while load-more asks for the
 * next page with the number of people already shown as the offset. Replies land in showClassmates,
 * which appends them and leaves load-more on only while a page brings at least PAGE_SIZE people.
 * The academy list is fetched once for the academy picker. Each picker is built fresh on every
 * tap, led by an "all" item whose id is null.
 */
package com.belnevia.solrifen.plus.ui.contact.classmate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Academy;
import com.belnevia.solrifen.plus.model.PickItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ConsultRouter;
import unnamed.NetworkRefreshListener;
import unnamed.ClassmatePresenter;

/**
 * Finds classmates of the school, filtered by grade, academy and gender and searched by name;
 * pulling up loads more. Opened with "Only_My_Major" it lists the people of my own major and
 * hides the academy filter. A person opens their home page.
 */
public class ClassmateFragment extends MvpFragment implements ClassmateContract.View {

    /**
     * A page this size or larger means more may follow; a shorter page ends loading more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_academy_major)
    TextView tvAcademyMajor;
    @BindView(R.id.divider_academy_major)
    View dividerAcademyMjaor;
    @BindView(R.id.fl_academy_major)
    FrameLayout flAcademyMajor;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    ClassmatePresenter presenter;
    final List<UserComplete> users = new ArrayList<>();
    UserCompleteAdapter adapter;
    final ArrayList<Academy> academies = new ArrayList<>();

    /**
     * Filter values passed on every load; null means no filter, which is what the leading item of
     * each picker sets.
     */
    String academyId;
    String majorId;
    String grade;
    /** "1" male, "2" female, null for both. */
    String sex;
    String keyword;
    /**
     * Read once in onViewCreated.
     */
    boolean onlyMyMajor;

    @Override
    public void inject() {
        presenter = new ClassmatePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_classmate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments win when present (ContainerActivity copies the intent extras into them), and a
        // missing key there means false; the activity intent is read only when there are no
        // arguments.
        onlyMyMajor = getArguments() != null ? getArguments().getBoolean("Only_My_Major", false)
                : getActivity() != null && getActivity().getIntent().getBooleanExtra("Only_My_Major", false);
        LoginUserInfo me = SystemManager.getInstance().getLoginUserInfo();
        // In my-major mode academy and major come from the logged-in user and stay fixed because
        // their picker is hidden; with no logged-in user both stay null and no academy filter
        // applies.
        if (onlyMyMajor) {
            titleBar.setTitleName("我的专业");
            flAcademyMajor.setVisibility(View.GONE);
            dividerAcademyMjaor.setVisibility(View.GONE);
            if (me != null) {
                academyId = me.academyId;
                majorId = me.majorId;
            }
        } else {
            titleBar.setTitleName("找同学");
        }

        adapter = new UserCompleteAdapter(this, users);
        // The adapter reads this box's text on each bind to highlight matches.
        adapter.setSearchText(etSearch);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // users is the adapter's own list, so the clicked position indexes it directly.
                UserComplete user = users.get(position);
                ConsultRouter.openUserDetail(mActivity, user.getId(), user.getUserRole());
            }
        });
        rvUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUser.setAdapter(adapter);

        // Pull-to-refresh is off; fresh queries go through reload and only load-more is left to
        // the user.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(true);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                load();
            }
        });

        // The search box starts hidden; jumpSearch opens it.
        rlSearch.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Every text change reloads from page one; search mode is off for blank text so
                // the rows show no highlight.
                keyword = s.toString().trim();
                adapter.setSearchMode(!TextUtils.isEmpty(keyword));
                reload();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which clears the keyword and reloads
                // the unfiltered list.
                etSearch.setText("");
                rlSearch.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGrade();
            }
        });
        tvAcademyMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAcademy();
            }
        });
        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickSex();
            }
        });

        // Academies only feed the academy picker, which is hidden in my-major mode.
        if (!onlyMyMajor) {
            presenter.getAcademy();
        }
        // First load with the initial filters.
        reload();
    }

    /** Opens the name search box. */
    public void jumpSearch() {
        rlSearch.setVisibility(View.VISIBLE);
        showKeyboard(etSearch);
    }

    private void reload() {
        // Clearing first makes users.size() zero, so load asks for offset 0.
        users.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    /** The next page; the offset is the number of people shown. */
    private void load() {
        // The presenter hands its first four arguments to v6 findStudent as grade, academy, major
        // and sex (its parameter names say otherwise), so they are passed in that order.
        presenter.getClassmates(grade, academyId, majorId, sex, keyword, users.size());
    }

    /**
     * With the current year Y the options are "all grades" then Y down to Y-7, eight years, each
     * with the year as its id.
     */
    private void pickGrade() {
        final ArrayList<PickItem> items = new ArrayList<>();
        items.add(new PickItem(null, "全部年级"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = year; y > year - 8; y--) {
            items.add(new PickItem(String.valueOf(y), y + "级"));
        }
        showPicker(items, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                grade = items.get(options1).getId();
                tvGrade.setText(items.get(options1).getName());
                reload();
            }
        });
    }

    private void pickAcademy() {
        final ArrayList<PickItem> items = new ArrayList<>();
        items.add(new PickItem(null, "全部学院"));
        for (Academy academy : academies) {
            items.add(new PickItem(academy.getId(), academy.getName()));
        }
        showPicker(items, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Picking an academy clears the major, so the query filters by academy alone.
                academyId = items.get(options1).getId();
                majorId = null;
                tvAcademyMajor.setText(items.get(options1).getName());
                reload();
            }
        });
    }

    private void pickSex() {
        final ArrayList<PickItem> items = new ArrayList<>();
        items.add(new PickItem(null, "不限性别"));
        items.add(new PickItem("1", "男"));
        items.add(new PickItem("2", "女"));
        showPicker(items, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                sex = items.get(options1).getId();
                tvSex.setText(items.get(options1).getName());
                reload();
            }
        });
    }

    /**
     * A non-cyclic, cancellable picker; options1 is the index into items, which each listener uses
     * to read id and name.
     */
    private void showPicker(ArrayList<PickItem> items, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView<PickItem> picker = new OptionsPickerView<>(getContext());
        picker.setPicker(items);
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnoptionsSelectListener(listener);
        picker.show();
    }

    @Override
    public void showClassmates(List<UserComplete> list) {
        // Returns when the bound views are null, such as a reply arriving without a view.
        if (twinkRefresh == null) {
            return;
        }
        twinkRefresh.finishLoadmore();
        if (list != null) {
            users.addAll(list);
        }
        // Example: 20 people keep load-more on; 7 people or a null list turn it off. The loading
        // state ends either way.
        twinkRefresh.setEnableLoadmore(list != null && list.size() >= PAGE_SIZE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initAcademy(List<Academy> list) {
        // Replaces rather than appends, so a repeated reply does not duplicate academies.
        academies.clear();
        if (list != null) {
            academies.addAll(list);
        }
    }
}
