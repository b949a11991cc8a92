/*
 * A FrameLayout that switches between loading, error, empty and content views according to an
 * integer state. Construction inflates and stacks the three state views, wires their reload and
 * back buttons, and renders the loading view. show() moves an unloaded, failed or empty pager to
 * loading and runs load() on the page thread pool; LoadTask hands the result to resetPageState,
 * which stores the new state and re-renders on the main thread. The content view comes from
 * createLoadView the first time the state becomes successful, which also detaches the state views;
 * forceReload discards it and reattaches them.
 */
package com.module.basis.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.module.basis.R;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.view.widget.RippleView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * 描述 ： 主页面加载时候的pager,具有多个状态
 */
public abstract class LoadingPager extends FrameLayout {
    //未加载的状态  初始状态.
    public static final int STATE_NULOADED = 1;
    //加载中
    public static final int STATE_LOADING = 2;
    //加载错误
    public static final int STATE_ERROR = 3;
    //数据为空
    public static final int STATE_EMPTY = 4;
    //加载成功.
    public static final int STATE_SUCCESSED = 5;

    //当前状态:
    private volatile int mState = STATE_NULOADED;

    // 加载显示界面
    private View mLoadingView;
    // 加载错误的界面
    private View mErrorView;
    // 数据为空的界面
    private View mEmptyView;

    //成功的界面
    private View mSuccesView;

    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor calls init, so the overridable create methods and isShowLoadingBackBtn
        // run during construction, before subclass fields are initialized.
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingPager(Context context) {
        super(context);
        init();
    }

    /**
     * 加载结果, 对应页面的状态
     */
    public enum LoadResult {
        /**
         * LOADING maps to the unloaded value, not STATE_LOADING: a load() returning LOADING puts
         * the pager back to unloaded with the loading view shown, so the next show() starts
         * another load.
         */
        LOADING(STATE_NULOADED),
        ERROR(STATE_ERROR),
        EMPTY(STATE_EMPTY),
        SUCCESSED(STATE_SUCCESSED);

        private int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 移除不要的页面
     */
    public void closeNotNeetPage() {
        //移除不要的页面
        if (mLoadingView != null) {
            // The fields keep their views after detaching, so later visibility passes still reach
            // them and forceReload can add them back.
            removeSelfFromParent(mLoadingView);
        }
        if (mErrorView != null) {
            removeSelfFromParent(mErrorView);
        }
        if (mEmptyView != null) {
            removeSelfFromParent(mEmptyView);
        }
    }

