/*
 * Shows a single consult channel on its own page. The channel id and name come from the fragment
 * arguments or, failing that, from the host activity's intent. The name fills the title bar, and
 * the id selects the CommonNewsFragment feed placed under it.
 */
package com.belnevia.solrifen.consult.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.myuniversity.schoolnews.CommonNewsFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;

/**
 * One consult channel ("channel_id", optional "channel_name") on its own page: the title bar over
 * the channel's news feed, which is the same feed the school news tabs show.
 */
public class ConsultChannelFragment extends MvpFragment {

    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult_channel;
    }

    @Override
    public void inject() {
    }

    /**
     * A key present in the arguments wins even if its value is null. Otherwise the activity intent
     * is read, and with no activity the result is null.
     */
    private String extra(String key) {
        if (getArguments() != null && getArguments().containsKey(key)) {
            return getArguments().getString(key);
        }
        return getActivity() == null ? null : getActivity().getIntent().getStringExtra(key);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        String channelId = extra("channel_id");
        String channelName = extra("channel_name");
        // Without a channel name the title falls back to the fixed default text.
        titleBar.setTitleName(TextUtils.isEmpty(channelName) ? "资讯" : channelName);
        // After a restore the child fragment manager already holds the feed, so adding it again
        // would stack a second one. Without a channel id no feed is added, and only the title
        // shows.
        if (savedInstanceState == null && !TextUtils.isEmpty(channelId)) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_channel, CommonNewsFragment.newInstance(channelId, channelName))
                    .commit();
        }
    }
}
