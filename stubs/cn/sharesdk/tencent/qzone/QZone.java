// Stand-in for ShareSDK (not served by a registry): no platform client is linked, so platforms are not installed or authorised.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
