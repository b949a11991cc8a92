/*
 * Asks the server whether a newer app version exists and, if one does, shows an update dialog
 * whose dismissability depends on the update level. When isForeceCheck is true, a progress dialog
 * is shown and a toast reports that the app is current. Otherwise the check stays silent unless an
 * update is found. The dialog's button opens the returned URL in a browser.
 */
package com.solvelor.hyrun.tools;

import android.os.Build;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYUpdataEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.dialog.HYRunUpDataDialog;

public class HYRunUpdateUtils {

    public static void checkUpdate(final HYRunBaseActivity context, final boolean isForeceCheck) {
        // Only forced checks show progress; other checks show nothing until a result arrives.
        if (isForeceCheck)
            context.showProgressDialog();
        HYRunHttpRequest.checkUpdate(
                new HYRunHttpCallback<HYUpdataEntity>(context) {

                    @Override
                    public void onSuccess(HYRunBaseResponse response, HYUpdataEntity updateInfo) {
                        // activity is no longer valid, don't do anything!
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && context.isDestroyed())
                            return;


                        // A null body and an update value of 0 both mean there is no update.
                        if (updateInfo == null || updateInfo.getUpdate() == 0) {
                            // no need update!
                            if (isForeceCheck)
                                context.showToast("您已是最新版本");
                        } else {

                            showUpdateConfirmDialog(context, updateInfo, isForeceCheck);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    private static void showUpdateConfirmDialog(final HYRunBaseActivity context, final HYUpdataEntity updateInfo, boolean isForouseCheck) {
        final HYRunUpDataDialog dialog = new HYRunUpDataDialog(context, R.style.HYRUN_Dialog_Fullscreen);

        // Level 1 is optional, and touching outside closes the dialog. Any other non-zero level
        // blocks both outside touches and the back button.
        if (updateInfo.getUpdate() == 1) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.setData(updateInfo);

        dialog.setListener(new HYRunUpDataDialog.HYUpdataListener() {
            @Override
            public void updata(String url) {
                HYAppUtil.startBrowser(context, url);
                // An optional update closes the dialog after opening the browser. Other levels
                // leave it showing when the user returns.
                if (updateInfo.getUpdate() == 1) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }
}
