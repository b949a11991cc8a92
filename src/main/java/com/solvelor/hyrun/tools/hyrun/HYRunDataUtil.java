/*
 * Turns a finished motion from the motion core into a local run record, uploads stored records in
 * order and shows the achievements the uploads earned. dataToHYRunDetailEntity derives the summary
 * values, writes path, kilometre and minute data as JSON, and saves the record as not uploaded;
 * setPath can fill in a missing path later. upData moves through its list with upOne and submit.
 * For each record, local images are uploaded first, their keys are written back, and the record is
 * posted; only that success moves on to the next record. The collected achievements reach
 * UpDataListener once, and showADialogs presents them one dialog at a time.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYKmsEntity;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunRecordResultEntity;
import com.solvelor.hyrun.event.HYMessageEvent;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYToastUtils;
import com.solvelor.hyrun.ui.dialog.HYRunAchieveImageDialog;
import com.solvelor.hyrun.ui.dialog.HYRunAchieveTextDialog;
import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A finished run as a record: built from the motion core's data, kept in the local database until
 * uploaded, uploaded (photos to Qiniu, then the record), and the achievements of an upload shown.
 */
public class HYRunDataUtil {

    /** Qiniu folder of the run photos and track images. */
    private static final String QN_MODULE = "run";

    /**
     * Receives the result of upData. It is called at once for an empty list, or after the last
     * record's post succeeded, and never after a failed step.
     */
    public interface UpDataListener {
        /** All records are uploaded; the achievements they earned (possibly none). */
        void onSuccess(List<HYRunRecordResultEntity.AchievementsBean> achievements);
    }

    // ---- achievements ------------------------------------------------------------------------

    /**
     * Shows the achievements one after the other (an image dialog when one has an image, else a
     * text dialog) and then posts event 30002 so they are not shown again.
     */
    public static void showADialogs(Activity activity, List<HYRunRecordResultEntity.AchievementsBean> achievements) {
        // An unusable activity, or nothing to show, returns before any dialog, and in that case
        // event 30002 is not posted.
        if (activity == null || activity.isFinishing() || achievements == null || achievements.isEmpty()) {
            return;
        }
        // The list is copied so the chain of dialogs walks a fixed list even if the caller later
        // changes its own.
        showAt(activity, new ArrayList<>(achievements), 0);
    }

