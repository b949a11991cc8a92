// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.kit.contact;

import android.widget.ImageView;

import unnamed.KitConversation;

/** Loads avatars into list rows; with no IM service there is no avatar to load, so views are cleared. */
public class YWContactHeadLoadHelper {

    public void setDefaultHeadView(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    public void setHeadView(ImageView view, KitConversation conversation) {
        setDefaultHeadView(view);
    }
}
