/*
 * Sends each message to logcat. When debug is on and the application context exists, it also
 * appends the message, with a timestamp and a level letter, to log/app.log in the app's files
 * folder. Every level method goes through write, which opens, appends and closes the file for each
 * line.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.util.Log;

import com.drabefen.manager.application.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and, while debug is on, appends each line to the log file that feedback zips.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "FastMeeting";
    /**
     * Off until setDebug(true), so by default only logcat gets lines.
     */
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** The folder of the app's log files. */
    public static File getLogDir(Context context) {
        return new File(context.getFilesDir(), "log");
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        // The stack trace joins the message after a newline and is logged as one entry.
        e(tag, msg + "\n" + stackTrace(t));
    }

    public static void e(String tag, Throwable t) {
        e(tag, "", t);
    }

    public static String stackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Static synchronized, so lines from different threads are appended whole, one at a time.
     */
    private static synchronized void write(String level, String tag, String msg) {
        Context context = BaseApplication.getContext();
        if (!debug || context == null) {
            return;
        }
        File dir = getLogDir(context);
        // If the folder can't be made, the FileWriter fails and the IOException handler below
        // swallows it.
        dir.mkdirs();
        // Locale.US keeps the digits ASCII whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // True opens the file in append mode, so earlier lines stay.
        try (FileWriter writer = new FileWriter(new File(dir, "app.log"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // logcat keeps the line
        }
    }
}
