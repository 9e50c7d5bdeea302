package com.drabefen.manager.application;

import android.app.Application;
import android.content.Context;

import com.drabefen.manager.crash.CrashHandler;
import com.drabefen.manager.crash.CrashUploadParam;

/**
 * Keeps the application context for the library and installs the crash handler.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Crashes are written to a report (when saveReport) and sent by FTP as param says (when
     * uploadReport), then passed on to next, or to the handler that was installed before.
     */
    public static void initCrashHandler(Context context, boolean saveReport, boolean uploadReport,
                                        Thread.UncaughtExceptionHandler next, CrashUploadParam param) {
        CrashHandler.getInstance().init(context, saveReport, uploadReport, next, param);
    }
}