    /**
     * 从父容器移除自己...
     */
    public void removeSelfFromParent(View view) {
        if (view != null) {
            final ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                // Only a ViewGroup parent can remove a child; views with no parent or another
                // parent type are left as they are.
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(view);
                }
            }
        }
    }

    private void init() {
        mState = STATE_NULOADED;
        //初始化加载页
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            addView(mLoadingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        //初始化加载错误页
        mErrorView = createErrorView();
        // Must follow the assignment above, because the listener setup reads the mErrorView field
        // rather than a parameter.
        registerErrorViewBtnListener();

        if (mErrorView != null) {
            addView(mErrorView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        //初始化加载空页面
        mEmptyView = createEmptyView();
        registerEmptyViewBtnListener();
        if (mEmptyView != null) {
            addView(mEmptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        //在主线程将 加载页展示出来
        showPagerView();
    }

    //在主线程将 加载页展示出来
    private void showPagerView() {
        // Rendering goes through UIUtils.runInMainThread so the first visibility pass touches the
        // views on the main thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showSafePagerView();
            }
        });
    }

    /**
     * 是否在空页面或者错误页面
     */
    public boolean isEmptyOrErrorState() {
        if (mState == STATE_EMPTY || mState == STATE_ERROR) {
            return true;
        }
        return false;
    }

    /**
     * 状态改变后加载页面
     */
    protected void showSafePagerView() {
        if (mLoadingView != null) {
            // The loading view covers both unloaded and loading, so it is visible from
            // construction until a result arrives; INVISIBLE hides the overlapping match-parent
            // views without changing their layout.
            mLoadingView.setVisibility(
                    (mState == STATE_NULOADED || mState == STATE_LOADING) ? View.VISIBLE : View.INVISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        }

        //当状态切换为成功的状态，需要去初始化视图，
        // 如果已经实例化了就不用再实例化了...
        if (mSuccesView == null && mState == STATE_SUCCESSED) {
            mSuccesView = createLoadView();
            try {
                //移除父节点..
                if (mSuccesView.getParent() != null && mSuccesView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mSuccesView.getParent()).removeView(mSuccesView);
                }
            } catch (Exception exception) {
                if (LogUtil.DEBUG_MODE) {
                    exception.printStackTrace();
                }
            }
            // If createLoadView returns null, both try blocks fail, the error message is shown,
            // the state views stay attached, and since mSuccesView is still null the next
            // successful render tries again.
            try {
                addView(mSuccesView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception exception) {
                MessageManager.showMessage("打开页面错误", MessageManager.SingleMessageType.ERROR);
            }

            //请求成功，，移除所有不要的页面
            if (mSuccesView != null) {
                //移除不要的页面
                closeNotNeetPage();
            }
        }

        if (mSuccesView != null) {
            // Runs on every render, so an existing content view is hidden whenever the state
            // leaves success.
            mSuccesView.setVisibility((mState == STATE_SUCCESSED ? View.VISIBLE
                    : View.INVISIBLE));
        }
    }


    protected boolean needReset() {
        // Error and empty count as finished results that show() may retry.
        if (mState == STATE_ERROR || mState == STATE_EMPTY) {
            return true;
        }
        return false;
    }

    /**
     * 强制重新加载
     */
    public synchronized void forceReload() {
        //重置状态为 加载错误，，并且重置我们的成功界面，，
        // 以便每次请求都可以进行对界面的获取，，添加操作
        mState = STATE_ERROR;
        // The error state is set only so that show() sees needReset and restarts: ERROR becomes
        // unloaded, then loading, and a new LoadTask is queued.
        removeSelfFromParent(mSuccesView);
        mSuccesView = null;
        // Re-adds views detached after an earlier success, in the original stacking order;
        // addStateView skips views still attached, so no view is added twice.
        addStateView(mLoadingView);
        addStateView(mErrorView);
        addStateView(mEmptyView);
        show();

    }

    private void addStateView(View view) {
        // A null view or one that already has a parent is skipped.
        if (view != null && view.getParent() == null) {
            addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    // 开启线程加载数据
    public synchronized void show() {

        // Synchronized with resetPageState so the worker's result and UI calls do not interleave
        // on mState. Two quick show() calls queue one task: the second sees STATE_LOADING and only
        // re-renders.
        if (needReset()) {
            // 在加载失败的时候, 以及数据为空的时候 ,重置状态为未加载...
            mState = STATE_NULOADED;
        }

        //返回  未加载状态。
        if (mState == STATE_NULOADED) {
            //修改当前状态为  加载中
            mState = STATE_LOADING;
            //启动异步任务加载页面数据
            LoadTask task = new LoadTask();
            // load() runs on a pool thread, so it must not touch views; rendering waits for
            // resetPageState.
            ThreadManager.getPagePool().execute(task);
        }
        //状态改变后加载页面
        showSafePagerView();
    }

    //异步任务加载数据
    class LoadTask implements Runnable {

        /**
         * An inner class, so the task reaches this pager's load and resetPageState.
         */
        @Override
        public void run() {
            // 加载数据,接受返状态
            LoadResult result = load();
            //重置页面的状态
            resetPageState(result);
        }
    }

    /**
     * 重置页面的状态
     *
     * @param result 加载结果, 为null时按加载错误处理
     */
    public synchronized void resetPageState(LoadResult result) {
        // A null result is treated as a failed load, so the error view is shown.
        if (result == null) {
            result = LoadResult.ERROR;
        }
        int value = result.getValue();
        // An unchanged state returns early without rendering again.
        if (value == mState) {
            return;
        }
        mState = value;
        // Renders directly when already on the main thread, otherwise posts the render there.
        if (UIUtils.isRunInMainThread()) {
            showSafePagerView();
        } else {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    showSafePagerView();
                }
            });
        }
    }


    /********************************** 页面模板的初始化过程  ⬇ ********************************************************/
    /**
     * 用户实现这个方法，加载数据
     *
     * @return 哪种类型页面就返回那种
     */
    abstract public LoadResult load();

    /**
     * 创建空布局
     */
    protected View createEmptyView() {
        // Delegates to the public inflater so a subclass override can still reuse the default
        // empty layout.
        return createPublicEmptyView();
    }

    /**
     * 通用的页面，给用户复写调用的
     */
    public View createPublicEmptyView() {
        View stateView = UIUtils.inflate(R.layout.loading_page_empty);
        return stateView;
    }

    /**
     * 注册空布局的 按钮事件
     */
    private void registerEmptyViewBtnListener() {
        if (mEmptyView == null) {
            return;
        }
        View reLoad = mEmptyView.findViewById(R.id.rv_reload);
        // Only a RippleView with this id gets the reload callback; its show() call retries because
        // the empty state triggers needReset.
        if (reLoad != null && reLoad instanceof RippleView) {
            ((RippleView) reLoad).setCallOnClickListener(new RippleView.CallOnClickListener() {
                @Override
                public void onClick() {
                    show();
                }
            });
        }
        //返回按钮
        backBtn(mEmptyView);
    }

    private void backBtn(View emptyView) {
        View backOp = emptyView.findViewById(R.id.iv_back);
        if (backOp == null) {
            return;
        }

        BaseActivity.getForegroundActivity();

        // Evaluated once during construction; with the button hidden it is also made unclickable.
        if (!isShowLoadingBackBtn()) {
            backOp.setVisibility(View.INVISIBLE);
            backOp.setClickable(false);
        } else {
            if (backOp.getVisibility() != View.VISIBLE) {
                backOp.setVisibility(View.VISIBLE);
            }
            backOp.setClickable(true);
            backOp.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The activity is looked up when the button is clicked rather than captured
                    // while the pager is built.
                    Activity activity = BaseActivity.getForegroundActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * 创建错误布局
     */
    protected View createErrorView() {
        View errorView = null;
        // A failed inflation leaves the error view null, so listener wiring, adding and the
        // visibility updates all skip it.
        try {
            errorView = UIUtils.inflate(R.layout.loading_page_error);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return errorView;
    }

    /**
     * 注册错误布局的 按钮事件
     */
    private void registerErrorViewBtnListener() {
        if (mErrorView == null) {
            return;
        }
        // Exceptions from the id lookup or back-button wiring are swallowed so construction can
        // continue.
        try {
            View reLoadView = mErrorView.findViewById(R.id.rv_reload);
            if (reLoadView != null && reLoadView instanceof RippleView) {
                ((RippleView) reLoadView).setCallOnClickListener(new RippleView.CallOnClickListener() {
                    @Override
                    public void onClick() {
                        show();
                    }
                });
            }
            //返回按钮
            backBtn(mErrorView);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 创建加载布局
     */
    protected View createLoadingView() {
        // Unlike the error view, inflation here has no try block, so a failure propagates out of
        // the constructor.
        View stateView = UIUtils.inflate(R.layout.loading_page_loading);
        return stateView;
    }

    /**
     * 可以获取里面的控件, 让外部进行动画的执行
     */
    public View getLoadingView() {
        // Still returns the view after a success has detached it from this layout.
        return mLoadingView;
    }

    /**
     * 创建数据显示布局，子类实现
     */
    public abstract View createLoadView();

    /**
     * 是否显示错误与空页面左上角返回
     */
    protected boolean isShowLoadingBackBtn() {
        // Default shows the back button on the error and empty views; override to hide it.
        return true;
    }

}
