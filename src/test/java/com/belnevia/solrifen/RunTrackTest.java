package com.belnevia.solrifen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.service.HYMotionService;
import com.taltevan.motion.runcore.utils.MotionUtil;
import com.taltevan.motion.runcore.utils.EvilTransform;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;

import unnamed.UrlRouter;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task run tracked from its start point, paused, finished and submitted. */
@RunWith(RobolectricTestRunner.class)
public class RunTrackTest extends ChatScreens {

    private long fixTime = System.currentTimeMillis();
    private Location last;
    private double metres;
    private int counter = 5000;

    @Test
    public void aTaskRunIsTrackedPausedFinishedAndSubmittedToTheHistory() throws Exception {
        Activity main = RunModuleTest.runHome();
        Activity ready = readyForTheTask(main);
        atTheGate(ready);
        // the phone's step counter, which the run may read
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Activity running = run(ready);
        // the tracking service the run started, with its notification
        HYMotionService tracking = Robolectric.buildService(HYMotionService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        // the counter's first readings set its base
        for (int i = 0; i < 4; i++) {
            steps(1);
        }

        // north along the track past the stand, then a pause while walking off east
        for (int i = 0; i <= 8; i++) {
            steps(15);
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        AppRunner.tap(running.findViewById(R.id.iv_pause));
        idle(300);
        assertEquals(View.VISIBLE, running.findViewById(R.id.ll_paused).getVisibility());
        // above the task card, the map keeps room on the phone's screen, and on it 已暂停 with the countdown
        View paused = running.findViewById(R.id.ll_pause_info);
        assertTrue(paused.getHeight() + " in " + ((View) paused.getParent()).getHeight(), paused.getHeight() > 0 && ((View) paused.getParent()).getHeight() > paused.getHeight());
        View notice = shadowOf(tracking).getLastForegroundNotification().contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("恢复", ((TextView) notice.findViewById(R.id.txt_runcore_state)).getText().toString());
        for (int i = 1; i <= 3; i++) {
            steps(15);
            gps(39.9998, 116.3004 + i * 0.0002, false);
        }
        idle(300);
        AppRunner.tap(running.findViewById(R.id.rl_goon));
        last = null;
        for (int i = 0; i <= 4; i++) {
            steps(15);
            gps(39.9998 + i * 0.0001, 116.3010, true);
        }
        // only the way run counts: 12 stretches of about 11 m
        String km = MotionUtil.toKM2(metres);
        assertEquals("0.13", km);
        assertTrue(AppRunner.texts(running).toString(), AppRunner.texts(running).contains(km));
        // a minute on the clock: a run shorter than that is not kept
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        // 结束 shows once the run is paused: now by the notification's pause button, as a tap in the shade would
        notice = shadowOf(tracking).getLastForegroundNotification().contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.imgv_runcore_stop).getVisibility());
        assertTrue(notice.findViewById(R.id.imgv_runcore_stop).performClick());
        idle(300);
        assertEquals(View.VISIBLE, running.findViewById(R.id.ll_paused).getVisibility());
        AppRunner.tap(running.findViewById(R.id.rl_end));
        idle(300);
        // short of the task's 2 km: the user ends anyway
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(end.getWindow().getDecorView()).toString(), ViewTexts.of(end.getWindow().getDecorView()).get(0).contains("只差1.86km"));
        AppRunner.tap(end.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(300);
        // the task asks for a photo at the end: later, on the detail
        end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(end.getWindow().getDecorView()).toString(), ViewTexts.of(end.getWindow().getDecorView()).contains("稍后再说"));
        AppRunner.tap(end.getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity detail = next();
        // and only the steps run: 14 times 15
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(java.util.Arrays.asList(km, "210")));

