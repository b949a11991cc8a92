/*
 * Runs a login screen that offers four ways to sign in: phone number with an SMS code, WeChat, QQ,
 * and a school-role path. Taps go through onClick, which checks input and hands work to
 * MultiLoginPresenter; the presenter reports back through the MultiLoginContract.View methods
 * (loginSuccessV6, checkValidCodeStatus, sendValidCodeFail). The send-code button is disabled on
 * tap and is re-enabled either by sendValidCodeFail or when the countdown timer started from
 * checkValidCodeStatus finishes. A reward bubble with looping animations is shown until the
 * school-role path is first tapped. The looping animations and the login-time tracking both begin
 * in onViewCreated and end in onDestroyView.
 */
package com.belnevia.solrifen.plus.ui.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.base.track.UmengHelper;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ConfigUtils;
import unnamed.MultiLoginPresenter;
import unnamed.CommonUtils;
import unnamed.Logger;
import unnamed.ContactHelper;
import unnamed.SessionHelper;

public class MultiLoginFragment extends MvpFragment implements View.OnClickListener, MultiLoginContract.View {
    /**
     * Login type codes passed as the third argument of thirdLoginV6, so the presenter can tell
     * which credentials it received.
     */
    public static final String LOGIN_QQ = "1";
    public static final String LOGIN_WECHAT = "2";
    public static final String LOGIN_MOBILE = "3";

    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_valid_code)
    EditText etValidCode;
    @BindView(R.id.tv_send_valid_code)
    TextView tvSendValidCode;
    @BindView(R.id.tv_login)
    Button tvLogin;
    @BindView(R.id.tv_login_wechat)
    TextView tvLoginWechat;
    @BindView(R.id.tv_login_qq)
    TextView tvLoginQq;
    @BindView(R.id.tv_login_student_num)
    TextView tvLoginStudentNum;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.version)
    TextView tvVersion;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.app_title)
    TextView appTitle;


    @BindView(R.id.first_notice_rl)
    RelativeLayout first_notice_rl;

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.middle_iv)
    ImageView middle_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.bottom_iv)
    ImageView bottom_iv;


    /**
     * Subscription of the running resend countdown; kept so a new countdown can dispose the old
     * one first.
     */
    Disposable sendValidCodeDisposable;

    /** The reward notice's endless animations, cancelled in onDestroyView. */
    final List<Animator> rewardAnims = new ArrayList<>();

    /**
     * Last phone number and code read from the inputs in onClick; overwritten on every send or
     * login tap.
     */
    String phoneNum;
    String validCode;

    MultiLoginPresenter presenter;

    public static MultiLoginFragment newInstance() {
        return new MultiLoginFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_login;
    }

    @Override
    public void inject() {
        // The same presenter is also stored in mBasePresenter, the field the base MvpFragment
        // holds, so both references point at one instance.
        presenter = new MultiLoginPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with trackEnd of the same key in onDestroyView, so the measured span is the
        // lifetime of this view.
        TrackTime.trackBegin("loginTime_new");
        SessionHelper.setLoginFlag(UIUtils.getContext(), 0);

        // If the app metadata is null, the title keeps whatever text the layout gives it.
        Bundle metaData = ConfigUtils.getAppInfo(mActivity);
        if (metaData != null) {
            String appTitleStr = metaData.getString("app_name");
            appTitle.setText(String.format("注册/登录%s", appTitleStr));
        }


        // Standalone packaging shows only the version label; otherwise the contact and policy
        // links are shown instead. Each branch sets all three views, so neither relies on the
        // layout defaults.
        if (ModuleCommImpl.getInstance().isPackageAlone()) {
            tvContactUs.setVisibility(View.GONE);
            tvPolicy.setVisibility(View.GONE);
            tvVersion.setVisibility(View.VISIBLE);
        } else {
            tvContactUs.setVisibility(View.VISIBLE);
            tvVersion.setVisibility(View.GONE);
            tvPolicy.setVisibility(View.VISIBLE);
        }
        tvVersion.setText(String.format("V%s", NetWorkUtil.getVersionName()));
        tvPolicy.setText(Html.fromHtml("注册登录即表示同意<font color=#52C7CA>《示例应用使用协议和隐私政策》</font>"));

        // Listeners are attached before the third-party buttons may be hidden; hidden views simply
        // receive no taps.
        initListeners();

        //不需要三方登录时隐藏三方登录相关按键
        if (!ModuleCommImpl.getInstance().isNeedThirdPartyLogin()) {
            tvLoginQq.setVisibility(View.GONE);
            tvLoginWechat.setVisibility(View.GONE);
        }

        //尚未展示过学校身份登录提示时展示
        if (!SPCacheUtil.getBoolean("is_first_school_role_login_showed", false)) {
            //展示激励气泡
            first_notice_rl.setVisibility(View.VISIBLE);
            startRewardNoticeAnim();
        } else {
            first_notice_rl.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        tvSendValidCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvLoginWechat.setOnClickListener(this);
        tvLoginQq.setOnClickListener(this);
        tvLoginStudentNum.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
    }

    /**
     * Started only when the bubble is shown, so rewardAnims stays empty otherwise and
     * onDestroyView then has nothing to cancel.
     */
    private void startRewardNoticeAnim() {
        // Moves the bottom image 4dp up and back, 1s each way, forever. This and the three below
        // are kept in rewardAnims so onDestroyView can cancel them.
        ObjectAnimator anim = ObjectAnimator.ofFloat(bottom_iv, "translationY", -UIUtils.dip2px(4.0f));
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();

        AnimatorSet animatorSet = setMultiAnim(left_iv);
        animatorSet.start();
        AnimatorSet animatorSet1 = setMultiAnim(middle_iv);
        animatorSet1.start();
        AnimatorSet animatorSet2 = setMultiAnim(right_iv);
        animatorSet2.start();
        rewardAnims.addAll(Arrays.asList(anim, animatorSet, animatorSet1, animatorSet2));
    }

    /**
     * Builds, but does not start, a set of three endlessly reversing animators on one view. The
     * view rises 4dp while scaling from 0 to full size over 1s and then shrinks back. The set's
     * AnticipateOvershootInterpolator applies to all three children, so they move in step.
     */
    public AnimatorSet setMultiAnim(View view) {
        ObjectAnimator animator1_0 = ObjectAnimator.ofFloat(view, "translationY", -UIUtils.dip2px(4.0f));
        animator1_0.setDuration(1000);
        animator1_0.setRepeatCount(ValueAnimator.INFINITE);
        animator1_0.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animator1_1 = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        animator1_1.setDuration(1000);
        animator1_1.setRepeatCount(ValueAnimator.INFINITE);
        animator1_1.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animator1_2 = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        animator1_2.setDuration(1000);
        animator1_2.setRepeatCount(ValueAnimator.INFINITE);
        animator1_2.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.play(animator1_0).with(animator1_1).with(animator1_2);
        return animatorSet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_us:
                BrowsePageActivity.open("联系我们", "http://img.campus.example/contactUs/contactUs.html");
                break;
            case R.id.tv_policy:
                BrowsePageActivity.open("", "https://microapp.campus.example/commonservices/detail_rules/index.html#/agreement");
                break;
            case R.id.tv_send_valid_code:
                // The send-code path checks the untrimmed text, while the login path below trims
                // it first.
                phoneNum = etPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    alertWarn(R.string.input_phone_num);
                } else if (!ContactHelper.isValidPhoneNum(phoneNum)) {
                    alertWarn("手机号格式不正确");
                } else {
                    // The button stays disabled until sendValidCodeFail or the countdown's
                    // onComplete re-enables it, which blocks repeat sends while a request is in
                    // flight. Clearing the code field drops any code left from an earlier request.
                    tvSendValidCode.setEnabled(false);
                    etValidCode.setText("");
                    presenter.sendValidCode(phoneNum);
                }
                break;
            case R.id.tv_login:
                phoneNum = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    alertWarn(R.string.input_phone_num);
                } else if (!ContactHelper.isValidPhoneNum(phoneNum)) {
                    alertWarn("手机号格式不正确");
                } else {
                    validCode = etValidCode.getText().toString().trim();
                    if (TextUtils.isEmpty(validCode)) {
                        alertWarn("请输入验证码");
                    } else {
                        MessageManager.showProgressDialog("登录中,请稍后...");
                        // Phone logins reuse the third-party login call, with the phone number and
                        // code in the user-id and token positions and LOGIN_MOBILE as the type.
                        presenter.thirdLoginV6(phoneNum, validCode, LOGIN_MOBILE);
                    }
                }
                break;
            case R.id.tv_login_wechat: {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // WeChat installation is checked through the SDK platform, while the QQ branch
                // below uses CommonUtils.isQqInstalled instead.
                if (!wechat.isClientValid()) {
                    alertWarn("请先安装微信再进行绑定");
                } else {
                    // Any cached authorization is removed first, so showUser below goes through a
                    // new authorization rather than reusing a stored one.
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                    }

                    wechat.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            Logger.logDebug("ShareSDK", "action=" + i);
                            Logger.logDebug("ShareSDK", hashMap.toString());

                            MessageManager.showProgressDialog("登录中,请稍后...");
                            // After showUser completes, the platform's stored data holds the user
                            // id and token; they are sent with LOGIN_WECHAT and take the same
                            // presenter path as a phone login.
                            presenter.thirdLoginV6(platform.getDb().getUserId(), platform.getDb().getToken(), LOGIN_WECHAT);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                    // Starts the authorization and user-info request; the result comes back
                    // asynchronously through the listener set above.
                    wechat.showUser(null);
                }
                break;
            }
            case R.id.tv_login_qq: {
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (!CommonUtils.isQqInstalled()) {
                    alertWarn("请先安装QQ再进行绑定");
                } else {
                    if (qq.isAuthValid()) {
                        qq.removeAccount(true);
                    }
                    qq.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            Logger.logDebug("ShareSDK", "action=" + i);
                            Logger.logDebug("ShareSDK", hashMap.toString());

                            MessageManager.showProgressDialog("登录中,请稍后...");
                            // Same hand-off as the WeChat branch, but tagged LOGIN_QQ.
                            presenter.thirdLoginV6(platform.getDb().getUserId(), platform.getDb().getToken(), LOGIN_QQ);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                    qq.showUser(null);
                }
                break;
            }
            case R.id.tv_login_student_num:
                // Set before either route is taken, so the reward bubble stays hidden from then on
                // in both cases.
                SPCacheUtil.putBoolean("is_first_school_role_login_showed", true);
                first_notice_rl.setVisibility(View.GONE);

                // Standalone packages log in through the presenter directly and skip school
                // selection.
                if (ModuleCommImpl.getInstance().isPackageAlone()) {
                    presenter.packageAloneLogin(mActivity);
                    break;
                }

                SchoolSelectActivity.openSchoolSelect(mActivity, GuideActivity.CLICK_TYPE_LOGIN);
                break;
        }
    }

    /**
     * Ticks once per second for time ticks and shows the seconds left on the send button. With
     * time = 60, the first tick (t = 0) shows 59 and the last (t = 59) shows 0, then onComplete
     * re-enables the button. With time = 0, take completes at once and the button is re-enabled
     * immediately.
     */
    private void countDown(final int time) {
        showKeyboard(etValidCode);
        // Disposing any earlier countdown keeps two timers from writing to the same button.
        if (sendValidCodeDisposable != null) {
            sendValidCodeDisposable.dispose();
        }
        sendValidCodeDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(@NonNull Long t) {
                        // The view is null once the bindings are cleared; the timer then disposes
                        // itself rather than keep ticking with nothing to update.
                        if (tvSendValidCode != null) {
                            tvSendValidCode.setEnabled(false);
                            tvSendValidCode.setTextColor(Color.parseColor("#cccccc"));
                            tvSendValidCode.setText(String.format(Locale.CHINA, "(%ds)重新获取", (time - t - 1)));
                        } else if (sendValidCodeDisposable != null) {
                            sendValidCodeDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (tvSendValidCode != null) {
                            tvSendValidCode.setEnabled(true);
                            tvSendValidCode.setTextColor(Color.parseColor("#52C7CA"));
                            tvSendValidCode.setText("重新获取");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // ----------- implements MultiLoginContract.View ---------- //
    @Override
    public void loginSuccessV6(LoginV6Result result) {
        ZhuGeIoHelper.trackNative(ZhuGeIoHelper.LOGIN_SUCCESS);
        LoginV6Helper.dispatchLoginStatus(getActivity(), result);
    }

    /**
     * Starts the countdown whether the server sent a tip or not; an empty tip shows the success
     * message, and a non-empty one is shown as a warning.
     */
    @Override
    public void checkValidCodeStatus(CountDown countDown) {
        hideKeyboard();
        if (TextUtils.isEmpty(countDown.getTipMsg())) {
            alertSuccess("验证码发送成功");
        } else {
            alertWarn(countDown.getTipMsg());
        }
        countDown(countDown.getCountdown());
    }

    @Override
    public void sendValidCodeFail() {
        // Undoes the disabling done in onClick when the send request fails, so the user can retry.
        tvSendValidCode.setEnabled(true);
    }
    // ----------- implements MultiLoginContract.View end ---------- //

    @Override
    public void onResume() {
        super.onResume();

        // 进入登录页时清除 cookie 和用户缓存信息
        CookieManager.getInstance().removeAllCookie();
        SystemManager.clearUserCacheData();
        UmengHelper.onResumeByFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengHelper.onPauseByFragment(this);
    }

    @Override
    public void onDestroyView() {
        // The reward animators repeat forever, so they are cancelled before the view is torn down;
        // clearing the list keeps a recreated view from cancelling them twice.
        for (Animator running : rewardAnims) {
            running.cancel();
        }
        rewardAnims.clear();
        super.onDestroyView();
        TrackTime.trackEnd("loginTime_new");
    }
}
