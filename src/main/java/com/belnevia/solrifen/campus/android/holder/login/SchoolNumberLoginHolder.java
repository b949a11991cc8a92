/*
 * Shows a login form with a number field and a password field, each with a clear icon, plus a
 * login button, and sends both values to SchoolNumberLoginPresenter. The presenter and this holder
 * point at each other: the constructor registers the holder as the presenter's view, and clicks
 * call back into the presenter. initViewConfig looks up the views, attaches the click listener and
 * adds text watchers that keep each clear icon in step with its field. The holder does not check
 * the input; it passes the raw text on.
 */
package com.belnevia.solrifen.campus.android.holder.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.module.basis.ui.mvp.BaseCommHolder;
import com.solrifen.cpdaily.znmzdx.R;

public class SchoolNumberLoginHolder extends BaseCommHolder<SchoolNumberLoginPresenter> implements View.OnClickListener,
        ISchoolNumberLoginView
{
    private EditText mEtNumber;
    private ImageView mDeleteNumber;
    private EditText mEtPassword;
    private View mDeletePassword;

    /**
     * The holder registers itself with setView right after the base constructor, so the
     * presenter's view is set before any click can call login.
     */
    public SchoolNumberLoginHolder(SchoolNumberLoginPresenter mPresenter)
    {
        super(mPresenter);
        mPresenter.setView(this);
    }

    @Override
    protected int getViewLayout()
    {
        return R.layout.holder_school_number_login;
    }

    @Override
    public void initViewConfig()
    {
        this.mEtNumber = (EditText) findViewById(R.id.et_number);
        this.mDeleteNumber = (ImageView) findViewById(R.id.iv_delete_number);
        this.mEtPassword = (EditText) findViewById(R.id.et_password);
        this.mDeletePassword = findViewById(R.id.iv_delete_password);

        this.mDeleteNumber.setOnClickListener(this);
        this.mDeletePassword.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);

        // The clear icon shows only when the field has text. INVISIBLE keeps its layout space, and
        // setClickable(false) stops taps on the hidden icon. For example, typing "1" shows it, and
        // deleting back to "" hides it. Both fields follow the same rule.
        mEtNumber.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String num = mEtNumber.getText().toString();
                mDeleteNumber.setVisibility(TextUtils.isEmpty(num) ? View.INVISIBLE : View.VISIBLE);
                mDeleteNumber.setClickable(!TextUtils.isEmpty(num));
            }

            public void afterTextChanged(Editable s)
            {
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String password = mEtPassword.getText().toString();
                mDeletePassword.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);
                mDeletePassword.setClickable(!TextUtils.isEmpty(password));
            }

            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    public void refreshView()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iv_delete_number:
            // Setting the text to empty also fires the watcher above, which hides and disables
            // this clear icon.
            mEtNumber.setText("");
            break;
        case R.id.iv_delete_password:
            mEtPassword.setText("");
            break;
        case R.id.tv_login:
            // Empty values are passed through as they are; login in the presenter decides what to
            // do with them.
            mPresenter.login(mEtNumber.getText().toString(), mEtPassword.getText().toString());
            break;
        }
    }
}
