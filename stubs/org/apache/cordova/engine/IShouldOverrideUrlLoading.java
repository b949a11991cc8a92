// Stand-in for the Cordova fork's IShouldOverrideUrlLoading (served cordova needs androidx): lets the app take over a url before the web view loads it.
package org.apache.cordova.engine;

public interface IShouldOverrideUrlLoading {
    /** True when the app handled the url and the web view must not load it. */
    boolean shouldOverrideUrlLoading(String url);
}
