/*
 * Fragment that inflates the detail-content stub layout and otherwise has no behaviour of its own.
 * newInstance stores the given URL in its arguments under the key "url".
 */
package com.belnevia.solrifen.plus.ui.myuniversity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;

public class WebviewFragment extends MvpFragment {
    public static WebviewFragment newInstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_detail_content_stub;
    }

    @Override
    public void inject() {

    }


}
