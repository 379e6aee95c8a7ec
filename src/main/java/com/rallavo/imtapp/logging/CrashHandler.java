package com.rallavo.imtapp.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Records an uncaught exception with the logcat dump under the folder named appName on external
 * storage, zips both, sends the zip with LogUploadTask and then hands the exception on to the
 * handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();

    private final String appName;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(String appName) {
        this.appName = appName;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        try {
            File zipFile = saveCrashLog(thread, ex);
            if (zipFile != null) {
                // Waits for the upload, since the previous handler usually ends the process.
                new LogUploadTask(this, zipFile.getAbsolutePath()).execute().get(30, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            Log.e(TAG, "crash log not sent", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Returns the zip of the crash report and the logcat dump, or null when nothing could be
     * written.
     */
    File saveCrashLog(Thread thread, Throwable ex) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), appName + "/log");
        if (!LogUtils.ensureLogDir(dir)) {
            return null;
        }
        long time = System.currentTimeMillis();
        ArrayList<File> files = new ArrayList<File>();
        File crashFile = new File(dir, "crash-" + time + ".txt");
        PrintWriter writer = new PrintWriter(new FileWriter(crashFile));
        writer.println(new Date(time) + " thread " + thread.getName());
        ex.printStackTrace(writer);
        writer.close();
        files.add(crashFile);

        File logcatFile = new File(dir, "logcat-" + time + ".txt");
        try {
            LogcatDumper.dumpLogcat(logcatFile.getAbsolutePath());
        } catch (IOException e) {
            Log.w(TAG, "logcat not dumped", e);
        }
        if (logcatFile.exists()) {
            files.add(logcatFile);
        }

        File zipFile = new File(dir, appName + "-" + time + ".zip");
        ZipUtils.zipFiles(files, zipFile);
        return zipFile;
    }
}