    /**
     * Shows achievement index and, through the dismiss listener, the next one once it is closed,
     * so the dialogs come one at a time rather than stacked.
     */
    private static void showAt(final Activity activity, final List<HYRunRecordResultEntity.AchievementsBean> list, final int index) {
        // Running past the end, or the activity finishing between dialogs, ends the chain; either
        // way event 30002 is posted once.
        if (index >= list.size() || activity.isFinishing()) {
            EventBus.getDefault().post(new HYMessageEvent(30002));
            return;
        }
        HYRunRecordResultEntity.AchievementsBean bean = list.get(index);
        android.app.Dialog dialog;
        // An achievement with an image URL gets the image dialog with its content; one without
        // gets the text dialog with its title and content.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            HYRunAchieveImageDialog imageDialog = new HYRunAchieveImageDialog(activity, R.style.HYRUN_Dialog_Fullscreen);
            imageDialog.setData(bean.getContent(), bean.getImageUrl());
            dialog = imageDialog;
        } else {
            HYRunAchieveTextDialog textDialog = new HYRunAchieveTextDialog(activity, R.style.HYRUN_Dialog_Fullscreen);
            textDialog.setData(bean.getTitle(), bean.getContent());
            dialog = textDialog;
        }
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                showAt(activity, list, index + 1);
            }
        });
        dialog.show();
    }

    // ---- building a record -------------------------------------------------------------------

    /**
     * The record of a finished motion, stored locally as not uploaded (isUpdata 0) and returned.
     * startUri/endUri: the start and end photos (may be null); startPoint: where the run began;
     * percent: share of the set route that the track covered.
     */
    public static HYRunDetailEntity dataToHYRunDetailEntity(Context context, long taskId, HYMotion motion, int runType,
                                                            Uri startUri, Uri endUri, HYRunPathEntity startPoint, int percent) {
        HYRunDetailEntity entity = new HYRunDetailEntity();
        // With no motion an empty record is returned and nothing is stored.
        if (motion == null) {
            return entity;
        }
        // The duration is divided by 1000 and truncated to whole seconds, and the distance is
        // truncated to whole metres; all rates below use these truncated values.
        int seconds = (int) (motion.motion_duration / 1000);
        int mileage = (int) motion.motion_distance;
        entity.setMotionId(motion.motion_id);
        entity.setUid(HYRunConstant.getHYUserId());
        entity.setTaskId(taskId);
        entity.setRunType(runType);
        entity.setPathMatch(percent);
        entity.setIsUpdata(0);
        entity.setMileage(mileage);
        entity.setCostSeconds(seconds);
        entity.setCostCalorie(motion.motion_calorie);
        entity.setSteps(motion.motion_step);
        entity.setRiseMeters((int) motion.motion_climbing);
        entity.setStartTime(new Date(motion.motion_starttime));
        // When the core has no stop time after the start, the current time stands in as the end;
        // the end photo time uses the same value.
        long stop = motion.motion_stoptime > motion.motion_starttime ? motion.motion_stoptime : System.currentTimeMillis();
        entity.setEndTime(HYDateUtils.getLongToDate(stop));
        entity.setCreateTime(HYDateUtils.getLongToDate(System.currentTimeMillis()));
        // pace in seconds per km; speeds of the core are in m/s
        entity.setAverageSpeed(mileage > 0 ? (int) (seconds * 1000L / mileage) : 0);
        // Kilometres per hour as a double: 5000 m in 1800 s gives 5000*3.6/1800 = 10.0.
        entity.setAverageHourSpeed(seconds > 0 ? mileage * 3.6 / seconds : 0);
        // The fastest and slowest speeds are also turned into paces, so the fastest pace is the
        // smallest number: 4 m/s gives 1000/4 = 250 s per km, and a speed of zero or less gives 0.
        entity.setFastestSpeed(motion.motion_max_speed > 0 ? (int) (1000 / motion.motion_max_speed) : 0);
        entity.setSlowestSpeed(motion.motion_min_speed > 0 ? (int) (1000 / motion.motion_min_speed) : 0);
        entity.setMeterPerStep(motion.motion_step > 0 ? motion.motion_distance / motion.motion_step : 0);
        // Cadence in steps per minute: 5400 steps in 1800 s gives 5400*60/1800 = 180; zero seconds
        // gives 0.
        entity.setStepPerMinute(seconds > 0 ? (int) (motion.motion_step * 60L / seconds) : 0);
        if (startPoint != null) {
            entity.setStartPoint(HYRunJsonUtil.toJson(startPoint));
        }
        if (startUri != null) {
            // The picked photo Uris are stored as local file paths; upOne later uploads those
            // files and replaces the paths with the returned keys.
            entity.setStartPointPhoto(HYImageUtils.getImageAbsolutePath19(context, startUri));
            // The start photo is dated at the motion's start, and the end photo at the stop time
            // chosen above.
            entity.setStartPointPhotoTime(HYDateUtils.getLongToDate(motion.motion_starttime));
        }
        if (endUri != null) {
            entity.setEndPointPhoto(HYImageUtils.getImageAbsolutePath19(context, endUri));
            entity.setEndPointPhotoTime(HYDateUtils.getLongToDate(stop));
        }
        entity.setPath(pathJson(motion.allPointsData()));
        entity.setKms(kmsJson(motion.allKMsData()));
        entity.setMinuteData(minutesJson(motion.allMinsData()));
        // Saved with isUpdata 0, so the record stays marked as not uploaded until submit sets it
        // to 1.
        HYRunDetailDao.getInstance(context.getApplicationContext()).createOrUpdate(entity);
        return entity;
    }

    /** Fills an empty path of a record from the motion core's points of its motion, and stores it. */
    public static void setPath(Context context, HYRunDetailEntity entity) {
        // Nothing is done for a missing record, for a record that already has a path, or for one
        // without a positive motion id to look up.
        if (entity == null || !TextUtils.isEmpty(entity.getPath()) || entity.getMotionId() <= 0) {
            return;
        }
        List<HYMotionPathPoint> points = HYMotionManager.getInstance().getMotionPoints(entity.getMotionId());
        if (points == null || points.isEmpty()) {
            return;
        }
        entity.setPath(pathJson(points));
        // Without a context the path is set only on the given object and is not saved.
        if (context != null) {
            HYRunDetailDao.getInstance(context.getApplicationContext()).createOrUpdate(entity);
        }
    }

    /**
     * Each core point becomes one entry with lat, lon, t, a and s, with the accuracy truncated to
     * int; a null list yields the JSON of an empty list.
     */
    private static String pathJson(List<HYMotionPathPoint> points) {
        List<HYRunPathEntity> list = new ArrayList<>();
        if (points != null) {
            for (HYMotionPathPoint p : points) {
                HYRunPathEntity e = new HYRunPathEntity();
                e.setLat(p.point_lat);
                e.setLon(p.point_lon);
                e.setT(p.point_time);
                e.setA((int) p.point_loc_accuracy);
                e.setS(p.point_first);
                list.add(e);
            }
        }
        return HYRunJsonUtil.toJson(list);
    }

    private static String kmsJson(List<HYMotionKM> kms) {
        List<HYKmsEntity> list = new ArrayList<>();
        if (kms != null) {
            for (HYMotionKM km : kms) {
                HYKmsEntity e = new HYKmsEntity();
                e.setKm(km.km_num);
                // The kilometre's duration is divided by 1000 and truncated to whole seconds, as
                // for the whole motion.
                e.setD((int) (km.km_duration / 1000));
                e.setLat(km.km_lat);
                e.setLon(km.km_lon);
                e.setT(km.km_time);
                list.add(e);
            }
        }
        return HYRunJsonUtil.toJson(list);
    }

    /** Per minute: d minute, s pace (s/km), a altitude, b step frequency (steps/min), c stride (m). */
    private static String minutesJson(List<HYMotionMin> mins) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (mins != null) {
            for (HYMotionMin m : mins) {
                // LinkedHashMap iterates its keys in insertion order, so each entry keeps the
                // order d, s, a, b, c.
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("d", m.min_num);
                // Pace of the minute: the metres covered in that minute become seconds per km as a
                // double. For example, 200 m gives 60*1000.0/200 = 300.0, and a minute with no
                // distance gives 0.
                e.put("s", m.min_distance > 0 ? 60 * 1000.0 / m.min_distance : 0);
                e.put("a", m.min_ava_altitude);
                e.put("b", m.min_step_num);
                e.put("c", m.min_step_long);
                list.add(e);
            }
        }
        return HYRunJsonUtil.toJson(list);
    }

    // ---- upload ------------------------------------------------------------------------------

    /**
     * Uploads the records one after the other: local photos and the track image go to Qiniu first
     * (their keys replace the paths), then the record. An uploaded record is stored with isUpdata
     * 1 and its server id. The listener hears once, after the last record; a failure stops the
     * upload (the request shows its error).
     */
    public static void upData(Activity activity, List<HYRunDetailEntity> list, UpDataListener listener) {
        // A null or empty list succeeds at once with an empty achievement list, without any
        // request.
        if (list == null || list.isEmpty()) {
            listener.onSuccess(new ArrayList<HYRunRecordResultEntity.AchievementsBean>());
            return;
        }
        // The records and the achievement collector are lists owned by this chain; upOne and
        // submit call each other, one record per step, until index passes the end.
        upOne(activity, new ArrayList<>(list), 0, new ArrayList<HYRunRecordResultEntity.AchievementsBean>(), listener);
    }

    private static void upOne(final Activity activity, final List<HYRunDetailEntity> list, final int index,
                              final List<HYRunRecordResultEntity.AchievementsBean> achievements, final UpDataListener listener) {
        if (index >= list.size()) {
            listener.onSuccess(achievements);
            return;
        }
        final HYRunDetailEntity entity = list.get(index);
        // files and slots run in parallel: slot 0 is the track image, 1 the start photo and 2 the
        // end photo, and only existing local files are listed. Example: with no track image file
        // but both photos present, files holds the two photos and slots holds 1 and 2.
        final List<String> files = new ArrayList<>();
        final List<Integer> slots = new ArrayList<>();
        addLocal(entity.getPathImg(), 0, files, slots);
        addLocal(entity.getStartPointPhoto(), 1, files, slots);
        addLocal(entity.getEndPointPhoto(), 2, files, slots);
        // With no local file to upload, for example when the photo fields already hold keys, the
        // record is posted straight away with its stored track image value.
        if (files.isEmpty()) {
            submit(activity, list, index, achievements, listener, entity.getPathImg());
            return;
        }
        HYRunQNUtil.uploadFile(activity, QN_MODULE, files, new HYRunQNUtil.HYRUNQNResultCallback() {
            @Override
            public void result(String[] results) {
                String pathImg = entity.getPathImg();
                // The code reads results[i] as the key of files[i], and slots[i] names the field
                // it replaces. In the example above, results[0] becomes the start photo and
                // results[1] the end photo.
                for (int i = 0; i < results.length; i++) {
                    switch (slots.get(i)) {
                        case 0:
                            // The track image key is only passed on to the record being posted; it
                            // is not written into the entity.
                            pathImg = results[i];
                            break;
                        case 1:
                            entity.setStartPointPhoto(results[i]);
                            break;
                        default:
                            entity.setEndPointPhoto(results[i]);
                            break;
                    }
                }
                submit(activity, list, index, achievements, listener, pathImg);
            }

            @Override
            public void fail() {
                // On failure only a toast is shown; submit and the listener are not called, and
                // later records are not reached.
                HYToastUtils.showShortToast(activity, "图片上传失败");
            }
        });
    }

    /**
     * Lists a path only when it is non-empty and names an existing file, so a value that is not a
     * local file stays in place unchanged.
     */
    private static void addLocal(String path, int slot, List<String> files, List<Integer> slots) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            files.add(path);
            slots.add(slot);
        }
    }

    private static void submit(final Activity activity, final List<HYRunDetailEntity> list, final int index,
                               final List<HYRunRecordResultEntity.AchievementsBean> achievements,
                               final UpDataListener listener, String pathImgUrl) {
        final HYRunDetailEntity entity = list.get(index);
        HYRunHttpRequest.submitRecord(toRecord(entity, pathImgUrl), new HYRunHttpCallback<HYRunRecordResultEntity>(activity) {
            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, HYRunRecordResultEntity result) {
                // Only a successful post marks the record uploaded and saves it, together with any
                // photo keys set in upOne.
                entity.setIsUpdata(1);
                HYRunDetailDao.getInstance(activity.getApplicationContext()).createOrUpdate(entity);
                // the run counts in the overview and the tasks: the screens fetch them anew
                HYRunRunOverviewUtil.setNeedUpdata(true);
                HYRunTaskUtil.setNeedUpdata(1, true);
                HYRunTaskUtil.setNeedUpdata(2, true);
                // Achievements from every record are appended to the same list, so the listener
                // gets them all in upload order.
                if (result != null && result.getAchievements() != null) {
                    achievements.addAll(result.getAchievements());
                }
                // The next record starts only from here, so records go up strictly one after
                // another.
                upOne(activity, list, index + 1, achievements, listener);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** The record as the server takes it (times as "yyyy-MM-dd HH:mm:ss", JSON parts as text). */
    private static Map<String, Object> toRecord(HYRunDetailEntity e, String pathImgUrl) {
        // Entries are added in insertion order. pathImg comes from the argument, which holds the
        // uploaded key or the stored value, and not from the entity field.
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("motionId", e.getMotionId());
        r.put("taskId", e.getTaskId());
        r.put("runType", e.getRunType());
        r.put("startTime", e.getStartTime());
        r.put("endTime", e.getEndTime());
        r.put("mileage", e.getMileage());
        r.put("costSeconds", e.getCostSeconds());
        r.put("costCalorie", e.getCostCalorie());
        r.put("steps", e.getSteps());
        r.put("averageSpeed", e.getAverageSpeed());
        r.put("averageHourSpeed", e.getAverageHourSpeed());
        r.put("fastestSpeed", e.getFastestSpeed());
        r.put("slowestSpeed", e.getSlowestSpeed());
        r.put("meterPerStep", e.getMeterPerStep());
        r.put("stepPerMinute", e.getStepPerMinute());
        r.put("riseMeters", e.getRiseMeters());
        r.put("pathMatch", e.getPathMatch());
        r.put("startPoint", e.getStartPoint());
        r.put("path", e.getPath());
        r.put("kms", e.getKms());
        r.put("minuteData", e.getMinuteData());
        r.put("pathImg", pathImgUrl);
        r.put("startPointPhoto", e.getStartPointPhoto());
        r.put("startPointPhotoTime", e.getStartPointPhotoTime());
        r.put("endPointPhoto", e.getEndPointPhoto());
        r.put("endPointPhotoTime", e.getEndPointPhotoTime());
        return r;
    }
}
