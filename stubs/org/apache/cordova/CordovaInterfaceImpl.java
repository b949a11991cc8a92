// Stand-in for the Cordova fork's CordovaInterfaceImpl (served cordova needs androidx): the host side of plugins: activity results, permission answers, thread pool, saved state and SSL decisions.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import org.json.JSONException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaInterfaceImpl implements CordovaInterface {
    private static final String TAG = "CordovaInterfaceImpl";

    protected Activity activity;
    protected ExecutorService threadPool;
    protected PluginManager pluginManager;
    public CordovaPlugin activityResultCallback;
    protected String initCallbackService;
    protected int activityResultRequestCode;
    protected Bundle savedPluginState;
    private final SparseArray<Object[]> permissionCallbacks = new SparseArray<>();
    private int nextPermissionRequest = 1000;

    public CordovaInterfaceImpl(Activity activity) {
        this(activity, Executors.newCachedThreadPool());
    }

    public CordovaInterfaceImpl(Activity activity, ExecutorService threadPool) {
        this.activity = activity;
        this.threadPool = threadPool;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        setActivityResultCallback(command);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            activityResultCallback = null;
            throw e;
        }
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // Cordova cancels any pending callback here, even when the same plugin is set again; this
        // stub skips the cancelled result when the plugin is unchanged.
        if (activityResultCallback != null && activityResultCallback != plugin) {
            activityResultCallback.onActivityResult(activityResultRequestCode, Activity.RESULT_CANCELED, null);
        }
        activityResultCallback = plugin;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // This stub always gives null; Cordova's version also finishes the activity when the id is
        // "exit".
        return null;
    }

    /** Whether to go on loading a page whose certificate failed; the host decides. */
    public boolean trustOnReceivedSslError(SslError error) {
        return false;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /** Called once the web view's plugins exist; hands on a result that came in while the activity was away. */
    public void onCordovaInit(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
        if (savedPluginState != null && initCallbackService != null) {
            CordovaPlugin plugin = pluginManager.getPlugin(initCallbackService);
            if (plugin != null) {
                activityResultCallback = plugin;
            }
            savedPluginState = null;
        }
    }

    /** Routes an activity result to the plugin that asked for it; true when one did. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        if (callback == null && initCallbackService != null && pluginManager != null) {
            callback = pluginManager.getPlugin(initCallbackService);
        }
        // This stub clears the saved service even when no plugin manager exists yet, so a result
        // that arrives before onCordovaInit is only logged and dropped; Cordova holds such a
        // result and replays it once the plugins exist.
        initCallbackService = null;
        activityResultCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
            return true;
        }
        Log.w(TAG, "Got an activity result, but no plugin was registered to receive it.");
        return false;
    }

    /** The request code of the activity being started, reported back with a cancelled result if another plugin starts one. */
    public void setActivityResultRequestCode(int requestCode) {
        activityResultRequestCode = requestCode;
    }

    public void onSaveInstanceState(Bundle outState) {
        // This stub saves only the callback's service name; Cordova also saves each plugin's state
        // from the PluginManager under its own key.
        if (activityResultCallback != null) {
            outState.putString("callbackService", activityResultCallback.getServiceName());
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        initCallbackService = savedInstanceState.getString("callbackService");
        savedPluginState = savedInstanceState;
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults)
            throws JSONException {
        Object[] callback = permissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        permissionCallbacks.remove(requestCode);
        ((CordovaPlugin) callback[0]).onRequestPermissionResult((Integer) callback[1], permissions, grantResults);
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        requestPermissions(plugin, requestCode, new String[]{permission});
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        int code = nextPermissionRequest++;
        permissionCallbacks.put(code, new Object[]{plugin, requestCode});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int[] granted = new int[permissions.length];
            deliverPermissionResult(code, permissions, granted);
            return;
        }
        // A headless fragment gets the system's answer even when the activity does not forward it.
        PermissionRequestFragment.request(activity, code, permissions, this);
    }

    void deliverPermissionResult(int code, String[] permissions, int[] grantResults) {
        try {
            onRequestPermissionResult(code, permissions, grantResults);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: Parameters fed into the method are not valid", e);
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
