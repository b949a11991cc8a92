package com.solvelor.hyrun.tools;

import android.content.Context;

import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;

import java.io.File;

/**
 * Uploads the crash reports HYCrashHandler wrote; a report is deleted once the server has it.
 */
public class HYCrashUtil {

    public static void upCrashFile(Context context) {
        File dir = new File(HYFileConstant.SD_PATH + HYFileConstant.CRASH_PATH);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            if (!file.isFile()) {
                continue;
            }
            HYRunHttpRequest.uploadCrashFile(file, new HYRunHttpCallback<Object>(context) {
                @Override
                public void onSuccess(HYRunBaseResponse baseResponse, Object response) {
                    file.delete();
                }

                @Override
                public void onError(Throwable e) {
                    // kept for the next start; no message for the user
                    onFinish();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
