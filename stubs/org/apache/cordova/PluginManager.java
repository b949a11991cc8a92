// Stand-in for the Cordova fork's PluginManager (served cordova needs androidx): makes plugins from the config entries by service name, runs their actions for JS and passes lifecycle events on.
package org.apache.cordova;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import org.json.JSONException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final Map<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();
    private final Map<String, PluginEntry> entryMap = new LinkedHashMap<>();
    private final CordovaInterface ctx;
    private final CordovaWebView app;

    public PluginManager(CordovaWebView cordovaWebView, CordovaInterface cordova, Collection<PluginEntry> pluginEntries) {
        this.ctx = cordova;
        this.app = cordovaWebView;
        if (pluginEntries != null) {
            for (PluginEntry entry : pluginEntries) {
                addService(entry);
            }
        }
    }

    /** (Re)starts the plugins: drops made ones and makes those that load at start. */
    public void init() {
        onPause(false);
        onDestroy();
        pluginMap.clear();
        for (PluginEntry entry : entryMap.values()) {
            if (entry.plugin != null) {
                pluginMap.put(entry.service, entry.plugin);
                entry.plugin.privateInitialize(entry.service, ctx, app, app.getPreferences());
            } else if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    public void addService(PluginEntry entry) {
        // This stub only records the entry. Cordova's addService also initialises an entry's
        // ready-made plugin and adds it to the live plugins at once; here that waits for init().
        entryMap.put(entry.service, entry);
    }

    /** Runs action of the service's plugin for JS; the answer goes to the page's callback. */
    public void exec(final String service, final String action, final String callbackId, final String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        if (plugin == null) {
            Log.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        if (!app.hasPermission()) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION));
            return;
        }
        try {
            boolean wasValidAction = plugin.execute(action, rawArgs, callbackContext);
            if (!wasValidAction) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception from plugin", e);
            callbackContext.error(e.getMessage());
        }
    }

    /** The plugin of this service, made and initialised on first use; null if unknown. */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin ret = pluginMap.get(service);
        if (ret == null) {
            PluginEntry pe = entryMap.get(service);
            if (pe == null) {
                return null;
            }
            if (pe.plugin != null) {
                ret = pe.plugin;
            } else {
                ret = instantiatePlugin(pe.pluginClass);
            }
            // A class that fails to load or be made gives null here. Cordova goes on to initialise
            // the null it gets and fails with a NullPointerException.
            if (ret == null) {
                return null;
            }
            ret.privateInitialize(service, ctx, app, app.getPreferences());
            pluginMap.put(service, ret);
        }
        return ret;
    }

    private CordovaPlugin instantiatePlugin(String className) {
        try {
            Class<?> c = className == null || className.isEmpty() ? null : Class.forName(className);
            if (c != null && CordovaPlugin.class.isAssignableFrom(c)) {
                return (CordovaPlugin) c.getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error adding plugin " + className + ".", e);
        }
        return null;
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onStart() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    /** Tells every plugin, then the host, about an event; the first non-null answer wins. */
    public Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            Object obj = plugin.onMessage(id, data);
            if (obj != null) {
                return obj;
            }
        }
        return ctx.onMessage(id, data);
    }

    /** Whether a plugin takes over the loading of this url. */
    public boolean onOverrideUrlLoading(String url) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            if (plugin.onOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }
}
