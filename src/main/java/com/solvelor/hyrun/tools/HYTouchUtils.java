/*
 * Debounces clicks with one static timestamp shared by every caller. The method returns true, and
 * records the time, only when more than 200 ms have passed since the last accepted click.
 */
package com.solvelor.hyrun.tools;

public class HYTouchUtils {

    // 两次点击按钮之间的点击间隔需大于200毫秒
    private static long currentTime;

    public static boolean fastclick() {
        boolean flag = false;
        long mnowtime = System.currentTimeMillis();
        // currentTime starts at 0, so the first call always passes.
        long interTime = mnowtime - currentTime;
        if (interTime > 200) {// 重复点击间隔时间
            flag = true;
            currentTime = mnowtime;
        }
        return flag;
    }
}
