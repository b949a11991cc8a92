// Stand-in for the SensorsData AspectJ runtime (not served by a registry): no-op analytics for woven click/selection join points.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/** The aspect the woven code calls after the user action; nothing is tracked in this build. */
public class CheckBoxOnCheckedChangedAspectj {
    private static final CheckBoxOnCheckedChangedAspectj INSTANCE = new CheckBoxOnCheckedChangedAspectj();

    public static CheckBoxOnCheckedChangedAspectj aspectOf() {
        return INSTANCE;
    }

    public void onCheckedChangedAOP(JoinPoint joinPoint) {
    }
}