        // a photo at the end, with the phone's camera
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "camera";
        app.activityInfo.name = "camera.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, app);
        AppRunner.tap(detail.findViewById(R.id.ll_photo));
        camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(Photos.paths.get(shot.toString()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        idle(500);

        AppRunner.tap(detail.findViewById(R.id.rl_updata));
        renderMapFrame(detail.getWindow().getDecorView());
        idle(3000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // back on the run home, its total and today's task count the run
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        idle(1000);
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).containsAll(java.util.Arrays.asList("2.23", "累计里程(km)：" + km + "/2.00")));
        // the photo is kept on the server under the name the record has
        String photo = HYRunDetailDao.getInstance(detail).getList().get(0).getEndPointPhoto();
        HttpURLConnection stored = (HttpURLConnection) new URL(HttpUrlManger.serverUrl() + photo.substring(1)).openConnection();
        assertEquals(200, stored.getResponseCode());

        // the history now has the run: 2.10 km before and this one
        AppRunner.tap(main.findViewById(R.id.ll_mileage));
        Activity history = next();
        assertTrue(AppRunner.texts(history).toString(), AppRunner.texts(history).contains("总里程  2.23km"));
        // reopened from the history, the run shows the paces and steps it was sent with
        HYRunDetailEntity sent = HYRunDetailDao.getInstance(detail).getList().get(0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the camera the detail opened
        }
        AppRunner.tap(row(history, R.id.rv_list, 0).findViewById(R.id.ll_view));
        Activity reopened = next();
        // (its slowest pace is none: the run stood still while paused)
        assertTrue(AppRunner.texts(reopened).toString(), AppRunner.texts(reopened).containsAll(java.util.Arrays.asList(
                MotionUtil.toPacePerKm(sent.getFastestSpeed()), sent.getStepPerMinute() + "", HYDisplayUtils.to2(sent.getMeterPerStep()))));
        assertTrue(sent.getFastestSpeed() > 0 && sent.getStepPerMinute() > 0 && sent.getMeterPerStep() > 0);
        // the run home's calendar (its title bar's right icon) lists today's run under the month, its row whole
        AppRunner.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.top_view).getParent()).getChildAt(1)).getChildAt(2));
        View today = row(next(), R.id.rv_calendar_subItem, 0);
        assertTrue(today.getBottom() + " in " + ((View) today.getParent()).getHeight(), today.getBottom() <= ((View) today.getParent()).getHeight());

        // the task run appealed from the history: it asks for its task, and the appeals then name the task
        idle(300);
        AppRunner.tap(AppRunner.findText(history.getWindow().getDecorView(), "申诉"));
        Activity appeal = next();
        idle(300);
        AppRunner.tap(appeal.findViewById(R.id.ll_record));
        ShadowActivity.IntentForResult pick = picked(appeal, "HYRunAppealRecordListActivity");
        Activity records = AppRunner.start(pick.intent);
        AppRunner.await(() -> ((ViewGroup) records.findViewById(R.id.rv_appeal)).getChildCount() > 0);
        idle(500);
        AppRunner.tap(row(records, R.id.rv_appeal, 0).findViewById(R.id.ll_content));
        shadowOf(appeal).receiveResult(pick.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        idle(300);
        AppRunner.tap(appeal.findViewById(R.id.tv_submit));
        assertEquals("还未选择任务", ShadowToast.getTextOfLatestToast());
        idle(300);
        AppRunner.tap(appeal.findViewById(R.id.ll_task));
        pick = picked(appeal, "HYRunAppealTaskListActivity");
        Activity tasks = AppRunner.start(pick.intent);
        AppRunner.await(() -> ((ViewGroup) tasks.findViewById(R.id.rv_appeal)).getChildCount() > 0);
        idle(500);
        AppRunner.tap(row(tasks, R.id.rv_appeal, 0).findViewById(R.id.rl_content));
        idle(300);
        AppRunner.tap(tasks.findViewById(R.id.rl_confirm));
        shadowOf(appeal).receiveResult(pick.intent, shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        idle(300);
        AppRunner.tap(appeal.findViewById(R.id.tv_submit));
        AppRunner.await(() -> "申诉成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(300);
        AppRunner.tap(AppRunner.findText(history.getWindow().getDecorView(), "申诉"));
        Activity again = next();
        idle(300);
        AppRunner.tap(AppRunner.findText(again.getWindow().getDecorView(), "申诉记录"));
        Activity appeals = next();
        AppRunner.await(() -> ((ViewGroup) appeals.findViewById(R.id.rv_appeal)).getChildCount() > 0);
        List<String> listed = ViewTexts.of(row(appeals, R.id.rv_appeal, 0));
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("申诉中", "任务跑", "Morning run", "· 每日")));
    }

    /** The screen the one given started for a result, past those it started otherwise. */
    private static ShadowActivity.IntentForResult picked(Activity screen, String name) {
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(screen).getNextStartedActivityForResult();
        } while (!pick.intent.getComponent().getClassName().endsWith(name));
        return pick;
    }

    @Test
    public void aRunStartsAtTheTasksStartPointOnlyAndATooShortRunIsNotKept() throws Exception {
        Activity ready = readyForTheTask(RunModuleTest.runHome());
        AppRunner.tap(ready.findViewById(R.id.rl_run_btn));
        assertEquals("请先到达任务跑步起点", ShadowToast.getTextOfLatestToast());
        atTheGate(ready);
        Activity running = run(ready);
        gps(39.9990, 116.3004, true);
        endedAsTooShort(running);
    }

    @Test
    public void aRunOfAFewSecondsIsNotKeptThoughItIsOverAHundredMetres() throws Exception {
        Activity ready = readyForTheTask(RunModuleTest.runHome());
        atTheGate(ready);
        Activity running = run(ready);
        for (int i = 0; i <= 10; i++) {
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        assertTrue(metres + " m", metres > 100);
        endedAsTooShort(running);
    }

    @Test
    public void aPromptThatTheNextReplacesIsNotSpokenOnceThePhonesVoiceIsReady() throws Exception {
        // the app's voice engine, as a freshly started app has none
        Field voice = Class.forName("unnamed.MediaPlayManager$Speaker").getDeclaredField("instance");
        voice.setAccessible(true);
        voice.set(null, null);
        try {
            Activity ready = readyForTheTask(RunModuleTest.runHome());
            atTheGate(ready);
            Activity running = run(ready);
            // 开始跑步, 跑步已暂停 and 继续跑步 while the phone's voice is still starting
            AppRunner.tap(running.findViewById(R.id.iv_pause));
            idle(300);
            AppRunner.tap(running.findViewById(R.id.rl_goon));
            idle(300);
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals(Arrays.asList("继续跑步"), shadowOf(tts).getSpokenTextList());
            endedAsTooShort(running);
        } finally {
            voice.set(null, null);
        }
    }

    /** Pauses and ends the run, which is too short to keep, and confirms; it ends without a record. */
    private static void endedAsTooShort(Activity running) throws Exception {
        AppRunner.tap(running.findViewById(R.id.iv_pause));
        idle(300);
        AppRunner.tap(running.findViewById(R.id.rl_end));
        idle(300);
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(end.getWindow().getDecorView()).toString(), ViewTexts.of(end.getWindow().getDecorView()).contains("您的运动距离过短，无法保存确定结束本次运动吗？"));
        AppRunner.tap(end.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(300);
        // ended without a record: no detail, nothing left to resume
        assertTrue(running.isFinishing());
        assertEquals(null, AppRunner.awaitStartedActivity(500));
        assertEquals(null, HYMotionManager.getInstance().getUnfinishedMotion());
    }

    @Test
    public void anUnfinishedRunIsOfferedBackAndGoesOnFromItsDistance() throws Exception {
        Activity main = RunModuleTest.runHome();
        Activity ready = readyForTheTask(main);
        atTheGate(ready);
        Activity running = run(ready);
        for (int i = 0; i <= 4; i++) {
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        // the app is closed mid-run and the run app opened again
        running.finish();
        UrlRouter.handleMampUrl(main, "mamp://run?server=/run/");
        next();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(offer.getWindow().getDecorView()).contains("检查到您有未完成的跑步记录，是否恢复"));
        AppRunner.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        running = next();
        assertTrue(AppRunner.texts(running).toString(), AppRunner.texts(running).contains("0.04"));
        for (int i = 5; i <= 9; i++) {
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        assertTrue(AppRunner.texts(running).toString(), AppRunner.texts(running).contains(MotionUtil.toKM2(metres)));
    }

    @Test
    public void aResumedRunsNextMinuteHoldsTheWayRunSinceTheMinuteBefore() throws Exception {
        Activity main = RunModuleTest.runHome();
        Activity ready = readyForTheTask(main);
        atTheGate(ready);
        Activity running = run(ready);
        for (int i = 0; i <= 2; i++) {
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        // a first minute goes by, then more way before the app is closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        double firstMinute = metres;
        for (int i = 3; i <= 5; i++) {
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        running.finish();
        UrlRouter.handleMampUrl(main, "mamp://run?server=/run/");
        next();
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        running = next();
        for (int i = 6; i <= 8; i++) {
            gps(39.9990 + i * 0.0001, 116.3004, true);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // the second minute holds the way since the first: before the close and after it
        HYMotionMin second = HYMotionManager.getInstance().getMotionMins(HYMotionManager.getInstance().getCurrMotion().motion_id).get(1);
        assertEquals(2, second.min_num);
        assertEquals(metres - firstMinute, second.min_distance, 1.0);
        // the run is ended
        AppRunner.tap(running.findViewById(R.id.iv_pause));
        idle(300);
        AppRunner.tap(running.findViewById(R.id.rl_end));
        idle(300);
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(300);
        assertEquals(null, HYMotionManager.getInstance().getUnfinishedMotion());
    }

    /** Run home → today's task → "run" (no GPS fix yet: run anyway) → the start screen. */
    private static Activity readyForTheTask(Activity main) throws Exception {
        AppRunner.tap(main.findViewById(R.id.rl_run_task));
        Activity tasks = next();
        AppRunner.tap(row(tasks, R.id.rv_task_list, 0).findViewById(R.id.rl_torun));
        idle(300);
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return next();
    }

    /** The map SDK's fix (GCJ-02) at the track gate, the task's start point. */
    private static void atTheGate(Activity ready) throws InterruptedException {
        SimpleCoodinates gate = EvilTransform.wgs84ToGcj02(39.999, 116.300);
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(gate.getLat());
        fix.setLongitude(gate.getLon());
        ((AMapLocationListener) ready).onLocationChanged(fix);
        idle(300);
    }

    /** "Start running": the countdown runs out into the run. */
    private static Activity run(Activity ready) throws Exception {
        AppRunner.tap(ready.findViewById(R.id.rl_run_btn));
        assertTrue(AppRunner.texts(next()).contains("3"));
        return next();
    }

    /** A GPS fix 5 s after the last one; a fix while running adds its way to the expected distance. */
    private void gps(double lat, double lon, boolean counts) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(10);
        fixTime += 5000;
        l.setTime(fixTime);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        if (counts && last != null) {
            metres += last.distanceTo(l);
        }
        last = l;
        idle(300);
    }

    /** The phone's media store, where the camera puts its photos: files in the app's cache. */
    public static class Photos extends ContentProvider {
        static final Map<String, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri photo = ContentUris.withAppendedId(uri, paths.size() + 1);
            paths.put(photo.toString(), new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
            return photo;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{paths.get(uri.toString())});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The step counter goes on by some steps (it counts from the phone's start). */
    private void steps(int more) {
        counter += more;
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{counter})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * Nothing renders the map here: the test hands the map's main thread the frame its renderer
     * would, so that a screenshot asked of the map arrives. It relies on the internals of the map
     * library's version in pom.xml (3dmap 8.0.0: AMap's private mapDelegate, its getMainHandler() and message
     * 15, the screenshot's frame); another version may need another way in.
     */
    private static void renderMapFrame(View root) throws Exception {
        Object gl = mapDelegate(AppRunner.find(root, MapView.class));
        Handler main = (Handler) gl.getClass().getMethod("getMainHandler").invoke(gl);
        main.obtainMessage(15, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)).sendToTarget();
    }

    /** The map's private mapDelegate (3dmap 8.0.0), through which the tests reach what the library keeps to itself. */
    static Object mapDelegate(MapView map) throws Exception {
        Field delegate = AMap.class.getDeclaredField("mapDelegate");
        delegate.setAccessible(true);
        return delegate.get(map.getMap());
    }
}
