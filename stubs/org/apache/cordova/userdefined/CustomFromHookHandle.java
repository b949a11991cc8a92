// Stand-in for the Cordova fork's CustomFromHookHandle (served cordova needs androidx): told of forms and Ajax posts a page submits.
package org.apache.cordova.userdefined;

public interface CustomFromHookHandle {
    /** @param requestFormJson JSON array of {name, value} for the form's fields */
    void customSubmit(String requestFormJson, String formName, String actionUrl);

    void customAjaxSubmit(String url, String requestParam, String method);
}
