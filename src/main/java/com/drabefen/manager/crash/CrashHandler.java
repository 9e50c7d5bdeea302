package com.drabefen.manager.crash;

import android.content.Context;
import android.os.Build;

import com.drabefen.manager.util.FtpUtil;
import com.drabefen.manager.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a report of each uncaught exception (the param's report file and the stack), sends it by
 * FTP to the crash folder, then passes the exception on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    private boolean saveReport;
    private boolean uploadReport;
    private Thread.UncaughtExceptionHandler next;
    private CrashUploadParam param;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, boolean save, boolean upload, Thread.UncaughtExceptionHandler nextHandler,
                     CrashUploadParam uploadParam) {
        context = ctx.getApplicationContext();
        saveReport = save;
        uploadReport = upload;
        param = uploadParam;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Another crash handler of this kind (from another class loader) is not chained, so that
        // no two of them pass crashes to each other in a circle.
        boolean ours = current != null && current.getClass().getName().equals(CrashHandler.class.getName());
        next = nextHandler != null ? nextHandler : ours ? next : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (saveReport) {
            try {
                final File[] report = writeReport(thread, throwable);
                if (uploadReport) {
                    // Network is not allowed on the main thread, so the upload runs on its own.
                    Thread uploader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FtpUtil.upload(param.ftpServer, param.ftpUserName, param.ftpUserPwd,
                                    param.ftpCrashDir + "/" + report[0].getParentFile().getName(), report);
                        }
                    });
                    uploader.start();
                    uploader.join(30000);
                }
            } catch (IOException | InterruptedException e) {
                LogUtil.e(TAG, "crash report failed", e);
            }
        }
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }

    /** The report file and the stack, in a folder of their own (here and under the FTP crash folder). */
    private File[] writeReport(Thread thread, Throwable throwable) throws IOException {
        File dir = new File(context.getFilesDir(), "crash/" + System.currentTimeMillis());
        dir.mkdirs();
        File report = new File(dir, param.ftpReportName);
        try (FileWriter writer = new FileWriter(report)) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report>\n"
                    + "  <appkey>" + param.appkey + "</appkey>\n"
                    + "  <time>" + System.currentTimeMillis() + "</time>\n"
                    + "  <device>" + Build.MANUFACTURER + " " + Build.MODEL + "</device>\n"
                    + "  <os>" + Build.VERSION.RELEASE + "</os>\n"
                    + "  <thread>" + thread.getName() + "</thread>\n"
                    + "  <exception>" + throwable.getClass().getName() + "</exception>\n</report>\n");
        }
        File stack = new File(dir, "stack.txt");
        try (FileWriter writer = new FileWriter(stack)) {
            writer.write(LogUtil.stackTrace(throwable));
        }
        return new File[]{report, stack};
    }
}
