// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.kit;

import android.support.v4.app.Fragment;

/** The kit's conversation list screen; with no IM service its list stays empty. */
public class OpenConversationFragment extends Fragment {

    /** Redraws the list after a change; the stand-in list has nothing to redraw. */
    public void refreshAdapter() {
    }
}
