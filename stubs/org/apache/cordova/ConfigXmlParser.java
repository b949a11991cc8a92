// Stand-in for the Cordova fork's ConfigXmlParser (served cordova needs androidx): reads res/xml/config.xml once (plugins as <feature>, <preference>s) and keeps the result.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class ConfigXmlParser {
    private static final String TAG = "ConfigXmlParser";
    private static ConfigXmlParser instance;

    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>(20);
    private String launchUrl = "file:///android_asset/www/index.html";

    private String service = "";
    private String pluginClass = "";
    private boolean onload = false;
    private boolean insideFeature = false;

    /** The parsed config of the application, parsed on first use. */
    public static synchronized ConfigXmlParser getInstance(Context context) {
        if (instance == null) {
            ConfigXmlParser parser = new ConfigXmlParser();
            parser.parse(context);
            instance = parser;
        }
        return instance;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public void parse(Context action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getClass().getPackage().getName());
        if (id == 0) {
            id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
            if (id == 0) {
                Log.e(TAG, "res/xml/config.xml is missing!");
                return;
            }
        }
        parse(action.getResources().getXml(id));
    }

    public void parse(XmlResourceParser xml) {
        int eventType = -1;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                handleStartTag(xml);
            } else if (eventType == XmlPullParser.END_TAG) {
                handleEndTag(xml);
            }
            try {
                eventType = xml.next();
            } catch (XmlPullParserException | IOException e) {
                Log.e(TAG, "config.xml could not be read", e);
                return;
            }
        }
    }

    private void handleStartTag(XmlPullParser xml) {
        String name = xml.getName();
        if (name.equals("feature")) {
            insideFeature = true;
            service = xml.getAttributeValue(null, "name");
        } else if (insideFeature && name.equals("param")) {
            String paramType = xml.getAttributeValue(null, "name");
            if (paramType.equals("service")) {
                service = xml.getAttributeValue(null, "value");
            } else if (paramType.equals("package") || paramType.equals("android-package")) {
                pluginClass = xml.getAttributeValue(null, "value");
            } else if (paramType.equals("onload")) {
                onload = "true".equals(xml.getAttributeValue(null, "value"));
            }
        } else if (name.equals("preference")) {
            String prefName = xml.getAttributeValue(null, "name").toLowerCase(Locale.ENGLISH);
            String value = xml.getAttributeValue(null, "value");
            prefs.set(prefName, value);
        } else if (name.equals("content")) {
            String src = xml.getAttributeValue(null, "src");
            if (src != null) {
                // This stub takes any src containing ':' as a full URL and puts the asset folder
                // before every other src, even one that starts with '/'. Cordova's class checks
                // for a scheme prefix and removes a leading '/' first.
                launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
            }
        }
    }

    private void handleEndTag(XmlPullParser xml) {
        if (xml.getName().equals("feature")) {
            pluginEntries.add(new PluginEntry(service, pluginClass, onload));
            service = "";
            pluginClass = "";
            insideFeature = false;
            onload = false;
        }
    }
}
