/*
 * Shows a user's homepage from a UserComplete passed in the fragment arguments, and lets the
 * viewer open the avatar, start a chat or blacklist that user. onViewCreated reads the model back,
 * then sets visibility, listeners and data in that order. The presenter's callbacks, showBlackList
 * and addBlackSuccess, decide what the blacklist button does when tapped.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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

import unnamed.HomePageMediaPresenter;
import unnamed.ImageLoader;
import unnamed.MessageDialog;

/**
 * 此类描述的是：教师个人主页-公众号
 */
public class HomePageMediaFragment extends MvpFragment implements HomePageMediaContract.View {

    /**
     * Bundle key used both by newInstance to write the model and by onViewCreated to read it.
     */
    public static final String USER_COMPLETE = "UserComplete";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_add_black_list)
    TextView tvAddBlackList;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;

    /**
     * Kept with its concrete type so the fragment can call getBlackList and addBlackList; inject
     * also hands it to mBasePresenter.
     */
    HomePageMediaPresenter presenter;
    UserComplete mUserComplete;

    /**
     * Supplies the model as arguments; without them, getArguments() in onViewCreated returns null
     * and the call on it fails.
     */
    public static HomePageMediaFragment newInstance(UserComplete userComplete) {
        HomePageMediaFragment fragment = new HomePageMediaFragment();
        Bundle args = new Bundle();
        args.putParcelable(USER_COMPLETE, userComplete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new HomePageMediaPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page_media;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model must be read before the three init calls, because each of them dereferences
        // mUserComplete.
        mUserComplete = getArguments().getParcelable(USER_COMPLETE);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        //判断主页是否为当前用户，决定添加黑名单和与其聊天按钮隐藏或显示
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mUserComplete.getId())) {
            llSendMsg.setVisibility(View.GONE);
            tvAddBlackList.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        civAvatar.setOnClickListener(v -> {
            // The photo viewer opens only for a non-empty image string, passed as a one-item list
            // starting at index 0.
            if (!TextUtils.isEmpty(mUserComplete.getImg())) {
                List<String> image = new ArrayList<>();
                image.add(mUserComplete.getImg());
                PhotoActivity.openPhotoAlbum(getNotNullActivity(), image, null, 0);
            }
        });
        llSendMsg.setOnClickListener(v -> IMHelper.openP2pChattingPage(mUserComplete.getId(), mUserComplete.getName()));
    }

    /**
     * Fills the header from the model, then starts the blacklist query, whose result arrives later
     * through showBlackList.
     */
    private void initData() {
        ImageLoader.withFragment(this)
                .load(mUserComplete.getImg())
                .placeholder(R.drawable.default_man)
                .into(civAvatar);
        tvName.setText(mUserComplete.getName());
        tvDesc.setText(mUserComplete.getSignature());
        //查询黑名单
        presenter.getBlackList();
    }

    /**
     * Until this runs, the fragment sets no click handler on the blacklist button. The contains
     * check is case-sensitive, unlike initViews. Example: blackIds ["a","b"] with viewed id "b"
     * makes a tap show only the notice; with id "c", a tap opens a confirmation dialog.
     */
    @Override
    public void showBlackList(List<String> blackIds) {
        //判断当前用户是否存在于黑名单，如果存在，设置点击事件
        if (blackIds.contains(mUserComplete.getId())) {
            tvAddBlackList.setOnClickListener(v -> alertWarn("已加入黑名单"));
        } else {
            tvAddBlackList.setOnClickListener(v -> {
                MessageDialog messageDialog = new MessageDialog(getNotNullActivity());
                // The title is the join_black_info format with the viewed user's name substituted
                // in, and the dialog cannot be cancelled.
                messageDialog.builder().setCancelable(false)
                        .setTitle(String.format(UIUtils.getString(R.string.join_black_info), mUserComplete.getName()));
                messageDialog.setMessage(UIUtils.getString(R.string.teacher_black_info));
                // Confirming only sends the request; the button keeps opening the dialog until
                // addBlackSuccess replaces its listener.
                messageDialog.setPositiveButton("确定", v1 -> {
                    presenter.addBlackList(mUserComplete.getId());
                });
                messageDialog.setNegativeButton("取消", null);
                messageDialog.show();
            });
        }
    }

    @Override
    public void addBlackSuccess() {
        // Later taps show the notice instead of reopening the confirmation dialog.
        tvAddBlackList.setOnClickListener(v -> alertWarn("已加入黑名单"));
    }
}
