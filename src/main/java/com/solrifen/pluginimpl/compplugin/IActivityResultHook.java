package com.solrifen.pluginimpl.compplugin;

import android.content.Intent;

/**
 * Takes the next activity result of the hosting screen: a plugin part that starts an activity
 * for a result registers itself (IUIViewPlugin.setActivityResultHook) and gets the answer here.
 */
public interface IActivityResultHook {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
