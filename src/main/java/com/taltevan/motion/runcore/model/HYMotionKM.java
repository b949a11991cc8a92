/*
 * One per-kilometre split of a workout, tied to it by motion_id. The constructor stamps km_time
 * with the current time and zeros the counters, and the three methods pass the object to the
 * HYDBHelper singleton to insert, update or delete it.
 */
package com.taltevan.motion.runcore.model;

import com.taltevan.motion.runcore.HYMotionSDK;
import com.taltevan.motion.runcore.db.HYDBHelper;

public class HYMotionKM {

    public long motion_id;
    public long km_id;

    // 第几公里
    public int km_num;

    // 开始时间
    public long km_time;
    // 耗费时
    public long km_duration;
    // 总时间
    public long km_sum_duration;

    public double km_lat;
    public double km_lon;

    private HYMotionKM() {
    }

    public HYMotionKM(long motionid) {
        this.motion_id = motionid;
        this.km_id = 0;

        this.km_num = 0;
        this.km_time = System.currentTimeMillis();
        this.km_duration = 0L;
        this.km_sum_duration = 0L;

        // -1000.0 lies outside any valid latitude or longitude, so it cannot pass for a real
        // position.
        this.km_lat = -1000.0;
        this.km_lon = -1000.0;
    }

    public void insertToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).insertSPMotionKM(this);
    }

    public void updateToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).updateSPMotionKM(this);
    }

    public boolean deleteFromDB() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).deleteSPMotionKM(this);
    }
}
