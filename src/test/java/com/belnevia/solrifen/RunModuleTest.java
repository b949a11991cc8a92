package com.belnevia.solrifen;

import android.app.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.net.Uri;
import android.support.design.widget.TabLayout;

import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunAppealListActivity;
import com.solvelor.hyrun.ui.user.activity.HYRunMySportActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunReadyActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunTaskDetailActivity;
import com.solvelor.hyrun.ui.run.activity.HYRunTaskListActivity;
import unnamed.UrlRouter;
import com.solvelor.hyrun.tools.HYFileConstant;
import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.SimpleCoodinates;
import com.taltevan.motion.runcore.utils.EvilTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The run module, started from the school's run app, against its server. */
@RunWith(RobolectricTestRunner.class)
public class RunModuleTest extends ChatScreens {

    @Test
    public void theRunAppOpensRunHomeWithTodaysTaskAndMyMileage() throws Exception {
        Activity main = runHome();
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("Morning run"));
        // 2100 m run before, in km
        assertTrue(texts.toString(), texts.contains("2.10"));
        // the first fix names the school's city: its weather from the run server
        assertEquals("多云12℃ | 空气 轻度", weatherIn(main, "Northfield市"));
    }

    @Test
    public void aCityTheRunServerHasNoWeatherForHidesTheWeather() throws Exception {
        assertEquals("", weatherIn(runHome(), "Southport"));
    }

    /** The run home's weather panel ("" when hidden) after the first location fix, in the city given. */
    private static String weatherIn(Activity main, String city) throws Exception {
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setCity(city);
        ((AMapLocationListener) main).onLocationChanged(fix);
        idle(1000);
        return String.join(" ", ViewTexts.of(main.findViewById(R.id.ll_weather)));
    }

    @Test
    public void pickingTodaysTaskOpensTheStartScreenWithItsRoute() throws Exception {
        Activity main = runHome();
        // a link to my tasks opens them over a new run home, once they are known
        UrlRouter.handleMampUrl(main, "mamp://run/mytask");
        next();
        Activity linked = next();
        assertTrue(AppRunner.texts(linked).toString(), linked instanceof HYRunTaskListActivity && AppRunner.texts(linked).contains("Morning run"));
        AppRunner.tap(main.findViewById(R.id.rl_run_task));
        Activity tasks = next();
        assertTrue(AppRunner.texts(tasks).toString(), AppRunner.texts(tasks).contains("Morning run"));
        View item = row(tasks, R.id.rv_task_list, 0);
        AppRunner.tap(item.findViewById(R.id.rl_torun));
        idle(300);
        // no GPS fix here: the module warns, and the user runs anyway
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity ready = next();
        assertTrue(String.valueOf(ready), ready instanceof HYRunReadyActivity);
        List<String> texts = AppRunner.texts(ready);
        assertTrue(texts.toString(), texts.contains("Morning run") && texts.contains("开始跑步"));
        // the first fix, 500 m east of the track gate (the task's start): the walk there, the gate and its radius
        SimpleCoodinates gate = EvilTransform.wgs84ToGcj02(39.999, 116.300);
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(gate.getLat());
        fix.setLongitude(gate.getLon() + 0.006);
        ((AMapLocationListener) ready).onLocationChanged(fix);
        idle(1000);
        String start = at(new LatLng(gate.getLat(), gate.getLon()));
        List<String> map = onTheMap(ready);
        assertTrue(map.toString(), map.containsAll(java.util.Arrays.asList("marker " + start, "circle " + start + " 50.0",
                "line " + at(new LatLng(fix.getLatitude(), fix.getLongitude())) + ">" + start)));
    }

    /**
     * What the start screen's map holds: "marker lat,lng", "circle lat,lng radius", "line first>last".
     * The map library (3dmap 8.0.0 in pom.xml) lists no overlays, so they are read from its overlay
     * layer's map of overlays by id (AMap's private mapDelegate, its getGlOverlayLayer()).
     */
    private static List<String> onTheMap(Activity screen) throws Exception {
        Object gl = RunTrackTest.mapDelegate(screen.findViewById(R.id.mv_map));
        Object layer = gl.getClass().getMethod("getGlOverlayLayer").invoke(gl);
        List<String> held = new java.util.ArrayList<>();
        for (Field f : layer.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            for (Object o : f.get(layer) instanceof Map ? ((Map<?, ?>) f.get(layer)).values() : java.util.Collections.emptyList()) {
                if (o instanceof Marker) {
                    held.add("marker " + at(((Marker) o).getPosition()));
                } else if (o instanceof Circle) {
                    held.add("circle " + at(((Circle) o).getCenter()) + " " + ((Circle) o).getRadius());
                } else if (o instanceof Polyline) {
                    List<LatLng> line = ((Polyline) o).getPoints();
                    held.add("line " + at(line.get(0)) + ">" + at(line.get(line.size() - 1)));
                }
            }
        }
        return held;
    }

    private static String at(LatLng p) {
        // (the location dot's marker and circle have none before the map shows the fix)
        return p == null ? "none" : String.format(java.util.Locale.US, "%.5f,%.5f", p.latitude, p.longitude);
    }

    @Test
    public void anOutsideRankLinkShowsTheSchoolsRunnersByDistanceAndItsTabsSwitch() throws Exception {
        // the app started anew, and another app opens the run rankings' link (no run link before)
        ChatScreens.home();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("campusnextins://link?openUrl=" + Uri.encode("mamp://run/rank?direct=yes")));
        AppRunner.start(view.setComponent(view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager())));
        Activity rank = next();
        idle(1000);
        // today's ranking comes first: Dan ran 1.5 km today, Ada nothing yet
        List<String> texts = AppRunner.texts(rank);
        assertTrue(texts.toString(), texts.indexOf("Dan Runner") >= 0 && texts.indexOf("Dan Runner") + 1 == texts.indexOf("1.50 km"));
        assertTrue(texts.toString(), texts.indexOf("Dan Runner") < texts.indexOf("Ada Student"));
        // the runners' avatars load, the leader's over the ranking too
        ViewGroup rows = rank.findViewById(R.id.rv_rank);
        for (View avatar : new View[]{rank.findViewById(R.id.iv_rank_first_avatar), rows.getChildAt(0).findViewById(R.id.iv_my_portrait), rows.getChildAt(1).findViewById(R.id.iv_my_portrait)}) {
            assertTrue(String.valueOf(((ImageView) avatar).getDrawable()), ((ImageView) avatar).getDrawable() instanceof BitmapDrawable);
        }
        // the week's and the month's pages show the ranking just loaded, and nothing crashes
        ((TabLayout) rank.findViewById(R.id.tab_change)).getTabAt(1).select();
        idle(1000);
        ((TabLayout) rank.findViewById(R.id.tab_change)).getTabAt(2).select();
        idle(1000);
        String[] crashes = new File(HYFileConstant.SD_PATH + HYFileConstant.CRASH_PATH).list();
        assertTrue(java.util.Arrays.toString(crashes), crashes == null || crashes.length == 0);
    }

    @Test
    public void historyListsMyRunsWithTheirDetail() throws Exception {
        Activity main = runHome();
        AppRunner.tap(main.findViewById(R.id.ll_mileage));
        Activity history = next();
        assertTrue(AppRunner.texts(history).toString(), AppRunner.texts(history).contains("总里程  2.10km"));
        // a run's detail: its distance, pace and kilometre splits
        AppRunner.tap(row(history, R.id.rv_list, 0).findViewById(R.id.ll_view));
        Activity detail = next();
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(java.util.Arrays.asList("2.10", "5'42\"", "2300")));
        // the mean pace stands over its label, the fastest over its own
        List<String> figures = AppRunner.texts(detail);
        assertEquals(figures.toString(), "5'42\"", figures.get(figures.indexOf("平均配速") - 1));
        assertEquals(figures.toString(), "5'40\"", figures.get(figures.indexOf("最快配速") - 1));
        // its data tab: steps per minute and metres per step
        assertEquals(figures.toString(), "191", figures.get(figures.indexOf("步频(步/分)") - 1));
        assertEquals(figures.toString(), "0.91", figures.get(figures.indexOf("步幅(米)") - 1));

        // the run home's calendar (its title bar's right icon): this month's runs, the one run 30 hours ago if it fell in it
        AppRunner.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.top_view).getParent()).getChildAt(1)).getChildAt(2));
        Activity calendar = next();
        boolean thisMonth = java.time.LocalDateTime.now().minusHours(30).getMonth() == java.time.LocalDate.now().getMonth();
        List<String> month = AppRunner.texts(calendar);
        assertEquals(month.toString(), thisMonth ? "2.10" : "0.00", month.get(month.indexOf("本月里程(公里)") - 1));
    }

    @Test
    public void aCalendarLinkOpensTheMonthItNames() throws Exception {
        Activity main = runHome();
        // the month of the one run, 30 hours ago, counted from 1 as the records' links count it
        java.time.LocalDateTime ran = java.time.LocalDateTime.now().minusHours(30);
        UrlRouter.handleMampUrl(main, "mamp://run/calendar?year=" + ran.getYear() + "&month=" + ran.getMonthValue());
        next();
        Activity calendar = next();
        List<String> month = AppRunner.texts(calendar);
        assertTrue(month.toString(), month.contains(ran.getYear() + "年" + ran.getMonthValue() + "月"));
        assertEquals(month.toString(), "2.10", month.get(month.indexOf("本月里程(公里)") - 1));
    }

    @Test
    public void theMeTabsSportRowShowsMyMileageAndOpensMySportAndATasksRecords() throws Exception {
        // the app started anew, no run link before: the Me tab's 运动 row
        allowTheRunModule();
        HomeActivity home = ChatScreens.home();
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(3));
        idle(500);
        TextView mileage = home.findViewById(R.id.tv_sport_num);
        AppRunner.await(() -> "2.1km".contentEquals(mileage.getText()));
        Activity sport = MeScreens.tap(home, R.id.rl_sport);
        if (!(sport instanceof HYRunMySportActivity)) {
            sport = next();
        }
        // my total: 2.10 km in one run
        assertTrue(AppRunner.texts(sport).toString(), AppRunner.texts(sport).containsAll(java.util.Arrays.asList("2.10", "1")));
        AppRunner.tap(row(sport, R.id.rv_list, 0).findViewById(R.id.ll_view));
        Activity task = next();
        idle(500);
        // the task's rows over its picture, then its records: the day its 2.10 km run made opens that run
        assertTrue(AppRunner.texts(task).toString(), AppRunner.texts(task).containsAll(java.util.Arrays.asList("Morning run", "Track gate", "2.00km")));
        // the start point's 查看 shows it on a map
        AppRunner.tap(task.findViewById(R.id.ll_show_start_point));
        View map = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.of(map).toString(), ViewTexts.of(map).contains("跑步起点"));
        idle(300);
        AppRunner.tap(map.findViewById(R.id.iv_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.tap(AppRunner.rowOf(task.findViewById(R.id.rv_list), "2.10").findViewById(R.id.ll_view));
        assertTrue(AppRunner.texts(next()).contains("2.10"));
        String today = java.time.LocalDate.now().toString();
        // the 2.10 km run made its day; today has no run yet
        List<String> rows = ViewTexts.of(task.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), rows.contains("2.10") && rows.get(0).startsWith(today));
        AppRunner.tap(task.findViewById(R.id.rb_3));
        idle(800);
        rows = ViewTexts.of(task.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), !rows.contains("2.10") && rows.get(0).startsWith(today));
        // a link to the task's records opens them through the run home
        UrlRouter.handleMampUrl(task, "mamp://run/taskRecords?taskId=301");
        Activity linked = next();
        if (!(linked instanceof HYRunTaskDetailActivity)) {
            linked = next();
        }
        idle(500);
        assertTrue(AppRunner.texts(linked).toString(), AppRunner.texts(linked).containsAll(java.util.Arrays.asList("Morning run", "Track gate", "2.00km")));
        assertTrue(ViewTexts.of(linked.findViewById(R.id.rv_list)).toString(), ViewTexts.of(linked.findViewById(R.id.rv_list)).contains("2.10"));
    }

    @Test
    public void aRunIsAppealedOnceAndListedWithTheAppeals() throws Exception {
        Activity main = runHome();
        AppRunner.tap(main.findViewById(R.id.ll_mileage));
        Activity history = next();
        AppRunner.tap(AppRunner.findText(history.getWindow().getDecorView(), "申诉"));
        Activity appeal = next();

        AppRunner.tap(appeal.findViewById(R.id.tv_submit));
        assertEquals("还未选择跑步记录", ShadowToast.getTextOfLatestToast());

        idle(300);
        AppRunner.tap(appeal.findViewById(R.id.ll_record));
        ShadowActivity.IntentForResult pick;
        do {
            // the list of my runs, past what opened the screens before it
            pick = shadowOf(appeal).getNextStartedActivityForResult();
        } while (!pick.intent.getComponent().getClassName().endsWith("HYRunAppealRecordListActivity"));
        Activity records = AppRunner.start(pick.intent);
        idle(800);
        AppRunner.tap(row(records, R.id.rv_appeal, 0).findViewById(R.id.ll_content));
        shadowOf(appeal).receiveResult(pick.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        ((EditText) appeal.findViewById(R.id.et_content)).setText("The GPS lost me under the trees");
        idle(300);
        AppRunner.tap(appeal.findViewById(R.id.tv_submit));
        idle(1000);
        assertEquals("申诉成功", ShadowToast.getTextOfLatestToast());

        Activity appeals = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HYRunAppealListActivity.class));
        idle(1000);
        List<String> texts = AppRunner.texts(appeals);
        assertTrue(texts.toString(), texts.contains("申诉中") && texts.contains("2.10km"));
    }

    @Test
    public void settingsTurnVoiceOffAndOpenTheHelpPagesOfTheRunServer() throws Exception {
        AppRunner.tap(runHome().findViewById(R.id.iv_set));
        Activity settings = next();
        ToggleButton voice = settings.findViewById(R.id.tb_voice);
        if (!voice.isChecked()) {
            AppRunner.tap(voice);
        }
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_voice_distance).getVisibility());
        AppRunner.tap(voice);
        assertEquals(View.GONE, settings.findViewById(R.id.ll_voice_distance).getVisibility());
        assertFalse(HYMotionManager.getInstance().getMotionSettings().getEnable_voice());

        idle(300);
        AppRunner.tap(settings.findViewById(R.id.ll_permission_settings));
        Intent help = AppRunner.awaitStartedActivity(3000);
        assertNotNull(help);
        String url = help.getStringExtra("url");
        assertTrue(url, url.endsWith("run/h5/guide.html"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // so does 帮助和规则
        idle(300);
        AppRunner.tap(settings.findViewById(R.id.ll_help_and_rules));
        page = (HttpURLConnection) new URL(AppRunner.awaitStartedActivity(3000).getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** Home → the school's "Morning Run" app (mamp://run?server=/run/) on its feed. */
    static Activity runHome() throws Exception {
        allowTheRunModule();
        AppRunner.tapHomeApp(ChatScreens.home(), "Morning Run");
        return next();
    }

    /** The user allows what the run module asks for (location, storage, camera, phone state). */
    private static void allowTheRunModule() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }
}
