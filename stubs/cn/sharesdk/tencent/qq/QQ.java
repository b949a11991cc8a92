// Stand-in for ShareSDK (not served by a registry): no platform client is linked, so platforms are not installed or authorised.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
