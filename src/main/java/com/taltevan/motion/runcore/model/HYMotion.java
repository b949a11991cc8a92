/*
 * Holds one workout record: type code, distance, speeds, climbing, calories, steps, start and stop
 * times, upload status and state. A new record gets a random UUID, start and stop times set to the
 * same current time, the READY state and zeroed metrics. Saving the record, loading the unfinished
 * record, and reading or clearing its path points, per-kilometre rows and per-minute rows all go
 * through the HYDBHelper singleton built from the SDK context. HYMotionSDK must therefore hold a
 * context before any of these calls.
 */
package com.taltevan.motion.runcore.model;

import com.taltevan.motion.runcore.HYMotionSDK;
import com.taltevan.motion.runcore.db.HYDBHelper;

import java.util.List;
import java.util.UUID;

public class HYMotion {

    public long motion_id;
    public String motion_uuid;
    public long motion_serverid;
    public int moiton_type;
    public double motion_distance;
    public double motion_ava_speed;
    public double motion_max_speed;
    public double motion_min_speed;
    public double motion_climbing;
    public int motion_calorie;
    public long motion_starttime;
    public long motion_stoptime;
    public long motion_duration;
    public int motion_manual_stoped;

    // 运动步数
    public int motion_step;

    // 起始头像
    public String start_photo;

    // 上传状态
    public int motion_upload_status;

    // 本次运动状态
    public int motion_state;

    /**
     * Only code inside this class can call this constructor; other code must pass a type, so every
     * default below gets filled.
     */
    private HYMotion() {
    }

    public HYMotion(HYMotionTypeEnum moitonType) {
        this.motion_id = 0;
        this.motion_uuid = UUID.randomUUID().toString();
        this.motion_serverid = 0;

        this.moiton_type = moitonType.getCode();
        this.motion_distance = 0;
        this.motion_ava_speed = 0;
        this.motion_max_speed = 0;
        this.motion_min_speed = 0;
        this.motion_climbing = 0;
        this.motion_calorie = 0;
        this.motion_starttime = System.currentTimeMillis();
        // Stop time starts equal to start time, so an untouched record spans zero length, matching
        // the zero duration.
        this.motion_stoptime = this.motion_starttime;
        this.motion_duration = 0;
        this.motion_manual_stoped = 0;
        this.motion_upload_status = 0;

        this.motion_state = HYMotionStateEnum.READY.getCode();
    }

    public void setMoiton_type(HYMotionTypeEnum type) {
        this.moiton_type = type.getCode();
    }

    public static HYMotion unfinishedMotion() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).getSPMotionUnFinished();
    }

    public void insertToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).insertSPMotion(this);
    }

    public void updateToDB() {
        HYDBHelper.getInstance(HYMotionSDK.getContext()).updateSPMotion(this);
    }

    public boolean deleteFromDB() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).deleteSPMotion(this);
    }

    /**
     * If the first query throws, the stack trace is printed and the query is retried once on the
     * connection returned by reConn. If that also throws, null is returned, so callers must handle
     * null.
     */
    public List<HYMotionPathPoint> allPointsData() {
        List<HYMotionPathPoint> points = null;
        try {
            points = HYDBHelper.getInstance(HYMotionSDK.getContext()).getSPMotionPath(this);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                points = HYDBHelper.reConn(HYMotionSDK.getContext()).getSPMotionPath(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return points;
    }

    /**
     * Counts by motion_id alone, whereas the list and clear methods hand over the whole object.
     */
    public int motionPointsCount() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).getSPMotionPoinstCount(this.motion_id);
    }

    public List<HYMotionKM> allKMsData() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).getSPMotionKMs(this);
    }

    public boolean clearKMs() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).deleteSPMotionKms(this);
    }

    public List<HYMotionMin> allMinsData() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).getSPMotionMins(this);
    }

    public boolean clearMins() {
        return HYDBHelper.getInstance(HYMotionSDK.getContext()).deleteSPMotionMins(this);
    }
}
