/*
 * Serves system actions from web calls: dialing, SMS, opening URIs, the clipboard, screen
 * brightness, keep-screen-on, video playback and calendar events, and hands any other action to
 * the UI view plugin. Every execute call stores its callback in a shared field, which the video
 * event handler later answers, so the most recent caller receives recorded-video results. Calendar
 * creation follows one of two paths: an edit screen filled from the arguments, or a direct insert
 * through a cached calendar accessor on a pool thread. Before the direct insert the write
 * permission is checked. When it is missing, the arguments and callback are parked and the
 * permission is requested, and the permission result either resumes the insert or reports denial.
 */
package com.solrifen.pluginimpl;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.module.basis.comm.ModuleCommImpl;
import com.tencent.liteav.demo.event.VideoEvent;
import com.solrifen.pluginimpl.accessor.AbstractCalendarAccessor;
import com.solrifen.pluginimpl.accessor.CalendarProviderAccessor;
import com.solrifen.pluginimpl.accessor.LegacyCalendarAccessor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Utils;
import unnamed.ScreenBrightnessUtils;

public class SystemAbilityImpl extends BaseCordovaPlugin {

    public static final String TAG = "SystemAbilityImpl";

    private static final Integer RESULT_CODE_CREATE = 0; // Result code from the calendar edit intent

    /**
     * Constant for runtime permission request
     */
    private static final int PERMISSION_REQCODE_CREATE_EVENT = 102;
    /**
     * Overwritten by every execute call, so event results go to the most recent caller.
     */
    private CallbackContext callback;

