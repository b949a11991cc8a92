// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.im.ui;

/** The help-desk chat entry the app opens. */
public class KF5ChatActivity extends BaseChatActivity {
}
