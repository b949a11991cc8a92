/*
 * Drives one screen that binds a phone number, changes it, or verifies an account flagged as
 * abnormal, choosing the mode once from its arguments when the view is created. Clicks validate
 * the typed number and hand it to the presenter method for that mode, and results come back
 * through the contract's view callbacks. A successful code send starts a per-second countdown on
 * the send button. A successful submit shows a dialog whose confirmation returns the number to the
 * calling activity and closes it. The click handler and these callbacks share the phoneNum field
 * and the countdown subscription.
 */
package com.belnevia.solrifen.plus.ui.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.model.UpdateStatus;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.BindPhonePresenter;
import unnamed.ContactHelper;

public class BindPhoneFragment extends MvpFragment implements View.OnClickListener, BindPhoneContract.View {
    /**
     * Argument keys are read in onViewCreated; BIND_ACCOUNT is the key of the result extra that
     * carries the bound number back to the caller.
     */
    public static final String IS_FORCE_BIND = "is_force_bind";
    public static final String IS_SHOW_BACK = "is_show_back";
    public static final String LOGIN_V6_RESULT = "login_v6_result";
    public static final String BIND_ACCOUNT = "bindAccount";
    /**
     * These defaults select the change-number flow with a back arrow, and they stay in effect when
     * the fragment has no arguments.
     */
    boolean isForceBind = false;
    boolean isShowBack = true;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_send_valid_code)
    TextView tvSendValidCode;
    @BindView(R.id.et_valid_code)
    EditText etValidCode;

    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * When non-null the screen is in account-check mode, which takes precedence over isForceBind
     * everywhere the mode is chosen.
     */
    LoginV6Result loginV6Result;

    BindPhonePresenter presenter;

    /**
     * Packs the mode into arguments so it is restored with the fragment; the login result is
     * stored as a Parcelable and may be null to pick one of the other two flows.
     */
    public static BindPhoneFragment newInstance(boolean isForceBind, boolean isShowBack, LoginV6Result loginV6Result) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_FORCE_BIND, isForceBind);
        args.putBoolean(IS_SHOW_BACK, isShowBack);
        args.putParcelable(LOGIN_V6_RESULT, loginV6Result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter instance is kept both as the typed field used by the click handlers
        // and as mBasePresenter for the base class.
        presenter = new BindPhonePresenter(this);
        mBasePresenter = presenter;
    }

    public boolean getIsShowBack() {
        return isShowBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing below runs, so the title and button text stay as in the layout
        // and only the listeners are attached.
        if (getArguments() != null) {
            isForceBind = getArguments().getBoolean(IS_FORCE_BIND, false);
            isShowBack = getArguments().getBoolean(IS_SHOW_BACK, true);
            loginV6Result = getArguments().getParcelable(LOGIN_V6_RESULT);

            // Mode precedence is a login result first, then isForceBind, otherwise change-number;
            // for example, isForceBind true with a non-null login result still shows the
            // account-check layout.
            if (loginV6Result != null) {
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("检测到您的账号异常，请验证");
                tvMobile.setVisibility(View.VISIBLE);
                tvMobile.setText(String.format("手机：%s", loginV6Result.getMobile()));
                // The input is hidden but filled with the known mobile, so the click handler's
                // shared read-and-validate path still finds a number.
                etPhoneNum.setVisibility(View.GONE);
                etPhoneNum.setText(loginV6Result.getMobile());
                tvSure.setText("确认");
            } else if (isForceBind) {
                tvNotice.setVisibility(View.VISIBLE);
                tvTitle.setText("绑定手机号");
                tvSure.setText("确认绑定");
            } else {
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("修改手机号");
                tvSure.setText("确认修改");
            }

            // Only hides the back arrow; true leaves the title bar as laid out.
            if (!isShowBack) {
                titleBar.setIvBackVisible(false);
            }
        }
        initListeners();
    }

    private void initListeners() {
        tvNotice.setOnClickListener(this);
        tvSendValidCode.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    /**
     * Both are set on each click from the trimmed inputs; phoneNum is read again by the success
     * dialog to return the submitted number.
     */
    String phoneNum;
    String validCode;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice:
                BrowsePageActivity.open("国家网络安全法", "https://microapp.campusapp.example/commonservices/detail_rules/index.html#/net-law");
                break;
            case R.id.tv_send_valid_code:
                // Both buttons validate identically: empty input warns first, then ContactHelper's
                // format check, and only a passing number reaches the presenter.
                phoneNum = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    alertWarn(R.string.input_phone_num);
                } else if (!ContactHelper.isMobileNumber(phoneNum)) {
                    alertWarn("手机号格式不正确");
                } else {
                    // The button is disabled before the request so repeat taps do not send again;
                    // sendValidCodeFail or the countdown's completion re-enables it. Any
                    // previously typed code is cleared.
                    tvSendValidCode.setEnabled(false);
                    etValidCode.setText("");
                    if (loginV6Result != null) {
                        presenter.sendDeviceExceptionValidCode(phoneNum);
                    } else {
                        if (isForceBind) {
                            presenter.sendBindValidCode(phoneNum);
                        } else {
                            presenter.sendUpdateMobileValidCode(phoneNum);
                        }
                    }
                }
                break;
            case R.id.tv_sure:
                phoneNum = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    alertWarn(R.string.input_phone_num);
                } else if (!ContactHelper.isMobileNumber(phoneNum)) {
                    alertWarn("手机号格式不正确");
                } else {
                    // The code is only read after the number passes, and the same mode precedence
                    // as in onViewCreated picks the presenter call.
                    validCode = etValidCode.getText().toString().trim();
                    if (TextUtils.isEmpty(validCode)) {
                        alertWarn("请输入验证码");
                    } else if (loginV6Result != null) {
                        presenter.verifyDeviceException(phoneNum, validCode);
                    } else if (isForceBind) {
                        presenter.forceBindPhone(phoneNum, validCode);
                    } else {
                        presenter.updateMobile(phoneNum, validCode);
                    }
                }
                break;
        }
    }

    Disposable sendValidCodeDisposable;

    // Ticks once per second and shows the remaining seconds until the code can be requested again
    private void countDown(final int countdown) {
        // Opens the keyboard on the code input as soon as a send succeeds.
        showKeyboard(etValidCode);
        // Stops any running countdown first so two intervals never write to the button label at
        // once.
        if (sendValidCodeDisposable != null) {
            sendValidCodeDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, starting one second after subscription;
        // take(countdown) stops after that many ticks; observeOn delivers each tick on the main
        // thread for view updates. With 60 the label reads 59 after one second and 0 after sixty,
        // then onComplete fires. With 0, take completes at once and the button is re-enabled
        // immediately.
        sendValidCodeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(countdown)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // tvSendValidCode becomes null once the view bindings are cleared, so the
                        // subscription disposes itself instead of touching a released view.
                        if (tvSendValidCode != null) {
                            tvSendValidCode.setEnabled(false);
                            tvSendValidCode.setTextColor(Color.parseColor("#B252C7CA"));
                            tvSendValidCode.setBackgroundResource(R.drawable.shape_login_valid_code_trans);
                            // countdown - aLong - 1 is the seconds left: tick 0 of a 60-second
                            // countdown shows 59, and the last tick, 59, shows 0.
                            tvSendValidCode.setText(String.format(Locale.CHINA, "(%ds)重新获取", countdown - aLong - 1));
                        } else {
                            if (sendValidCodeDisposable != null) {
                                sendValidCodeDisposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Restores the enabled style and a resend label after every tick has been
                        // emitted, unless the bindings are already gone.
                        if (tvSendValidCode != null) {
                            tvSendValidCode.setEnabled(true);
                            tvSendValidCode.setTextColor(Color.parseColor("#52C7CA"));
                            tvSendValidCode.setBackgroundResource(R.drawable.shape_login_valid_code);
                            tvSendValidCode.setText("重新获取");
                        }
                    }
                });
    }

    @Override
    public void bindDialogSuccess(UpdateStatus updateStatus) {
        hideKeyboard();
        // The title depends only on isForceBind. Confirming sets RESULT_OK with a BindAccount that
        // wraps the last validated phoneNum under BIND_ACCOUNT, then finishes the host activity.
        DialogUtils.createConfirmDialog((Context) mActivity, isForceBind ? "绑定成功" : "修改成功", "账号已成功绑定手机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(BIND_ACCOUNT, new BindAccount(phoneNum)));
                mActivity.finish();
            }
        }).show();
    }

    @Override
    public void bindDialogFail(String msg) {
        hideKeyboard();
        // Shows the given message in an alert; unlike success, the activity stays open so another
        // attempt can be made.
        DialogUtils.createAlertDialog(mActivity, isForceBind ? "绑定失败" : "修改失败", msg).show();
    }

    @Override
    public void checkValidCodeStatus(CountDown countDown) {
        // An empty tip gives a plain success message and a non-empty tip is shown as a warning;
        // the countdown starts in both cases with the supplied seconds.
        if (TextUtils.isEmpty(countDown.getTipMsg())) {
            alertSuccess("验证码发送成功");
        } else {
            alertWarn(countDown.getTipMsg());
        }

        countDown(countDown.getCountdown());
    }

    @Override
    public void sendValidCodeFail() {
        // Undoes the disable from the send click without starting a countdown, so a new code can
        // be requested right away.
        tvSendValidCode.setEnabled(true);
    }
}
