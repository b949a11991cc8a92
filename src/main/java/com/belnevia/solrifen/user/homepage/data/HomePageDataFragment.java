/*
 * Renders one user's profile fields as label/value rows and holds back any user handed in before
 * the view exists. Data comes either from the host page or from the presenter. Both paths meet in
 * show(), which picks the teacher or student field set.
 */
package com.belnevia.solrifen.user.homepage.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;

import unnamed.HomePageDataPresenter;

/**
 * The "data" page of a user's home page: the profile as label/value rows. Students show school,
 * academy, major, grade, class, home town, birthday and signature; teachers show school,
 * department, position, office, phones and e-mail. Empty fields are left out. The host page hands
 * the user in (initStudentData / initTeacherData); on its own the page loads them by id.
 */
public class HomePageDataFragment extends MvpFragment implements HomePageDataContract.View {

    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    private static final String USER_ID = "userId";

    LinearLayout llData;
    TextView tvEmpty;

    HomePageDataPresenter presenter;
    String userId;
    /**
     * User handed in before the view existed. onViewCreated draws it, and show() clears it once
     * drawn.
     */
    UserComplete pendingUser;
    boolean pendingTeacher;

    public static HomePageDataFragment newInstance(String userId) {
        HomePageDataFragment fragment = new HomePageDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new HomePageDataPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llData = view.findViewById(R.id.ll_data);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // Missing arguments give a null id, which skips the load below.
        userId = getArguments() == null ? null : getArguments().getString(USER_ID);
        // A user handed in earlier wins over loading by id. For example, initTeacherData called
        // before the view exists sets pendingUser, so no request is made.
        if (pendingUser != null) {
            show(pendingUser, pendingTeacher);
        } else if (!TextUtils.isEmpty(userId)) {
            presenter.getUserInfo(userId);
        }
    }

    public void initStudentData(UserComplete user) {
        show(user, false);
    }

    public void initTeacherData(UserComplete user) {
        show(user, true);
    }

    @Override
    public void showUserInfo(UserComplete userComplete) {
        if (userComplete != null) {
            // The role decides the field set: "teacher" in any case picks the teacher rows, and
            // any other role or a null role picks the student rows.
            show(userComplete, "TEACHER".equalsIgnoreCase(userComplete.getUserRole()));
        }
    }

    private void show(UserComplete user, boolean teacher) {
        if (llData == null) {
            // Not created yet: shown once the view exists.
            pendingUser = user;
            pendingTeacher = teacher;
            return;
        }
        // Cleared so that a later onViewCreated does not draw a user that is already shown.
        pendingUser = null;
        // Rows from a previous user are dropped, so repeated calls replace the rows rather than
        // append to them.
        llData.removeAllViews();
        // A null user shows only the empty hint. A null handed in before the view exists leaves
        // pendingUser null, so onViewCreated falls back to loading by id.
        if (user == null) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        addRow("学校", user.getTenantName());
        if (teacher) {
            addRow("部门", user.getDepart());
            addRow("职务", user.getJob());
            addRow("办公地点", user.getOfficeAddr());
            addRow("办公电话", user.getTelePhone());
            addRow("手机", user.getMobilePhone());
            addRow("邮箱", user.getEmail());
        } else {
            addRow("学院", user.getAcademy());
            addRow("专业", user.getMajor());
            addRow("年级", user.getGrade());
            addRow("班级", user.getClassName());
            addRow("家乡", user.getHometown());
            addRow("生日", user.getBirthday());
        }
        addRow("签名", user.getSignature());
        // The hint shows only when every field was empty. For example, a student with only a
        // school set yields one row and hides the hint.
        tvEmpty.setVisibility(llData.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addRow(String label, String value) {
        // Null or empty values add no row; this is how empty fields are left out.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Inflated with llData as parent but not attached, so the layout params come from llData;
        // the row is then added explicitly.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_home_page_data, llData, false);
        ((TextView) row.findViewById(R.id.tv_key)).setText(label);
        ((TextView) row.findViewById(R.id.tv_value)).setText(value);
        llData.addView(row);
    }
}
