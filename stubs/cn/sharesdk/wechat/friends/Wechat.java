// Stand-in for ShareSDK (not served by a registry): no platform client is linked, so platforms are not installed or authorised.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
