// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONArray;

/** The help-desk chat screen; without the help-desk service it only says so. */
public class BaseChatActivity extends Activity {

    /**
     * The custom ticket/chat fields the SDK adds for the user, as [{"name":..,"value":..}]. No
     * fields are configured in this stand-in, so the array starts empty for the caller to fill.
     */
    public static JSONArray getCustomParams(boolean forTicket) {
        return new JSONArray();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服暂不可用");
        setContentView(text);
    }
}
