// Stand-in for the SensorsData AspectJ runtime (not served by a registry): no-op analytics for woven click/selection join points.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/** The aspect the woven code calls after the user action; nothing is tracked in this build. */
public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
    }

    public void onButterknifeClickAOP(JoinPoint joinPoint) {
    }
}
