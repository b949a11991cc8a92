/*
 * Shows a student's profile page from a UserComplete passed in the fragment arguments: it fills
 * the header and the optional info rows, and lets the viewer open the avatar, start a one-to-one
 * chat, or add the student to a blacklist. onViewCreated reads the argument into mUserComplete,
 * then runs initViews, initListeners and initData in that order, and every later step reads that
 * shared field. The blacklist button has no click handler until the presenter answers getBlackList
 * through showBlackList. showBlackList installs either a warning-only handler or a confirmation
 * dialog that calls addBlackList, and addBlackSuccess then switches to the warning-only handler.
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

import unnamed.HomePageStudentPresenter;
import unnamed.MessageDialog;
import unnamed.GlideRequests;

//个人主页-学生端
public class HomePageStudentFragment extends MvpFragment implements HomePageStudentContract.View {

    /**
     * Bundle key that newInstance writes and onViewCreated reads back.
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

    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_academy)
    TextView tvAcademy;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_academy)
    LinearLayout llAcademy;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.ll_class)
    LinearLayout llClass;

    @BindView(R.id.tv_add_black_list)
    TextView tvAddBlackList;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;

    HomePageStudentPresenter presenter;
    /**
     * Set once in onViewCreated and read by every listener and by showBlackList, so none of them
     * may run before it is set.
     */
    UserComplete mUserComplete;

    /**
     * The supported way to create this fragment: onViewCreated calls getArguments() without a null
     * check, so an instance built with the plain constructor fails there.
     */
    public static HomePageStudentFragment newInstance(UserComplete userComplete) {
        HomePageStudentFragment personalPageStudentFragment = new HomePageStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_COMPLETE, userComplete);
        personalPageStudentFragment.setArguments(bundle);
        return personalPageStudentFragment;
    }

    @Override
    public void inject() {
        // The same presenter is kept here for typed calls and handed to the base class through
        // mBasePresenter.
        presenter = new HomePageStudentPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page_student;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the three init calls, because all of them dereference mUserComplete.
        mUserComplete = getArguments().getParcelable(USER_COMPLETE);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // On the viewer's own profile the ids match ignoring case, and both the blacklist and the
        // message actions are hidden.
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mUserComplete.getId())) {
            tvAddBlackList.setVisibility(View.GONE);
            llSendMsg.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image URL the tap does nothing; otherwise the viewer opens on a one-item
                // list at index 0.
                if (!TextUtils.isEmpty(mUserComplete.getImg())) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(mUserComplete.getImg());
                    PhotoActivity.openPhotoAlbum(getNotNullActivity(), imgs, null, 0);
                }
            }
        });

        llSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is keyed by the user id and gets the plain name, not the alias shown in
                // tvName.
                IMHelper.openP2pChattingPage(mUserComplete.getId(), mUserComplete.getName());
            }
        });
    }


    private void initData() {
        GlideRequests.withFragment(this).load(mUserComplete.getImg()).placeholder(R.drawable.default_man).into(civAvatar);
        tvName.setText(mUserComplete.getAliasThenName());
        // Only the text FEMALE, in any case, picks the female icon; null, empty or any other value
        // gets the male icon.
        if ("FEMALE".equalsIgnoreCase(mUserComplete.getGender())) {
            ivGender.setImageResource(R.drawable.icon_female_pink);
        } else {
            ivGender.setImageResource(R.drawable.icon_male_blue);
        }
        // All four rows follow one rule: the row is shown with its text when the value is non-null
        // and non-empty, and hidden otherwise. Both branches set visibility, so the result depends
        // only on this profile.
        if (!TextUtils.isEmpty(mUserComplete.getGrade())) {
            llGrade.setVisibility(View.VISIBLE);
            tvGrade.setText(mUserComplete.getGrade());
        } else {
            llGrade.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mUserComplete.getAcademy())) {
            llAcademy.setVisibility(View.VISIBLE);
            tvAcademy.setText(mUserComplete.getAcademy());
        } else {
            llAcademy.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mUserComplete.getMajor())) {
            llMajor.setVisibility(View.VISIBLE);
            tvMajor.setText(mUserComplete.getMajor());
        } else {
            llMajor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mUserComplete.getClassName())) {
            llClass.setVisibility(View.VISIBLE);
            tvClass.setText(mUserComplete.getClassName());
        } else {
            llClass.setVisibility(View.GONE);
        }
        // The answer arrives through showBlackList, which wires tvAddBlackList; taps before then
        // have no handler.
        presenter.getBlackList();
    }

    @Override
    public void showBlackList(List<String> items) {
        // Exact, case-sensitive match of the id against the returned list, unlike the
        // case-insensitive self check in initViews.
        if (items.contains(mUserComplete.getId())) {
            tvAddBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertWarn("已加入黑名单");
                }
            });
        } else {
            tvAddBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MessageDialog messageDialog = new MessageDialog(getNotNullActivity());
                    // The join_black_info format gets the plain name, not the alias, as its
                    // argument.
                    messageDialog.settings().setCancelable(false).setMessage(String.format(UIUtils.getString(R.string.join_black_info), mUserComplete.getName()));
                    messageDialog.setTitle(UIUtils.getString(R.string.teacher_black_info));
                    messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the confirm button sends the request; the cancel button is
                            // given no listener.
                            presenter.addBlackList(mUserComplete.getId());
                        }
                    });
                    messageDialog.setNegativeButton("取消", null);
                    messageDialog.show();
                }
            });
        }
    }

    //已加入黑名单
    @Override
    public void addBlackSuccess() {
        // Puts the button into the same warning-only state that showBlackList sets for a user
        // already listed; the button stays visible and its text is unchanged.
        tvAddBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWarn("已加入黑名单");
            }
        });
    }
}
