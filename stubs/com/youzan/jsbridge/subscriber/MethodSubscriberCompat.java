// Stand-in for the Youzan shop SDK (not served by a registry): only what the Java code uses; no shop session exists.
package com.youzan.jsbridge.subscriber;

import com.youzan.jsbridge.method.JsMethodCompat;

/** Handles the page calls of one method name, older bridge format. */
public interface MethodSubscriberCompat {
    /** The JavaScript method name this subscriber handles. */
    String subscribe();

    void call(JsMethodCompat method);
}
