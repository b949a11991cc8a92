/*
 * Creates the MVP presenter for each page and binds the page to it before anything else runs. It
 * extends the web-view base activity, so presenter pages also get its input box and web-view
 * lifecycle forwarding. The presenter class comes from the subclass's getPresenterClass(). Page
 * logic starts by calling firstShow() on that presenter.
 */
package com.belnevia.solrifen.campus.mvp.base;

import android.support.v4.app.FragmentActivity;

import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.ui.mvp.IBaseCommView;
import com.module.basis.util.log.LogUtil;

public abstract class BaseCommActivity<P extends BaseCommPresenter> extends CordovaActivity implements IBaseCommView {
    /**
     * Static, so every constructor overwrites it and it holds the simple class name of the most
     * recently created page.
     */
    private static String TAG_LOG = "";
    public P mPresenter;
    public P getPresenter(){
        return mPresenter;
    }

    /**
     * getPresenterClass() runs here, before the subclass's own fields are set, so overrides should
     * return a class literal. That class needs an accessible no-argument constructor, because
     * setView is called on the result straight away.
     */
    public BaseCommActivity() {
        TAG_LOG = this.getClass().getSimpleName();
        LogUtil.e("BaseCommActivity = >" + TAG_LOG);
        try {
            mPresenter = getPresenterClass().newInstance();
        } catch (InstantiationException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        mPresenter.setView(this);
    }

    @Override
    public void executePageLogic() {
        mPresenter.firstShow();
    }

    @Override
    public void initViewConfig() {

    }

    protected abstract Class<P> getPresenterClass();

    @Override
    public BaseFragment createFragment(int position, boolean firs){
        return null;
    }

    @Override
    public FragmentActivity getPageActivity(){
        return this;
    }
}
