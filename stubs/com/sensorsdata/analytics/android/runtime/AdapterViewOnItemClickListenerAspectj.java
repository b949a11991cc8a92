// Stand-in for the SensorsData AspectJ runtime (not served by a registry): no-op analytics for woven click/selection join points.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/** The aspect the woven code calls after the user action; nothing is tracked in this build. */
public class AdapterViewOnItemClickListenerAspectj {
    private static final AdapterViewOnItemClickListenerAspectj INSTANCE = new AdapterViewOnItemClickListenerAspectj();

    public static AdapterViewOnItemClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onItemClickAOP(JoinPoint joinPoint) {
    }

    public void onItemLongClickMethod(JoinPoint joinPoint) {
    }
}
