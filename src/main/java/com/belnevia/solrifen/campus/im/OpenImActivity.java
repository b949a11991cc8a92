/*
 * Pass-through activity that reads a tribe id and a target user id from its intent, hands them to
 * IMHelper.openChattingPage and then finishes without showing anything.
 */
package com.belnevia.solrifen.campus.im;

import android.app.Activity;
import android.os.Bundle;

public class OpenImActivity extends Activity {

    public static final String TARGET_USER_ID = "targetUserId";
    public static final String TRIBE_ID = "tribeId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // A missing extra reads as 0, which counts as no tribe.
        long tribeId = getIntent().getLongExtra(TRIBE_ID, 0);
        // 未传入群组 id 时打开单聊
        IMHelper.openChattingPage(getIntent().getStringExtra(TARGET_USER_ID), tribeId != 0 ? String.valueOf(tribeId) : null, null);
        finish();
    }
}
