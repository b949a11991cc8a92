/*
 * Base fragment that inflates the layout from getLayoutId, binds views with ButterKnife and, if
 * the subclass asks, registers on the default EventBus and shows a wave progress view.
 * onDestroyView reverses these steps: it unbinds views, detaches the presenter, unregisters from
 * EventBus and releases the progress helper. Subclasses must supply getLayoutId and inject, and
 * inject runs in onCreate before any view exists. Alerts are drawn into the root view, cast to
 * ViewGroup, so they rely on onCreateView having run. The inner TextLimitWatcher trims EditText
 * input to a length limit and warns through the same alert.
 */
package com.belnevia.solrifen.plus.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.aspectj.lang.JoinPoint;

import unnamed.ActivityTracker;
import unnamed.BasePresenter;
import unnamed.ToastUtils;

public abstract class MvpFragment extends Fragment implements IBaseView {

    public Activity mActivity;

    public View mBaseRootView;
    public Unbinder mBaseUnBinder;
    public InputMethodManager mBaseImm;

    public String TAG = this.getClass().getSimpleName();

    protected WaveProgressUtil progressUtil;
    protected WaveProgressView progressView;
    protected View waveView;

    public BasePresenter mBasePresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching the fragment to a context that is not an
        // Activity throws ClassCastException.
        this.mActivity = (Activity) context;

    }

    /**
     * A subclass returns true to get the wave progress, but it is shown only if the network is
     * also available when the view is created.
     */
    protected boolean isNeedWaveProgress(){
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onAttach has already run.
        mBaseImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // inject runs before onCreateView, so the fields ButterKnife binds are still unset at this
        // point.
        this.inject();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes a null JoinPoint, which the body never reads.
        return onCreateViewBody(this, inflater, container, savedInstanceState, null);
    }

    /** The body of onCreateView; the woven around advice runs it through OnCreateViewAroundBody. */
    public static View onCreateViewBody(MvpFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        fragment.mBaseRootView = inflater.inflate(fragment.getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        fragment.mBaseUnBinder = ButterKnife.bind(fragment, fragment.mBaseRootView);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // the fragment is already registered.
        if(fragment.isNeedEventBus() && !EventBus.getDefault().isRegistered(fragment)){
            EventBus.getDefault().register(fragment);
        }
        return fragment.mBaseRootView;
    }

    protected boolean isNeedEventBus(){
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the subclass declines or the network is down, the wave container is hidden if the
        // layout has one, and a layout without R.id.wave_view is left unchanged.
        if(isNeedWaveProgress() && NetWorkUtil.isNetWorkAvailable()){
            initWaveProgress();
        }else{
            waveView = mBaseRootView.findViewById(R.id.wave_view);
            if (waveView != null) {
                waveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Each release is guarded by a null or registration check, because a subclass may never
        // have set a presenter, registered on EventBus or created the progress helper.
        super.onDestroyView();
        if (mBaseUnBinder != null) {
            mBaseUnBinder.unbind();
        }
        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
        // The check uses registration state rather than isNeedEventBus, so a subscriber registered
        // anywhere else is also removed here.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if(progressUtil!=null){
            progressUtil.onDestroy();
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void inject();

    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (mBaseImm != null) {
            // Uses the window token of the activity's decor view, so the keyboard is hidden
            // whichever view holds focus; flag 0 adds no extra hide conditions.
            mBaseImm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(View v) {
        // A view field is null once the view was unbound, e.g. when a delayed call comes after
        // the screen was left.
        if (mBaseImm != null && v != null) {
            v.requestFocus();
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT; focus is requested first so that v can
            // receive input.
            mBaseImm.showSoftInput(v, 1);
        }
    }


    /**
     * The default reports the back press as not handled.
     */
    public boolean onBackPressed(){
        return false;
    }

    public boolean isNeedFixStatusBar(){
        return false;
    }

    public void initWaveProgress(){
        // The container is looked up again on every call, so it always comes from the current root
        // view.
        waveView = mBaseRootView.findViewById(R.id.wave_view);
        if (waveView != null) {
            waveView.setVisibility(View.VISIBLE);
            progressView = (WaveProgressView) mBaseRootView.findViewById(R.id.wpv);
            if(progressView!=null){
                // The helper is created once and then reused; on reuse its progress is reset to 0
                // before it is bound to the current progress view.
                if(progressUtil==null){
                    progressUtil = new WaveProgressUtil();
                }else{
                    progressUtil.setProgress(0);
                }
                progressUtil.initWaveView(progressView);
            }
        }
    }

    public void closeWaveProgress(){
        // Does nothing unless the container was found and the helper exists; it hides the
        // container first and then calls the helper's no-argument setProgress.
        if (waveView != null) {
            if(progressUtil!=null){
                waveView.setVisibility(View.GONE);
                progressUtil.setProgress();
            }
        }
    }

    public Activity getNotNullActivity() {
        // While the fragment is detached it falls back to ActivityTracker's top activity, which
        // may not be this fragment's host.
        return getActivity() == null ? ActivityTracker.getTopActivity() : getActivity();
    }

    public void checkNetworkDelay() {
        if (!NetWorkUtil.isNetWorkAvailable()) {
            // The warning appears 1000 ms later, and only if the network was down at the time of
            // the call and the fragment is still attached then.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        alertWarn(R.string.network_is_unavailable);
                    }
                }
            }, 1000);
        }
    }

    /**
     * desc is a format string that takes the limit as an int. For example, with limit 20, pasting
     * 21 characters shows the warning, keeps the first 20 characters and puts the cursor at the
     * end.
     */
    public class TextLimitWatcher implements TextWatcher {

        EditText editText;

        int limit;

        String desc;

        public TextLimitWatcher(EditText editText, int limit, String desc) {
            this.editText = editText;
            this.limit = limit;
            this.desc = desc;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText calls afterTextChanged again, but the trimmed text is at most limit long, so
            // the second pass changes nothing.
            if (s.toString().length() > limit) {
                // Locale.CHINA fixes how the number is formatted, whatever the device locale.
                alertWarn(String.format(Locale.CHINA,desc, limit));
                editText.setText(s.toString().substring(0, limit));
                editText.setSelection(limit);
            }
        }
    }


    public void alertSuccess(String msg) {
        // The root view is cast to ViewGroup, so a layout whose root is a plain View throws
        // ClassCastException here.
        ToastUtils.alertSuccess((ViewGroup) mBaseRootView,msg);
    }

    public void alertSuccess(int resId) {
        alertSuccess(getResources().getString(resId));
    }

    public void alertWarn(String msg) {
        ToastUtils.alertWarn((ViewGroup) mBaseRootView,msg);
    }

    public void alertWarn(int resId) {
        alertWarn(getResources().getString(resId));
    }

    public boolean isNeedStatusBarTransAndFullScreen(){
        return true;
    }

}
