/*
 * Checks the login form input and runs the login request on a background pool. If either field is
 * empty, it shows a warning and sends nothing. Otherwise UserProtocol.schoolNumberLogin runs off
 * the main thread. An accepted response is handed to a LoginPresenter, which finishes the login.
 * Any other status shows the response text as an error. startShow starts the boot guide for the
 * login page on the view's activity.
 */
package com.belnevia.solrifen.campus.android.holder.login;

import android.text.TextUtils;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.mvp.model.net.UserProtocol;
import com.belnevia.solrifen.campus.mvp.presenter.app.LoginPresenter;

import org.json.JSONException;

public class SchoolNumberLoginPresenter extends
        BaseCommHolderPresenter<ISchoolNumberLoginView, SchoolNumberLoginHolder>
{
    /**
     * This field is assigned only in getHolder, so login depends on getHolder having run before
     * it.
     */
    private LoginPresenter mLoginPresenter;

    @Override
    protected SchoolNumberLoginHolder getHolder()
    {
        mLoginPresenter = new LoginPresenter();
        return new SchoolNumberLoginHolder(this);
    }

    @Override
    protected void startShow()
    {
        SystemBootManager.getInstance().bootGuide(SystemBootManager.LOGIN_PAGE_OPEN, mView.getPageActivity());
    }

    /**
     * The number field is checked first. When both are empty, only the number warning appears. The
     * two strings are final because the Runnable below reads them on a pool thread.
     */
    public void login(final String number, final String password)
    {
        String tips = null;
        if (TextUtils.isEmpty(number))
        {
            tips = "请输入邮箱账号";
        }
        else if (TextUtils.isEmpty(password))
        {
            tips = "请输入密码";
        }

        if (!TextUtils.isEmpty(tips))
        {
            MessageManager.showMessage(tips, MessageManager.SingleMessageType.WARNING);
        }
        else
        {
            ThreadManager.getLongPool().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    UserProtocol protocol = new UserProtocol();
                    String result = protocol.schoolNumberLogin(number, password);
                    try
                    {
                        // A status of 200 or 0 counts as success. Any other status shows the
                        // returned body as the error text. A JSONException thrown while handling
                        // the success path turns into a generic error message.
                        if (protocol.mLastRequestCode == 200 || protocol.mLastRequestCode == 0)
                        {
                            mLoginPresenter.setLoginInfo(number, password);
                            mLoginPresenter.customLoginResult(protocol, result, true);
                        }
                        else
                        {
                            MessageManager.showMessage(result, MessageManager.SingleMessageType.ERROR);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        MessageManager.showMessage("登录失败，请稍后重试", MessageManager.SingleMessageType.ERROR);
                    }
                }
            });
        }
    }
}
