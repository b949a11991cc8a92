package com.belnevia.solrifen.user.bean.event;

import android.app.Activity;
import android.content.Context;

/**
 * Sharing to another app succeeded from this activity (the context the share began in).
 */
public class ShareOutSuccessEvent {
    private Context context;

    public ShareOutSuccessEvent() {
    }

    public ShareOutSuccessEvent(Context context) {
        this.context = context;
    }

    /**
     * The activity the share began in, or null when it began elsewhere.
     */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }
}
