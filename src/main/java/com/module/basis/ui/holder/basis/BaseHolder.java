/*
 * Base for list-item view holders: construction runs one fixed setup sequence unless a subclass
 * opts out. That sequence is optional EventBus registration, a pre-inflate hook, inflating the
 * layout id, tagging the root view with the holder, then a post-inflate hook. setData stores the
 * item and calls the abstract refreshView, so binding happens on each assignment. onDestroy undoes
 * the EventBus registration made during setup.
 */
package com.module.basis.ui.holder.basis;

import android.app.Activity;
import android.view.View;

import com.module.basis.util.ui.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： ListView 生产的View 的Holder
 */
public abstract class BaseHolder<T> {
    public T data;
    //view对象
    protected View mHolderRootView;
    //activity
    public Activity mHostActivity;
    //在listView当中的索引;
    private int mIndex;

    /**
     * 无参构造器, 如果subClassCallInitHolder()返回true, 则不进行初始化
     */
    public BaseHolder() {
        // Runs inside the superclass constructor, before subclass field initializers, so overrides
        // of subClassCallInitHolder and the setup hooks cannot rely on subclass fields. When it
        // returns true nothing is set up: mHostActivity and the root view stay null and EventBus
        // is not registered.
        if (!subClassCallInitHolder()) {
            initHolder(null);
        }
    }

    public BaseHolder(Activity activity) {
        initHolder(activity);
    }

    /**
     * 可以进行初始化的操作
     */
    private void initHolder(Activity activity) {
        mHostActivity = activity;
        if (isNeedEventBus()) {
            // EventBus rejects a second registration of the same subscriber, so this check keeps
            // setup from throwing when the object is already registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        // 是否是由子类自己管理本Holder的初始化管理
        if (!isInitBySubClassSelf()) {
            //初始化之前进行的操作
            initBeforeInflate();
            // 初始化ui
            mHolderRootView = inflateView(getViewLayoutResId());
            if (mHolderRootView != null) {
                // Lets code that holds only the root view, such as a recycled convert view, get
                // back to this holder through getTag().
                mHolderRootView.setTag(this);
            }
            //在这儿进行holder View的一些初始化,注册监听或者赋值等操作!
            initAfterInflate();
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        refreshView();
    }

    public View getRootView() {
        return mHolderRootView;
    }

    //初始化控件
    protected View inflateView(int resId) {
        // The no-arg constructor passes a null activity, so inflation then falls back to the
        // context supplied by UIUtils.
        if (mHostActivity == null) {
            return View.inflate(UIUtils.getContext(), resId, null);
        }
        return View.inflate(mHostActivity, resId, null);
    }


    public <T extends View> T findViewById(int id) {
        if (mHolderRootView != null) {
            // Returns null before inflation or when isInitBySubClassSelf skipped it; the result is
            // cast to whatever view type the caller assigns it to.
            return mHolderRootView.findViewById(id);
        }
        return null;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    /**
     * 该方法只在当前Holder需要进行EventBus事件注册的时候才需要调用
     */
    public void onDestroy() {
        // The check makes this a no-op for holders that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 当前Holder类是否需要进行EventBus事件注册, 默认为false, 不需要，
     * 如果需要使用EventBus,返回true
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    /**
     * 是否子类自己初始化Holder View类, 默认不是..
     *
     * @return ture 由子类自己管理Holder View的初始化. false :进行ListView的标准初始化方法
     */
    protected boolean isInitBySubClassSelf() {
        return false;
    }

    /**
     * 获取Holder对应的布局资源id。默认取 getViewLayout()，子类实现其中之一
     *
     * @return get inflate view res id
     */
    protected int getViewLayoutResId() {
        return getViewLayout();
    }

    /**
     * 布局资源id（getViewLayoutResId 的另一种写法，子类实现其中之一）
     */
    protected int getViewLayout() {
        // Reached only when a subclass overrides neither layout method, so setup fails during
        // construction with the concrete class name in the message.
        throw new IllegalStateException(getClass().getName() + " must override getViewLayoutResId() or getViewLayout()");
    }

    /**
     * 初始化对象之前进行其他配置的初始化操作，，比如数据源的初始化什么的。默认调用 init()
     */
    protected void initBeforeInflate() {
        // Each hook delegates to its alternate name, so a subclass that overrides the outer method
        // without calling super silences the inner one.
        init();
    }

    /**
     * inflate()之前的初始化操作（initBeforeInflate 的另一种写法）
     */
    protected void init() {
    }

    /**
     * 标准步骤中的View. inflate()之后的一些初始化操作. 默认调用 initViewConfig()，子类实现其中之一
     */
    protected void initAfterInflate() {
        initViewConfig();
    }

    /**
     * inflate()之后的初始化操作（initAfterInflate 的另一种写法）
     */
    protected void initViewConfig() {
    }

    /**
     * 子类能够控制无参构造器是否调用初始化
     *
     * 返回值为true, 那么无参构造器就不会进行初始化, 如果是false的话，，就
     * 会进行如下操作
     *
     *     {@link #getViewLayoutResId}  获取ListView的 Item对应的xml布局文件
     *     {@link #initBeforeInflate} flatView之前的初始化操作，比如数据源等
     *     {@link #inflateView(int)}  View.inflate(xmlRes)的操作
     *     {@link #initAfterInflate()}  View.inflate() 之后的一些初始化操作，，给holder赋值操作等等...
     */
    protected boolean subClassCallInitHolder() {
        return false;
    }

    /**
     * 刷新该holder view的数据
     */
    public abstract void refreshView();
}
