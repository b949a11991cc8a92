// Stand-in for the Youzan shop SDK (not served by a registry): only what the Java code uses; no shop session exists.
package com.youzan.jsbridge.method;

/** A call from page JavaScript: the method name and its JSON arguments. */
public class JsMethod {
    public final String name;
    public final String params;

    public JsMethod(String name, String params) {
        this.name = name;
        this.params = params;
    }
}
