/*
 * Shows a read-only description, and optionally a title, passed in through fragment arguments.
 * newInstance stores both strings under the DESC and TITLE keys. onViewCreated reads them back
 * after the views are bound and sets the text view. It replaces the title bar's name only when the
 * title is non-empty.
 */
package com.belnevia.solrifen.plus.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ModifyPwdDescFragment extends MvpFragment {

    public static final String DESC = "desc";
    public static final String TITLE = "title";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_info)
    TextView tvInfo;


    /**
     * Build instances with this factory; the arguments Bundle is how the strings reach
     * onViewCreated.
     */
    public static ModifyPwdDescFragment newInstance(String title,String desc) {
        ModifyPwdDescFragment fragment = new ModifyPwdDescFragment();
        Bundle args = new Bundle();
        args.putString(TITLE,title);
        args.putString(DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_desc;
    }

    @Override
    public void inject() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the bound views keep their layout defaults.
        if (getArguments()!=null){
            tvInfo.setText(getArguments().getString(DESC));
            // A null or empty title leaves the TitleBar's existing title unchanged.
            if (!TextUtils.isEmpty(getArguments().getString(TITLE))){
                titleBar.setTitleName(getArguments().getString(TITLE));
            }
        }

    }

}
