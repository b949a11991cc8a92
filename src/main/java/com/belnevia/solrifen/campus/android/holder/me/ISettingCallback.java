package com.belnevia.solrifen.campus.android.holder.me;

/**
 * Callback a setting row (MeSettingItem.settingCallBack) may carry besides its click action.
 * No caller invokes a member of it, so it declares none.
 */
public interface ISettingCallback {

}
