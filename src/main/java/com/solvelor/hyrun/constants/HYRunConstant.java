/*
 * Holds the signed-in user and the image host. The user getters return null or -1 when no user is
 * stored and start a background re-authentication, so a later call can succeed. setHYRunImageHost
 * keeps the core image loader on the same host.
 */
package com.solvelor.hyrun.constants;

import com.taltevan.motion.runcore.utils.HYRunImageLoadUtil;
import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.entity.HYRunUserEntity;

public class HYRunConstant {
    public static String HYRUNSDKVERSION = "1.3.9";
    public static String HYRunImageHost = "https://run.sportsdk.example/api";

    public static void setHYRunImageHost(String imageHost) {
        HYRunImageHost = imageHost;
        HYRunImageLoadUtil.setHYRunImageHost(HYRunImageHost);
    }

    public static HYRunUserEntity user;

    public static HYRunUserEntity getHYUser() {
        if (user == null) {
            HYRunInitManager.reOauth2();
            return null;
        }
        return user;
    }

    public static int getHYUserId() {
        if (user == null) {
            HYRunInitManager.reOauth2();
            return -1;
        } else {
            return user.getUid();
        }
    }
}
