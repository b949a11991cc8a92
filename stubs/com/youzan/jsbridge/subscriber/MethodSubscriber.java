// Stand-in for the Youzan shop SDK (not served by a registry): only what the Java code uses; no shop session exists.
package com.youzan.jsbridge.subscriber;

import com.youzan.jsbridge.method.JsMethod;

/** Handles the page calls of one method name. */
public interface MethodSubscriber {
    /** The JavaScript method name this subscriber handles. */
    String subscribe();

    void call(JsMethod method);
}
