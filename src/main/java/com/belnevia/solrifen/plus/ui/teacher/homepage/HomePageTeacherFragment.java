/*
 * Shows a profile page for the user passed in as a parcelable argument: avatar, name, gender icon,
 * organization, department and an optional job row. onViewCreated reads that argument, then in
 * order hides the self-only actions, wires the avatar and message clicks, fills the views and asks
 * the presenter for the block list. The presenter answers through showBlackList and
 * addBlackSuccess, which set the block button's click listener depending on whether the shown
 * user's id is already listed. Every handler reads mUserComplete, so it must be set before any of
 * them runs.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlideRequests;
import unnamed.HomePageTeacherPresenter;
import unnamed.MessageDialog;

public class HomePageTeacherFragment extends MvpFragment implements HomePageTeacherContract.View {

    /**
     * Bundle key under which newInstance stores the user and onViewCreated reads it back.
     */
    public static final String USER_COMPLETE = "UserComplete";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_academy)
    TextView tvAcademy;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.ll_duty)
    LinearLayout llDuty;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_add_black_list)
    TextView tvAddBlackList;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;

    HomePageTeacherPresenter presenter;
    UserComplete mUserComplete;

    /**
     * Puts the user into the arguments bundle, which Android keeps with the fragment, so the user
     * survives a recreation of the fragment.
     */
    public static HomePageTeacherFragment newInstance(UserComplete userComplete) {
        HomePageTeacherFragment homePageTeacherFragment = new HomePageTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_COMPLETE, userComplete);
        homePageTeacherFragment.setArguments(bundle);
        return homePageTeacherFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page_teacher;
    }

    @Override
    public void inject() {
        // The same instance is also stored in mBasePresenter, so the base class and this fragment
        // share one presenter.
        presenter = new HomePageTeacherPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the three init calls, since each of them dereferences mUserComplete.
        mUserComplete = getArguments().getParcelable(USER_COMPLETE);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        String currentUserId = SystemManager.getInstance().getUserId();
        // Ids are compared ignoring case; when the viewer is looking at their own page, the block
        // button and the message row are hidden.
        if (currentUserId.equalsIgnoreCase(mUserComplete.getId())) {
            tvAddBlackList.setVisibility(View.GONE);
            llSendMsg.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty image URL opens nothing; otherwise the photo viewer gets a
                // one-item list and starts at index 0.
                if (!TextUtils.isEmpty(mUserComplete.getImg())) {
                    List<String> urls = new ArrayList<>();
                    urls.add(mUserComplete.getImg());
                    PhotoActivity.openPhotoAlbum(getNotNullActivity(), urls, null, 0);
                }
            }
        });

        llSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHelper.openP2pChattingPage(mUserComplete.getId(), mUserComplete.getName());
            }
        });
    }

    private void initData() {
        // The default image is shown while loading and stays if the URL yields no image.
        GlideRequests.withFragment(this).load(mUserComplete.getImg())
                .placeholder(R.drawable.default_man).into(civAvatar);
        tvName.setText(mUserComplete.getAliasThenName());

        // Any gender other than "FEMALE" in any case, including null, gets the male icon.
        if ("FEMALE".equalsIgnoreCase(mUserComplete.getGender()))
            ivGender.setImageResource(R.drawable.icon_female_pink);
        else
            ivGender.setImageResource(R.drawable.icon_male_blue);

        tvAcademy.setText(mUserComplete.getOrgFullName());
        tvDepartment.setText(mUserComplete.getDepart());

        // The duty row is hidden for a null or empty job and made visible explicitly otherwise, so
        // both states are set every time this runs.
        if (TextUtils.isEmpty(mUserComplete.getJob())) {
            llDuty.setVisibility(View.GONE);
        } else {
            llDuty.setVisibility(View.VISIBLE);
            tvDuty.setText(mUserComplete.getJob());
        }
        // The list comes back through showBlackList; until then the block button has no click
        // listener from this class.
        presenter.getBlackList();
    }

    @Override
    public void showBlackList(List<String> blackList) {
        // The listener depends on membership: a user already on the list gets only a warning on
        // tap, any other user gets a confirmation dialog.
        if (blackList.contains(mUserComplete.getId())) {
            tvAddBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertWarn("已加入黑名单");
                }
            });
        } else {
            tvAddBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final MessageDialog messageDialog = new MessageDialog(getNotNullActivity());
                    messageDialog.builder().setCancelable(false)
                            .setTitle(String.format(UIUtils.getString(R.string.join_black_info), mUserComplete.getName()));
                    messageDialog.setMessage(UIUtils.getString(R.string.teacher_black_info));
                    messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the positive button sends the request; the listener swap after
                            // it happens in addBlackSuccess.
                            presenter.addBlackList(mUserComplete.getId());
                        }
                    });
                    messageDialog.setNegativeButton("取消", null);

                    messageDialog.show();
                }
            });
        }
    }

    @Override
    public void addBlackSuccess() {
        // Replaces the dialog listener, so later taps only show the same warning as the
        // already-listed branch of showBlackList.
        tvAddBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWarn("已加入黑名单");
            }
        });
    }

}