    /**
     * Arguments and callback of a create call, parked while the write permission is requested and
     * cleared when the permission result arrives.
     */
    private JSONArray pendingCreateArgs;
    private CallbackContext pendingCreateCallback;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration is guarded because EventBus throws when the same subscriber registers
            // twice; onDestroy removes it again.
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Runs on the main thread for each video event and sends the video path, the cover path and
     * the cover image as a jpg data URI in one JSON object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChangedEvent(final VideoEvent messageEvent) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("videoPath", messageEvent.getVideoPath());
            jsonData.put("url", messageEvent.getCoverPath());
            jsonData.put("base64", "data:image/jpg;base64," + Base64Utils.fileToBase64(messageEvent.getCoverPath()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error only drops fields; the object built so far is still sent as success.
        callback.success(jsonData);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        IUIViewPlugin plugin = getUIViewPlugin();
        this.callback = callbackContext;

        // True only below Ice Cream Sandwich; it selects which calendar path
        // createEventWithOptions takes.
        final boolean notSupported = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;


        if ("tel".equals(action)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // Opens the dialer with the number filled in; no call is placed and nothing is sent
            // back to the callback.
            intent.setData(Uri.parse("tel:" + args.optString(0)));
            cordova.getActivity().startActivity(intent);
            return true;
        } else if (action.equals("sms")) {
            // The smsto: URI opens a message composer addressed to the given number.
            Uri uri = Uri.parse("smsto:" + args.optString(0));
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            cordova.getActivity().startActivity(mIntent);
            return true;

        } else if (action.equals("openUrl")) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(args.optString(0)));
            cordova.getActivity().startActivity(intent);
            return true;
        } else if (action.equals("createEventWithOptions")) {

            // Below Ice Cream Sandwich the edit screen is used; otherwise the event is inserted
            // directly.
            if (notSupported) {
                createEventInteractively(args);
            } else {
                createEvent(args);
            }
            return true;
        } else if (action.equals("setPasteboard")) {
            String text = args.optString(0);
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Stores the text as a plain-text clip labelled "label", replacing the current primary
            // clip.
            android.content.ClipData clip = android.content.ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } else if (action.equals("checkLocalMode")) {
            callbackContext.success(ModuleCommImpl.getInstance().getVirtualLoaclMode());
            return true;
        } else if (action.equals("getPasteboard")) {
            ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipDescription description = clipboard.getPrimaryClipDescription();
            // the clipboard may be empty
            if (description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // Only the first item's text is returned; a clip that is not plain text gets no
                // result.
                callbackContext.success(clipboard.getPrimaryClip().getItemAt(0).getText()
                        .toString());
            }
            return true;
        } else if (action.equals("setBrightness")) {
            final String brightness = args.optString(0);
            cordova.getActivity()
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Automatic mode is switched off first when it is on, and then
                                    // the string argument, parsed as a float, is applied as the
                                    // brightness.
                                    boolean autoBrightness = ScreenBrightnessUtils.isAutoBrightness(cordova.getActivity().getContentResolver());
                                    if (autoBrightness)
                                        ScreenBrightnessUtils.stopAutoBrightness(cordova.getActivity());

                                    ScreenBrightnessUtils.setBrightness(cordova.getActivity(), Float.parseFloat(brightness));
                                }
                            });
            return true;
        } else if (action.equals("setIdleTimerDisabled")) {
            // optBoolean turns a missing argument into false, which clears the keep-screen-on
            // flag.
            final boolean isDisabled = args.optBoolean(0);
            cordova.getActivity()
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Passing false clears the flag.
                                    if (isDisabled) {
                                        cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    } else {
                                        cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    }
                                }
                            });
            return true;
        } else if (action.equals("playVideo")) {
            String videoPath = args.optString(0);
            ModuleCommImpl.getInstance().viewShortVideo(cordova.getActivity(), videoPath);
            return true;
        }

        // Any action not handled above goes to the UI view plugin with the activity, the callback
        // and the web view. Execute returns true without sending anything itself, so any result
        // comes through the callback in the map.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("activity", getActivity());
        values.put("callbackContext", callbackContext);
        values.put("cordovaWebView", this.webView);
        plugin.customMethod(getPluginType(), action, args, values);
        return true;
    }

    /**
     * 会跳转到日历组件交互式的
     */
    private void createEventInteractively(JSONArray filter) {
        try {
            // The first argument holds the event fields and a nested options object; if either is
            // missing, the JSONException message goes to the callback.
            final JSONObject jsonFilter = filter.getJSONObject(0);
            final JSONObject jsonEventOptions = jsonFilter.getJSONObject("options");
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Times are passed on as the given epoch milliseconds.
                    Intent calIntent = new Intent(Intent.ACTION_EDIT)
                            .setType("vnd.android.cursor.item/event")
                            .putExtra("title", getPossibleNullString("title", jsonFilter))
                            .putExtra("beginTime", jsonFilter.optLong("startTime"))
                            .putExtra("endTime", jsonFilter.optLong("endTime"))
                            .putExtra("hasAlarm", 1)
                            .putExtra("allDay", AbstractCalendarAccessor.isAllDayEvent(new Date(jsonFilter.optLong("startTime")), new Date(jsonFilter.optLong("endTime"))));

                    // Location and notes are added only when present and not JSON null.
                    if (!jsonFilter.isNull("location")) {
                        calIntent.putExtra("eventLocation", jsonFilter.optString("location"));
                    }

                    String desc = null;
                    if (!jsonFilter.isNull("notes")) {
                        desc = jsonFilter.optString("notes");
                    }
                    if (!jsonEventOptions.isNull("url")) {
                        // Notes and url are joined with one space, e.g. notes "Lunch" and url "U"
                        // give "Lunch U"; when only one is present, that one is used alone.
                        desc = desc == null ? jsonEventOptions.optString("url") : desc + " " + jsonEventOptions.optString("url");
                    }
                    calIntent.putExtra("description", desc);

                    // The calendar id defaults to 1 when not given.
                    calIntent.putExtra("calendar_id", jsonEventOptions.optInt("calendarId", 1));
                    String recurrence = getPossibleNullString("recurrence", jsonEventOptions);
                    Long recurrenceEndTime = !jsonEventOptions.isNull("recurrenceEndTime") ? jsonEventOptions.optLong("recurrenceEndTime") : null;
                    int recurrenceInterval = jsonEventOptions.optInt("recurrenceInterval");
                    // A recurrence rule is built only when recurrence is set, e.g. "weekly" with
                    // interval 2 gives FREQ=WEEKLY;INTERVAL=2, and a missing interval gives
                    // INTERVAL=0. With an end time, UNTIL is appended as that moment formatted in
                    // UTC as yyyyMMdd'T'HHmmss'Z'.
                    if (recurrence != null) {
                        if (recurrenceEndTime == null) {
                            calIntent.putExtra("rrule", "FREQ=" + recurrence.toUpperCase() + ";INTERVAL=" + recurrenceInterval);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            calIntent.putExtra("rrule", "FREQ=" + recurrence.toUpperCase() + ";INTERVAL=" + recurrenceInterval + ";UNTIL=" + sdf.format(new Date(recurrenceEndTime)));
                        }
                    }

                    // The edit screen's result comes back to this plugin under request code 0.
                    cordova.startActivityForResult(SystemAbilityImpl.this, calIntent, RESULT_CODE_CREATE);
                }
            });


        } catch (JSONException e) {
            System.err.println("Exception: " + e.getMessage());
            callback.error(e.getMessage());
        }
    }

    /**
     * 动态配置权限发起
     */
    private void createEvent(JSONArray filter) {
        // Captured locally so that later execute calls, which overwrite the callback field, cannot
        // redirect this event's result.
        final CallbackContext callbackContext = callback;
        // Without the write permission it is requested and creation continues once the
        // permission result arrives.
        if (!calendarPermissionGranted(android.Manifest.permission.WRITE_CALENDAR)) {
            pendingCreateArgs = filter;
            pendingCreateCallback = callbackContext;
            requestWritePermission(PERMISSION_REQCODE_CREATE_EVENT);
            return;
        }
        try {

            final JSONObject argObject = filter.getJSONObject(0);
            final JSONObject argOptionsObject = argObject.getJSONObject("options");

            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {


                        AbstractCalendarAccessor accessor = getCalendarAccessor();

                        // Passes -1 for reminders that are not given, 0 for a missing recurrence
                        // interval or end time, and 1 as the default calendar id; the returned
                        // event id is sent as success.
                        String calEventID = accessor.createEvent(null,
                                getPossibleNullString("title", argObject),
                                argObject.getLong("startTime"),
                                argObject.getLong("endTime"),
                                getPossibleNullString("notes", argObject),
                                getPossibleNullString("location", argObject),
                                argOptionsObject.optLong("firstReminderMinutes", -1),
                                argOptionsObject.optLong("secondReminderMinutes", -1),
                                getPossibleNullString("recurrence", argOptionsObject),
                                argOptionsObject.optInt("recurrenceInterval"),
                                argOptionsObject.optLong("recurrenceEndTime"),
                                argOptionsObject.optInt("calendarId", 1),
                                getPossibleNullString("url", argOptionsObject));
                        callbackContext.success(calEventID);

                    } catch (JSONException e) {
                        // Reached when startTime or endTime is missing or not a number, since
                        // those two are read with getLong.
                        callbackContext.error(e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            // Catches a missing first argument or options object before any work is handed to the
            // thread pool.
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * 获取String数据，为空或为"null"时返回null
     *
     * @param key  字段key
     * @param json 字段json
     * @return 返回字符串
     */
    private static String getPossibleNullString(String key, JSONObject json) {
        // Missing keys, JSON null and the literal text "null" all become null, e.g.
        // {"title":"null"} yields null while {"title":"A"} yields "A".
        return json.isNull(key) || "null".equals(json.optString(key)) ? null : json.optString(key);
    }


    private AbstractCalendarAccessor calendarAccessor;

    private AbstractCalendarAccessor getCalendarAccessor() {
        // Created once on first use and reused afterwards: the provider-based accessor on Ice
        // Cream Sandwich and later, the legacy one before that.
        if (calendarAccessor == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                calendarAccessor = new CalendarProviderAccessor(cordova);
            } else {
                calendarAccessor = new LegacyCalendarAccessor(cordova);
            }
        }
        return calendarAccessor;
    }

    /**
     * Check calendar permission
     */
    private boolean calendarPermissionGranted(String... permissions) {
        // Android version lower than M always into this flow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions exist only from Marshmallow on, so earlier versions report the
            // permission as granted.
            return true;
        }

        // All given permissions must be held; the first missing one returns false.
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(this, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Request calendar write permission
     */
    private void requestWritePermission(int requestCode) {
        requestPermission(requestCode, android.Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Request permissions
     */
    private void requestPermission(int requestCode, String... permissions) {
        // Asks only when something is still missing; the answer arrives in
        // onRequestPermissionResult under the same request code.
        if (!calendarPermissionGranted(permissions)) {
            PermissionHelper.requestPermissions(this, requestCode, permissions);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // Other request codes are left to the base class.
        if (requestCode != PERMISSION_REQCODE_CREATE_EVENT) {
            super.onRequestPermissionResult(requestCode, permissions, grantResults);
            return;
        }
        CallbackContext callbackContext = pendingCreateCallback;
        JSONArray args = pendingCreateArgs;
        // Pending state is cleared before the outcome is checked, so a later permission result
        // cannot replay this request.
        pendingCreateCallback = null;
        pendingCreateArgs = null;
        if (callbackContext == null) {
            return;
        }
        // An empty result array, as when the request is cancelled, counts as denial.
        if (grantResults.length == 0) {
            callbackContext.error("Calendar permission denied");
            return;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                callbackContext.error("Calendar permission denied");
                return;
            }
        }
        // The callback field is restored to the parked caller before createEvent, which reads that
        // field and checks the permission again.
        this.callback = callbackContext;
        createEvent(args);
    }

    @Override
    protected int getPluginType() {
        return IUIViewPlugin.SYSTEM_ABILITY;
    }
}
