/*
 * Holds one process-wide instance. init must run before any crash is caught: it keeps the
 * application context and remembers whatever default handler was installed, then puts itself in
 * its place. From then on, each uncaught exception on any thread is saved as a timestamped text
 * file first, and only afterwards passed to the remembered handler.
 */
package com.solvelor.hyrun.tools;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception to a file of the crash folder (one file per crash, uploaded later
 * by HYCrashUtil) and then hands it on to the handler that was set before.
 */
public class HYCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final HYCrashHandler INSTANCE = new HYCrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private HYCrashHandler() {
    }

    public static HYCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Stops a second init from storing this object as its own successor, which would make
        // uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            save(throwable);
        } catch (Exception ignored) {
            // writing the report must not hide the crash itself
        }
        // Null when no handler was installed before init, so in that case nothing gets the crash
        // after the report is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void save(Throwable throwable) throws Exception {
        File dir = new File(HYFileConstant.SD_PATH + HYFileConstant.CRASH_PATH);
        // If the folder can't be made, no report is written, and the crash is still passed on by
        // the caller.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        String time = HYDateUtils.getLongToDate(System.currentTimeMillis());
        // The name comes from a millisecond timestamp, so a second crash within the same
        // millisecond would write to the same file.
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".txt");
        FileWriter writer = new FileWriter(file);
        try {
            writer.write("time: " + time + "\n");
            writer.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n");
            writer.write(stack.toString());
        } finally {
            writer.close();
        }
    }
}
